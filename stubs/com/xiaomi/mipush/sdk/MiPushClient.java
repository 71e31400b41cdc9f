/*
 * Stand-in for the push service SDK's client: registration, aliases, user accounts and the
 * accept time are kept in this process.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static String registeredAppId;
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> userAccounts = new LinkedHashSet<>();
    private static int[] acceptTime;

    /**
     * Only records the app id; the real SDK registers with the push service and reports the result
     * through the receiver.
     */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
    }

    public static synchronized void unregisterPush(Context context) {
        registeredAppId = null;
        aliases.clear();
        userAccounts.clear();
    }

    public static synchronized String getRegisteredAppId() {
        return registeredAppId;
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        userAccounts.add(userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        userAccounts.remove(userAccount);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(userAccounts);
    }

    public static synchronized void setAcceptTime(Context context, int startHour, int startMin, int endHour,
            int endMin, String category) {
        // Stored only; the real SDK limits delivery to this window.
        acceptTime = new int[]{startHour, startMin, endHour, endMin};
    }
}
