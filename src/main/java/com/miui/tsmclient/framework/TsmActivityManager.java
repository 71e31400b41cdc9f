/*
 * Clears the stored user data of the package named by nfcAppId through ActivityManager and reports
 * completion to the given IPackageDataObserver, forwarding both unchanged.
 */
package com.miui.tsmclient.framework;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.pm.IPackageDataObserver;

public class TsmActivityManager {
    @SuppressLint("NewApi")
    public static void clearApplicationUserData(ActivityManager manager, String nfcAppId, IPackageDataObserver observer) {
        manager.clearApplicationUserData(nfcAppId, observer);
    }
}
