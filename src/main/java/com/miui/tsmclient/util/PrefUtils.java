/*
 * Reads and writes strings in one private preferences file, tsmclient_prefs, which is fetched
 * through the given context on each call.
 */
package com.miui.tsmclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences file.
 */
public class PrefUtils {
    public static final String PREF_KEY_LAST_USER_NAME = "last_user_name";
    private static final String PREF_NAME = "tsmclient_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; a getString right after still sees the new value
        // from memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    private PrefUtils() {
    }
}
