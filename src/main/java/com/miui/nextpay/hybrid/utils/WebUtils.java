package com.miui.nextpay.hybrid.utils;

import android.webkit.WebView;

import braneto.hybrid.HybridView;

/**
 * Removes the JS objects that older web views add on their own and that pages could misuse.
 */
public class WebUtils {
    private static final String[] RISK_JS_INTERFACES = {
            "searchBoxJavaBridge_", "accessibility", "accessibilityTraversal"};

    public static void removeRiskJSInterface(WebView webView) {
        if (webView == null) {
            return;
        }
        for (String name : RISK_JS_INTERFACES) {
            webView.removeJavascriptInterface(name);
        }
    }

    public static void removeRiskJSInterface(HybridView hybridView) {
        if (hybridView != null) {
            removeRiskJSInterface(hybridView.getWebView());
        }
    }
}
