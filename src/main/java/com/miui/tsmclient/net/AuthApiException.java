/*
 * An exception that carries a public error code and message, which stay 0 and null when not given.
 */
package com.miui.tsmclient.net;

public class AuthApiException extends Exception {
    public int mErrorCode;
    public String mErrorMsg;

    public AuthApiException() {

    }

    public AuthApiException(int errorCode) {
        mErrorCode = errorCode;
    }

    public AuthApiException(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }
}
