/*
 * One process-wide client, built on the application context, turns each request into a body
 * string, parses it into the request's result and reports it. Requests marked persistent keep
 * their last body per URL in memory and fall back to it when sending throws an IOException.
 */
package com.miui.tsmclient.common.net;

import android.content.Context;

import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.account.TSMAccountManager;
import com.miui.tsmclient.common.net.host.BaseHost;
import com.miui.tsmclient.common.net.request.BaseRequest;
import com.miui.tsmclient.util.LogUtils;
import com.xiaomi.accountsdk.request.SecureRequest;
import com.xiaomi.accountsdk.request.SimpleRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the card service's requests through the account SDK: NORMAL ones as plain requests, SECURE
 * ones with the signed-in account's cookies and security value. The outcome goes to the request's
 * callback, if it has one, and comes back as a {@link Response}; any failure is an error response
 * with code -1.
 */
public class HttpClient {
    private static HttpClient sInstance;

    private final Context mContext;
    private final TSMAccountManager mAccountManager = new TSMAccountManager();
    /**
     * Keyed by the built URL; entries are only added, and live in memory, so they are gone when
     * the process ends.
     */
    private final Map<String, String> mKeptBodies = new HashMap<>();

    private HttpClient(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized makes the first call create the instance once even with concurrent callers;
     * later context arguments are ignored.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpClient(context);
        }
        return sInstance;
    }

    public <T> Response<T> execute(BaseRequest<T> request) {
        Response<T> response;
        try {
            // Sending and parsing share one try, so a send failure and a parse failure both become
            // the -1 error, with the exception's toString as description.
            request.loadFromString(false, readBody(request));
            response = Response.success(request.getResult());
        } catch (Exception e) {
            LogUtils.e("request failed: " + request.buildUrl(), e);
            response = Response.error(-1, e.toString());
        }
        // The callback runs on the calling thread after the response is built, and the same
        // response is still returned, so callers may use either.
        RequestCallback<T> callback = request.getCallback();
        if (callback != null) {
            if (response.isSuccess()) {
                callback.onSuccess(response.getResult());
            } else {
                callback.onFailed(response.getErrorInfo().mErrorCode, response.getErrorInfo().mErrorDesc);
            }
        }
        return response;
    }

    private String readBody(BaseRequest<?> request) throws Exception {
        String url = request.buildUrl();
        // Requests that are not persistent pass every failure straight up to execute.
        if (!request.isPersistence()) {
            return send(request, url);
        }
        try {
            String body = send(request, url);
            mKeptBodies.put(url, body);
            return body;
        } catch (IOException e) {
            String kept = mKeptBodies.get(url);
            if (kept == null) {
                throw e;
            }
            return kept;
        }
    }

    private String send(BaseRequest<?> request, String url) throws Exception {
        // Method 0 means GET; any other value is sent as POST.
        boolean get = request.getMethod() == 0;
        if (request.getRequestType() != BaseRequest.RequestType.SECURE) {
            return (get ? SimpleRequest.getAsString(url, request.getParams(), request.getCookies(), true)
                    : SimpleRequest.postAsString(url, request.getParams(), request.getCookies(), true)).getBody();
        }
        // The cast relies on SECURE requests using a BaseHost as URL provider, which the card
        // service's BaseRequest creates; its service id selects the auth token and security value.
        AccountInfo accountInfo = mAccountManager.loadAccountInfo(mContext, ((BaseHost) request.getUrlProvider()).getServiceId());
        String security = null;
        // With no signed-in account the request still goes out, with null security and only the
        // request's own cookies.
        if (accountInfo != null) {
            // Puts userId and serviceToken into the request's own cookie map, so they stay on the
            // request after this call.
            request.getCookies().putAll(accountInfo.getCookies());
            security = accountInfo.getSecurity();
        }
        return (get ? SecureRequest.getAsString(url, request.getParams(), request.getCookies(), true, security)
                : SecureRequest.postAsString(url, request.getParams(), request.getCookies(), true, security)).getBody();
    }
}
