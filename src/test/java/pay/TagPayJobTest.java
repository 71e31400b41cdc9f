/*
 * Tests the NFC tag payment screen: tagIntent builds NDEF_DISCOVERED intents from MIME type and
 * payload pairs, unionPayTag shapes a tag record the screen accepts, and each test starts the
 * activity through the shared consent helper with mipayStatus set. Assertions follow a tag to the
 * page URL it loads, through interception of the pay URL and the payment SDK screen started for a
 * result, to what the SDK's answer does. Other tests cover the error texts for unsupported tags,
 * pay status answers, a refused pay string pattern and a missing network.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import com.miui.tsmclient.provider.NextPayProvider;
import com.miui.tsmclient.ui.inapp.TagPayActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TagPayJobTest extends PayTestSupport {
    /**
     * Expected tag page: the text record's id, count and data fields reappear as nfcTagID,
     * nfcTagCount and nfcTag in its query.
     */
    private static final String TAG_URL = "https://qr.95516.com/nfctag/getNfcTagInfo?nfcTag=tagdata0123456789ABCDEF"
            + "&nfcTagID=T0000000000001&nfcTagCount=000001&isOpen=110003";
    private static final String PAY_URL = "https://qr.95516.com/qrcGtwWeb-web/api/pay?tn=12345";

    /**
     * Arguments come in pairs of MIME type then payload, and an odd last argument is dropped by
     * the integer division; every record goes into one message, the only entry of
     * EXTRA_NDEF_MESSAGES.
     */
    static Intent tagIntent(String... mimeAndPayload) {
        NdefRecord[] records = new NdefRecord[mimeAndPayload.length / 2];
        for (int i = 0; i < records.length; i++) {
            records[i] = NdefRecord.createMime(mimeAndPayload[2 * i], mimeAndPayload[2 * i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{new NdefMessage(records)});
    }

    static Intent unionPayTag(String tagId) {
        // The first record has an application MIME type and an empty payload; the text record
        // holds the "UP:" prefix, the tag id, and the count followed by the tag data.
        return tagIntent("application/com.tag.tagpay", "", "text/plain", "UP:" + tagId + ":000001tagdata0123456789ABCDEF");
    }

    private TagPayActivity startSupported() {
        // Status 2 with no result property is the combination these tests use for a device ready
        // to pay.
        System.setProperty("nextpay.mipayStatus", "2");
        return startWithConsent(TagPayActivity.class, unionPayTag("T0000000000001"), Activity.RESULT_OK).get();
    }

    /** Pays the page's order through the payment SDK and answers the SDK's screen. */
    private static void payAndAnswer(Activity activity, String payUrl) {
        assertTrue(navigate(activity, payUrl));
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        // The SDK screen is started with request code 10 and gets the pay URL's tn value, 12345,
        // as orderInfo.
        assertEquals(10, pay.requestCode);
        assertEquals("12345", pay.intent.getStringExtra("orderInfo"));
        // Blanking the page before the result arrives makes the later lastUrl show only what the
        // SDK's answer caused.
        webView(activity).loadUrl("about:blank");
        // The result data comes from UPPayAssistEx.answer, driven by payResult, which the base
        // class resets to "cancel" after each test.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, UPPayAssistEx.answer(pay.intent));
        settle();
    }

    @Test
    public void tagPayLoadsTagPageAndReloadsItWhenThePaymentSdkAnswersUnpaid() {
        TagPayActivity activity = startSupported();
        assertEquals(TAG_URL, lastUrl(activity));

        // With the default answer the tag page is loaded again and the activity stays open.
        payAndAnswer(activity, PAY_URL + "&frontUrl=https%3A%2F%2Fshop.example%2Fdone");
        assertEquals(TAG_URL, lastUrl(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidResultGoesToFrontUrlOrBackWithoutOne() {
        // A success answer loads the decoded frontUrl; when the pay URL has none, the page stays
        // blank and the activity finishes.
        UPPayAssistEx.payResult = "success";
        TagPayActivity activity = startSupported();
        payAndAnswer(activity, PAY_URL + "&frontUrl=https%3A%2F%2Fshop.example%2Fdone");
        assertEquals("https://shop.example/done", lastUrl(activity));

        payAndAnswer(activity, PAY_URL);
        assertEquals("about:blank", lastUrl(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondTagPaysAgainAndOtherTagsAreNotSupported() {
        System.setProperty("nextpay.mipayStatus", "2");
        ActivityController<TagPayActivity> controller =
                startWithConsent(TagPayActivity.class, unionPayTag("T0000000000001"), Activity.RESULT_OK);
        // A second tag on the running activity loads the page for the new tag id.
        controller.newIntent(unionPayTag("T0000000000002"));
        settle();
        assertEquals(TAG_URL.replace("T0000000000001", "T0000000000002"), lastUrl(controller.get()));

        // A plain text record without the expected shape shows the unsupported-tag message.
        controller.newIntent(tagIntent("text/plain", "hello"));
        settle();
        assertEquals("This tag is not supported", errorText(controller.get()));
    }

    @Test
    public void tagArrivingBeforeConsentWaitsForItAndIsTheOnePaid() {
        System.setProperty("nextpay.mipayStatus", "2");
        // The activity is built without the consent helper, so the consent request stays open
        // while a second tag arrives.
        ActivityController<TagPayActivity> controller =
                Robolectric.buildActivity(TagPayActivity.class, unionPayTag("T0000000000001")).setup();
        settle();
        ShadowActivity.IntentForResult consent = shadowOf(controller.get()).getNextStartedActivityForResult();
        controller.newIntent(unionPayTag("T0000000000002"));
        settle();
        // No fragment is placed in the content view until consent is answered.
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content));

        shadowOf(controller.get()).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        settle();
        // After consent the page is for the later tag, not the one the activity was launched with.
        assertEquals(TAG_URL.replace("T0000000000001", "T0000000000002"), lastUrl(controller.get()));
    }

    @Test
    public void cancelledConsentFinishes() {
        // mipayStatus is not set here, so finishing comes from the refused consent before any
        // status check matters.
        TagPayActivity activity = startWithConsent(TagPayActivity.class, unionPayTag("T0000000000001"), Activity.RESULT_CANCELED).get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payStatusAnswersOtherThanReadyShowTheirMessages() {
        // Each row holds a status, a result and the expected text; only status 2 with result 307
        // shows the NFC-off message, while another status, no status, or an unknown result show
        // the generic one.
        String[][] cases = {
                {"1", "0", "This payment is not supported"},
                {null, null, "This payment is not supported"},
                {"2", "307", RuntimeEnvironment.getApplication().getString(com.miui.tsmclient.R.string.error_nfc_off)},
                {"2", "999", "This payment is not supported"},
        };
        for (String[] c : cases) {
            setOrClear("nextpay.mipayStatus", c[0]);
            setOrClear("nextpay.mipayResult", c[1]);
            TagPayActivity activity = startWithConsent(TagPayActivity.class, unionPayTag("T0000000000001"), Activity.RESULT_OK).get();
            // The status and result are joined into the assertion message, so a failing row names
            // itself.
            assertEquals(c[0] + "/" + c[1], c[2], errorText(activity));
        }
    }

    @Test
    public void rejectedPayStringAndNoNetworkShowErrors() {
        // A pattern that matches no pay string makes the screen refuse the tag's payment.
        NextPayProvider.set("payStringPattern", "nothing matches");
        TagPayActivity activity = startSupported();
        assertEquals("Scan to pay is not supported on this device", errorText(activity));

        // Resetting the provider removes the refusing pattern, so the next start fails only on the
        // missing active network.
        NextPayProvider.reset();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = startSupported();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.miui.tsmclient.R.string.error_network), errorText(activity));
    }

    private static void setOrClear(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
