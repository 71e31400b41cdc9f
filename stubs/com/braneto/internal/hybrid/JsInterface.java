// Stands in for the hybrid web framework's JS bridge (com.braneto.internal.hybrid): the object a
// page calls as window.HybridBridge.invoke(feature, action, params, callback).
package com.braneto.internal.hybrid;

import android.webkit.JavascriptInterface;

public class JsInterface {
    public static final String NAME = "HybridBridge";

    protected HybridManager mManager;

    public JsInterface(HybridManager manager) {
        mManager = manager;
    }

    @JavascriptInterface
    public String invoke(String feature, String action, String params, String callback) {
        return mManager.invoke(feature, action, params, callback);
    }
}
