/*
 * Turns a response body string into an object of type T using Gson. Each constructor turns a Class
 * into a TypeToken, so generic targets can be given directly. The Gson instance comes from getGson
 * and is created once per request.
 */
package com.miui.tsmclient.common.net.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.tsmclient.common.net.RequestCallback;

import java.io.IOException;
import java.io.InputStream;

public abstract class GsonRequest<T> extends BaseRequest<T> {
    /**
     * Holds the full generic type, so type arguments that a plain Class would lose are kept during
     * parsing.
     */
    private TypeToken<T> mTypeToken;
    private Gson mGson;

    public GsonRequest(int method, String path, TypeToken<T> typeToken) {
        this(method, path, typeToken, null);
    }

    public GsonRequest(int method, String path, Class<T> clazz) {
        this(method, path, TypeToken.get(clazz), null);
    }

    public GsonRequest(int method, String path, Class<T> clazz, RequestCallback<T> requestCallback) {
        this(method, path, TypeToken.get(clazz), requestCallback);
    }

    public GsonRequest(int method, String path, TypeToken<T> typeToken, RequestCallback<T> requestCallback) {
        super(method, path, requestCallback);

        this.mGson = getGson();
        this.mTypeToken = typeToken;
    }

    @Override
    public T parseBody(InputStream inputStream, long responseLength) throws IOException {
        // Streamed bodies are not supported, so callers must use the String overload.
        throw new UnsupportedOperationException();
    }

    @Override
    public T parseBody(String body) throws IOException {
        try {
            return mGson.fromJson(body, mTypeToken.getType());
        } catch (Exception ex) {
            // Any parse failure, such as malformed JSON, is rethrown as an IOException that keeps
            // the original as its cause.
            throw new IOException(ex);
        }
    }

    /**
     * Called from the constructor, so an override runs before subclass fields are set and must not
     * depend on them.
     */
    public Gson getGson() {
        return new Gson();
    }
}
