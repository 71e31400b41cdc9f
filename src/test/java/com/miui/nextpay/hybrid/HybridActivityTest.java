/*
 * Drives the hybrid page's WebView callbacks directly through Robolectric shadows. The loading
 * view and title follow progress and page events, URL interceptors decide which links leave the
 * page, and special callback URLs finish the activity with a result. JavaScript objects dial and
 * report share errors, location prompts go through a permission request and a dialog, and the file
 * chooser returns the picked Uri. Each test starts from the page built by the base class.
 */
package com.miui.nextpay.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import braneto.hybrid.HybridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest extends HybridPageTestBase {

    /**
     * The title shown is the support action bar's, so it changes with the title the page receives.
     */
    private CharSequence title() {
        return activity.getSupportActionBar().getTitle();
    }

    @Test
    public void pageLoadsUrlWithLoadingViewAndTitle() {
        assertEquals("https://pay.example/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Next Pay", title().toString());
        HybridView view = (HybridView) web.getParent();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress below completion adds the loading view beside the page, giving two children;
        // onPageFinished removes it again.
        chrome.onProgressChanged(web, 10);
        assertEquals(2, view.getChildCount());
        chrome.onReceivedTitle(web, "Bills");
        assertEquals("Bills", title().toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://pay.example/page.html");
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void interceptorsTakeTheirUrlsInOrder() {
        // navigate is true when an interceptor took the URL and false when the WebView should load
        // it itself. getNextStartedActivity removes the intent it returns, so each check sees only
        // the activity started by the navigate just before it.
        assertTrue(navigate("tel:400-100 1"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // Not every tel URL is taken; this one falls through to the page.
        assertFalse(navigate("tel:123"));
        assertTrue(navigate("market://details?id=com.example"));
        assertEquals("com.xiaomi.market", shadowOf(activity).getNextStartedActivity().getPackage());
        assertFalse(navigate("https://app.mi.com/details?name=x"));
        // The weixin URL is consumed, but no activity start is recorded for it.
        assertTrue(navigate("weixin://dl/business/?t=abc"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(navigate("http://news.example/a"));
        assertEquals("com.android.browser", shadowOf(activity).getNextStartedActivity().getPackage());
        // The page's own https link is not intercepted, and the activity keeps running.
        assertFalse(navigate("https://pay.example/next"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void token2AndJuvenilesUrlsFinishWithTheUrl() {
        // The callback URL comes back unchanged in the callBackUrl extra, with RESULT_OK.
        assertTrue(navigate("tsmclient://token2?code=1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tsmclient://token2?code=1", shadowOf(activity).getResultIntent().getStringExtra("callBackUrl"));
        assertTrue(activity.isFinishing());

        // The first URL finished the activity, so the page is built again before the second case.
        startPage();
        // A URL carrying the identity result notify path is returned in the juveniles_auth_url
        // extra.
        String url = "https://account.example/x?next=/api/passport/identity/result/notify";
        assertTrue(navigate(url));
        assertEquals(url, shadowOf(activity).getResultIntent().getStringExtra("juveniles_auth_url"));
    }

    @Test
    public void jsObjectsDialAndShareErrors() throws Exception {
        // dialPhone is reached by reflection on the object's runtime class. The dial intent
        // appears only after the main looper runs its posted work.
        js("jsObj").getClass().getMethod("dialPhone", String.class).invoke(js("jsObj"), "10086");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("tel:10086"), shadowOf(activity).getNextStartedActivity().getData());

        JsShareInterface share = (JsShareInterface) js("PmwJsBridge");
        // An unknown feature gets no synchronous answer; the error reaches the page as a script
        // containing its code.
        assertNull(share.invoke("other.Share", "share", "{}", "cb"));
        assertTrue(received().contains("01"));
        share.invoke("com.unionpay.pmw.feature.Share", "remove", "{}", "cb");
        assertTrue(received().contains("02"));
    }

    @Test
    public void locationGrantedAsksTheUserThenAnswersThePage() {
        List<Boolean> answers = new ArrayList<>();
        // The lambda stands for the page's geolocation callback and records only the allow flag.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://mobilepay.95516.com",
                (origin, allow, retain) -> answers.add(allow));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Two results are given because the request asks for two permissions. Granting both brings
        // up a dialog whose positive button allows the origin.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
    }

    @Test
    public void locationDeniedForeverOffersSettingsAndCancelRefuses() {
        List<Boolean> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://mobilepay.95516.com",
                (origin, allow, retain) -> answers.add(allow));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With both permissions denied, the dialog's negative button answers the page with false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        List<Uri[]> picked = new ArrayList<>();
        // The anonymous params ask for a single file of any type, and the activity starts a
        // chooser for result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result's data Uri is passed to the callback as the first element of the array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://m/1")));
        assertEquals(Uri.parse("content://m/1"), picked.get(0)[0]);
    }
}
