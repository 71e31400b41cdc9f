/*
 * Parses a push payload whose entry object names a target, then launches an activity for it. An
 * entry of type action uses its id as the intent action, optionally restricted to a package. Type
 * class loads its id as an activity class, and any other type is ignored. Both paths start the
 * activity in a fresh, cleared task and copy string extras from the entry. Bad JSON or a missing
 * activity is logged rather than thrown.
 */
package push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.tsm.util.Logger;
import app.tsm.util.ReflectUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送处理类。
 */
public class PushMessageHandler {

    /**
     * 处理消息内容。
     *
     * @param context 上下文对象
     * @param content 消息内容
     */
    public static void handle(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject info = new JSONObject(content);
            // A missing or non-object entry throws JSONException, which is caught below and
            // logged, so nothing is launched.
            info = info.getJSONObject("entry");
            String type = info.optString("type");
            String data = info.optString("id");
            // Both the type and the id must be present; a payload missing either is dropped
            // quietly.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(data)) {
                return;
            }

            Intent intent;
            if ("action".equals(type)) {
                String packageName = info.optString("package");
                JSONArray extras = info.optJSONArray("extras");
                intent = new Intent(data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("removeTaskForRootActivity", true);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                putExtras(intent, extras);
                context.startActivity(intent);
            } else if ("class".equals(type)) {
                Logger.warn("type is class");
                intent = new Intent(context, ReflectUtils.loadClass(data));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("removeTaskForRootActivity", true);
                JSONArray extras = info.optJSONArray("extras");
                putExtras(intent, extras);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            Logger.error("failed to parse message content", e);
        } catch (ActivityNotFoundException e) {
            Logger.error("no activity found for message content", e);
        }
    }

    private static void putExtras(Intent intent, JSONArray extras) {
        if (intent == null || extras == null) {
            return;
        }

        // Each element should be an object with a key and a value. A malformed element is logged
        // and skipped without stopping the rest, and a missing value is stored as an empty string.
        for (int i = 0; i < extras.length(); i++) {
            try {
                JSONObject extra = extras.getJSONObject(i);
                String key = extra.optString("key");
                if (!TextUtils.isEmpty(key)) {
                    intent.putExtra(key, extra.optString("value"));
                }
            } catch (JSONException e) {
                Logger.error("failed to fill intent extra", e);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
