/*
 * Requests runtime permissions for a fragment or an activity. On non-global builds it first tries
 * to grant every permission directly, calling PackageManager's grantRuntimePermission through
 * reflection for the current user. Only if that fails does it fall back to the standard permission
 * request. A true result means the permissions are already in place; false means the caller must
 * wait for the callback carrying the request code.
 */
package com.miui.tsmclient.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;

import androidx.legacy.app.ActivityCompat;
import androidx.legacy.app.FragmentCompat;

import java.lang.reflect.Method;

import miui.os.Build;

@SuppressWarnings("JavaReflectionMemberAccess")
public class PermissionUtils {

    /**
     * Attempts to request the specified permissions.
     *
     * @return true if permissions were directly granted, otherwise false
     */
    public static boolean requestPermissions(Fragment fragment, String[] permissions,
                                             int requestCode) {
        // An empty or null list counts as already granted, so no request is started and no
        // callback follows.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (!Build.IS_GLOBAL_BUILD) {
            if (grantRuntime(fragment.getContext(), permissions)) {
                return true;
            }
        }
        FragmentCompat.requestPermissions(fragment, permissions, requestCode);
        return false;
    }

    /**
     * Attempts to request the specified permissions.
     *
     * @return true if permissions were directly granted, otherwise false
     */
    public static boolean requestPermissions(Activity activity, String[] permissions,
                                             int requestCode) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (!Build.IS_GLOBAL_BUILD) {
            if (grantRuntime(activity, permissions)) {
                return true;
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /**
     * Stops at the first permission whose reflective call throws and returns false, so earlier
     * permissions in the array may already be granted when the caller falls back to the request. A
     * true result means every call returned without throwing.
     */
    private static boolean grantRuntime(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Method method = ReflectUtil.getMethod(PackageManager.class, "grantRuntimePermission",
                String.class, String.class, UserHandle.class);
        if (method == null) {
            return false;
        }
        // Allows the looked-up method to be invoked regardless of its access level.
        method.setAccessible(true);
        UserHandle user = Process.myUserHandle();
        if (user == null) {
            return false;
        }
        for (String permission : permissions) {
            try {
                method.invoke(pm, packageName, permission, user);
            } catch (Exception e) {
                LogUtils.e("grantRuntime failed", e);
                return false;
            }
        }
        LogUtils.t("grantRuntime success");
        return true;
    }

    private PermissionUtils() {
    }
}
