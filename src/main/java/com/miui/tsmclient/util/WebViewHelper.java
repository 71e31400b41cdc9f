/*
 * Opens pages in the com.miui.nextpay app from a fragment, using either its web view activity or
 * its hybrid activity, by sending an explicit intent with the URL and a default title. Each launch
 * is skipped when UiUtils reports the fragment as not valid. Caller extras are copied in first, so
 * the URL and title keys set afterwards override any same-named extras.
 */
package com.miui.tsmclient.util;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class WebViewHelper {

    protected WebViewHelper() {
    }

    public static void startNextPayWebViewForResult(
            Fragment fragment, String url, String title, int requestCode, Bundle extras) {
        if (!UiUtils.isFragmentValid(fragment)) return;
        Intent intent = new Intent("com.miui.nextpay.intent.action.WEBVIEW");
        intent.setPackage("com.miui.nextpay");
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("com.miui.nextpay.webView.extra.URL", url);
        intent.putExtra("default_title", title);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startNextPayHybrid(
            Fragment fragment, String url, String title) {
        startNextPayHybrid(fragment, url, title, null);
    }

    public static void startNextPayHybrid(
            Fragment fragment, String url, String title, Bundle extras) {
        // A request code of -1 starts the hybrid page without expecting a result back, because
        // startActivityForResult with a negative code behaves like a plain start.
        startNextPayHybridForResult(fragment, url, title, extras, -1);
    }

    public static void startNextPayHybridForResult(
            Fragment fragment, String url, String title, Bundle extras, int requestCode) {
        if (!UiUtils.isFragmentValid(fragment)) return;
        Intent intent = new Intent("com.miui.nextpay.intent.action.HYBRID");
        intent.setPackage("com.miui.nextpay");
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("com.miui.sdk.hybrid.extra.URL", url);
        intent.putExtra("default_title", title);
        fragment.startActivityForResult(intent, requestCode);
    }
}
