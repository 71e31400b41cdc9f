package com.miui.tsmclient.common.net.request;

import com.miui.tsmclient.common.net.ResponseListener;

/**
 * A JSON request that goes out signed with the account's security value.
 */
public class SecureRequest<T> extends GsonRequest<T> {

    public SecureRequest(int method, String path, Class<T> clazz, ResponseListener<T> listener) {
        super(method, path, clazz, listener);
        mRequestType = RequestType.SECURE;
    }
}
