/*
 * Keeps the device's push registration, aliases and user accounts in step with the current
 * account. register starts registration with the push client, but only in the app's main process
 * and only when the account provider reports an account. refresh rebuilds the wanted user-account
 * and alias lists from the account and, on NFC devices, from the secure element's CPLC data. It
 * unsets entries that are no longer wanted before adding the new ones. One lazily created
 * singleton owns the account provider used by every step.
 */
package push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.miui.tsmclient.entity.CardInfo;
import com.miui.tsmclientsdk.MiTsmManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.tsm.util.AppEnvironment;
import app.tsm.util.CollectionUtils;
import app.tsm.util.DeviceUtils;
import app.tsm.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import account.AccountInfo;
import account.AccountProvider;

/**
 * 消息推送管理类。
 */
public class PushManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PushManager instance;
    private AccountProvider accountProvider;

    private PushManager() {
        this.accountProvider = new AccountProvider();
    }

    private static final String appId = "YOUR_MIPUSH_APP_ID";

    private static final String appKey = "YOUR_MIPUSH_APP_KEY";

    /**
     * Returns null when the account is missing or invalid, or when fetching the CPLC (waited on
     * for up to 2000 ms) throws. Otherwise it returns two entries: account 123 with identifier ABC
     * gives 123-ABC and ABC. Devices without NFC use a hashed device id as the identifier.
     */
    private List<String> buildAliases(Context context) {
        AccountInfo accountInfo = accountProvider.getAccountInfo(context);
        if (accountInfo == null || !accountInfo.isValid()) {
            return null;
        }

        List<String> aliases = new ArrayList<>();
        String accountId = accountInfo.getAccountId();
        if (AppEnvironment.hasNfc()) {
            String cplc;
            try {
                cplc = MiTsmManager.getInstance().getCPLC(context)
                        .getResult(2000L, TimeUnit.MILLISECONDS)
                        .getString("key_cplc_data");
            } catch (Exception e) {
                Logger.error("failed to get alias", e);
                return null;
            }
            aliases.add(accountId + '-' + cplc);
            aliases.add(cplc);
        } else {
            String deviceId = DeviceUtils.getHashedDeviceId(context, new CardInfo("DUMMY"));
            aliases.add(accountId + '-' + deviceId);
            aliases.add(deviceId);
        }
        return aliases;
    }

    /**
     * Null means there is no valid account. A valid account yields a one-element list on NFC
     * devices and an empty list otherwise, and that empty list leads refresh to remove all
     * registered user accounts.
     */
    private List<String> buildAccountAliases(Context context) {
        AccountInfo accountInfo = accountProvider.getAccountInfo(context);
        if (accountInfo == null || !accountInfo.isValid()) {
            return null;
        }

        List<String> aliases = new ArrayList<>();
        String accountId = accountInfo.getAccountId();
        if (AppEnvironment.hasNfc()) {
            aliases.add(accountId);
        }
        return aliases;
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    private void registerPush(Context context, String appId, String appKey) {
        if (accountProvider.getXiaomiAccount(context) == null) {
            Logger.warn("failed to register push because of no xiaomi account");
            return;
        }

        // Registration is skipped silently in secondary processes, so calling register from them
        // does nothing.
        if (isMainProcess(context)) {
            Logger.debug("register push");
            MiPushClient.registerPush(context, appId, appKey);
        }
    }

    private void setAliases(Context context, List<String> aliases) {
        if (context == null) {
            return;
        }

        // Stale entries go first. With an empty or null list this removes every alias, and nothing
        // is added.
        removeStaleAliases(context, aliases);

        if (CollectionUtils.isListEmpty(aliases)) {
            return;
        }

        for (String alias : aliases) {
            if (!TextUtils.isEmpty(alias)) {
                Logger.debug("setAlias alias = " + alias.substring(0, 2) + "**");
                MiPushClient.setAlias(context, alias, null);
            }
        }
    }

    private void setUserAccounts(Context context, List<String> accounts) {
        if (context == null) {
            return;
        }

        removeStaleUserAccounts(context, accounts);

        if (CollectionUtils.isListEmpty(accounts)) {
            return;
        }

        for (String userAccount : accounts) {
            if (!TextUtils.isEmpty(userAccount)) {
                Logger.info("setUserAccount userAccount = " + userAccount);
                MiPushClient.setUserAccount(context, userAccount, null);
            }
        }
    }

    private boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        // A null process list counts as not the main process, so registration is skipped.
        if (processInfo == null) {
            return false;
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info == null) {
                continue;
            }
            // Matching both pid and package name picks out this process only when it runs under
            // the package's default process name.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void unsetAliases(Context context) {
        if (context == null) {
            return;
        }

        List<String> aliases = MiPushClient.getAllAlias(context);
        for (String alias : aliases) {
            if (!TextUtils.isEmpty(alias)) {
                Logger.debug("unsetOtherAlias alias = " + alias.substring(0, 2) + "**");
                MiPushClient.unsetAlias(context, alias, null);
            }
        }
    }

    private void unsetUserAccounts(Context context) {
        if (context == null) {
            return;
        }

        List<String> accounts = MiPushClient.getAllUserAccount(context);
        for (String userAccount : accounts) {
            if (!TextUtils.isEmpty(userAccount)) {
                MiPushClient.unsetUserAccount(context, userAccount, null);
            }
        }
    }

    private void removeStaleUserAccounts(Context context, List<String> accounts) {
        // Mirrors removeStaleAliases for user accounts: an empty or null wanted list unsets all of
        // them.
        if (CollectionUtils.isListEmpty(accounts)) {
            unsetUserAccounts(context);
            return;
        }

        if (context == null) {
            return;
        }

        List<String> localAccounts = MiPushClient.getAllUserAccount(context);
        for (String userAccount : localAccounts) {
            if (!TextUtils.isEmpty(userAccount) && !accounts.contains(userAccount)) {
                MiPushClient.unsetUserAccount(context, userAccount, null);
            }
        }
    }

    private void removeStaleAliases(Context context, List<String> aliases) {
        // An empty or null wanted list unsets every local alias. Otherwise only local aliases
        // absent from the list are unset, and those still wanted stay registered.
        if (CollectionUtils.isListEmpty(aliases)) {
            unsetAliases(context);
            return;
        }

        if (context == null) {
            return;
        }

        List<String> localAliases = MiPushClient.getAllAlias(context);
        for (String alias : localAliases) {
            if (!TextUtils.isEmpty(alias) && !aliases.contains(alias)) {
                Logger.debug("unsetOtherAlias alias = " + alias.substring(0, 2) + "**");
                MiPushClient.unsetAlias(context, alias, null);
            }
        }
    }

    public void register(Context context) {
        registerPush(context, appId, appKey);
    }

    public void refresh(Context context) {
        if (context == null) {
            return;
        }

        // User accounts are synced first and their list is kept, because a null list is how the
        // alias step below tells "no valid account" apart from a failed CPLC read.
        List<String> accountAliases = buildAccountAliases(context);
        setUserAccounts(context, accountAliases);

        List<String> aliases = buildAliases(context);
        // An empty result with a valid account means the CPLC read failed, so the existing aliases
        // are left as they are.
        if (CollectionUtils.isListEmpty(aliases)) {
            // A null account list means no valid account, so the last account's aliases go.
            if (accountAliases == null) {
                unsetAliases(context);
            }
            return;
        }

        setAliases(context, aliases);

        // Push delivery is accepted across the whole day, 00:00 to 23:59, and this is set only
        // after the aliases are applied.
        MiPushClient.setAcceptTime(context, 0, 0, 23, 59, null);
    }
}
