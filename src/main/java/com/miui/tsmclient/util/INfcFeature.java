package com.miui.tsmclient.util;

/**
 * Whether the device has NFC.
 */
public interface INfcFeature {
    boolean isSupportNfc();
}
