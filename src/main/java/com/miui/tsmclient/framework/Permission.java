/*
 * Grants a runtime permission to a named package for the user this process runs as, a handle built
 * from UserHandle.myUserId(), with lint's API-level check suppressed.
 */
package com.miui.tsmclient.framework;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.UserHandle;

public class Permission {
    @SuppressLint("NewApi")
    public static void grantRuntime(PackageManager packageManager, String packageName, String permission){
        packageManager.grantRuntimePermission(packageName, permission, new UserHandle(UserHandle.myUserId()));
    }
}
