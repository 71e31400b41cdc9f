/*
 * Sends requests through the account SDK's SecureRequest, passing the account's security value. It
 * adds only the user id as a parameter, then gives the body to the shared handleResult.
 */
package com.miui.tsmclient.net;

import com.miui.tsmclient.account.AccountInfo;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.CipherException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.request.SecureRequest;
import com.xiaomi.accountsdk.request.SimpleRequest;

import java.io.IOException;

/**
 * handle authentication for tsm api
 */
class TSMAuthClient extends BaseAuthClient {

    /**
     * A null account returns null without a network call. Unlike OAuthClient, no client id or
     * token is added as a parameter, and getSecurity() goes to SecureRequest instead. Cipher and
     * invalid-response failures from SecureRequest reach the caller.
     */
    @Override
    public Object sendPostRequest(AccountInfo accountInfo, AuthRequest request) throws AccessDeniedException,
            AuthenticationFailureException, InvalidResponseException, CipherException, IOException, AuthApiException {
        if (accountInfo == null) {
            return null;
        }
        request.addParams("userId", accountInfo.getUserId());
        SimpleRequest.StringContent result = SecureRequest.postAsString(request.getRequestFullUrl(), request.getParams(), request.getCookies(), true, accountInfo.getSecurity());
        return handleResult(result.getBody(), request.getRespContentType());
    }

    /**
     * This is the GET version, with the same null handling and the same single user id parameter.
     */
    @Override
    public Object sendGetRequest(AccountInfo accountInfo, AuthRequest request) throws AccessDeniedException,
            AuthenticationFailureException, InvalidResponseException, CipherException, IOException, AuthApiException {
        if (accountInfo == null) {
            return null;
        }
        request.addParams("userId", accountInfo.getUserId());
        SimpleRequest.StringContent result = SecureRequest.getAsString(request.getRequestFullUrl(), request.getParams(), request.getCookies(), true, accountInfo.getSecurity());
        return handleResult(result.getBody(), request.getRespContentType());
    }
}
