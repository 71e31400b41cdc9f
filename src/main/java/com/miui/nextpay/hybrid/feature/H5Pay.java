/*
 * Lets a payment page hand its result back to whoever launched the hybrid activity, and then close
 * it. Only "notifyResult" is handled, and it runs synchronously. notifyResult turns the raw params
 * into a Bundle holding a result code and message, sets RESULT_OK with them as extras, and
 * finishes the activity. On invalid JSON it reports 200 through the callback and sets
 * RESULT_FIRST_USER instead.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.nextpay.hybrid.HybridActivity;

import app.tsm.util.Logger;

import java.util.Map;

import braneto.hybrid.Callback;
import braneto.hybrid.HybridFeature;
import braneto.hybrid.NativeInterface;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For pay trading.
 */
public class H5Pay implements HybridFeature {

    // Invoked by H5 page:
    private static final String ACTION_NOTIFY_RESULT = "notifyResult";

    /**
     * These JSON keys are read from the page's params.
     */
    private static final String PARAM_RESULT_CODE = "resultCode";
    private static final String PARAM_RESULT_MSG = "resultMsg";

    // Passing to Activity.setResult():
    private static final String KEY_RESULT_CODE = "key_result_code";
    /**
     * These extra keys are written into the result Intent for the launching activity to read.
     */
    private static final String KEY_RESULT_MSG = "key_result_msg";

    @Override
    public Mode getInvocationMode(Request request) {
        if (TextUtils.equals(request.getAction(), ACTION_NOTIFY_RESULT)) {
            return Mode.SYNC;
        }
        return null;
    }

    @Override
    public void setParams(Map<String, String> params) {

    }

    @Override
    public Response invoke(Request request) {
        Logger.debug("H5Pay feature is invoked");
        if (TextUtils.equals(request.getAction(), ACTION_NOTIFY_RESULT)) {
            return notifyResult(request);
        }

        return new Response(204, "no such action");
    }

    private Response notifyResult(Request request) {
        Logger.debug("H5Pay notifyResult is called");

        NativeInterface ni = request.getNativeInterface();
        Activity activity = ni.getActivity();
        // Only a HybridActivity is accepted; otherwise the call returns 204 and nothing is
        // finished.
        if (!(activity instanceof HybridActivity)) {
            return new Response(204, "activity type is not correct");
        }

        Callback cb = request.getCallback();
        try {
            // JSString -> Bundle
            Bundle result = getExtras(request.getRawParams());

            Intent data = new Intent();
            if (result != null) {
                data.putExtras(result);
            }
            // Empty params still count as success: RESULT_OK is sent with an Intent that has no
            // extras.
            activity.setResult(Activity.RESULT_OK, data);
        } catch (JSONException e) {
            // Invalid JSON String.
            Logger.error("invalid JSON string", e);
            // The error is reported to the page before the activity finishes.
            cb.callback(new Response(200, "invalid data to share"));
            activity.setResult(Activity.RESULT_FIRST_USER);
        } finally {
            // The finally block closes the activity on both success and JSON failure once the type
            // check has passed.
            activity.finish();
        }
        // A null return means the outcome is delivered through setResult or the callback, not the
        // direct reply.
        return null;
    }

    /**
     * Convert the result data to a Bundle.
     *
     * @param jsData A JS string.
     * @return Bundle report data, or null if the string is empty.
     * @throws JSONException if the string is not valid JSON.
     */
    private Bundle getExtras(String jsData) throws JSONException {
        Logger.debug("H5Pay feature params: " + jsData);
        if (TextUtils.isEmpty(jsData)) {
            return null;
        }

        Bundle bundle = new Bundle();
        JSONObject data = new JSONObject(jsData);

        // optInt falls back to 0 when the key is missing or not numeric, and also converts numeric
        // strings. For example, {"resultMsg":"ok"} gives code 0, and {"resultCode":"3"} gives 3.
        int resultCode = data.optInt(PARAM_RESULT_CODE);
        bundle.putInt(KEY_RESULT_CODE, resultCode);

        // A missing message becomes an empty string rather than null.
        String resultMsg = data.optString(PARAM_RESULT_MSG);
        bundle.putString(KEY_RESULT_MSG, resultMsg);

        return bundle;
    }

}
