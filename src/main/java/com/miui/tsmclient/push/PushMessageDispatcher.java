/*
 * Turns a push message's JSON payload into an activity launch. The payload's entry object gives a
 * type, an id and optional extras. Type action starts an implicit intent with id as the action,
 * optionally limited to a package, while type class resolves id to a class and starts it
 * explicitly. Each extra's key and value are copied as string extras.
 */
package com.miui.tsmclient.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.tsmclient.util.LogUtils;
import com.miui.tsmclient.util.ReflectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageDispatcher {
    private static final String JSON_ENTRY = "entry";
    private static final String JSON_TYPE = "type";
    private static final String JSON_ID = "id";
    private static final String JSON_PKG = "package";
    private static final String JSON_EXTRA = "extras";
    private static final String JSON_EXTRA_KEY = "key";
    private static final String JSON_EXTRA_VALUE = "value";
    private static final String JSON_EXTRA_TYPE = "type";

    private static final String TYPE_ACTION = "action";
    private static final String TYPE_CLASS = "class";

    /**
     * Expected payload, e.g.
     * {"entry":{"type":"action","id":"some.ACTION","extras":[{"key":"k","value":"v"}]}}. A missing
     * entry throws JSONException, which is logged; an empty type or id, or a type other than
     * action or class, returns without launching.
     */
    public static void dispatch(Context context, String messageContent) {
        if (context == null || TextUtils.isEmpty(messageContent)) return;
        try {
            JSONObject rootJson = new JSONObject(messageContent);
            JSONObject entryJson = rootJson.getJSONObject(JSON_ENTRY);
            String type = entryJson.optString(JSON_TYPE);
            String id = entryJson.optString(JSON_ID);
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) return;
            if (TYPE_ACTION.equals(type)) {
                String pkg = entryJson.optString(JSON_PKG);
                JSONArray extrasJson = entryJson.optJSONArray(JSON_EXTRA);
                Intent intent = new Intent(id);
                if (!TextUtils.isEmpty(pkg)) {
                    intent.setPackage(pkg);
                }
                fillIntentExtra(intent, extrasJson);
                context.startActivity(intent);
            } else if (TYPE_CLASS.equals(type)) {
                LogUtils.v("type is class");
                Intent intent = new Intent(context, ReflectUtil.getClassFromName(id));
                JSONArray extrasJson = entryJson.optJSONArray(JSON_EXTRA);
                fillIntentExtra(intent, extrasJson);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            LogUtils.e("failed to parse message content", e);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("no activity found for message content", e);
        }
    }

    /**
     * A malformed element is logged and skipped without stopping the loop; elements with an empty
     * key are ignored, and values are read as strings via optString, so a missing value becomes an
     * empty string.
     */
    private static void fillIntentExtra(Intent intent, JSONArray extrasJson) {
        if (intent == null || extrasJson == null) return;
        for (int i = 0; i < extrasJson.length(); i++) {
            try {
                JSONObject jsonObject = extrasJson.getJSONObject(i);
                String key = jsonObject.optString(JSON_EXTRA_KEY);
                if (!TextUtils.isEmpty(key)) {
                    intent.putExtra(key, jsonObject.optString(JSON_EXTRA_VALUE));
                }
            } catch (JSONException e) {
                LogUtils.e("failed to fill intent extra", e);
            }
        }
        // NEW_TASK lets startActivity work from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
