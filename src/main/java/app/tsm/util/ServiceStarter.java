/*
 * Starts a service through startForegroundService or startService, depending on isProcessMissing,
 * and logs any exception instead of throwing it. A null intent is ignored.
 */
package app.tsm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public class ServiceStarter {
    /**
     * True when no running-process list is available, or when the target process isn't at
     * foreground importance.
     */
    private static boolean isProcessMissing(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        if (processes == null) {
            return true;
        }
        // The target process comes from the intent's "process" extra, else from its package, else
        // from this app's package. For example, an intent with package x and no extra looks for a
        // foreground process named x.
        String process = intent.getStringExtra("process");

        if (TextUtils.isEmpty(process)) {
            process = TextUtils.isEmpty(intent.getPackage()) ? context.getPackageName() : intent.getPackage();
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if ((TextUtils.equals(processInfo.processName, process)) &&
                    (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                return false;
            }
        }
        return true;
    }

    private static boolean needsForegroundService(Context context, Intent intent) {
        return isProcessMissing(context, intent);
    }

    public static void startServiceSafely(Context context, Intent intent) {
        if (intent == null)
            return;
        try {
            // A service started through startForegroundService must call startForeground soon
            // afterwards, or the system stops the app. The key_start_foreground_service extra
            // marks intents that are sent this way.
            if (needsForegroundService(context, intent)) {
                Logger.info("start foreground service, " + intent);
                intent.putExtra("key_start_foreground_service", true);
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.error("startService failed", e);
        }
    }
}
