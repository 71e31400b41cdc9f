/*
 * Sends requests through the account SDK's SimpleRequest with the client id, auth token and user
 * id added as plain parameters, then passes the body to the shared handleResult.
 */
package com.miui.tsmclient.net;

import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.util.EnvironmentConfig;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.SimpleRequest;

import java.io.IOException;

/* package */ class OAuthClient extends BaseAuthClient {

    /**
     * A null account returns null without a network call, so callers cannot tell it apart from a
     * response whose data field is null.
     */
    @Override
    public Object sendPostRequest(AccountInfo accountInfo, AuthRequest request) throws AccessDeniedException, AuthenticationFailureException, IOException, AuthApiException {
        if (accountInfo == null) {
            return null;
        }
        // The parameters must be added before getParams is read below, or the request goes out
        // without them.
        request.addParams("clientId", EnvironmentConfig.getClientId());
        request.addParams("token", accountInfo.getAuthToken());
        request.addParams("userId", accountInfo.getUserId());
        SimpleRequest.StringContent result = SimpleRequest.postAsString(request.getRequestFullUrl(), request.getParams(), request.getCookies(), true);
        // A non-200 errCode or an empty body becomes an AuthApiException here, while transport
        // failures come from SimpleRequest.
        return handleResult(result.getBody(), request.getRespContentType());
    }

    /**
     * Does the same as the POST path, with the same parameters and null handling, but sent with
     * getAsString.
     */
    @Override
    public Object sendGetRequest(AccountInfo accountInfo, AuthRequest request) throws AccessDeniedException, AuthenticationFailureException, IOException, AuthApiException {
        if (accountInfo == null) {
            return null;
        }
        request.addParams("clientId", EnvironmentConfig.getClientId());
        request.addParams("token", accountInfo.getAuthToken());
        request.addParams("userId", accountInfo.getUserId());
        SimpleRequest.StringContent result = SimpleRequest.getAsString(request.getRequestFullUrl(), request.getParams(), request.getCookies(), true);
        return handleResult(result.getBody(), request.getRespContentType());
    }
}
