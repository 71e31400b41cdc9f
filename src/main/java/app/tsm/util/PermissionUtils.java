/*
 * Permission groups plus checks. hasPermissions asks the system for the current grants, while
 * allGranted and allPermanentlyDenied sum up the map given to a PermissionRequester callback.
 */
package app.tsm.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Map;

public class PermissionUtils {
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS};
    public static final String[] privilegedPhonePermissions = {"android.permission.READ_PRIVILEGED_PHONE_STATE"};

    /**
     * False for a null context or when any permission is denied. An empty array yields true.
     */
    public static boolean hasPermissions(Context context, @NonNull String[] permissions) {
        if (context == null)
            return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null entries or null values count as not granted. An empty map yields true, as it also does
     * for allPermanentlyDenied.
     */
    public static boolean allGranted(Map<String, PermissionRequester.PermissionResult> results) {
        for (Map.Entry<String, PermissionRequester.PermissionResult> entry : results.entrySet()) {
            if ((entry != null) && (entry.getValue() != null) && (entry.getValue().isGranted()))
                continue;
            return false;
        }
        return true;
    }

    /**
     * An entry passes only when its state is none of granted, provisional_denied or
     * denied_ask_no_more, which leaves permanent_denied or an unset state. For example, one
     * permanent_denied entry and one provisional_denied entry give false.
     */
    public static boolean allPermanentlyDenied(Map<String, PermissionRequester.PermissionResult> results) {
        for (Map.Entry<String, PermissionRequester.PermissionResult> entry : results.entrySet()) {
            if ((entry != null) && (entry.getValue() != null) && ((!entry.getValue().isGranted()) && (!entry.getValue().isProvisionalDenied()) && (!entry.getValue().isDeniedAskNoMore()))) {
                continue;
            }
            return false;
        }
        return true;
    }
}
