/*
 * Immutable pair of a result code and its text; HttpClient's failed requests carry code -1 here.
 */
package com.miui.tsmclient.common.net;

/**
 * A response's code (200 on success) and description.
 */
public class ErrorInfo {
    public final int mErrorCode;
    public final String mErrorDesc;

    public ErrorInfo(int errorCode, String errorDesc) {
        mErrorCode = errorCode;
        mErrorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + mErrorCode + ", desc=" + mErrorDesc + "}";
    }
}
