package com.miui.tsmclient.common.net;

/**
 * Told how a request that {@link HttpClient} ran came out.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int errorCode, String errorDesc);
}
