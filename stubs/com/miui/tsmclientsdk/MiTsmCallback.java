/*
 * Stand-in for the card-service SDK's callback for asynchronous answers.
 */
package com.miui.tsmclientsdk;

public interface MiTsmCallback {
    void onSuccess(int code, Object... result);
}
