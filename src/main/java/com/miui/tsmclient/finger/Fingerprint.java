/*
 * Resets the fingerprint lockout by calling a reset method reflectively. The target object and
 * method name depend on the Android version.
 */
package com.miui.tsmclient.finger;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.miui.tsmclient.util.LogUtils;
import com.miui.tsmclient.util.ReflectUtil;

public class Fingerprint {
    /**
     * Name passed to getSystemService to get the biometric manager on versions after API 28.
     */
    private static final String BIOMETRIC_SERVICE = "biometric";

    private Fingerprint() {
    }

    public static void resetTimeout(Context context, FingerprintManager manager) {
        // A null manager is looked up from the context, although only the branch for API 28 and
        // earlier uses it.
        if (manager == null) {
            manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
        // The lockout reset is a hidden API: on FingerprintManager up to API 28, on the biometric service after that
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                // The Class array lets reflection find the overload that takes a single byte[],
                // which is passed as null.
                ReflectUtil.callObjectMethod(manager, "resetTimeout",
                        new Class[]{byte[].class},
                        new Object[]{null});
            } catch (Exception e) {
                // Failures are only logged, so the caller never learns whether the reset took
                // effect.
                LogUtils.e("call resetTimeout failed", e);
            }
        } else {
            Object bioManager = context.getSystemService(BIOMETRIC_SERVICE);
            try {
                ReflectUtil.callObjectMethod(bioManager, "resetLockout",
                        new Class[]{byte[].class},
                        new Object[]{null});
            } catch (Exception e) {
                LogUtils.e("call resetLockout failed", e);
            }

        }

    }
}
