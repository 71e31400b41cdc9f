/*
 * Wraps a network call's outcome: a result on success, or an error code and description on
 * failure. Success is stored as error code 200, which isSuccess compares against.
 */
package com.miui.tsmclient.common.net;

public class Response<T> {

    private T mResult;
    private ErrorInfo mErrorInfo;

    public static<T> Response<T> success(T result) {
        return new Response<>(result, new ErrorInfo(200, null));
    }

    public static<T> Response<T> error(int errCode, String errDesc) {
        return new Response<>(null, new ErrorInfo(errCode, errDesc));
    }

    public boolean isSuccess() {
        return mErrorInfo.mErrorCode == 200;
    }

    private Response(T result, ErrorInfo errorInfo) {
        mResult = result;
        mErrorInfo = errorInfo;
    }

    public String toString() {
        // With a null result, the error info's text is printed instead, so a success holding null
        // shows its 200 entry.
        return mResult != null ? mResult.toString() : mErrorInfo.toString();
    }

    public T getResult() {
        return mResult;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }
}
