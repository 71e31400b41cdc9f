/*
 * Static wrappers over android.util.Log that all use one tag; several names are aliases for the
 * same level, such as d and debug, i and t, e and error.
 */
package com.miui.tsmclient.util;

import android.util.Log;

/**
 * The card-service log, written to Logcat under one tag.
 */
public class LogUtils {
    /**
     * Changing this tag changes what every Logcat filter on this app's log must match.
     */
    private static final String TAG = "TSMClient";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    /**
     * Logs at info level, the same as i.
     */
    public static void t(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
