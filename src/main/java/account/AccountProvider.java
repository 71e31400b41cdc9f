/*
 * Finds accounts of the type in ACCOUNT_TYPE through AccountManager and wraps the first in an
 * AccountInfo; all three getters go through getXiaomiAccount, so they agree on the account.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the system's Xiaomi account from AccountManager.
 */
public class AccountProvider {
    public static final String ACCOUNT_TYPE = "com.xiaomi";

    public Account getXiaomiAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        // With several accounts of the type, only the first in AccountManager's order is used;
        // with none, null.
        return accounts.length > 0 ? accounts[0] : null;
    }

    public Account getAccount(Context context) {
        return getXiaomiAccount(context);
    }

    public AccountInfo getAccountInfo(Context context) {
        Account account = getXiaomiAccount(context);
        return account == null ? null : new AccountInfo(account.name);
    }
}
