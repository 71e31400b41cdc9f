package com.miui.tsmclient.account;

import android.accounts.AccountManager;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import account.AccountProvider;

/**
 * The signed-in account as the card service uses it; valid when it has a user id. For a service,
 * it also carries the service's auth token and the security value that secure requests are signed
 * with.
 */
public class AccountInfo {
    private final String mUserId;
    private final String mAuthToken;
    private final String mSecurity;

    public AccountInfo(String userId) {
        this(userId, null, null);
    }

    public AccountInfo(String userId, String authToken, String security) {
        mUserId = userId;
        mAuthToken = authToken;
        mSecurity = security;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public String getSecurity() {
        return mSecurity;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mUserId);
    }

    /** The cookies that name the account to the service: userId and serviceToken. */
    public Map<String, String> getCookies() {
        Map<String, String> cookies = new HashMap<>();
        cookies.put("userId", mUserId);
        cookies.put("serviceToken", mAuthToken);
        return cookies;
    }

    /** The system screen that picks or adds the account again, for an info that is not valid. */
    public Intent getIntent() {
        return AccountManager.newChooseAccountIntent(null, null,
                new String[]{AccountProvider.ACCOUNT_TYPE}, null, null, null, null);
    }
}
