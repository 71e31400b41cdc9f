/*
 * Tests the push message receiver and PushMessageHandler by broadcasting
 * PushMessageReceiver.ACTION intents with a kind extra and extra pairs, idling the main looper,
 * and reading the next activity or service started on the application or the events collected from
 * the default EventBus. Clicked notifications and pass-through messages open targets described in
 * JSON or intent URIs, arrived notifications start a service or post events, and a successful
 * register result resets the push aliases from the account and a property. The subscriber is
 * registered before and unregistered after each test.
 */
package push;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miui.tsmclient.entity.TradingRecordEvent;
import com.miui.tsmclient.entity.UpdateMifareCardEvent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Application app;
    /**
     * Collects every event posted while subscribed; JUnit builds a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    public class Events {
        /**
         * EventBus matches onEvent handlers by name, and the Object parameter makes this one
         * receive every posted event.
         */
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private final Events subscriber = new Events();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this subscriber from receiving events that later tests post on the
        // shared default bus.
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Extras come as key and value pairs; idling the looper delivers the broadcast, and the next
     * started activity, or null, is returned.
     */
    private Intent push(String kind, String... extras) {
        Intent intent = new Intent(PushMessageReceiver.ACTION).putExtra("kind", kind);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickedNotificationOpensTheTargetItNames() {
        // In an action entry the id becomes the intent action, package sets the package and each
        // extras item becomes a string extra, with FLAG_ACTIVITY_CLEAR_TASK added.
        Intent opened = push("notification_clicked", "content",
                "{\"entry\":{\"type\":\"action\",\"id\":\"com.miui.nextpay.intent.action.HYBRID\","
                        + "\"package\":\"com.miui.nextpay\",\"extras\":[{\"key\":\"com.miui.sdk.hybrid.extra.URL\","
                        + "\"value\":\"https://example.com/\"}]}}");
        assertEquals("com.miui.nextpay.intent.action.HYBRID", opened.getAction());
        assertEquals("com.miui.nextpay", opened.getPackage());
        assertEquals("https://example.com/", opened.getStringExtra("com.miui.sdk.hybrid.extra.URL"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // An action entry without package or extras still opens by its action alone.
        opened = push("notification_clicked", "content",
                "{\"entry\":{\"type\":\"action\",\"id\":\"com.miui.nextpay.intent.action.WEBVIEW\"}}");
        assertEquals("com.miui.nextpay.intent.action.WEBVIEW", opened.getAction());
    }

    @Test
    public void handlerOpensClassTargetsAndIgnoresIncompleteOrMalformedContent() {
        // In a class entry the id names the component class, and an extras item without a key is
        // skipped.
        PushMessageHandler.handle(app, "{\"entry\":{\"type\":\"class\",\"id\":\"android.app.Activity\","
                + "\"extras\":[{\"key\":\"k\",\"value\":\"v\"},{\"value\":\"no key\"}]}}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("android.app.Activity", opened.getComponent().getClassName());
        assertEquals("v", opened.getStringExtra("k"));
        assertEquals(1, opened.getExtras().size() - 1); // k, besides removeTaskForRootActivity

        // An action with no id, an unknown type, malformed JSON and empty content each start
        // nothing.
        PushMessageHandler.handle(app, "{\"entry\":{\"type\":\"action\"}}");
        PushMessageHandler.handle(app, "{\"entry\":{\"type\":\"other\",\"id\":\"x\"}}");
        PushMessageHandler.handle(app, "{entry");
        PushMessageHandler.handle(app, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passThroughStartsItsIntentUriAsActivityOrOwnService() {
        // The intent URI is parsed into an activity intent, and the message content is added as
        // pushContent.
        Intent opened = push("pass_through", "content", "c",
                "extra.intent_uri", "intent:#Intent;action=com.miui.nextpay.intent.action.WEBVIEW;end");
        assertEquals("com.miui.nextpay.intent.action.WEBVIEW", opened.getAction());
        assertEquals("c", opened.getStringExtra("pushContent"));

        // As a service, an intent naming another package's component is not started, while one
        // without a component is sent to this app's package.
        push("pass_through", "extra.intent_type", "service",
                "extra.intent_uri", "intent:#Intent;action=a.SYNC;component=other.pkg/.Svc;end");
        assertNull(shadowOf(app).getNextStartedService());
        push("pass_through", "extra.intent_type", "service",
                "extra.intent_uri", "intent:#Intent;action=a.SYNC;end");
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedService().getPackage());
    }

    @Test
    public void arrivedNotificationsPostTheirEvents() {
        // The service receives the push's "extra." fields as JSON with the prefix removed, under
        // pushTradingRecord.
        push("notification_arrived", "extra.pushType", "transaction", "extra.amount", "1.00");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.miui.tsmclient.action.PUSH_TRANSACTION", service.getAction());
        assertEquals("{\"amount\":\"1.00\",\"pushType\":\"transaction\"}", service.getStringExtra("pushTradingRecord"));
        // MIFARE_ENTRANCE posts an UpdateMifareCardEvent and OTHER posts nothing, so with the
        // transaction push's event first the list holds two events.
        push("notification_arrived", "extra.intent_uri", "tsm://home?type=MIFARE_ENTRANCE");
        push("notification_arrived", "extra.intent_uri", "tsm://home?type=OTHER");
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof TradingRecordEvent);
        assertTrue(events.get(1) instanceof UpdateMifareCardEvent);
    }

    @Test
    public void registerResultRefreshesAliasesOnlyOnSuccess() {
        System.setProperty("nextpay.vaid", "v1");
        shadowOf(AccountManager.get(app)).addAccount(new Account("42", "com.xiaomi"));
        // Result code 1 leaves the aliases empty; after code 0 they become the account name joined
        // to "vaid_" plus the property, and "vaid_" plus the property alone.
        push("command_result", "command", "register", "result_code", "1");
        assertEquals(0, MiPushClient.getAllAlias(app).size());
        push("command_result", "command", "register", "result_code", "0");
        assertEquals(Arrays.asList("42-vaid_v1", "vaid_v1"), MiPushClient.getAllAlias(app));
        // With no account signed in, a successful register clears the aliases instead of setting
        // them.
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        push("command_result", "command", "register", "result_code", "0");
        assertEquals(0, MiPushClient.getAllAlias(app).size());
        // The property is cleared here because the base class's cleanup does not run for this
        // test.
        System.clearProperty("nextpay.vaid");
    }
}
