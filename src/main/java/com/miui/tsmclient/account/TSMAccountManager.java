package com.miui.tsmclient.account;

import android.accounts.Account;
import android.accounts.AccountManager;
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

    /**
     * The signed-in account's info for a service: the auth token that AccountManager holds for the
     * service id and the security value kept in the account's data under "SERVICEID_security".
     * Null when no one is signed in.
     */
    public AccountInfo loadAccountInfo(Context context, String serviceId) {
        Account account = getAccount(context);
        if (account == null) {
            return null;
        }
        AccountManager accountManager = AccountManager.get(context);
        return new AccountInfo(account.name, accountManager.peekAuthToken(account, serviceId),
                accountManager.getUserData(account, serviceId + "_security"));
    }
}
