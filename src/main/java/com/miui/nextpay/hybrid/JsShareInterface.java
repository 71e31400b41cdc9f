/*
 * Bridges share requests from a page's JavaScript into the hybrid manager. invoke accepts only the
 * UnionPay share feature name and forwards allowed actions to the internal share feature under a
 * different feature name, returning that call's blocking result. An unknown feature gets status
 * "01" and an unknown action status "02"; each is sent as JSON through the manager's callback, and
 * invoke then returns null.
 */
package com.miui.nextpay.hybrid;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.miui.tsmclient.R;
import com.braneto.internal.hybrid.HybridManager;
import com.braneto.internal.hybrid.JsInterface;

import app.tsm.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Interface to use the Share service.
 */
public class JsShareInterface extends JsInterface {
    // The interface name to invoke UnionPay JS commands:
    // JS will call with javascript: window.PmwJsBridge.invoke(feature, action, params, callback)
    public static final String INTERFACE_PMW_JS_NAME = "PmwJsBridge";

    public JsShareInterface(HybridManager manager) {
        super(manager);
    }

    // Feature list:
    private static final String FEATURE_SHARE = "com.miui.nextpay.hybrid.feature.Share";
    private static final String FEATURE_UNION_PAY_SHARE = "com.unionpay.pmw.feature.Share";

    // Share feature's action list:
    private static List<String> mShareActionList = new ArrayList<String>();
    static {
        // The action whitelist is static, so all instances share it; invoke checks it with
        // contains, so an action name must match exactly.
        mShareActionList.add("share");
        mShareActionList.add("getShareTypeList");
    }

    @Override
    @JavascriptInterface
    public String invoke(String feature, String action, String params, String callback) {
        JSONObject responseJson = new JSONObject();
        String ret = null;
        // TextUtils.equals is null-safe, so a null feature also falls into this "01" error path.
        if(!TextUtils.equals(feature, FEATURE_UNION_PAY_SHARE)) {
            try {
                responseJson.put("statusCode", "01");
                responseJson.put("msg", mManager.getActivity().getString(R.string.share_msg_feature_not_support));
            } catch (Exception e) {
                Logger.error("JsShareInterface invoke throw Exception", e);
            }
            // Errors go back through the page callback, not the return value, so ret stays null on
            // this path.
            mManager.callback(new CustomGsonResponse(responseJson.toString()), mManager.getPageContext(), callback);
        } else if(mShareActionList.contains(action)) {
            // Only the feature name is rewritten; action, params and callback are passed through
            // unchanged.
            ret = mManager.invoke(FEATURE_SHARE, action, params, callback);
        }else {
            try {
                responseJson.put("statusCode", "02");
                responseJson.put("msg", mManager.getActivity().getString(R.string.share_msg_action_not_support));
            } catch (Exception e) {
                Logger.error("JsShareInterface invoke throw Exception", e);
            }
            mManager.callback(new CustomGsonResponse(responseJson.toString()), mManager.getPageContext(), callback);
        }
        if (Log.isLoggable("hybrid", Log.DEBUG)) {
            Log.d("hybrid", "blocking response is " + ret);
        }
        // The value is null on both error paths, and the manager's result otherwise.
        return ret;
    }
}
