package com.miui.tsmclient.account;

import android.text.TextUtils;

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
}
