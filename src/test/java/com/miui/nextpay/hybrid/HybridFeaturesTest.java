/*
 * Calls each hybrid feature the way page JavaScript does and checks both answers. One is the
 * synchronous string invoke returns, shaped as JSON with code and content; the other is the
 * asynchronous script the page receives later. Companion data such as cplc, user id, authorization
 * status and share status is set in the test content provider before the call that reads it.
 * Features that close the page set the activity result and finish, so a test that continues calls
 * startPage to build a fresh page.
 */
package com.miui.nextpay.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.miui.tsmclient.R;
import com.miui.tsmclient.provider.NextPayProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HybridFeaturesTest extends HybridPageTestBase {

    /**
     * Runs work posted to the main looper, such as dialogs and activity starts triggered from
     * JavaScript threads.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appInfoAnswersInstalledOrBadParams() {
        // The activity's own package is installed, so the answer is true with code 0.
        assertEquals("{\"code\":0,\"content\":{\"isAppInstalled\":true}}",
                invoke("AppInfo", "isAppInstalled", "{\"packageName\":\"" + activity.getPackageName() + "\"}"));
        // Params that are not JSON give code 200 with empty content; an unknown action gives 205.
        assertEquals("{\"code\":200,\"content\":\"\"}", invoke("AppInfo", "isAppInstalled", "oops"));
        assertEquals("{\"code\":205,\"content\":\"no such action\"}", invoke("AppInfo", "other", "{}"));
    }

    @Test
    public void h5PayHandsTheResultBackAndFinishes() throws Exception {
        // The synchronous answer is null. resultCode arrives as the string "9000" and is stored as
        // an int extra.
        assertNull(invoke("H5Pay", "notifyResult", "{\"resultCode\":\"9000\",\"resultMsg\":\"paid\"}"));
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(9000, data.getIntExtra("key_result_code", 0));
        assertEquals("paid", data.getStringExtra("key_result_msg"));
        assertTrue(activity.isFinishing());

        startPage();
        // Unparsable data finishes the page with RESULT_FIRST_USER and sends the page an error.
        invoke("H5Pay", "notifyResult", "{bad");
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertTrue(received().contains("invalid data"));
    }

    @Test
    public void keyEventReportsInterceptedKeysUntilStopped() throws Exception {
        // Key code 4 is KEYCODE_BACK. While it is intercepted, back is consumed, reported to the
        // page as an up action, and does not finish the activity.
        invoke("KeyEvent", "startInterception", "{\"code\":[4]}");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The quotes are escaped because the report is embedded as a string inside the script.
        assertTrue(received().contains("\\\"code\\\":4,\\\"action\\\":\\\"up\\\""));
        assertFalse(activity.isFinishing());
        assertEquals("{\"code\":0,\"content\":\"\"}", invoke("KeyEvent", "stopInterception", null));
        // A non-numeric key code is rejected with an error sent to the page.
        invoke("KeyEvent", "startInterception", "{\"code\":[\"x\"]}");
        assertTrue(received().contains("wrong key code"));
    }

    @Test
    public void mifareIssueStartsTheCompanionAndFinishesOnOk() {
        // The type param is passed on as key_mifare_card_type in an intent aimed at the companion
        // package.
        invoke("Mifare", "issue", "{\"type\":2}");
        Intent issue = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2, issue.getIntExtra("key_mifare_card_type", -1));
        assertEquals("com.miui.tsmclient", issue.getPackage());
        shadowOf(activity).receiveResult(issue, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miuiInfoDescribesTheBuild() {
        // Under Robolectric, the build is reported with miuiType OTHER.
        assertTrue(invoke("MiuiInfo", "getMiuiInfo", null).contains("\"miuiType\":\"OTHER\""));
    }

    @Test
    public void navigatorOpensOnlyWhatResolves() {
        // A URL that no activity handles gives code 200. A missing url field and empty params each
        // give their own message.
        assertEquals("{\"code\":200,\"content\":\"can not resolve intent\"}",
                invoke("Navigator", "openPage", "{\"url\":\"https://pay.example/x\"}"));
        assertEquals("{\"code\":200,\"content\":\"parse json error\"}", invoke("Navigator", "openPage", "{}"));
        assertEquals("{\"code\":200,\"content\":\"raw params is null\"}", invoke("Navigator", "openPage", ""));
    }

    @Test
    public void pageCloseSetsResultAndData() {
        // resultCode and data from the params become the activity result before it finishes.
        assertEquals("{\"code\":0,\"content\":\"\"}", invoke("Page", "close", "{\"data\":\"d\",\"resultCode\":5}"));
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals("d", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneAnswersFromTheCompanion() throws Exception {
        NextPayProvider.set("cplc", "9F7F");
        // getCplc answers asynchronously with the provider's value. getPhoneNumber with nothing
        // set gets code 200, while getDeviceModel answers synchronously with code 0.
        assertNull(invoke("Phone", "getCplc", null));
        assertTrue(received().contains("9F7F"));
        invoke("Phone", "getPhoneNumber", null);
        assertTrue(received().contains("\\\"code\\\":200"));
        assertTrue(invoke("Phone", "getDeviceModel", null).startsWith("{\"code\":0"));
    }

    @Test
    public void shareHandsTheContentToTheCompanion() throws Exception {
        // The provider records the shared content. With no status set, the page gets statusCode
        // 00; after status and message are set, the message is passed on.
        invoke("Share", "share", "{\"title\":\"Hi\"}");
        assertEquals("{\"title\":\"Hi\"}", NextPayProvider.getLastShared());
        assertTrue(received().contains("\\\"statusCode\\\":\\\"00\\\""));
        NextPayProvider.set("shareStatusCode", "03");
        NextPayProvider.set("shareMsg", "cancelled");
        invoke("Share", "share", "{\"title\":\"Hi\"}");
        assertTrue(received().contains("cancelled"));
        invoke("Share", "getShareTypeList", null);
        assertTrue(received().contains("\\\"code\\\":200"));
    }

    @Test
    public void transitExtraJoinsCardUserAndCplc() throws Exception {
        NextPayProvider.set("cplc", "9F7F");
        invoke("TransitExtra", "getTransitExtra", null);
        // Without a user id, the answer still carries the card number from the page's card_no
        // extra.
        assertTrue(received().contains("3100123")); // the companion gives no user id
        NextPayProvider.set("userId", "u1");
        invoke("TransitExtra", "getTransitExtra", null);
        String page = received();
        assertTrue(page.contains("card_no") && page.contains("3100123") && page.contains("u1") && page.contains("9F7F"));
        // This feature's unknown-action code is 204, unlike AppInfo's 205.
        assertEquals("{\"code\":204,\"content\":\"no such action\"}", invoke("TransitExtra", "other", null));
    }

    @Test
    public void miPayUserInfoDependsOnAuthorization() throws Exception {
        // Without an authorization status set, the page gets resultCode -1.
        invoke("MiPay", "getUserInfo", "{\"reserved\":\"r\",\"channelID\":\"c\"}");
        assertTrue(received().contains("\\\"resultCode\\\":\\\"-1\\\""));
        // With status 2, cplc and user id set, the answer carries openId u1 and resultCode 0.
        NextPayProvider.set("authorizationStatus", "2");
        NextPayProvider.set("cplc", "9F7F");
        NextPayProvider.set("userId", "u1");
        invoke("MiPay", "getUserInfo", "{\"reserved\":\"r\",\"channelID\":\"c\"}");
        String page = received();
        assertTrue(page.contains("\\\"openId\\\":\\\"u1\\\"") && page.contains("\\\"resultCode\\\":\\\"0\\\""));
    }

    @Test
    public void miPayUserAuthAddsCardThenAuthorizesAfterAgreement() throws Exception {
        ((JsUnionPayInterface) js("fp")).startUserAuth("{\"reserved\":\"r\",\"channelID\":\"c\"}");
        idle();
        AlertDialog addCard = (AlertDialog) ShadowDialog.getLatestDialog();
        addCard.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent cards = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Setting hasMiPayCard before returning the result makes the check after the card screen
        // see a card and move on to the agreement dialog.
        NextPayProvider.set("hasMiPayCard", "true");
        shadowOf(activity).receiveResult(cards, Activity.RESULT_OK, null);
        idle();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // The agreement's positive button stays disabled until the checkbox is ticked.
        assertFalse(agreement.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        agreement.findViewById(R.id.checkbox).performClick();
        assertTrue(agreement.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.miui.nextpay.intent.action.HYBRID", auth.getAction());
        // Authorization is read from the provider after the auth page returns, so even
        // RESULT_CANCELED ends in onSuccess once the status is 2.
        NextPayProvider.set("authorizationStatus", "2");
        NextPayProvider.set("userId", "u1");
        shadowOf(activity).receiveResult(auth, Activity.RESULT_CANCELED, null);
        String page = received();
        assertTrue(page.startsWith("onSuccess(") && page.contains("\\\"openId\\\":\\\"u1\\\""));
    }
}
