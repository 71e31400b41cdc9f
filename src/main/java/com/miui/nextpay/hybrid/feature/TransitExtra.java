/*
 * Builds one JSON answer for the "getTransitExtra" action. It combines the cplc and user id
 * fetched from the NextPay content provider with card fields from the hosting activity's launch
 * intent. The action runs in CALLBACK mode: the response goes through the request's callback and
 * is also returned from invoke. Other actions get a null mode and a 204 response from invoke.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;

import com.miui.tsmclient.presenter.NextPayPresenter;

import app.tsm.util.Logger;

import java.util.Map;

import braneto.hybrid.Callback;
import braneto.hybrid.HybridFeature;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitExtra implements HybridFeature {

    private static final String ACTION_GET_TRANSIT_EXTRA = "getTransitExtra";

    private static final String KEY_RESULT = "result";

    private Response getTransitExtra(Request request) {

        Callback callback = request.getCallback();
        // Without a callback there is nowhere to deliver the result, so this 204 is only returned.
        if(callback == null) {
            return new Response(204,"call back is null");
        }

        Activity activity = request.getNativeInterface().getActivity();
        if (activity == null) {
            Response response = new Response(204, "activity type is not correct");
            callback.callback(response);
            return response;
        }

        String cplc = null;
        ContentResolver contentResolver = activity.getContentResolver();
        Bundle cplcExtra = contentResolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "get_cplc", null, null);
        String cplcStr = cplcExtra == null ? "" : cplcExtra.getString(KEY_RESULT);
        try {
            // The provider's result is itself a JSON string. Any parse failure, including one
            // caused by a null bundle, only logs the error and leaves cplc null.
            JSONObject jsonObject = new JSONObject(cplcStr);
            cplc = jsonObject.getString("cplc");
        } catch (Exception e) {
            Logger.error(" get cplc with exception ",e);
        }

        Bundle userIdExtra = contentResolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "get_user_id", null, null);
        String userId  = userIdExtra == null ? null : userIdExtra.getString(KEY_RESULT);

        Intent intent = activity.getIntent();

        JSONObject data = new JSONObject();
        try {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Card fields are copied only when the launch intent has extras. Missing keys give
            // null, and JSONObject.put with a null value removes the key, so absent card fields,
            // user_id or cplc are simply left out of the output.
            if(extras != null){
                data.put("card_no", extras.get("card_no"));
                data.put("logic_card_no", extras.get("logic_card_no"));
                data.put("card_type", extras.get("card_type"));
            }
            data.put("user_id", userId);
            data.put("cplc", cplc);
        } catch (JSONException e) {
            Logger.error("execute getTransitExtra failed ", e);
        }
        
        Response response = new Response(0,data.toString());
        callback.callback(response);

        return response;
    }

    @Override
    public Mode getInvocationMode(Request request) {
        if (ACTION_GET_TRANSIT_EXTRA.equals(request.getAction())) {
            return Mode.CALLBACK;
        }
        return null;
    }

    @Override
    public Response invoke(Request request) {

        if (ACTION_GET_TRANSIT_EXTRA.equals(request.getAction())) {
            return getTransitExtra(request);
        }

        return new Response(204, "no such action");
    }

    @Override
    public void setParams(Map<String, String> params) {
    }
}
