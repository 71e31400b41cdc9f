/*
 * Hashes account names and checks whether the current account differs from a previously stored
 * hash. Both sides of the comparison go through hashAccountName, so they are produced the same
 * way.
 */
package app.tsm.util;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import account.AccountProvider;

import com.tsmclient.smartcard.Coder;

public class AccountUtils {
    private static String hashSuffix = "";

    public static String hashAccountName(String accountName) {
        // A null or empty name yields null rather than a hash.
        if (!TextUtils.isEmpty(accountName)) {
            return Coder.encodeMD5(accountName) + hashSuffix;
        }
        return null;
    }

    public static boolean isAccountChanged(Context context, String hashedName) {
        Account account = new AccountProvider().getAccount(context);
        // With no stored hash there is nothing to compare, so no change is reported, even when no
        // account is present.
        if (TextUtils.isEmpty(hashedName)) {
            return false;
        }
        return account == null || !TextUtils.equals(hashedName, hashAccountName(account.name));
    }
}
