/*
 * Exercises the scan-to-pay screen: each test sets mipayStatus, starts the activity with a
 * payString extra through the shared consent helper, then checks which URL the web view loads,
 * which error text shows, or what happens when navigations to the gateway's pay, userAuth and
 * confirmOrder paths are intercepted. Order verification, in-app payment and notification outcomes
 * are steered through provider values and system properties, which the base class clears after
 * each test.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.miui.tsmclient.R;

import com.miui.tsmclient.provider.NextPayProvider;
import com.miui.tsmclient.ui.scanpay.ScanPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanPayJobTest extends PayTestSupport {
    /**
     * A gateway URL that the activity loads unchanged.
     */
    private static final String QR = "https://qr.95516.com/00010000/0123456789";
    /**
     * Prefix of the gateway's pay path; navigations to it are taken over by the app and carry the
     * order as their query.
     */
    private static final String PAY = "https://qr.95516.com/qrcGtwWeb-web/api/pay?";
    /** tn=777&frontUrl=https://shop.example/done, encoded as the page sends it. */
    private static final String ORDER = "tn%3D777%26frontUrl%3Dhttps%253A%252F%252Fshop.example%252Fdone";

    private static ActivityController<ScanPayActivity> scan(String payString) {
        // Every scan starts with mipayStatus 6 and consent granted, so the tests reach the payment
        // page.
        System.setProperty("nextpay.mipayStatus", "6");
        return startWithConsent(ScanPayActivity.class,
                new Intent().putExtra("payString", payString), Activity.RESULT_OK);
    }

    @Test
    public void scannedUrlIsCheckedAndItsPageLoaded() {
        ScanPayActivity activity = scan(QR).get();
        assertEquals(QR, lastUrl(activity));
    }

    @Test
    public void payStringRulesOnEachNewScan() {
        ActivityController<ScanPayActivity> controller = scan("wxp://f2f0abcdef");
        // A pay string that is not an accepted URL is not loaded directly but wrapped,
        // URL-encoded, as the qrCode parameter of the gateway's open path.
        assertEquals("https://qr.95516.com/qrcGtwWeb-web/api/open?qrCode=wxp%3A%2F%2Ff2f0abcdef", lastUrl(controller.get()));

        // Each row gives a pay string and the URL expected to load, or null when the error text
        // must show instead: another host's https code is wrapped, an upper-case HTTP URL loads
        // unchanged, and an empty string, another scheme or a URL with a space is refused.
        String[][] cases = {
                {"https://wx.tenpay.com/f2f/abc", "https://qr.95516.com/qrcGtwWeb-web/api/open?qrCode=https%3A%2F%2Fwx.tenpay.com%2Ff2f%2Fabc"},
                {"HTTP://pay.example/x", "HTTP://pay.example/x"},
                {"", null},
                {"ftp://pay.example/x", null},
                {"https://pay.example/a b", null},
        };
        for (String[] c : cases) {
            // Blanking the page and the error text first makes each row's assertion see only what
            // its own scan produced.
            webView(controller.get()).loadUrl("about:blank");
            ((TextView) controller.get().findViewById(R.id.error_description)).setText("");
            // newIntent reuses the running activity, so the pay string is checked again on each
            // new scan, not only at creation.
            controller.newIntent(new Intent().putExtra("payString", c[0]));
            settle();
            if (c[1] != null) {
                assertEquals(c[0], c[1], lastUrl(controller.get()));
            } else {
                assertEquals(c[0], "This QR code is not supported", errorText(controller.get()));
            }
        }
    }

    @Test
    public void verifiedOrderIsPaidInAppAndGoesToFrontUrl() {
        NextPayProvider.set("verifyOrder", "true");
        System.setProperty("nextpay.inAppResult", "0");
        ScanPayActivity activity = scan(QR).get();

        System.setProperty("nextpay.notifyResult", "0");
        // The app takes over the pay URL, decodes the order whose frontUrl is encoded twice, and
        // loads that frontUrl when the notification result is 0.
        assertTrue(navigate(activity, PAY + ORDER));
        assertEquals("https://shop.example/done", lastUrl(activity));

        // With notification result 5, the same frontUrl is loaded with error_code=5 appended.
        System.setProperty("nextpay.notifyResult", "5");
        assertTrue(navigate(activity, PAY + ORDER));
        assertEquals("https://shop.example/done?error_code=5", lastUrl(activity));
    }

    @Test
    public void unverifiedPendingAndFailedOrders() {
        ScanPayActivity activity = scan(QR).get();
        webView(activity).loadUrl("about:blank");
        // Without verifyOrder a toast reports the failure and the scanned page is loaded again.
        assertTrue(navigate(activity, PAY + ORDER));
        assertEquals("Order verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals(QR, lastUrl(activity));

        NextPayProvider.set("verifyOrder", "true");
        // With in-app result 202 the scanned page is reloaded and the activity stays open; once
        // the property is cleared, the same navigation finishes the activity.
        System.setProperty("nextpay.inAppResult", "202");
        webView(activity).loadUrl("about:blank");
        assertTrue(navigate(activity, PAY + ORDER));
        assertEquals(QR, lastUrl(activity));
        assertFalse(activity.isFinishing());

        System.clearProperty("nextpay.inAppResult");
        assertTrue(navigate(activity, PAY + ORDER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userAuthAndConfirmOrderPages() {
        NextPayProvider.set("userAuthCode", "c1");
        ScanPayActivity activity = scan(QR).get();
        // The provider's auth code is appended to the decoded redirectUrl and that URL is loaded.
        assertTrue(navigate(activity, "https://qr.95516.com/qrcGtwWeb-web/api/userAuth?redirectUrl=https%3A%2F%2Fpay.example%2Fr"));
        assertEquals("https://pay.example/r?authCode=c1", lastUrl(activity));

        // A respCode on the request leaves the last loaded page in place, here the earlier
        // redirect.
        assertTrue(navigate(activity, "https://qr.95516.com/qrcGtwWeb-web/api/userAuth?redirectUrl=x&respCode=01"));
        assertEquals("https://pay.example/r?authCode=c1", lastUrl(activity));

        // confirmOrder pages are taken over and loaded as they are, while other hosts are left to
        // the web view and navigate returns false.
        assertTrue(navigate(activity, "https://qr.95516.com/front/confirmOrder?id=9"));
        assertEquals("https://qr.95516.com/front/confirmOrder?id=9", lastUrl(activity));
        assertFalse(navigate(activity, "https://shop.example/other"));
    }
}
