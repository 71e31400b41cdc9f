package com.miui.tsmclient.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.miui.tsmclient.entity.AddAccountCallback;

import com.miui.tsmclient.util.LogUtils;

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

    /**
     * Starts the system's add-account screen for the Xiaomi account type; the callback gets the
     * account that was added.
     */
    public void addAccount(Activity activity, final AddAccountCallback callback) {
        AccountManager.get(activity).addAccount(AccountProvider.ACCOUNT_TYPE, null, null, null, activity,
                future -> {
                    try {
                        Bundle result = future.getResult();
                        callback.onSuccess(new Account(result.getString(AccountManager.KEY_ACCOUNT_NAME),
                                result.getString(AccountManager.KEY_ACCOUNT_TYPE)));
                    } catch (Exception e) {
                        LogUtils.e("add account failed", e);
                    }
                }, null);
    }
}
