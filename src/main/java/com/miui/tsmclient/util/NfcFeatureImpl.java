/*
 * Answers whether the device supports NFC by querying the package manager once, at construction,
 * and returning that cached result on every later call.
 */
package com.miui.tsmclient.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class NfcFeatureImpl implements INfcFeature {

    private boolean mSupportNfc;

    public NfcFeatureImpl(Context context) {
        PackageManager pm = context.getPackageManager();
        mSupportNfc = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    @Override
    public boolean isSupportNfc() {
        return mSupportNfc;
    }

}
