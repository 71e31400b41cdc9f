/*
 * Drives two kinds of activity through Robolectric. The trading record screens only forward their
 * launch extras to the companion app and finish. The help page activity loads a URL from its
 * intent, manages the action bar title, returns a result that page script reports through a
 * JavaScript bridge, and steps back through web history before finishing. openPage builds the
 * page's intent and settles the looper, and title reads the action bar, so both web tests share
 * that setup path.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.miui.tsmclient.R;
import com.miui.tsmclient.ui.records.BankCardTradingDetailActivity;
import com.miui.tsmclient.ui.records.BankCardTradingRecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import app.webview.CardDetailQaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndWebViewPageJobTest extends PayTestSupport {

    @Test
    public void recordsActivitiesForwardAllExtrasToTheCompanionAppAndFinish() {
        // Extras of two types check that the whole extras bundle is copied across, not just string
        // values.
        Intent launch = new Intent().putExtra("aid", "A0000003330101").putExtra("count", 3);
        Activity records = Robolectric.buildActivity(BankCardTradingRecordsActivity.class, launch).setup().get();
        Intent forwarded = shadowOf(records).getNextStartedActivity();
        assertEquals("com.miui.tsmclient.action.MIPAY_TRADING_RECORDS", forwarded.getAction());
        assertEquals("com.miui.tsmclient", forwarded.getPackage());
        assertEquals("A0000003330101", forwarded.getStringExtra("aid"));
        assertEquals(3, forwarded.getIntExtra("count", 0));
        // The records screen finishes right after forwarding, without waiting for a result.
        assertTrue(records.isFinishing());

        // The same launch intent is reused, and the detail screen differs only in the action it
        // forwards.
        Activity detail = Robolectric.buildActivity(BankCardTradingDetailActivity.class, launch).setup().get();
        assertEquals("com.miui.tsmclient.action.MIPAY_TRADING_RECORD_DETAIL", shadowOf(detail).getNextStartedActivity().getAction());
    }

    private static CardDetailQaActivity openPage(boolean lockTitle) {
        // lock_default_title decides whether titles the page reports may replace the default one,
        // and cache_mode is applied to the web view's settings.
        Intent intent = new Intent("com.miui.nextpay.intent.action.WEBVIEW")
                .putExtra("com.miui.nextpay.webView.extra.URL", "https://help.example/qa")
                .putExtra("default_title", "Card help")
                .putExtra("lock_default_title", lockTitle)
                .putExtra("cache_mode", WebSettings.LOAD_NO_CACHE);
        CardDetailQaActivity activity = Robolectric.buildActivity(CardDetailQaActivity.class, intent).setup().get();
        // settle runs any work posted to the main thread before the tests read the web view.
        settle();
        return activity;
    }

    private static String title(AppCompatActivity activity) {
        // String.valueOf turns a null title into the text "null" instead of throwing, so a missing
        // title fails the comparison.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void webViewPageLoadsUrlWithTitleAndReturnsNotifiedResult() throws Exception {
        CardDetailQaActivity activity = openPage(false);
        WebView webView = activity.findViewById(R.id.card_detail_webview_qa);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://help.example/qa", shadow.getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
        assertEquals("Card help", title(activity));
        // Without the lock, the title the page reports replaces the default one.
        shadow.getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", title(activity));

        // The bridge is registered under the name jsObj; its method is looked up by reflection and
        // made accessible, so the test calls it the way page script would.
        Object bridge = shadow.getJavascriptInterface("jsObj");
        Method notifyResult = bridge.getClass().getMethod("notifyResult", boolean.class);
        notifyResult.setAccessible(true);
        notifyResult.invoke(bridge, true);
        // settle runs anything the bridge posted to the main thread before the result code and
        // finishing state are read.
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedTitleStaysAndBackGoesBackInThePageFirst() {
        CardDetailQaActivity activity = openPage(true);
        WebView webView = activity.findViewById(R.id.card_detail_webview_qa);
        // With the lock on, the page's title is ignored and the default stays.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Card help", title(activity));

        // While the web view has history, back goes back one page and the activity stays open.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Once no history is left, back finishes the activity.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
