/*
 * Drives a started hybrid page from system properties as its web content and user would. run fires
 * page events, calls a JS interface or the bridge directly, presses keys, clicks in the latest
 * dialog and answers screens started for a result. After most steps it idles the main looper
 * through Start.idle and prints what the page received, by reading new log items under the hybrid
 * log tag. A static counter is shared across calls so each log item prints once. Properties are
 * read when each step runs, not cached.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.braneto.internal.hybrid.HybridManager;
import com.braneto.internal.hybrid.JsInterface;
import com.miui.tsmclient.provider.NextPayProvider;

import org.json.JSONArray;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import braneto.hybrid.HybridView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of the web content on a started hybrid page, for the start runner (see
 * README-hybrid.md). Properties, each optional, applied in this order:
 * page ("progress:10,title:T,finished,start:URL,geolocation:ORIGIN,filechooser[:multiple]"),
 * permission (grant|deny|never: the user's answer to the location permission request),
 * pick (the URI the user picks in a file chooser),
 * js and args (a JS object's method, e.g. fp.getUserInfo, with a JSON array of string arguments),
 * invoke and params, callback (Feature.action through the page's bridge, as its JS calls it),
 * keys (key codes the user presses, 3 = the action bar's home), clicks (in the dialog shown: view id
 * names, positive, negative; "answer" leaves the screens started so far), browser (true: a browser
 * is installed), after ("name=value;..": companion settings that its screens change),
 * answer (ok|cancel: how the user leaves the screens started for a result).
 */
class HybridPage {
    /**
     * Count of log items under the hybrid tag already printed; pageReceives starts printing at
     * this index and then moves it to the end.
     */
    private static int sLogsShown;

    /**
     * Start calls this for every activity it starts, and this check makes it do nothing for any
     * other activity. The steps run in a fixed order: browser, page events, js, invoke, keys,
     * clicks, then a last answerScreens pass.
     */
    static void run(Activity activity) throws Exception {
        if (!(activity instanceof braneto.hybrid.HybridActivity)) {
            return;
        }
        WebView web = hybridView(activity).getWebView();
        // Boolean.getBoolean reads the system property named browser. When it is true, a browser
        // activity is registered with a default, browsable VIEW filter for http and https, so the
        // web links the page opens resolve to an activity.
        if (Boolean.getBoolean("browser")) {
            ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme("http");
            filter.addDataScheme("https");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        }
        // Page events run in the order given, e.g. page=progress:10,finished calls
        // onProgressChanged with 10 and then onPageFinished.
        for (String event : list("page")) {
            pageEvent(activity, web, event);
        }
        if (System.getProperty("js") != null) {
            // js=fp.getUserInfo splits at the dot into the interface name fp and the method
            // getUserInfo. args defaults to [] and gives one String parameter per element, with
            // JSON null passed as null. The method is looked up by that all-String signature, so
            // args=["a","b"] needs a method that takes two Strings.
            String[] call = System.getProperty("js").split("\\.");
            JSONArray args = new JSONArray(System.getProperty("args", "[]"));
            Object target = shadowOf(web).getJavascriptInterface(call[0]);
            Class<?>[] types = new Class<?>[args.length()];
            Object[] values = new Object[args.length()];
            for (int i = 0; i < types.length; i++) {
                types[i] = String.class;
                values[i] = args.isNull(i) ? null : args.getString(i);
            }
            Method method = target.getClass().getMethod(call[1], types);
            // setAccessible lets invoke run the method even when the interface object's class is
            // not public.
            method.setAccessible(true);
            System.out.println("js " + System.getProperty("js") + " returns: " + method.invoke(target, values));
            pageReceives();
        }
        if (System.getProperty("invoke") != null) {
            // invoke=Feature.action appends Feature to the feature package prefix to name the
            // class, and action is the action name. params may be null, and callback defaults to
            // onResult. The bridge's return value is printed as its synchronous answer.
            String[] call = System.getProperty("invoke").split("\\.");
            JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface(JsInterface.NAME);
            String answer = bridge.invoke("com.miui.nextpay.hybrid.feature." + call[0], call[1],
                    System.getProperty("params"), System.getProperty("callback", "onResult"));
            System.out.println("SYNC answer: " + answer);
            pageReceives();
        }
        for (String key : list("keys")) {
            // Any code other than KEYCODE_HOME, e.g. 4, goes to onKeyDown as a single ACTION_DOWN
            // event with no ACTION_UP. The printed line says whether the activity consumed the
            // key.
            int code = Integer.parseInt(key);
            boolean consumed = code == KeyEvent.KEYCODE_HOME
                    ? activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home))
                    : activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            System.out.println("key " + code + (consumed ? ": consumed" : ": not consumed"));
            pageReceives();
        }
        // Each click acts on the latest dialog at that moment, so a click that opens a new dialog
        // changes the target of the next click. The value answer only answers screens started for
        // a result and does not touch the dialog.
        for (String click : list("clicks")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (click.equals("answer")) {
                answerScreens(activity);
                continue;
            }
            // positive and negative press the buttons of an AlertDialog. Any other value is an id
            // resource name in the app's package, e.g. clicks=btn_ok clicks the view with id
            // btn_ok in the dialog.
            if (click.equals("positive") || click.equals("negative")) {
                ((AlertDialog) dialog).getButton(click.equals("positive")
                        ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
            } else {
                int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
                dialog.findViewById(id).performClick();
            }
            Start.idle();
            System.out.println("clicked " + click);
        }
        // This final pass also answers screens started by the last key, call or click when no
        // answer click came after it.
        answerScreens(activity);
    }

    /**
     * The value is everything after the first colon, so title:A:B sets the title A:B, and an event
     * with no colon gets an empty value. Unknown events do nothing but the final idle and status
     * line, which reports the loading view as shown while the hybrid view has more than one child.
     */
    private static void pageEvent(Activity activity, WebView web, String event) throws Exception {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        String value = event.contains(":") ? event.substring(event.indexOf(':') + 1) : "";
        if (event.startsWith("progress:")) {
            chrome.onProgressChanged(web, Integer.parseInt(value));
        } else if (event.startsWith("title:")) {
            chrome.onReceivedTitle(web, value);
        } else if (event.equals("finished")) {
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        } else if (event.startsWith("start:")) {
            shadowOf(web).getWebViewClient().onPageStarted(web, value, null);
        } else if (event.startsWith("geolocation:")) {
            // The geolocation callback only prints the answer the page would receive. Idling first
            // lets the app issue its permission request, which answerPermissions then replies to.
            chrome.onGeolocationPermissionsShowPrompt(value, (origin, allow, retain) ->
                    System.out.println("page receives location answer: " + origin + " allow=" + allow + " retain=" + retain));
            Start.idle();
            answerPermissions(activity);
        } else if (event.startsWith("filechooser")) {
            // The file chooser callback prints the URIs the page receives, or none for null. A
            // screen the app starts for the choice is answered later in answerScreens, where pick
            // supplies the URI.
            chrome.onShowFileChooser(web, uris -> System.out.println("page receives files: "
                    + (uris == null ? "none" : java.util.Arrays.toString(uris))), fileChooserParams(value));
            Start.idle();
        }
        Start.idle();
        System.out.println("page " + event + ": loading view " + (hybridView(activity).getChildCount() > 1 ? "shown" : "not shown")
                + ", title=" + ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    /** The hybrid view holds the web view, and the loading view while the page loads. */
    static HybridView hybridView(Activity activity) {
        return activity.findViewById(com.miui.tsmclient.hybrid.R.id.hybrid_view);
    }

    /**
     * Only the mode and accept types carry values: filechooser:multiple gives MODE_OPEN_MULTIPLE,
     * anything else gives MODE_OPEN, and only images are accepted.
     */
    private static WebChromeClient.FileChooserParams fileChooserParams(String mode) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return "multiple".equals(mode) ? MODE_OPEN_MULTIPLE : MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    /** Answers the location permission request as -Dpermission says. */
    private static void answerPermissions(Activity activity) throws Exception {
        // Nothing happens when no permission was requested or permission is unset. grant grants
        // every requested permission. deny and never both deny, but only deny makes
        // shouldShowRequestPermissionRationale true, so never shows the app a refusal with no
        // rationale to offer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String answer = System.getProperty("permission");
        if (request == null || answer == null) {
            return;
        }
        System.out.println("permission request " + String.join(",", request.requestedPermissions) + ": user answers " + answer);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = answer.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                    request.requestedPermissions[i], answer.equals("deny"));
        }
        // The result carries the request's own code and permission list, so the activity can match
        // it to the request it made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Start.idle();
    }

    /** Leaves each screen started for a result as -Danswer says, after the settings of -Dafter. */
    private static void answerScreens(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // A negative request code carries no result to deliver, and permission requests are
            // answered in answerPermissions, so both are skipped here.
            if (started.requestCode < 0 || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                continue;
            }
            System.out.println("started for result (" + started.requestCode + "): " + describe(started.intent));
            String answer = System.getProperty("answer");
            // Without answer the screen is only printed, and the loop goes on to the next entry.
            if (answer == null) {
                continue;
            }
            // after=a=1;b=x=y splits at ';' and then at each pair's first '=', giving a=1 and
            // b=x=y. The settings are written before the result is delivered, so the app already
            // sees them when it handles the result.
            for (String setting : list("after", ";")) {
                NextPayProvider.set(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
            }
            Intent data = new Intent();
            // pick, e.g. a content URI, becomes the result's data, as a picker would return it.
            if (System.getProperty("pick") != null) {
                data.setData(Uri.parse(System.getProperty("pick")));
            }
            System.out.println("user answers " + answer);
            // Only ok gives RESULT_OK; cancel or any other value gives RESULT_CANCELED.
            shadowOf(activity).receiveResult(started.intent,
                    "ok".equals(answer) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            Start.idle();
            pageReceives();
        }
    }

    /** The intent with its data in full. */
    static String describe(Intent intent) {
        return Start.describe(intent) + (intent.getData() != null ? "\n    data " + intent.getData() : "");
    }

    /** Prints the scripts run on the page since the last call (the callbacks it receives). */
    static void pageReceives() throws Exception {
        if (NextPayProvider.getLastShared() != null) {
            System.out.println("companion app shares: " + NextPayProvider.getLastShared());
        }
        // wait, default 300 ms, gives background work time to post its callbacks before the looper
        // is idled and the logs are read.
        Thread.sleep(Long.getLong("wait", 300));
        Start.idle();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(HybridManager.LOG_TAG);
        // Only items from sLogsShown on are new; e.g. with 5 already shown and 7 logged now, items
        // 5 and 6 print and the counter becomes 7.
        for (int i = sLogsShown; i < logs.size(); i++) {
            System.out.println("page receives: " + logs.get(i).msg);
        }
        sLogsShown = logs.size();
    }

    private static String[] list(String property) {
        return list(property, ",");
    }

    /**
     * An unset or empty property gives an empty array, so loops over it do nothing. split takes a
     * regex, and ',' and ';' match as themselves.
     */
    private static String[] list(String property, String separator) {
        String value = System.getProperty(property);
        return value == null || value.isEmpty() ? new String[0] : value.split(separator);
    }
}
