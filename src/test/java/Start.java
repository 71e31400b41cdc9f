/*
 * Boots the app in Robolectric and runs one scenario chosen by system properties: either a push
 * broadcast to the app, or an activity started from an intent built from the properties. For an
 * activity it sets up the controller, idles the main looper, answers screens started for a result,
 * lets HybridPage play the web content, optionally navigates the web view, and then reports the
 * final screen. idle runs between the steps so that posted and background work settles before
 * anything is read or printed.
 */
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import com.miui.tsmclient.provider.NextPayProvider;
import com.unionpay.UPPayAssistEx;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: App from the manifest, then the activity that the intent given
 * in system properties resolves to. Not a test (mvn test skips it); run it with
 * mvn test -Dtest=Start -Daction=... (see the README). It prints what the screen shows and writes
 * target/screen.png.
 *
 * Properties: action, data, component (activity class), extras ("key=value;key2:int=2;key3:bool=true"),
 * answer ("ok" or "cancel": how the user answers screens of the companion app that the app starts
 * for a result), account (a Xiaomi account name the device holds), ndef (an NFC NDEF message put
 * in the intent: records "mimeType,payload" separated by ";"), navigate (the page in the web view
 * shows, then goes to this URL); or broadcast (a push intent as an intent URI, with the extras
 * added) and account (the signed-in account's name) to send a push message to the app's receiver
 * instead. The companion app's provider stand-in is registered; the payment SDK's pay screen is
 * answered by its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * When broadcast is set, only push runs and no activity starts. Otherwise the companion
     * provider is registered before the activity starts, so the activity can query it during
     * setup. component overrides the activity the intent resolves to; with neither, the run stops
     * with a message. Class.forName needs a fully qualified Activity class on the test classpath.
     */
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application=" + app.getClass().getName());
        if (System.getProperty("broadcast") != null) {
            push(app);
            return;
        }
        Robolectric.setupContentProvider(NextPayProvider.class, NextPayProvider.AUTHORITY);
        if (System.getProperty("account") != null) {
            shadowOf(AccountManager.get(app)).addAccount(new Account(System.getProperty("account"), "com.xiaomi"));
        }
        Intent intent = intentFromProperties();
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        String name = System.getProperty("component");
        if (name == null && resolved != null) {
            name = resolved.activityInfo.name;
        }
        if (name == null) {
            System.out.println("no activity resolves " + intent);
            return;
        }
        intent.setComponent(new ComponentName(app, name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        idle();
        answerCompanionScreens(activity);
        HybridPage.run(activity);
        // Navigation can start more screens for a result, so companion screens are answered again
        // afterward.
        if (System.getProperty("navigate") != null) {
            navigate(activity, System.getProperty("navigate"));
            answerCompanionScreens(activity);
        }
        show(activity);
    }

    /**
     * Sends the push intent given as an intent URI in "broadcast" (plus the "extras"), signed in
     * as "account" when given, to the manifest's receiver; prints what was opened, started and
     * posted, the push aliases and accounts, and the app's log.
     */
    static void push(android.app.Application app) throws Exception {
        String account = System.getProperty("account");
        if (account != null) {
            shadowOf(android.accounts.AccountManager.get(app))
                    .addAccount(new android.accounts.Account(account, "com.xiaomi"));
        }
        Intent intent = Intent.parseUri(System.getProperty("broadcast"), Intent.URI_INTENT_SCHEME);
        // Only the extras of the intent built from the properties are used, so action and data are
        // dropped; an ndef message still comes along as an extra.
        Bundle extras = intentFromProperties().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        EventPrinter printer = new EventPrinter();
        // The printer is registered before sending and unregistered after idling, so it prints
        // only events posted while the broadcast is handled. Clearing the log first limits the log
        // printed at the end to this broadcast.
        de.greenrobot.event.EventBus.getDefault().register(printer);
        org.robolectric.shadows.ShadowLog.clear();
        System.out.println("broadcast: " + describe(intent));
        app.sendBroadcast(intent);
        idle();
        de.greenrobot.event.EventBus.getDefault().unregister(printer);
        Intent next;
        // Started activities and services are taken from the application's queues, and each prints
        // once as it is consumed.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started: " + describe(next));
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service: " + describe(next));
        }
        System.out.println("aliases=" + com.xiaomi.mipush.sdk.MiPushClient.getAllAlias(app)
                + " user accounts=" + com.xiaomi.mipush.sdk.MiPushClient.getAllUserAccount(app));
        // Only items under two tags are printed, with the throwable appended when an item has one.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if ("NextPay".equals(item.tag) || "TSMClient".equals(item.tag)) {
                System.out.println("log: " + item.msg + (item.throwable != null ? " (" + item.throwable + ")" : ""));
            }
        }
    }

    /** Prints each EventBus event. */
    public static class EventPrinter {
        /**
         * EventBus matches onEvent by its parameter type, and Object lets this printer receive
         * every event posted while it is registered.
         */
        public void onEvent(Object event) {
            System.out.println("posted: " + event);
        }
    }

    /**
     * The action defaults to MAIN. extras=a=x;n:int=2;f:bool=true gives the String x under a, the
     * int 2 under n and the boolean true under f. The suffix picks the type and is cut off the
     * key. Only the first '=' splits a pair, so values may contain '='. Boolean.parseBoolean gives
     * false for anything but true, in any case.
     */
    static Intent intentFromProperties() {
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        String data = System.getProperty("data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        String extras = System.getProperty("extras");
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(";")) {
                int eq = pair.indexOf('=');
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        String ndef = System.getProperty("ndef");
        if (ndef != null) {
            // ndef=text/plain,hi;text/x,a,b makes two MIME records, each split at its first comma,
            // so the second payload is a,b. Payloads are UTF-8 bytes, and all records go into one
            // message under EXTRA_NDEF_MESSAGES, the extra an NFC dispatch uses.
            String[] records = ndef.split(";");
            NdefRecord[] ndefRecords = new NdefRecord[records.length];
            for (int i = 0; i < records.length; i++) {
                int comma = records[i].indexOf(',');
                ndefRecords[i] = NdefRecord.createMime(records[i].substring(0, comma),
                        records[i].substring(comma + 1).getBytes(StandardCharsets.UTF_8));
            }
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{new NdefMessage(ndefRecords)});
        }
        return intent;
    }

    /** Runs the main looper's work, letting work on background threads post back to it. */
    static void idle() throws InterruptedException {
        // Ten rounds of idling, each followed by a 30 ms sleep, give other threads about 300 ms to
        // post back. The last idle runs whatever they posted during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view's page shows, then the page goes to url, as the web view's client sees it. */
    static void navigate(Activity activity, String url) throws InterruptedException {
        // The decor view is searched depth-first, so the first web view in child order is used.
        WebView webView = findWebView(activity.getWindow().getDecorView());
        if (webView == null) {
            System.out.println("no web view to navigate");
            return;
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageCommitVisible gets the last loaded URL, so the client sees the current page become
        // visible before the navigation starts.
        client.onPageCommitVisible(webView, shadowOf(webView).getLastLoadedUrl());
        System.out.println("page goes to " + url);
        Uri uri = Uri.parse(url);
        // The request reads as a main-frame GET made by a user gesture, with no headers and no
        // redirect, as when the user follows a link.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // When the client returns true it has handled the URL and the web view does not load it.
        // Otherwise loadUrl records it as the last loaded URL, which show prints.
        if (client.shouldOverrideUrlLoading(webView, request)) {
            System.out.println("the app took the URL over");
        } else {
            webView.loadUrl(url);
        }
        idle();
    }

    /**
     * Depth-first search that returns the first WebView, the root included, or null when none is
     * found.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers, as a user would, each screen that the activity started for a result in the
     * companion app (its package com.miui.tsmclient holds no activity of this app).
     */
    static void answerCompanionScreens(Activity activity) throws InterruptedException {
        // The loop peeks at the queue and consumes an entry only once it is known to exist. The
        // pay action is always answered OK, with the result the pay helper builds from the
        // request, whatever answer says. For any other screen, the loop stops at that screen when
        // answer is unset or the intent resolves to an activity of the app. That screen has
        // already been taken off the queue by then.
        String answer = System.getProperty("answer");
        Intent started;
        while ((started = shadowOf(activity).peekNextStartedActivityForResult() != null
                ? shadowOf(activity).peekNextStartedActivityForResult().intent : null) != null) {
            int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
            System.out.println("started for result (" + requestCode + "): " + describe(started));
            if (UPPayAssistEx.ACTION_SE_PAY.equals(started.getAction())) {
                Intent payAnswer = UPPayAssistEx.answer(started);
                System.out.println("pay screen answers " + describe(payAnswer));
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, payAnswer);
                idle();
                continue;
            }
            if (answer == null || activity.getPackageManager().resolveActivity(started, 0) != null) {
                return;
            }
            // ok gives RESULT_OK with an empty data intent; cancel or anything else gives
            // RESULT_CANCELED.
            int result = "ok".equals(answer) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            System.out.println("user answers " + answer);
            shadowOf(activity).receiveResult(started, result, new Intent());
            idle();
        }
    }

    /**
     * The intent's toString, followed by one line per extra in the bundle's key order, e.g. "extra
     * id=5".
     */
    static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                s.append("\n    extra ").append(key).append('=').append(extras.get(key));
            }
        }
        return s.toString();
    }

    /**
     * Idles first so pending work settles. It prints the title, taking the action bar's title when
     * there is an action bar, then the views, the latest dialog only while it is still showing,
     * and the latest toast. Then it prints the activities started from the activity and from the
     * application, draining both queues. A finishing activity prints its result code and result
     * intent, and only an activity that is not finishing is drawn.
     */
    static void show(Activity activity) throws Exception {
        idle();
        System.out.println("activity=" + activity.getClass().getName());
        CharSequence title = activity.getTitle();
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        }
        System.out.println("title=" + title);
        View root = activity.getWindow().getDecorView();
        printViews(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printViews(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast=" + ShadowToast.getTextOfLatestToast());
        }
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + describe(next));
        }
        android.app.Application app = activity.getApplication();
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started: " + describe(next));
        }
        if (activity.isFinishing()) {
            System.out.println("finished, result=" + shadowOf(activity).getResultCode()
                    + (shadowOf(activity).getResultIntent() != null ? " " + describe(shadowOf(activity).getResultIntent()) : ""));
        }
        if (!activity.isFinishing()) {
            // 720 by 1280 pixels at the configured xhdpi density, twice mdpi, matches the 360 by
            // 640 dp screen set in @Config.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/screen.png");
        }
    }

    /**
     * A web view's URL prints even when the web view is hidden, marked "not shown". Any view that
     * is not VISIBLE is then skipped along with its whole subtree, and text views print only
     * non-empty text.
     */
    static void printViews(View view) {
        if (view instanceof WebView) {
            System.out.println("web view url=" + shadowOf((WebView) view).getLastLoadedUrl()
                    + (view.isShown() ? "" : " (not shown)"));
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
        }
    }
}
