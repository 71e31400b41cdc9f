package app.tsm.util;

import android.content.Context;

public class NfcSupport {
    private boolean nfcSupported;

    /**
     * Read once here. Later calls return the same value.
     */
    public NfcSupport(Context context) {
        this.nfcSupported =
                context.getPackageManager().hasSystemFeature("android.hardware.nfc");
    }

    public boolean isNfcSupported() {
        return this.nfcSupported;
    }
}
