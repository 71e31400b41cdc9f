/*
 * Thin wrappers that read and write integer and string values in the secure settings table through
 * the context's content resolver. getSecureInt throws SettingNotFoundException when the key is
 * absent or not an integer, while getSecureString returns null for a missing key. The put methods
 * return whether the write succeeded.
 */
package com.miui.tsmclient.util;

import android.content.Context;
import android.provider.Settings;

public class SettingKeys {
    public static int getSecureInt(Context context, String key) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(context.getContentResolver(), key);
    }

    public static String getSecureString(Context context, String key) {
        return Settings.Secure.getString(context.getContentResolver(), key);
    }

    public static boolean putSecureInt(Context context, String key, int value) {
        return Settings.Secure.putInt(context.getContentResolver(), key, value);
    }

    public static boolean putSecureString(Context context, String key, String value) {
        return Settings.Secure.putString(context.getContentResolver(), key, value);
    }
}
