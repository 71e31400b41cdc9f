package com.miui.tsmclient.net;

import android.content.Context;

import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.account.TSMAccountManager;
import com.miui.tsmclient.common.net.host.BaseHost;
import com.miui.tsmclient.util.LogUtils;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.CipherException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;

/**
 * Sends a host's auth requests through the auth client. The account SDK's refusals (access denied,
 * authentication failed, a request it can't sign or a response it can't read) come back as an
 * {@link AuthApiException} with code -1 and the refusal as its message.
 */
public abstract class BaseAuthManager {
    protected TSMAccountManager mAccountManager = new TSMAccountManager();
    protected IAuthClient mAuthClient = AuthClientFactory.createAuthClient();
    protected BaseHost mHost;

    public BaseAuthManager() {
        initHost();
    }

    protected abstract void initHost();

    protected Object sendGetRequest(Context context, AccountInfo accountInfo, AuthRequest request) throws IOException, InterruptedException, AuthApiException {
        try {
            return mAuthClient.sendGetRequest(accountInfo, request);
        } catch (AccessDeniedException | AuthenticationFailureException | InvalidResponseException | CipherException e) {
            LogUtils.e("auth request refused: " + request.getRequestFullUrl(), e);
            throw new AuthApiException(-1, e.toString());
        }
    }
}
