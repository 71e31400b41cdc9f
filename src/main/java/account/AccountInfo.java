package account;

import android.text.TextUtils;

/**
 * The signed-in account as the push aliases use it; valid when it has an id.
 */
public class AccountInfo {
    private final String accountId;

    public AccountInfo(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(accountId);
    }
}
