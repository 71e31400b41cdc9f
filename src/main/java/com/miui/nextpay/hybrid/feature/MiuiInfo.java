/*
 * Answers getMiuiInfo synchronously with a JSON object holding the device model, the Android
 * release, the incremental build, a ROM type label, and the default locale's language and country.
 * Any other action gets a 204 response.
 */
package com.miui.nextpay.hybrid.feature;

import android.os.Build;

import app.tsm.util.Logger;
import app.tsm.util.MiuiVersionUtils;

import java.util.Locale;
import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MiuiInfo implements HybridFeature {
    private static final String LOG_TAG = "MiuiInfo";

    private static final String ACTION_GET_MIUI_INFO = "getMiuiInfo";

    private static final String KEY_MODEL = "model";
    private static final String KEY_ROM_VERSION = "romVersion";
    private static final String KEY_MIUI_VERSION = "miuiVersion";
    private static final String KEY_MIUI_TYPE = "miuiType";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_REGION = "region";

    @Override
    public void setParams(Map<String, String> params) {
    }

    @Override
    public Response invoke(Request request) {
        if (ACTION_GET_MIUI_INFO.equals(request.getAction())) {
            return getMiuiInfo();
        } else {
            return new Response(204, "no such action");
        }
    }

    private Response getMiuiInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_MODEL, Build.MODEL);
            result.put(KEY_ROM_VERSION, Build.VERSION.RELEASE);
            result.put(KEY_MIUI_VERSION, Build.VERSION.INCREMENTAL);
            // getRomType checks alpha, internal and stable user builds in that order, so the first
            // match wins and OTHER is the fallback.
            result.put(KEY_MIUI_TYPE, getRomType());
            result.put(KEY_LANGUAGE, Locale.getDefault().getLanguage());
            result.put(KEY_REGION, Locale.getDefault().getCountry());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e);
            // A put failure returns code 200 with the exception message instead of partial data.
            return new Response(200, e.getMessage());
        }
        return new Response(result);
    }

    private String getRomType() {
        if (MiuiVersionUtils.isAlphaBuild()) {
            return "ALPHA";
        } else if (MiuiVersionUtils.isInternalVersion()) {
            return "DEV";
        } else if (MiuiVersionUtils.isStableUserBuild()) {
            return "STABLE";
        }
        return "OTHER";
    }
    @Override
    public Mode getInvocationMode(Request request) {
        // Sync only for getMiuiInfo; any other action gets a null mode.
        if (ACTION_GET_MIUI_INFO.equals(request.getAction())) {
                return Mode.SYNC;
        }

        return null;
    }
}
