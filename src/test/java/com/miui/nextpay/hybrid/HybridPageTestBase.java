/*
 * Builds the hybrid activity around one WebView for each test and offers helpers that act as the
 * page does. They look up a JavaScript object, invoke a feature through the shared bridge, read
 * the last script sent back, and follow a link. Subclasses call startPage again after a step that
 * finishes the activity, which replaces all three fields.
 */
package com.miui.nextpay.hybrid;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.braneto.internal.hybrid.HybridManager;
import com.braneto.internal.hybrid.JsInterface;
import com.miui.tsmclient.provider.NextPayProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import braneto.hybrid.HybridView;

import static org.robolectric.Shadows.shadowOf;

/** Starts the hybrid page with the companion provider registered, and calls it as the page's JS does. */
abstract class HybridPageTestBase {
    ActivityController<HybridActivity> controller;
    HybridActivity activity;
    WebView web;

    @Before
    public void startPage() {
        // Clearing the companion state first keeps values set by an earlier test out of this page.
        NextPayProvider.reset();
        Robolectric.setupContentProvider(NextPayProvider.class, NextPayProvider.AUTHORITY);
        Intent intent = new Intent("com.miui.nextpay.intent.action.HYBRID")
                .putExtra("com.miui.sdk.hybrid.extra.URL", "https://pay.example/page.html")
                .putExtra("card_no", "3100123");
        // setup takes the activity through creation and resume, so the intent's URL is already
        // loaded when tests begin.
        controller = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        activity = controller.get();
        web = ((HybridView) activity.findViewById(com.miui.tsmclient.hybrid.R.id.hybrid_view)).getWebView();
    }

    @After
    public void resetCompanion() {
        NextPayProvider.reset();
    }

    Object js(String name) {
        return shadowOf(web).getJavascriptInterface(name);
    }

    /** Calls a feature as the page's JS does; returns the SYNC answer. */
    String invoke(String feature, String action, String params) {
        // The feature name becomes a class name under com.miui.nextpay.hybrid.feature, and every
        // call uses the callback id "cb".
        return ((JsInterface) js(JsInterface.NAME)).invoke(
                "com.miui.nextpay.hybrid.feature." + feature, action, params, "cb");
    }

    /** The last script the page received, after pending work has run. */
    String received() throws InterruptedException {
        // The sleep lets background threads post their answers, and idling then runs them. The
        // script is read from the last log entry under the hybrid manager's tag, or null if
        // nothing was logged.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(HybridManager.LOG_TAG);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    boolean navigate(String url) {
        // Returns what the WebViewClient decides for the URL, where true means the page does not
        // load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }
}
