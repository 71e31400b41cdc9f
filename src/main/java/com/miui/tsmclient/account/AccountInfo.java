package com.miui.tsmclient.account;

import android.accounts.AccountManager;
import android.content.Intent;
import android.text.TextUtils;

import account.AccountProvider;

/**
 * The signed-in account as the card service uses it; valid when it has a user id.
 */
public class AccountInfo {
    private final String mUserId;

    public AccountInfo(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mUserId);
    }

    /** The system screen that picks or adds the account again, for an info that is not valid. */
    public Intent getIntent() {
        return AccountManager.newChooseAccountIntent(null, null,
                new String[]{AccountProvider.ACCOUNT_TYPE}, null, null, null, null);
    }
}
