/*
 * Exposes two JavaScript-callable methods that forward to the manager's MiPay feature. Each uses
 * its own fixed action name and the fixed callback name "onSuccess", and returns the manager's
 * blocking result. The page supplies only params and cannot choose the action or the callback.
 */
package com.miui.nextpay.hybrid;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.braneto.internal.hybrid.HybridManager;
import com.braneto.internal.hybrid.JsInterface;

/**
 * Interface to use UnionPay service.
 */
public class JsUnionPayInterface extends JsInterface {
    // The interface name to invoke UnionPay JS commands:
    // JS will call with javascript: window.fp.getUserInfo(params)
    public static final String INTERFACE_FP_NAME = "fp";

    public JsUnionPayInterface(HybridManager manager) {
        super(manager);
    }

    // Feature list:
    private static final String FEATURE_MIPAY = "com.miui.nextpay.hybrid.feature.MiPay";

    // MiPay feature's action list:
    private static final String ACTION_GET_USER_INFO = "getUserInfo";
    /**
     * Both action names are sent unchanged to the manager and must match what the MiPay feature
     * handles.
     */
    private static final String ACTION_START_USER_AUTH = "startUserAuth";

    // default callback:
    private static final String CALLBACK_ON_SUCCESS = "onSuccess";

    @JavascriptInterface
    public String getUserInfo(String params) {
        // The JS callback name is always "onSuccess" here, so any reply the feature sends later is
        // routed there.
        String ret = mManager.invoke(FEATURE_MIPAY, ACTION_GET_USER_INFO, params, CALLBACK_ON_SUCCESS);
        if (Log.isLoggable("hybrid", Log.DEBUG)) {
            Log.d("hybrid", "blocking response is " + ret);
        }
        return ret;
    }

    @JavascriptInterface
    public String startUserAuth(String params) {
        // Same forwarding as getUserInfo; only the action name differs.
        String ret = mManager.invoke(FEATURE_MIPAY, ACTION_START_USER_AUTH, params, CALLBACK_ON_SUCCESS);
        if (Log.isLoggable("hybrid", Log.DEBUG)) {
            Log.d("hybrid", "blocking response is " + ret);
        }
        return ret;
    }

}
