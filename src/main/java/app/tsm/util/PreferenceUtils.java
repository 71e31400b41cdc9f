/*
 * Static read and write helpers over one private SharedPreferences file named after the package.
 * Each call fetches the file again, and writes use apply, so they reach memory at once and disk
 * asynchronously.
 */
package app.tsm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // The name packageName + "_preferences" is the same file name PreferenceManager uses for
        // default preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * True once the user has confirmed the privacy consent.
     */
    public static boolean isPrivacyAgreed(Context context) {
        // Reads false until the key has been written true.
        return prefs(context).getBoolean("key_privacy_status_done", false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
