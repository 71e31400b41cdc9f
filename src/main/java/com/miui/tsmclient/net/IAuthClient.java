/*
 * Declares the client's two send methods; both return an untyped Object and pass the account SDK's
 * failures through as checked exceptions.
 */
package com.miui.tsmclient.net;

import com.miui.tsmclient.account.AccountInfo;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.CipherException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;

/**
 * Sends an {@link AuthRequest} with an account's credentials and returns what the response holds.
 */
public interface IAuthClient {
    Object sendPostRequest(AccountInfo accountInfo, AuthRequest request) throws AccessDeniedException,
            AuthenticationFailureException, InvalidResponseException, CipherException, IOException, AuthApiException;

    /**
     * BaseAuthManager turns the four account SDK exceptions into AuthApiException and lets
     * IOException through.
     */
    Object sendGetRequest(AccountInfo accountInfo, AuthRequest request) throws AccessDeniedException,
            AuthenticationFailureException, InvalidResponseException, CipherException, IOException, AuthApiException;
}
