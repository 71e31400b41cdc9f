/*
 * Shows a URL in a WebView and lets the page's script report a result or open the dialer. initData
 * reads the title, cache mode and URL from the arguments and stores the URL in a ViewModel.
 * createView then configures the WebView, relying on initData having run first. It observes that
 * URL and passes each value to loadPageUrl. Page titles replace the action bar title unless the
 * arguments lock it, and onDestroy tears the WebView down.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.miui.nextpay.hybrid.utils.DisplayUtils;
import com.miui.nextpay.hybrid.utils.WebUtils;
import com.miui.tsmclient.R;
import com.miui.tsmclient.ui.BaseAccountFragment;

import app.viewmodel.CardDetailQaViewModel;

public class CardDetailQaFragment extends BaseAccountFragment {
    /**
     * Argument key for a WebSettings cache mode; LOAD_DEFAULT applies when it is absent.
     */
    public static String cacheModeKey = "cache_mode";

    private CardDetailQaViewModel viewModel;

    private WebView webView;

    private int cacheMode;

    private String title;

    private LoadCallback callback;

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            //如果加锁了，网页标题不会覆盖默认标题
            Bundle arg = getArguments();
            // Missing arguments count as unlocked, so the page title replaces the default.
            if (arg == null || !arg.getBoolean("lock_default_title", false)) {
                title = receivedTitle;
                updateTitle();
            }
        }
    };

    private void loadPageUrl(String url) {
        // A null or empty URL still reaches the callback, as false, but nothing is loaded.
        boolean loaded = !TextUtils.isEmpty(url);
        if (null != callback) {
            callback.onLoadUrl(loaded);
        }
        if (loaded) {
            webView.loadUrl(url);
        }
    }

    private void initTitle() {
        title = getArguments() == null? null :getArguments().getString("default_title");
        updateTitle();
    }

    private void updateTitle() {
        // Nothing happens while the fragment is inactive; an empty or null title falls back to the
        // tsm_name string resource.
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

    /**
     * True means the WebView consumed the back press by going back in its own history; false
     * leaves the press to the caller.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The blank page and cleared history come first, and the view is detached from its
            // parent before destroy. Nulling the field makes a repeated call skip the teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        initTitle();
        Bundle argument = getArguments();
        cacheMode = argument != null ? getArguments().getInt(cacheModeKey, WebSettings.LOAD_DEFAULT) : WebSettings.LOAD_DEFAULT;
        // Scoped to this fragment, so the stored URL outlives view recreation on configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(CardDetailQaViewModel.class);
        if (argument != null) {
            String url = argument.getString("com.miui.nextpay.webView.extra.URL");
            viewModel.setUrl(url);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_detail_qa_fragment,container,false);
        webView = view.findViewById(R.id.card_detail_webview_qa);
        DisplayUtils.setWebViewWidth(activity, webView);
        WebUtils.removeRiskJSInterface(webView);
        WebSettings webSettings = webView.getSettings();
        // A fixed 100 percent zoom keeps page text size independent of the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(cacheMode);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Page scripts reach JsBridge as jsObj, and only its JavascriptInterface-annotated methods
        // are callable.
        webView.addJavascriptInterface(new JsBridge(),"jsObj");
        webView.setWebChromeClient(chromeClient);

        // Bound to the view lifecycle, so loadPageUrl stops receiving values once the view is
        // destroyed.
        viewModel.getUrl().observe(getViewLifecycleOwner(), this::loadPageUrl);
        return view;
    }

    private class JsBridge {

        @JavascriptInterface
        public void notifyResult(boolean result) {
            // Interface calls arrive on a WebView background thread, so the work is posted to the
            // UI thread. Activity state is checked again there because the fragment may become
            // inactive in between.
            if (!isFragmentActive()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFragmentActive()) {
                        return;
                    }
                    // Only a true result sets RESULT_OK; in both cases the hosting activity
                    // finishes.
                    if (result) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    finishActivity();
                }
            });
        }

        @JavascriptInterface
        public void dialPhone(String phone) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(phone)) {
                        // Opens the dialer with the number filled in rather than placing the call;
                        // an empty or null number does nothing.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                    }
                }
            });
        }

    }

}
