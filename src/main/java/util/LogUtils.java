package util;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class LogUtils {
    private static final String TAG = "TSMClient";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    private LogUtils() {
    }
}
