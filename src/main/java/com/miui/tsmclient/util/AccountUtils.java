/*
 * Stores and compares an account snapshot, the value Coder.encodeMD5 returns for the user name
 * plus a timestamp, kept in preferences to tell whether the signed-in account has changed.
 */
package com.miui.tsmclient.util;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.miui.tsmclient.account.TSMAccountManager;
import com.tsmclient.smartcard.Coder;

public class AccountUtils {

    /**
     * Set only by setLastAccountSnapshot and empty until then, so getSnapshot returns just the
     * hash before the first call.
     */
    private static String sTime = "";

    public static void setLastAccountSnapshot(Context context, String userName) {
        sTime = Long.toString(System.currentTimeMillis());
        PrefUtils.putString(context, PrefUtils.PREF_KEY_LAST_USER_NAME, getSnapshot(userName));
    }

    public static String getLastAccountSnapshot(Context context) {
        return PrefUtils.getString(context, PrefUtils.PREF_KEY_LAST_USER_NAME, "");
    }

    public static String getSnapshot(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            return  Coder.encodeMD5(userName) + sTime;
        }
        return null;
    }

    public static boolean isChanged(Context context, String accountSnapshot) {
        Account account =  new TSMAccountManager().getAccount(context);
        // An empty stored snapshot never counts as changed; otherwise a missing account or a
        // different snapshot does.
        if (!TextUtils.isEmpty(accountSnapshot) && (account == null || !TextUtils.equals(accountSnapshot, getSnapshot(account.name)))) {
            return true;
        }
        return false;
    }

    private AccountUtils() {
    }
}
