/*
 * Receives the outcome of a fingerprint check: match, mismatch, nothing enrolled, or an error.
 */
package com.miui.tsmclient.finger;

public interface FPIdentityCallback {
    void onIdentified();

    void onFailed();

    void onNoFingerprint();

    void onError(int errMsgId, String errString);
}
