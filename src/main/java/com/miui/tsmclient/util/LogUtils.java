package com.miui.tsmclient.util;

import android.util.Log;

/**
 * Logcat output under one tag; t() is for trace lines.
 */
public class LogUtils {
    private static final String TAG = "TSMClient";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void t(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    private LogUtils() {
    }
}
