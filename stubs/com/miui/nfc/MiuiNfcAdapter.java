/*
 * Stand-in for the system's NFC adapter extension (com.miui.nfc.MiuiNfcAdapter). Android Beam
 * (NDEF push) is gone from the platform, so there is nothing left to turn off: it succeeds for
 * any adapter.
 */
package com.miui.nfc;

import android.nfc.NfcAdapter;

public class MiuiNfcAdapter {
    public static boolean disableNdefPush(NfcAdapter adapter) {
        return adapter != null;
    }
}
