/*
 * Checks once, at construction, whether the device declares the NFC system feature, and returns
 * that stored answer afterwards.
 */
package app.tsm.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class NfcSupport {
    private boolean nfcSupported;

    public NfcSupport(Context context) {
        this.nfcSupported =
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public boolean isNfcSupported() {
        return this.nfcSupported;
    }
}
