// Stand-in for the push service SDK's receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver):
// a BroadcastReceiver that turns the intents of the push service into its callbacks.
// Intent (action ACTION): extra "kind" = pass_through | notification_arrived |
// notification_clicked | command_result.
// Messages: "content", "notify_id", and every string extra named "extra.KEY" as extra KEY.
// Command results: "command", "arguments" (comma separated), "result_code" (0 = success), "reason".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static final String EXTRA_PREFIX = "extra.";

    /**
     * Each callback runs here synchronously, inside onReceive, on the thread that delivers the
     * broadcast. The SDK's receiver instead passes the intent on to a service of its own, which
     * calls these callbacks only after onReceive has returned.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        if ("command_result".equals(kind)) {
            onCommandResult(context, toCommand(intent));
        } else if ("pass_through".equals(kind)) {
            onReceivePassThroughMessage(context, toMessage(intent));
        } else if ("notification_arrived".equals(kind)) {
            onNotificationMessageArrived(context, toMessage(intent));
        } else if ("notification_clicked".equals(kind)) {
            onNotificationMessageClicked(context, toMessage(intent));
        }
    }

    private static MiPushMessage toMessage(Intent intent) {
        Map<String, String> extra = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith(EXTRA_PREFIX)) {
                    extra.put(key.substring(EXTRA_PREFIX.length()), String.valueOf(extras.get(key)));
                }
            }
        }
        return new MiPushMessage(intent.getStringExtra("content"), intent.getIntExtra("notify_id", 0), extra);
    }

    private static MiPushCommandMessage toCommand(Intent intent) {
        String arguments = intent.getStringExtra("arguments");
        List<String> args = TextUtils.isEmpty(arguments)
                ? Collections.<String>emptyList() : Arrays.asList(arguments.split(","));
        Object resultCode = intent.getExtras().get("result_code");
        return new MiPushCommandMessage(intent.getStringExtra("command"), args,
                resultCode == null ? 0 : Long.parseLong(resultCode.toString()),
                intent.getStringExtra("reason"));
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
