/*
 * Handles openPage. It reads url from the JSON params, turns it into an Intent and starts it from
 * the host activity, but only if some activity can handle it. Failures come back as code 200
 * responses with a message, and success as code 0.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.tsm.util.Logger;

import java.net.URISyntaxException;
import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Navigator implements HybridFeature {
    private static final String TAG = "Navigator";

    private static final String KEY_URL = "url";

    private static final String ACTION_OPEN_PAGE = "openPage";

    @Override
    public void setParams(Map<String, String> params) {
    }

    @Override
    public Response invoke(Request request) {
        if (!ACTION_OPEN_PAGE.equals(request.getAction())) {
            return new Response(200, "action invalid");
        }

        String rawParams = request.getRawParams();
        if (TextUtils.isEmpty(rawParams)) {
            return new Response(200, "raw params is null");
        }
        try {
            JSONObject jsonObject = new JSONObject(rawParams);
            // getString throws when the url key is missing, and the catch below reports that as a
            // parse error.
            String url = jsonObject.getString(KEY_URL);
            if (TextUtils.isEmpty(url)) {
                return new Response(200, "url is null");
            }

            Intent it = parseIntent(url);
            Activity activity = request.getNativeInterface().getActivity();
            // Resolution is checked first, so an intent that no activity handles is answered with
            // 200 instead of being started.
            if (it.resolveActivity(activity.getPackageManager()) == null) {
                Logger.debug(TAG, "can not resolve intent");
                return new Response(200, "can not resolve intent");
            }

            activity.startActivity(it);
            Logger.debug(TAG, "open page success");
            return new Response(0);
        } catch (Exception e) {
            Logger.error(TAG + "parse json error", e);
            return new Response(200, "parse json error");
        }
    }

    private Intent parseIntent(String url) throws URISyntaxException, JSONException {
        Intent it;
        // An intent: url is parsed in full and then narrowed. The browsable category is added, the
        // explicit component and selector are cleared, and all four URI grant flags are removed,
        // so the launch goes through normal resolution and grants no URI access.
        if (url.startsWith("intent:")) {
            it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setComponent(null);
            it.setSelector(null);
            it.setFlags(it.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        } else {
            // Any other string becomes an ACTION_VIEW intent on the parsed Uri.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return it;
    }

    @Override
    public Mode getInvocationMode(Request request) {
        // Always sync, whatever the action; invoke rejects other actions itself.
        return Mode.SYNC;
    }
}
