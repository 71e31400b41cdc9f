package com.miui.tsmclient.account;

import android.accounts.Account;
import android.content.Context;

import account.AccountProvider;

/**
 * The system's Xiaomi account (from AccountManager, through {@link AccountProvider}) and its
 * account info.
 */
public class TSMAccountManager {
    private final AccountProvider mProvider = new AccountProvider();

    public Account getAccount(Context context) {
        return mProvider.getXiaomiAccount(context);
    }

    /** The signed-in account's info, or null when no one is signed in. */
    public AccountInfo loadAccountInfo(Context context) {
        Account account = getAccount(context);
        return account == null ? null : new AccountInfo(account.name);
    }
}
