/*
 * Runs platform fingerprint authentication and forwards its results to an FPIdentityCallback.
 * start stores the callback and reports onNoFingerprint when there is no sensor or no enrolled
 * print. Otherwise it begins authentication. stop cancels authentication through the shared
 * CancellationSignal. The inner callback converts platform events and drops them when no callback
 * is set.
 */
package com.miui.tsmclient.finger;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.miui.tsmclient.util.LogUtils;

public class TsmFingerprintManager {
    /**
     * Created by start and set back to null by stop, because a cancelled signal stays cancelled
     * and cannot serve a new authentication.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManager mFingerprintManager;
    private FPIdentityCallback mCallback;

    private FingerprintManager.AuthenticationCallback mFingerAuthCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            LogUtils.w("failed to auth finger, code = " + errorCode + ", errMsg = " + errString);
            // Calling stop makes the platform report FINGERPRINT_ERROR_CANCELED. That code is
            // ignored so a deliberate stop is not passed on as an error.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                return;
            }
            if (mCallback != null) {
                mCallback.onError(errorCode, String.valueOf(errString));
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            LogUtils.v("on finger auth success");
            if (mCallback != null) {
                mCallback.onIdentified();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help hints are only logged; they do not end the attempt.
            LogUtils.d("onAuthenticationHelp, helpCode = " + helpCode + ", helpString = " + helpString);
        }

        @Override
        public void onAuthenticationFailed() {
            // Fires for a print that was read but did not match. Authentication keeps running, so
            // this can repeat before a success or an error.
            LogUtils.w("failed to auth finger");
            if (mCallback != null) {
                mCallback.onFailed();
            }
        }
    };

    public TsmFingerprintManager(Context context) {
        mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public void start(FPIdentityCallback callback) {
        LogUtils.d("start finger listener");
        this.mCallback = callback;
        // Checked before authenticate so a device without a sensor or enrolled prints gets
        // onNoFingerprint instead of an error.
        if (!checkFingerStatus()) {
            if (mCallback != null) {
                mCallback.onNoFingerprint();
            }
            return;
        }
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        // Passes no crypto object, flags 0 and a null handler, so callbacks arrive on the main
        // looper.
        mFingerprintManager.authenticate(null, mCancellationSignal, 0, mFingerAuthCallback, null);
    }

    public void stop() {
        LogUtils.d("stop finger listener");
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            mCallback = null;
        }
    }

    public boolean checkFingerStatus() {
        return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();
    }
}
