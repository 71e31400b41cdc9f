/*
 * Handles push SDK callbacks. Command results are only logged, except that a successful register
 * also refreshes PushManager. An arriving notification with pushType "transaction" is sent both to
 * a service and to EventBus, and one whose intent_uri type is MIFARE_ENTRANCE posts a card-update
 * event. Clicks and pass-through messages go through resolvedIntentByUri, which launches the
 * intent encoded in the intent_uri extra. A click without that extra falls back to
 * PushMessageHandler.
 */
package com.miui.tsmclient.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.miui.tsmclient.entity.TradingRecordEvent;
import com.miui.tsmclient.entity.UpdateMifareCardEvent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import de.greenrobot.event.EventBus;

import app.tsm.util.Logger;
import app.tsm.util.ServiceStarter;

import java.net.URISyntaxException;
import java.util.List;

import push.PushManager;
import push.PushMessageHandler;

public class NPPushMessageReceiver extends PushMessageReceiver {
    private final String PUSH_MESSAGE_EXTRA_INTENT_URI = "intent_uri";
    private final String PUSH_MESSAGE_EXTRA_INTENT_TYPE = "intent_type";
    private final String PUSH_MESSAGE_EXTRA_PUSH_TYPE = "pushType";
    private final String PUSH_MESSAGE_EXTRA_TRANSACTION = "transaction";

    /**
     * Returns true only when the intent_uri extra parses and its "type" query parameter equals
     * target. Any exception while reading it is logged and yields false.
     */
    private boolean isUrlContainTarget(String target, MiPushMessage pushMessage) {
        try {
            String intentUri = pushMessage.getExtra().get("intent_uri");
            if (!TextUtils.isEmpty(intentUri)) {
                Uri uri = Uri.parse(intentUri);
                if (uri != null && TextUtils.equals(target, uri.getQueryParameter("type"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error("isUrlContainTarget fail ", e);
        }
        return false;
    }

    /**
     * Returns true whenever intent_uri is non-empty, even if the launch fails or the service is
     * skipped. It returns false only when the extra is absent, and that is what triggers the click
     * fallback.
     */
    private boolean resolvedIntentByUri(Context context, MiPushMessage pushMessage) {
        String pushMsgIntentUri = pushMessage.getExtra().get(PUSH_MESSAGE_EXTRA_INTENT_URI);
        String pushMsgIntentType = pushMessage.getExtra().get(PUSH_MESSAGE_EXTRA_INTENT_TYPE);
        Logger.info("pushMessage intent uri is: " + pushMsgIntentUri);
        if (!TextUtils.isEmpty(pushMsgIntentUri)) {
            try {
                Intent intent = Intent.parseUri(pushMsgIntentUri, Intent.URI_INTENT_SCHEME);
                // Clearing the selector makes resolution use only the parsed intent's own action,
                // data and component.
                intent.setSelector(null);
                // The full extra map is attached as JSON alongside the raw content, so the target
                // receives the whole message.
                intent.putExtra("pushMessage", new Gson().toJson(pushMessage.getExtra()));
                intent.putExtra("pushContent", pushMessage.getContent());
                // service type intents are started as a service, all others as an activity
                if ("service".equals(pushMsgIntentType)) {
                    String ownPackage = context.getPackageName();
                    // An explicit component in another package is not started. Component-less
                    // service intents are pinned to this package by setPackage.
                    if (intent.getComponent() != null
                            && !TextUtils.equals(ownPackage, intent.getComponent().getPackageName())) {
                        Logger.warn("pushMessage service intent outside of package ignored");
                        return true;
                    }
                    intent.setPackage(ownPackage);
                    // Strips every URI-permission grant flag, so the started service receives no
                    // read or write grants on URIs carried in the intent.
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    ServiceStarter.startServiceSafely(context, intent);
                } else {
                    // setFlags replaces any flags parsed from the URI. NEW_TASK is needed because
                    // a receiver context is not an Activity, and CLEAR_TASK clears any existing
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            } catch (URISyntaxException | ActivityNotFoundException e) {
                Logger.error("pushMessage start uri failed", e);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.info("onCommandResult is called.");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Only the first command argument is used, and it is null when there are no arguments.
        String cmdArg = ((arguments == null || arguments.size() <= 0) ? null : arguments.get(0));
        String passportEndPart = "";
        // Only the last two characters are logged, behind "**". For example, "12345678" is logged
        // as "**78", and arguments shorter than two characters log nothing.
        if (null != cmdArg && cmdArg.length() >= 2) {
            passportEndPart = cmdArg.substring(cmdArg.length() - 2, cmdArg.length());
        }
        String log = "";
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                // The refresh happens only after a successful register; every other outcome is
                // just logged.
                PushManager.getInstance().refresh(context);
                log = "register success";
            } else {
                log = "register fail";
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                log = "set alias success: **" + passportEndPart;
            } else {
                log = "set alias fail: " + miPushCommandMessage.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                log = "unset alias success: **" + passportEndPart;
            } else {
                log = "unset alias fail: " + miPushCommandMessage.getReason();
            }
        } else {
            log = "mi push client do nothing, reason is " + miPushCommandMessage.getReason();
        }
        Logger.info(log);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        Logger.info("onNotificationMessageArrived");
        String pushMsgType = miPushMessage.getExtra().get(PUSH_MESSAGE_EXTRA_PUSH_TYPE);
        // A transaction push becomes one TradingRecordEvent that is both serialized into the
        // PUSH_TRANSACTION service intent and posted on EventBus.
        if (TextUtils.equals(pushMsgType, PUSH_MESSAGE_EXTRA_TRANSACTION)) {
            TradingRecordEvent event = new TradingRecordEvent(miPushMessage.getExtra());
            Intent intent = new Intent("com.miui.tsmclient.action.PUSH_TRANSACTION");
            intent.setPackage("com.miui.tsmclient");
            intent.putExtra("pushTradingRecord", TradingRecordEvent.toJson(event));
            ServiceStarter.startServiceSafely(context, intent);
            EventBus.getDefault().post(event);
        } else if (isUrlContainTarget("MIFARE_ENTRANCE", miPushMessage)) {
            EventBus.getDefault().post(new UpdateMifareCardEvent());
        }
    }

    @Override
    public void onNotificationMessageClicked(final Context context, final MiPushMessage pushMessage) {
        super.onNotificationMessageClicked(context, pushMessage);
        if (pushMessage == null) {
            Logger.warn("onNotificationMessageClicked is called. but pushMessage = null");
            return;
        }
        Logger.info("onNotificationMessageClicked is called. contains pushMessage");
        if (!resolvedIntentByUri(context, pushMessage)) {
            String content = pushMessage.getContent();
            Logger.warn("pushMessage content is: " + content + "       " + pushMessage.getNotifyId());
            PushMessageHandler.handle(context, content);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage pushMessage) {
        super.onReceivePassThroughMessage(context, pushMessage);
        if (pushMessage == null) {
            Logger.warn("onReceivePassThroughMessage is called. but pushMessage is null");
            return;
        }
        Logger.info("onReceivePassThroughMessage is called.");
        Logger.debug("onReceivePassThroughMessage is called. message: " + pushMessage);
        // The return value is ignored, so a pass-through message without intent_uri gets no
        // fallback handling.
        resolvedIntentByUri(context, pushMessage);
    }
}
