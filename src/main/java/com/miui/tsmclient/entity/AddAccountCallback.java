package com.miui.tsmclient.entity;

import android.accounts.Account;

/**
 * Told the account once one has been added.
 */
public interface AddAccountCallback {
    void onSuccess(Account account);
}
