/*
 * Holds the SDK version string, formatted as accountsdk-18.11.26 and returned by getVersion.
 */
package app.util;

public class SdkVersion {

    public static String version = String.format("accountsdk-%d.%d.%d", 18, 11, 26);

    public static String getVersion() {
        return version;
    }
}
