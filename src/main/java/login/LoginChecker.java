package login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import account.AccountProvider;

/**
 * Sign-in checks against the system's Xiaomi account.
 */
public class LoginChecker {
    private final AccountProvider accountProvider = new AccountProvider();

    public Account getAccount(Context context) {
        return accountProvider.getAccount(context);
    }

    /**
     * Signed in while the device holds a Xiaomi account; otherwise the result carries the system
     * screen that picks or adds one.
     */
    public LoginResult checkLogin(Context context) {
        if (getAccount(context) != null) {
            return new LoginResult(true, null);
        }
        return new LoginResult(false, AccountManager.newChooseAccountIntent(null, null,
                new String[]{AccountProvider.ACCOUNT_TYPE}, null, null, null, null));
    }
}
