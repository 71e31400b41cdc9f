package com.miui.tsmclient.common.net.request;

import com.miui.tsmclient.common.net.RequestCallback;
import com.miui.tsmclient.common.net.host.BaseHost;

import java.io.IOException;
import java.io.InputStream;

import config.FeatureFlags;

/**
 * A request to the card service's server, run by {@link com.miui.tsmclient.common.net.HttpClient}:
 * method 0 is GET, any other POST; the path is a whole URL or goes after the host's URL. NORMAL
 * requests go out plain, SECURE ones signed with the account's security value.
 */
public abstract class BaseRequest<T> extends app.request.BaseRequest<T> {

    public enum RequestType {
        NORMAL,
        SECURE
    }

    protected RequestType mRequestType = RequestType.NORMAL;
    private final int mMethod;
    private final RequestCallback<T> mCallback;
    private boolean mPersistence;

    public BaseRequest(int method, String path, RequestCallback<T> callback) {
        super(null, path, null);
        mMethod = method;
        mCallback = callback;
    }

    public abstract T parseBody(InputStream inputStream, long responseLength) throws IOException;

    public abstract T parseBody(String body) throws IOException;

    @Override
    protected T parseStream(boolean isReLogin, InputStream in, long length) throws IOException {
        return parseBody(in, length);
    }

    @Override
    protected T parseString(boolean isReLogin, String data) throws IOException {
        return parseBody(data);
    }

    public BaseRequest<T> addParams(String key, String value) {
        addParam(key, value);
        return this;
    }

    /** The last body read is kept, and answers the request when the server can't be reached. */
    public void setPersistence() {
        mPersistence = true;
    }

    public boolean isPersistence() {
        return mPersistence;
    }

    public int getMethod() {
        return mMethod;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public RequestCallback<T> getCallback() {
        return mCallback;
    }

    @Override
    public String buildUrl() {
        return path.startsWith("http") ? path : super.buildUrl() + path;
    }

    @Override
    public FeatureFlags createUrlProvider() {
        return new BaseHost();
    }
}
