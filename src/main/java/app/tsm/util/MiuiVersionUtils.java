/*
 * Reads build properties to classify the system build. Alpha is detected by the device property's
 * suffix, internal and stable by the pattern of Build.VERSION.INCREMENTAL. The OS incremental
 * version comes from a system property.
 */
package app.tsm.util;

import android.os.Build;
import android.text.TextUtils;

import miuix.core.util.SystemProperties;

public class MiuiVersionUtils {
    public static boolean isAlphaBuild() {
        return SystemProperties.get("ro.product.mod_device", "").endsWith("_alpha");
    }

    public static boolean isInternalVersion() {
        String incremental = Build.VERSION.INCREMENTAL;
        // Needs at least three numeric groups, for example "1.2.3" and "1.2.3-internal" match
        // while "1.2" does not.
        return !TextUtils.isEmpty(incremental) && incremental.matches("\\d+(.\\d+){2,}(-internal)?");
    }

    public static boolean isStableUserBuild() {
        if ("user".equals(Build.TYPE)) {
            String incremental = Build.VERSION.INCREMENTAL;
            return !TextUtils.isEmpty(incremental) && incremental.matches("^V(\\d+.)+([A-Z]+\\d{0,}.?)+(\\d+.?){0,}$");
        }
        return false;
    }

    public static String getIncrementalVersion() {
        // An empty first read yields ""; otherwise the property is read a second time and that
        // value is returned.
        return TextUtils.isEmpty(SystemProperties.get("ro.mi.os.version.incremental")) ? "" : SystemProperties.get("ro.mi.os.version.incremental");
    }
}
