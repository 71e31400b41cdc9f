/*
 * Shortens values for analytics: timestamps become unsigned base-32 strings, and location strings
 * are cut to at most two digits after their first decimal point.
 */
package com.miui.tsmclient.analytics;

import android.text.TextUtils;

public class TSMStatConvertUtils {
    public static final int LBS_ACCURACY_LENGTH = 2;

    private TSMStatConvertUtils() {}

    public static String getStatFormatTime(long currentTime) {
        return Long.toUnsignedString(currentTime, 32);
    }

    public static String getStatFormatLbs(String lbs) {
        if (TextUtils.isEmpty(lbs) || !lbs.contains(".")) {
            return lbs;
        }
        // Keep at most LBS_ACCURACY_LENGTH digits after the decimal point.
        int pointIndex = lbs.indexOf('.');
        // Example: for "39.12345", pointIndex is 2 and length 8 exceeds 4, so substring(0, 5)
        // returns "39.12"; "39.1" is returned unchanged.
        return lbs.length() > pointIndex + LBS_ACCURACY_LENGTH ?
                lbs.substring(0, pointIndex + LBS_ACCURACY_LENGTH + 1) : lbs;
    }
}
