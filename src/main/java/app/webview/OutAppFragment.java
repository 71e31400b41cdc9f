/*
 * Shows a web page named in the arguments, swaps it for an error layout when no network is
 * available, and can show a button that opens another app by package name. createView reads the
 * cache mode, default title, URL and button options, then configures and loads the WebView.
 * onResume and the reload button switch between the page and the error layout. The button launches
 * the named app if it is installed and otherwise opens its market listing. Configuration changes
 * go to a helper that initData creates.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.miui.nextpay.hybrid.utils.DisplayUtils;
import com.miui.nextpay.hybrid.utils.WebUtils;
import com.miui.tsmclient.R;
import com.miui.tsmclient.entity.ConfigurationHelper;
import com.miui.tsmclient.ui.BaseAccountFragment;

import app.tsm.util.Logger;
import app.tsm.util.NetworkUtils;
import app.tsm.util.UiHelper;

public class OutAppFragment extends BaseAccountFragment implements
        ConfigurationHelper.ConfigurationChangeListener {
    public static String cacheModeKey = "cache_mode";

    private WebView webView;

    private View errorLayout;

    private Button actionButton;

    /**
     * True only when the arguments request the button and give a non-empty redirect package;
     * showWebView reads it to decide whether to restore the button.
     */
    private boolean showActionButton;

    private String title;

    private int cacheMode;

    private ConfigurationHelper configurationHelper;

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each received page title overwrites the stored one and refreshes the action bar.
            OutAppFragment.this.title = title;
            updateTitle();
        }
    };

    /**
     * In the error state only the error layout is visible; the action button is hidden as well.
     */
    private void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        boolean installed;
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that case maps to false.
        try {
            installed = packageManager.getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Without a network the tap does nothing and the error layout stays; otherwise the page is
     * shown again and reloaded.
     */
    private void onReloadClick(View view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showWebView();
            webView.reload();
        }
    }

    /**
     * The redirect string from the arguments is used as a package name.
     */
    private void onButtonClick(String redirect, View view) {
        launchPlugin(activity, redirect);
    }

    private void launchPlugin(Context context, String packageName) {
        // An installed package with a launch activity is started. An installed package without a
        // launch intent, or one that is not installed, opens its market listing instead.
        if (isPackageInstalled(context, packageName)) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                openMarket(context, packageName);
                return;
            }
            // NEW_TASK allows starting from any Context; CLEAR_TASK clears the target's existing
            // task first.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
        } else {
            openMarket(context, packageName);
        }
    }

    private void showWebView() {
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
    }

    private void openMarket(Context context, String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // The URI carries the package as its id query parameter, and the intent is limited to one
        // market app package.
        marketIntent.setData(Uri.parse(String.format("market://details?id=%s",
                packageName)));
        marketIntent.setPackage("com.xiaomi.market");
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // If that market app is missing, the failure is logged and no activity starts.
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Logger.error(
                    "cannot find plugin in market,packageName:"
                            + packageName, e);
        }
    }

    private void updateTitle() {
        if (isFragmentActive()) {
            ActionBar actionBar = activity.getAppCompatActionBar();
            if (actionBar != null) {
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                } else {
                    actionBar.setTitle(R.string.tsm_name);
                }
            }
        }
    }

    @Override
    protected void applyMargins() {
        super.applyMargins();
        DisplayUtils.setWebViewWidth(activity, webView);
    }

    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded to the helper, which initData created with this fragment as its listener.
        configurationHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Same teardown order as in the other web fragments: blank content, cleared history,
        // detach, then destroy.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back without a network shows the error layout.
        // Regaining the network does not switch back here; only the reload button does.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showErrorView();
        }
    }

    @Override
    public void onScreenLayoutChanged() {
        // Re-applies the button's horizontal margin from the common dimension after the screen
        // layout changes.
        UiHelper.setHorizontalMargin(actionButton, R.dimen.button_common_horizontal_margin);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        configurationHelper = new ConfigurationHelper(activity, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.out_app_fragment, container, false);
        errorLayout = root.findViewById(R.id.webview_error_layout);
        root.findViewById(R.id.reload).setOnClickListener(this::onReloadClick);

        webView = root.findViewById(R.id.out_app_webview);
        WebUtils.removeRiskJSInterface(webView);
        Bundle argument = getArguments();
        // Missing arguments become an empty Bundle, so each lookup below returns its default.
        if (argument == null) {
            argument = new Bundle();
        }
        cacheMode = argument.getInt(cacheModeKey, WebSettings.LOAD_DEFAULT);
        // Defaults to an empty title, which updateTitle shows as the tsm_name string.
        title = argument.getString("default_title", "");
        updateTitle();
        webView.getSettings().setCacheMode(cacheMode);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        String url = argument.getString("com.miui.nextpay.webView.extra.URL");

        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(url);

        actionButton = root.findViewById(R.id.action_button);
        boolean needShowButton = argument.getBoolean("need_show_button", false);
        String appRedirect = argument.getString("app_redirect", "");
        // Both conditions are required: need_show_button true with an empty app_redirect still
        // hides the button.
        showActionButton = needShowButton && !TextUtils.isEmpty(appRedirect);
        if (showActionButton) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // The redirect is captured once here, so every click uses the value the arguments had at
        // view creation.
        actionButton.setOnClickListener(view -> onButtonClick(appRedirect, view));

        DisplayUtils.setWebViewWidth(activity, webView);

        return root;
    }

}
