/*
 * Reports this device's identity and capabilities to the TSM layer: an id built from the VAID, a
 * model name, fixed type and firmware values, the SIM numbers, and whether the embedded secure
 * element is usable. The device id is cached in a static field, so every instance shares one value
 * once it has been found.
 */
package com.miui.tsmclient.mitsmsdk;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.text.TextUtils;

import app.tsm.util.DeviceInfo;
import com.miui.tsmclient.util.LogUtils;
import util.SimInfoUtils;

import identifier.VaidHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ese.EseManager;

public class DeviceInfoImpl implements DeviceInfo {

    private static final String DEVICE_TYPE = Build.DEVICE;
    private static final String DEVICE_MODEL = Build.MODEL;
    /**
     * Stays null until a non-empty VAID is read, so an empty result is never cached.
     */
    private static String sDeviceId;

    // Devices that report their model instead of the device name
    private static Set<String> sLegacyDeviceSet = new HashSet<>();

    static {

        sLegacyDeviceSet.add("gemini");
        sLegacyDeviceSet.add("scorpio");
        sLegacyDeviceSet.add("capricorn");
        sLegacyDeviceSet.add("natrium");
        sLegacyDeviceSet.add("lithium");
    }

    public DeviceInfoImpl() {

    }

    @Override
    public String getDeviceId(Context context) {
        // Retries the VAID lookup on each call while nothing is cached.
        if (TextUtils.isEmpty(sDeviceId)) {
            String vaid = VaidHelper.getVaid(context);
            if (!TextUtils.isEmpty(vaid)) {
                // For example, a VAID "abc123" gives the id "vaid_abc123".
                sDeviceId = "vaid_" + vaid;
            }

            LogUtils.i("getVAID vaid:" + vaid);

        }
        return sDeviceId;
    }

    @Override
    public String getDeviceModel() {
        // When Build.DEVICE is one of the set's entries, Build.MODEL is returned instead of the
        // device name.
        if (sLegacyDeviceSet.contains(DEVICE_TYPE))
            return DEVICE_MODEL;
        else
            return DEVICE_TYPE;
    }

    public int getDeviceType() {
        return 1;
    }

    @Override
    public String getDeviceFirmwareVersion() {
        return "tsmclient";
    }

    @Override
    public List<String> getSIMNumber() {
        return SimInfoUtils.getSimNumbers();
    }

    public boolean isEseEnabled(Context context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // The checks short-circuit, so EseManager is asked only when an adapter exists and NFC is
        // switched on.
        return nfcAdapter != null && nfcAdapter.isEnabled() && EseManager.getInstance().isAvailable();

    }

}
