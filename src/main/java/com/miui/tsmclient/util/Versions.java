/*
 * Reports the ROM's incremental build string and classifies the ROM type from the miui.os.Build
 * flags.
 */
package com.miui.tsmclient.util;

import android.os.Build;

public class Versions {
    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * @see miui.os.Build#IS_ALPHA_BUILD
     * @see miui.os.Build#IS_DEVELOPMENT_VERSION
     * @see miui.os.Build#IS_STABLE_VERSION
     */
    public static String getRomType() {
        // The flags are checked in the order alpha, development, stable, so the first true flag
        // decides the result, and "OTHER" is returned when none is set.
        if (miui.os.Build.IS_ALPHA_BUILD) {
            return "ALPHA";
        }
        if (miui.os.Build.IS_DEVELOPMENT_VERSION) {
            return "DEV";
        }
        if (miui.os.Build.IS_STABLE_VERSION) {
            return "STABLE";
        }
        return "OTHER";
    }

    /**
     * @see Versions#getRomType()
     */
    public static boolean isAlpha() {
        return "ALPHA".equals(getRomType());
    }
}
