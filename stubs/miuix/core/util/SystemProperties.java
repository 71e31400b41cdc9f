/*
 * Stand-in for the miuix system-properties helper: hands on to android's system properties.
 */
package miuix.core.util;

public class SystemProperties {

    public static String get(String key) {
        return android.os.SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }
}
