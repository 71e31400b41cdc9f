/*
 * Supplies fixed app settings: the package name and the SECURE security level. It also holds one
 * DeviceInfoImpl, created at class load and shared by every getDeviceInfo caller. identity returns
 * its argument unchanged.
 */
package app.tsm.util;

import app.request.BaseRequest.SecurityLevel;

import com.miui.tsmclient.mitsmsdk.DeviceInfoImpl;

public class TsmConfig {
    private static DeviceInfo deviceInfo = new DeviceInfoImpl();

    public static String getAppPackageName() {
        return "com.miui.tsmclient";
    }

    public static SecurityLevel getSecureMode() {
        return SecurityLevel.SECURE;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static String identity(String value) {
        return value;
    }
}
