/*
 * Stand-in for the companion card-service app's SDK entry point. The card service is a host
 * program, so its answers come from settings a run or a test sets: the CPLC from the system
 * property nextpay.cplc.
 */
package com.miui.tsmclientsdk;

import android.content.Context;
import android.os.Bundle;

public class MiTsmManager {
    private static final MiTsmManager instance = new MiTsmManager();

    public static MiTsmManager getInstance() {
        return instance;
    }

    public MiTsmFuture getCPLC(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("key_cplc_data", System.getProperty("nextpay.cplc"));
        return new MiTsmFuture(bundle);
    }
}
