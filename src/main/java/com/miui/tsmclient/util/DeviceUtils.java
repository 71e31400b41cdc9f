package com.miui.tsmclient.util;

import android.content.Context;

import com.miui.tsmclient.entity.CardInfo;

/**
 * The device id as {@link app.tsm.util.DeviceUtils#getHashedDeviceId} gives it.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context, CardInfo cardInfo) {
        return app.tsm.util.DeviceUtils.getHashedDeviceId(context, cardInfo);
    }

    private DeviceUtils() {
    }
}
