/*
 * Posts, cancels and builds notifications, creating the notification channel each one needs on
 * Android O and later. notifyNotification makes sure the default high-importance channel exists
 * before posting. createBuilder binds new builders to that same default channel on O and later, so
 * builders should be posted through notifyNotification. getNotificationForService instead builds a
 * quiet notification for a foreground service on a separate channel with no importance. The ID
 * constants keep each kind of notification distinct, so a repeated notify with the same id
 * replaces the earlier one and cancelNotification can remove it.
 */
package com.miui.tsmclient.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.miui.tsmclient.R;

public class NotificationUtils {

    public static final int ID_TRANSCARD_BALANCE_NOTIFICATION = 1;
    public static final int ID_AUTO_RECHARGE_SUCCESS = 2;
    public static final int ID_AUTO_RECHARGE_FAIL_HAS_UNFINISHED_ORDER_ERROR = 3;
    public static final int ID_AUTO_RECHARGE_FAIL_COMMON_ERROR = 4;
    public static final int ID_AUTO_RECHARGE_FAIL_SERVICE_ERROR = 5;
    public static final int ID_AUTO_RECHARGE_FAIL_PAY = 6;
    public static final int ID_TRANSCARD_TRAVEL_NOTIFICATION = 7;

    public static final int ID_NFC_MIPAY_TRADING_RECORD = 1001;

    private static final String CHANNEL_ID_DEFAULT = "TMS_CHANNEL";
    private static final String CHANNEL_ID_BACKGROUND_SERVICE = "TMS_CHANNEL_BACKGROUND_SERVICE";

    public static void notifyNotification(Context context, Notification notification, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        setChannel(manager);
        manager.notify(id, notification);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.cancel(id);
    }

    public static Notification.Builder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, CHANNEL_ID_DEFAULT);
        } else {
            return new Notification.Builder(context);
        }
    }

    private static void setChannel(NotificationManager manager) {
        setChannel(manager, null, CHANNEL_ID_DEFAULT, false);
    }

    /**
     * A channel is created only when none with that id exists yet, so the importance and silence
     * settings apply only the first time; later calls reuse whatever channel the system already
     * holds. When a builder is passed, it is also pointed at this channel. Below O nothing happens
     * here.
     */
    private static void setChannel(NotificationManager manager, Notification.Builder builder,
                                   String channelId, boolean isForService) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            if (isForService) {
                importance = NotificationManager.IMPORTANCE_NONE;
            }
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                // Both channels show the same literal user-visible name, "TSM_TITLE".
                channel = new NotificationChannel(channelId, "TSM_TITLE", importance);
                if (isForService) {
                    channel.enableLights(false);
                    channel.setVibrationPattern(null);
                    channel.setSound(null, null);
                }
                manager.createNotificationChannel(channel);
            }
            if (builder != null) {
                builder.setChannelId(channelId);
            }
        }
    }

    /**
     * Returns null when the notification service is unavailable, so callers must handle a missing
     * notification.
     */
    public static Notification getNotificationForService(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return null;
        }

        Notification.Builder builder = createBuilder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_app))
                .setTicker(context.getString(R.string.foreground_service_notification_title))
                .setContentTitle(
                        context.getString(R.string.foreground_service_notification_title))
                .setContentText(
                        context.getString(R.string.foreground_service_notification_content))
                .setAutoCancel(true)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setLights(0,0,0);

        // Moves the builder off the default channel that createBuilder set, onto the
        // background-service channel with no importance and no lights, vibration or sound.
        setChannel(manager, builder, CHANNEL_ID_BACKGROUND_SERVICE, true);
        return builder.build();
    }
}
