/*
 * Tells a hybrid page whether a given package is installed. Only the "isAppInstalled" action is
 * recognized: getInvocationMode marks it synchronous and returns null for anything else, and
 * invoke answers other actions with code 205. The handler parses the raw params JSON, reads
 * packageName, asks PackageManager, and replies with a JSON object keyed by the action name, e.g.
 * {"isAppInstalled":true}.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.tsm.util.Logger;

import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.NativeInterface;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For obtaining information about apps installed on the device.
 */
public class AppInfo implements HybridFeature {

    private static final String ACTION_IS_APP_INSTALLED = "isAppInstalled";

    private static final String KEY_PACKAGE_NAME = "packageName";

    @Override
    public Mode getInvocationMode(Request request) {
        if (TextUtils.equals(request.getAction(), ACTION_IS_APP_INSTALLED)) {
            return Mode.SYNC;
        }
        // A null mode is returned for every other action, since they have no handler.
        return null;
    }

    @Override
    public void setParams(Map<String, String> params) {
    }

    @Override
    public Response invoke(Request request) {
        if (TextUtils.equals(request.getAction(), ACTION_IS_APP_INSTALLED)) {
            return isAppInstalled(request);
        } else {
            return new Response(205, "no such action");
        }
    }

    private Response isAppInstalled(Request request) {
        NativeInterface ni = request.getNativeInterface();
        Activity activity = ni.getActivity();
        // Without an activity there is no Context for the PackageManager lookup, so the request
        // fails with 204.
        if (activity == null) {
            return new Response(204, "activity type is not correct");
        }

        try {
            JSONObject jsonParams = new JSONObject(request.getRawParams());
            // optString does not throw when the key is missing, so the lookup still runs and the
            // reply is built normally.
            String packageName = jsonParams.optString(KEY_PACKAGE_NAME);

            boolean isInstalled = isAppInstalled(activity, packageName);

            JSONObject jsonResponse = new JSONObject();
            jsonResponse.put(ACTION_IS_APP_INSTALLED, isInstalled);
            return new Response(jsonResponse);
        } catch (JSONException e) {
            // Invalid JSON string.
            Logger.error("failed to parse", e);
            // Code 200 signals params that are not valid JSON; no result object is included.
            return new Response(200);
        }
    }

    private boolean isAppInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Flags 0 request no extra package details. An unknown package throws
            // NameNotFoundException, which leaves installed false.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed.
        }
        return installed;
    }

}
