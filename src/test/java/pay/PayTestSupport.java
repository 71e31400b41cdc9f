package pay;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.miui.tsmclient.R;
import com.miui.tsmclient.provider.NextPayProvider;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the pay tests share: the companion app's provider and a signed-in account, the companion's
 * and card service's settings cleared after each test, and driving the screens as a user would.
 */
public abstract class PayTestSupport {
    private static final String[] CARD_SERVICE_SETTINGS = {
            "nextpay.mipayStatus", "nextpay.mipayResult", "nextpay.inAppResult", "nextpay.notifyResult"};

    @Before
    public void setUpCompanion() {
        Robolectric.setupContentProvider(NextPayProvider.class, NextPayProvider.AUTHORITY);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("u1", "com.xiaomi"));
    }

    @After
    public void resetCompanion() {
        NextPayProvider.reset();
        for (String setting : CARD_SERVICE_SETTINGS) {
            System.clearProperty(setting);
        }
        UPPayAssistEx.payResult = "cancel";
    }

    /** Runs the main looper until work on background threads has posted back. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity and answers the companion app's consent screen when it is asked (once a day). */
    static <T extends Activity> ActivityController<T> startWithConsent(Class<T> cls, Intent intent, int consentResult) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        settle();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        if (consent != null) {
            shadowOf(activity).receiveResult(consent.intent, consentResult, new Intent());
            settle();
        }
        return controller;
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    static String errorText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.error_description)).getText().toString();
    }

    /** The page in the web view goes to url; true when the app took the URL over. */
    static boolean navigate(Activity activity, String url) {
        WebView view = webView(activity);
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        settle();
        return taken;
    }
}
