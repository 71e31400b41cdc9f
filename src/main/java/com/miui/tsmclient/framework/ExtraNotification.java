/*
 * Forwards a customized-icon flag to the extraNotification object of the given notification, with
 * lint's API-level check suppressed for that call.
 */
package com.miui.tsmclient.framework;

import android.annotation.SuppressLint;
import android.app.Notification;

public class ExtraNotification {
    @SuppressLint("NewApi")
    public static void setCustomizedIcon(Notification notification, boolean isCustomizedIcon) {
        notification.extraNotification.setCustomizedIcon(isCustomizedIcon);
    }
}
