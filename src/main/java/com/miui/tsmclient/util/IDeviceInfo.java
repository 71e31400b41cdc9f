/*
 * Abstracts device queries: secure element state, device id, SIM numbers, model.
 */
package com.miui.tsmclient.util;

import android.content.Context;

import java.util.List;

public interface IDeviceInfo {
    boolean isEseEnabled(Context context);
    String getDeviceId(Context context);
    List<String> getSIMNumber();
    String getDeviceModel();
}
