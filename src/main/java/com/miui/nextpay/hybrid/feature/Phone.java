/*
 * Answers three device queries for the hybrid page. getInvocationMode chooses the mode per action.
 * getCplc and getPhoneNumber run in CALLBACK mode, so invoke returns null and their result goes
 * through the request's callback. getDeviceModel runs in SYNC mode, and its Response is returned
 * directly. Both callback queries fetch their value from the NextPay content provider with
 * ContentResolver.call and use the same status mapping.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.tsmclient.presenter.NextPayPresenter;

import app.tsm.util.DeviceUtils;

import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

public class Phone implements HybridFeature {

    private static final String ACTION_GET_CPLC = "getCplc";

    private static final String ACTION_GET_DEVICE_MODEL = "getDeviceModel";

    private static final String KEY_RESULT = "result";

    private static final String ACTION_GET_PHONE_NUMBER = "getPhoneNumber";

    private void getCplc(Request request) {

        Activity activity = request.getNativeInterface().getActivity();

        if (activity == null) {
            request.getCallback().callback(new Response(204, "activity type is not correct"));
            return;
        }

        ContentResolver contentResolver = activity.getContentResolver();
        Bundle extra = contentResolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "get_cplc", null, null);
        // A null Bundle from the provider gives status 200 with empty data. Any non-null Bundle
        // gives 0, even without a result string, in which case data is null.
        int statusCode = extra == null ? 200 : 0;
        String data = extra == null ? "" : extra.getString(KEY_RESULT);
        Response response = new Response(statusCode, data);
        request.getCallback().callback(response);
    }

    private Response getDeviceModel(Request request) {

        Activity activity = request.getNativeInterface().getActivity();

        if (activity == null) {
            return new Response(204, "activity type is not correct");
        }

        // The activity is only checked for presence and is not passed on; the model lookup
        // receives null.
        String data = DeviceUtils.getDeviceModel(null);
        return new Response(0, data);
    }

    private void getPhoneNumber(Request request) {

        Activity activity = request.getNativeInterface().getActivity();

        if (activity == null) {
            request.getCallback().callback(new Response(204, "activity type is not correct"));
            return;
        }

        ContentResolver contentResolver = activity.getContentResolver();
        Bundle extra = contentResolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "get_phone_number", null, null);
        int statusCode = extra == null ? 200 : 0;
        String data = extra == null ? "" : extra.getString(KEY_RESULT);
        Response response = new Response(statusCode, data);
        request.getCallback().callback(response);
    }

    @Override
    public Mode getInvocationMode(Request request) {
        if (TextUtils.equals(request.getAction(), ACTION_GET_CPLC) || TextUtils.equals(request.getAction(), ACTION_GET_PHONE_NUMBER)) {
            return Mode.CALLBACK;
        }

        if (TextUtils.equals(request.getAction(), ACTION_GET_DEVICE_MODEL)) {
            return Mode.SYNC;
        }
        // Unknown actions get a null mode; if invoke is reached for them, it answers with a 205
        // response.
        return null;
    }

    @Override
    public Response invoke(Request request) {

        // The CALLBACK actions reply through request.getCallback(), so returning null here depends
        // on getInvocationMode choosing CALLBACK for these same actions.
        if (TextUtils.equals(request.getAction(), ACTION_GET_CPLC)) {
            getCplc(request);
            return null;
        }

        if (TextUtils.equals(request.getAction(), ACTION_GET_PHONE_NUMBER)) {
            getPhoneNumber(request);
            return null;
        }

        if (TextUtils.equals(request.getAction(), ACTION_GET_DEVICE_MODEL)) {
            return getDeviceModel(request);
        }

        return new Response(205, "no such action");
    }

    @Override
    public void setParams(Map<String, String> params) {

    }
}
