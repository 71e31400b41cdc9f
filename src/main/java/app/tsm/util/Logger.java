/*
 * Static wrappers over android.util.Log that all write under the one tag in TAG. Several methods
 * are aliases of each other, and the tag argument some take is not a Logcat tag but a prefix
 * joined to the message as "tag: message".
 */
package app.tsm.util;

import android.util.Log;

/**
 * The app's log, written to Logcat under one tag.
 */
public class Logger {
    private static final String TAG = "NextPay";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        // For tag "Card" and message "ok" the logged line is "Card: ok", still under TAG.
        Log.d(TAG, tag + ": " + message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logError(String message, Throwable e) {
        error(message, e);
    }

    public static void logWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void logFailure(String message, String detail) {
        // The two strings are joined with no separator, so any space or colon must come with the
        // caller's text.
        Log.e(TAG, message + detail);
    }
}
