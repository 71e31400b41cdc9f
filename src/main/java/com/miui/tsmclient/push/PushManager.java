/*
 * Registers and unregisters this app with Xiaomi push (MiPushClient) and keeps a single
 * per-account alias on it. Registration runs only when the GET_ACCOUNTS permission is granted, a
 * Xiaomi account is present, and the caller is the app's main process. Unregistering needs just
 * the main-process check. setDefaultAliasAndAcceptTime builds the alias from the account user ID
 * plus either the secure element's CPLC data or a device ID. It then drops every other saved
 * alias, sets the new one, and limits delivery to 08:00 through 23:00. One shared instance holds
 * the account manager used by both registration and alias building.
 */
package com.miui.tsmclient.push;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.account.TSMAccountManager;
import com.miui.tsmclient.entity.CardInfo;
import com.miui.tsmclient.util.DeviceUtils;
import com.miui.tsmclient.util.EnvironmentConfig;
import com.miui.tsmclient.util.LogUtils;
import com.miui.tsmclientsdk.MiTsmManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PushManager {
    /**
     * Push accept window passed to setAcceptTime: from START_HOUR:START_MIN (08:00) to
     * END_HOUR:END_MIN (23:00).
     */
    private static final int START_HOUR = 8;
    private static final int START_MIN = 0;
    private static final int END_HOUR = 23;
    private static final int END_MIN = 0;

    private TSMAccountManager mTsmAccountManager;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile PushManager sInstance;

    private PushManager() {
        mTsmAccountManager = new TSMAccountManager();
    }

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static PushManager getInstance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }

    public void registerPushForTsm(Context context) {
        registerPush(context, PushConstants.TSM_APP_ID, PushConstants.TSM_APP_KEY);
    }

    public void registerPushForNP(Context context) {
        registerPush(context, PushConstants.NP_APP_ID, PushConstants.NP_APP_KEY);
    }

    /**
     * Returns silently when the accounts permission is missing, and logs and returns when no
     * account is found; only after both checks, and only from the main process, is the push SDK
     * registered with the given ID and key.
     */
    private void registerPush(Context context, String appID, String appKey) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mTsmAccountManager.getAccount(context) == null) {
            LogUtils.v("failed to register push because of no xiaomi account");
            return;
        }
        if (shouldInit(context)) {
            LogUtils.d("register push");
            MiPushClient.registerPush(context, appID, appKey);
        }
    }

    public void unregisterPush(Context context) {
        if (shouldInit(context)) {
            MiPushClient.unregisterPush(context);
        }
    }

    /**
     * The accept time is set only after an alias was built and set; with no valid account or a
     * failed CPLC read nothing changes.
     */
    public void setDefaultAliasAndAcceptTime(Context context) {
        if (context == null) {
            return;
        }
        String alias = getDefaultAlias(context);
        if (TextUtils.isEmpty(alias)) return;
        setAlias(context, alias);
        MiPushClient.setAcceptTime(context, START_HOUR, START_MIN, END_HOUR, END_MIN, null);
    }

    /**
     * Returns userId-suffix, e.g. user ID 123 and CPLC data ABCD give 123-ABCD; on NFC devices the
     * suffix comes from the secure element's CPLC, otherwise from DeviceUtils.getDeviceId. Returns
     * null if the account info is missing or not valid.
     */
    private String getDefaultAlias(Context context) {
        AccountInfo accountInfo = mTsmAccountManager.loadAccountInfo(context);
        if (accountInfo != null && accountInfo.isValid()) {
            String userId = accountInfo.getUserId();
            if (EnvironmentConfig.isSupportNfc()) {
                String seId;
                try {
                    // Blocks up to 2000 ms for the CPLC result; a timeout or any other exception
                    // is logged and yields null, so no alias is set.
                    Bundle result = MiTsmManager.getInstance()
                            .getCPLC(context)
                            .getResult(2000L, TimeUnit.MILLISECONDS);
                    seId = result.getString("key_cplc_data");
                } catch (Exception e) {
                    LogUtils.e("failed to get alias", e);
                    return null;
                }
                return userId + "-" + seId;
            } else {
                return userId + "-" + DeviceUtils.getDeviceId(context, new CardInfo("DUMMY"));
            }
        }
        return null;
    }

    private void setAlias(Context context, String alias) {
        if (context == null) {
            return;
        }
        // Stale aliases are removed first so that, after this call, the current alias is the only
        // one registered.
        unsetOtherAlias(context, alias);

        if (!TextUtils.isEmpty(alias)) {
            // Logs just the last two characters, e.g. **CD for 123-ABCD, keeping the account and
            // device identifiers out of the log.
            LogUtils.d("setAlias alias = **" + alias.substring(alias.length() - 2, alias.length()));
            MiPushClient.setAlias(context, alias, null);
        }
    }

    private void unsetOtherAlias(Context context, String curAlias) {
        // An empty current alias means nothing should stay, so every saved alias is removed.
        if (TextUtils.isEmpty(curAlias)) {
            unsetAllAlias(context);
        } else {
            if (context == null) {
                return;
            }
            List<String> savedAliasList = MiPushClient.getAllAlias(context);
            for (String alias : savedAliasList) {
                // Skips empty entries and the alias being set, so re-setting the same alias does
                // not unset it first.
                if (!TextUtils.isEmpty(alias) && !TextUtils.equals(alias, curAlias)) {
                    LogUtils.d("unsetOtherAlias alias = **" + alias.substring(alias.length() - 2, alias.length()));
                    MiPushClient.unsetAlias(context, alias, null);
                }
            }
        }
    }

    private void unsetAllAlias(Context context) {
        if (context == null) {
            return;
        }
        List<String> alias = MiPushClient.getAllAlias(context);
        for (String item : alias) {
            if (!TextUtils.isEmpty(item)) {
                LogUtils.d("unsetAllAlias alias = **" + item.substring(item.length() - 2, item.length()));
                MiPushClient.unsetAlias(context, item, null);
            }
        }
    }

    /**
     * True only when the current process ID matches a running process whose name equals the
     * package name, i.e. the app's main process rather than a secondary one; a null process list
     * counts as false, so registration is skipped.
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) return false;
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (RunningAppProcessInfo info : processInfos) {
            if (info != null && info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
