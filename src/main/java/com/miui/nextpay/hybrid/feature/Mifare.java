/*
 * Handles an issue action by starting a card-issue screen in another package, passing on the card
 * type from the request. The JSON type, 0 (CARD_TYPE_NORMAL) when absent, is copied into a Bundle
 * unless it equals -1. A lifecycle listener registered before the launch hands the screen's result
 * code to the host activity and finishes the host on RESULT_OK.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.nextpay.hybrid.HybridActivity;

import app.tsm.util.Logger;

import java.util.Map;

import braneto.hybrid.Callback;
import braneto.hybrid.HybridFeature;
import braneto.hybrid.LifecycleListener;
import braneto.hybrid.NativeInterface;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Mifare implements HybridFeature {
    public static final int CARD_TYPE_NORMAL = 0x0;
    public static final String PARAM_KEY_TYPE = "type";
    private static final String KEY_MIFARE_CARD_TYPE = "key_mifare_card_type";
    /**
     * Value that addIntParams skips, so a type of -1 leaves the key out of the extras.
     */
    private static final int INVALID_DATA = -1;
    private static final String ACTION_ISSUE = "issue";
    private static final int REQUEST_CODE_ISSUE = 1;

    @Override
    public void setParams(Map<String, String> params) {
    }

    /**
     * Returns null for empty params, which issue treats as nothing to launch; malformed JSON
     * throws to the caller.
     */
    private Bundle getExtras(String rawParams) throws JSONException {
        Logger.info("Mifare feature params: " + rawParams);
        if (TextUtils.isEmpty(rawParams)) {
            return null;
        }
        Bundle extras = new Bundle();

        JSONObject json = new JSONObject(rawParams);
        // Example: {"type":3} puts 3, {} puts 0, and {"type":-1} puts nothing.
        addIntParams(extras, KEY_MIFARE_CARD_TYPE, json.optInt(PARAM_KEY_TYPE, CARD_TYPE_NORMAL));

        return extras;
    }

    private void addIntParams(Bundle params, String key, int value) {
        if (INVALID_DATA == value) {
            return;
        }
        params.putInt(key, value);
    }

    @Override
    public Response invoke(Request request) {
        if (TextUtils.equals(request.getAction(), ACTION_ISSUE)) {
            return issue(request);
        } else {
            return new Response(204, "no such action");
        }
    }

    private Response issue(Request request) {
        Logger.info("Mifare feature is invoked");
        NativeInterface nativeInterface = request.getNativeInterface();
        Activity activity = nativeInterface.getActivity();
        // Only a HybridActivity host is accepted; otherwise a 204 response is returned
        // synchronously.
        if (!(activity instanceof HybridActivity)) {
            return new Response(204, "activity type is not correct");
        }

        final Callback callback = request.getCallback();
        final LifecycleListener listener = new LifecycleListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Logger.info("Mifare feature onActivityResult requestCode:" + requestCode +
                        ", resultCode:" + resultCode);
                // Results with other request codes are ignored, and the listener stays registered.
                if (requestCode == REQUEST_CODE_ISSUE) {
                    nativeInterface.removeLifecycleListener(this);
                    // Copies the issue screen's result code to the host and finishes the host only
                    // on RESULT_OK.
                    activity.setResult(resultCode);
                    if (resultCode == Activity.RESULT_OK) {
                        activity.finish();
                    }
                }
            }
        };
        // Registered before the launch so the result cannot arrive without a listener; each path
        // that does not launch removes it again.
        nativeInterface.addLifecycleListener(listener);

        try {
            Bundle extras = getExtras(request.getRawParams());
            if (null != extras) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tsmclient://card?type=MIFARE_ENTRANCE&action=issue_mifare"));
                intent.setPackage("com.miui.tsmclient");
                intent.putExtras(extras);
                activity.startActivityForResult(intent, REQUEST_CODE_ISSUE);
            } else {
                // Empty params: no launch and no callback, and the listener is dropped.
                nativeInterface.removeLifecycleListener(listener);
            }
        } catch (JSONException e) {
            Logger.error("invalid JSON string", e);
            nativeInterface.removeLifecycleListener(listener);
            // Malformed JSON is reported through the callback with code 200, while the method's
            // own sync result stays null.
            callback.callback(new Response(200, "invalid data to share"));
        }
        return null;
    }

    @Override
    public Mode getInvocationMode(Request request) {
       // Sync only for issue; any other action gets a null mode.
       if (TextUtils.equals(request.getAction(), ACTION_ISSUE)) {
                return Mode.SYNC;
       }
        return null;
    }
}
