/*
 * Handles the hybrid "close" action synchronously: it hands the page's JSON params back to the
 * host activity as its result and then finishes the activity. A missing activity gets 204 before
 * the action is checked, and any other action gets 205.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.tsm.util.Logger;

import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Page implements HybridFeature {

    private static final String TAG = "Page";

    private static final String ACTION_CLOSE = "close";

    private static final String KEY_RESULT_CODE = "resultCode";

    @Override
    public Mode getInvocationMode(Request request) {
        return Mode.SYNC;
    }

    @Override
    public Response invoke(Request request) {

        Activity activity = request.getNativeInterface().getActivity();

        if (activity == null) {
            return new Response(204, "activity type is not correct");
        }

        if (TextUtils.equals(request.getAction(), ACTION_CLOSE)) {
            try {
                Intent resultIntent = new Intent();
                // Malformed params throw JSONException here, so the activity still finishes, but
                // with RESULT_OK and no result intent.
                JSONObject jsonObject = new JSONObject(request.getRawParams());
                resultIntent.putExtra("data", jsonObject.optString("data"));
                // When resultCode is absent or not convertible to a number, optInt falls back to
                // RESULT_OK (-1).
                int resultCode = jsonObject.optInt(KEY_RESULT_CODE, Activity.RESULT_OK);
                activity.setResult(resultCode, resultIntent);
            } catch (JSONException e) {
                Logger.warn("Page fails to parse params");
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
            return new Response(0);
        }

        return new Response(205, "no such action");
    }

    @Override
    public void setParams(Map<String, String> params) {

    }
}
