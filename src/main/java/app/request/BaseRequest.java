/*
 * Holds the parameters, headers, cookies, timeouts and security level for a network request and
 * stores its parsed outcome as a Response. A subclass supplies parseStream and parseString.
 * loadFromStream or loadFromString runs the matching parser and replaces response with a success,
 * after which getResult and isValid read it. buildUrl asks the url provider for the preview or the
 * base address, depending on the app environment.
 */
package app.request;

import android.text.TextUtils;

import app.tsm.util.AppEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.Response;
import net.ResponseParser;
import config.DefaultFeatureFlags;
import config.FeatureFlags;

/**
 * 请求基类
 *
 * @param <T> 解析后保留的数据类型
 */
public abstract class BaseRequest<T> {

    public enum SecurityLevel {
        NORMAL,
        AUTH,
        SECURE
    }

    protected String path;
    private String url;
    /**
     * Holds the -1/null value from Response.create until a load method succeeds. A parser
     * exception leaves it unchanged.
     */
    protected Response<T> response = Response.create(-1, null);

    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> cookies = new HashMap<>();
    private ResponseParser<T> parser;

    /**
     * A field initializer sets this, so it runs before the constructor body assigns path. The
     * default provider reads path only when its methods are called, so it still sees the
     * constructor's value.
     */
    protected FeatureFlags urlProvider = createUrlProvider();
    protected SecurityLevel securityLevel = SecurityLevel.NORMAL;
    protected String tag;

    private int connectTimeout = -1;
    private int readTimeout = -1;
    private int writeTimeout = -1;

    private boolean cacheDisabled;

    protected BaseRequest(final String url, final String path, final ResponseParser<T> parser) {
        this.url = url;
        this.path = path;
        this.parser = parser;
    }

    /**
     * enableStreaming, prepare and processHeaders do nothing here and act as hooks for subclasses.
     */
    public BaseRequest<T> enableStreaming(boolean isReLogin) throws IOException {
        return this;
    }

    public BaseRequest<T> loadFromStream(boolean isReLogin, InputStream in, long length) throws IOException {
        this.response = Response.success(parseStream(isReLogin, in, length));
        return this;
    }

    public BaseRequest<T> loadFromString(boolean isReLogin, String data) throws IOException {
        this.response = Response.success(parseString(isReLogin, data));
        return this;
    }

    protected abstract T parseStream(boolean isReLogin, InputStream in, long length) throws IOException;

    protected abstract T parseString(boolean isReLogin, String data) throws IOException;

    public BaseRequest<T> addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public void prepare() throws IOException {

    }

    public void processHeaders(Map<String, String> headers) {

    }

    public BaseRequest<T> addParam(String key, String value) {
        // Null or empty values are skipped, so they never overwrite an existing entry.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The getters for headers, params and cookies return the internal maps, so any change a caller
     * makes goes into this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return null;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public FeatureFlags getUrlProvider() {
        return urlProvider;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Response<T> getResponse() {
        return response;
    }

    public T getResult() {
        return response.get();
    }

    public String buildUrl() {
        // With the default provider both branches return path, so the url field plays no part in
        // the result.
        return AppEnvironment.isPreview() ? urlProvider.getPreviewUrl() : urlProvider.getBaseUrl();
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public boolean requiresAuth() {
        // compareTo follows declaration order, so both AUTH and SECURE require auth. Reordering
        // the enum constants changes this result.
        return securityLevel.compareTo(SecurityLevel.AUTH) >= 0;
    }

    public boolean isSecure() {
        return securityLevel == SecurityLevel.SECURE;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }


    public boolean isRetryable() {
        return true;
    }

    public boolean isValid() {
        return this.response.isValid();
    }

    public FeatureFlags createUrlProvider() {
        return new DefaultFeatureFlags() {
            @Override
            public String getBaseUrl() {
                return BaseRequest.this.path;
            }

            @Override
            public String getSuffix() {
                return null;
            }

            @Override
            public String getPreviewUrl() {
                return BaseRequest.this.path;
            }
        };
    }

    public BaseRequest<T> disableCache() {
        this.cacheDisabled = true;
        return this;
    }
}
