package com.miui.tsmclient.net;

import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.common.net.host.BaseHost;

import java.util.HashMap;
import java.util.Map;

import app.tsm.util.AppEnvironment;

/**
 * A request that an {@link IAuthClient} sends for an account: the host's URL (its preview URL in
 * the preview environment) followed by the path with the host's format arguments filled in, the
 * parameters, the account's cookies, and how to read the response.
 */
public class AuthRequest {

    public enum RespContentType {
        json,
        text
    }

    private final BaseHost mHost;
    private final String mPath;
    private final RespContentType mRespContentType;
    private final Map<String, String> mParams = new HashMap<>();
    private final Map<String, String> mCookies;

    private AuthRequest(AccountInfo accountInfo, BaseHost host, String path, RespContentType respContentType) {
        mHost = host;
        mPath = path;
        mRespContentType = respContentType;
        mCookies = accountInfo.getCookies();
    }

    /** A repeated key replaces the earlier value. */
    public AuthRequest addParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getCookies() {
        return mCookies;
    }

    public RespContentType getRespContentType() {
        return mRespContentType;
    }

    public String getRequestFullUrl() {
        String baseUrl = AppEnvironment.isPreview() ? mHost.getPreviewUrl() : mHost.getBaseUrl();
        return baseUrl + String.format(mPath, mHost.getFormatArgs());
    }

    public static class AuthRequestBuilder {
        private final AuthRequest mRequest;

        private AuthRequestBuilder(AuthRequest request) {
            mRequest = request;
        }

        public static AuthRequestBuilder newBuilder(AccountInfo accountInfo, BaseHost host, String path, RespContentType respContentType) {
            return new AuthRequestBuilder(new AuthRequest(accountInfo, host, path, respContentType));
        }

        public AuthRequestBuilder addParams(String key, String value) {
            mRequest.addParams(key, value);
            return this;
        }

        public AuthRequest create() {
            return mRequest;
        }
    }
}
