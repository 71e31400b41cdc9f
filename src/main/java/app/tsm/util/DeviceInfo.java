/*
 * Contract for per-card device details: DeviceUtils gets an implementation from a CardInfo and
 * forwards its firmware, device id, SIM number and model queries to it.
 */
package app.tsm.util;

import android.content.Context;

import java.util.List;

public abstract interface DeviceInfo {
    public abstract String getDeviceFirmwareVersion();

    public abstract String getDeviceId(Context context);

    public abstract List<String> getSIMNumber();

    public abstract String getDeviceModel();
}
