/*
 * Base fragment for a payment-result screen that switches between three exclusive views: a guide
 * panel, a web view and an error layout. A subclass supplies the WebViewClient and calls
 * showGuideAndCheckPay. That method shows the guide, arms a three-second timeout and asks the
 * presenter to check the payment string. The PaymentView callbacks store domainUrl (showTitle),
 * load it (dismissDialog) or show errors. When a page navigates to the pay gateway link, the
 * client takes tn and frontUrl from it and starts payment through the presenter. onActivityResult
 * then loads frontUrl, goes back, or reloads domainUrl.
 */
package payresult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.miui.nextpay.hybrid.utils.DisplayUtils;
import com.miui.nextpay.hybrid.utils.WebUtils;
import com.miui.tsmclient.R;
import com.miui.tsmclient.presenter.NextPayPresenter;
import com.miui.tsmclient.presenter.PaymentView;
import com.miui.tsmclient.ui.BaseAccountFragment;

import app.tsm.util.Logger;
import app.tsm.util.NetworkUtils;

import java.lang.ref.WeakReference;

public abstract class UnionPayResultFragment extends BaseAccountFragment implements PaymentView {

    /**
     * Holds the activity only through a WeakReference; once that activity has been collected, a
     * gateway link is no longer turned into a payment.
     */
    protected class ResultWebViewClient extends WebViewClient {

        protected WeakReference<Activity> activityRef;

        public ResultWebViewClient(Activity mActivity) {
            activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void onPageCommitVisible(WebView webView, String url) {
            Logger.log("onPageCommitVisible: " + System.currentTimeMillis());
            // The first visible frame of any page ends the guide and its timeout and reveals the
            // web view.
            showWebView();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Logger.log("onPageStarted: " + System.currentTimeMillis());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Uri url = webResourceRequest.getUrl();
            // Only this exact host and path is intercepted; every other navigation loads normally.
            if ("qr.95516.com".equals(url.getHost()) && "/qrcGtwWeb-web/api/pay".equals(url.getPath())) {
                String tn = url.getQueryParameter("tn");
                // frontUrl is stored before tn is checked, so it changes even when tn is empty and
                // the link is then loaded normally.
                frontUrl = url.getQueryParameter("frontUrl");
                Activity activity = activityRef.get();
                if (!TextUtils.isEmpty(tn) && activity != null) {
                    payPresenter.pay(activity, tn, null);
                    // Returning true stops the WebView from opening the gateway page, because the
                    // presenter now handles the payment.
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * Reacts only to message 10, the guide timeout. If the guide is still visible when it fires,
     * the guide is replaced by the progress indicator; otherwise the message is ignored.
     */
    private class GuideHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            if (message.what == 10 && guideContainer.getVisibility() == View.VISIBLE) {
                guideContainer.setVisibility(View.GONE);
                showProgress();
            }
        }
    }

    /**
     * Assigned in createPresenter; subclasses use it to build request urls and to start payment.
     */
    protected NextPayPresenter payPresenter;

    protected String domainUrl;
    /**
     * Cleared by showTitle and set from the gateway link. onActivityResult uses its emptiness to
     * choose between going back and loading it.
     */
    protected String frontUrl;

    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            finishActivity();
        }
    };
    protected abstract WebViewClient createWebViewClient();

    private View guideContainer;
    private GuideHandler handler;
    private ImageView errorIcon;
    private View errorLayout;
    private TextView errorDescription;
    private Button retryButton;
    private WebView webView;

    /**
     * Each state switch calls this first, so a timeout left over from an earlier guide cannot fire
     * after the screen has changed.
     */
    private void cancelGuideTimeout() {
        handler.removeMessages(10);
        hideProgress();
    }

    @Override
    public boolean handleOptionsItem(MenuItem menuItem) {
        // The up button leaves the flow. It opens the wallet home link in the given package as a
        // new task that clears the existing one, then finishes this activity.
        if (menuItem.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.setPackage("com.mipay.wallet");
            intent.setData(Uri.parse("https://app.wallet.example?id=wallet.home"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishActivity();
            return true;
        }
        return false;
    }

    @Override
    protected com.miui.tsmclient.presenter.BasePresenter createPresenter() {
        payPresenter = new NextPayPresenter();
        return payPresenter;
    }

    @Override
    protected void applyMargins() {
        super.applyMargins();
        com.miui.nextpay.hybrid.utils.DisplayUtils.setWebViewWidth(activity, webView);
    }

    protected void showGuideAndCheckPay(String uri, String checkParam) {
        // The old timeout is removed before the new one is queued. For example, a call at t=0
        // shows only the guide; if nothing changes the screen by t=3000 ms, the handler swaps the
        // guide for progress.
        cancelGuideTimeout();
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        guideContainer.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(10, 3000);
        payPresenter.checkPayString(uri, checkParam);
    }

    protected void loadDomainUrl() {
        // A null or empty domainUrl, for example before showTitle has supplied one, leads to the
        // domain error instead of a load.
        if (TextUtils.isEmpty(domainUrl)) {
            showErrorMessage(getString(R.string.nextpay_scan_code_union_pay_domain_error));
        } else {
            loadPageUrl(domainUrl);
        }
    }

    @Override
    public void showImage(String errorMessage, Drawable icon) {
        showError(errorMessage, icon);
    }

    protected void loadPageUrl(String pageUrl) {
        // Checked before every load; with no network the error layout is shown and neither
        // onLoadingUrl nor loadUrl runs.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showErrorMessage(getString(R.string.error_network));
            return;
        }
        // Empty hook called just before each load, so subclasses can react to the url.
        onLoadingUrl(pageUrl);
        webView.loadUrl(pageUrl);
    }

    protected void showWebView() {
        cancelGuideTimeout();
        setActionBarVisible(true);
        guideContainer.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    protected void onLoadingUrl(String pageUrl) {
    }

    @Override
    public void showTitle(String domainUrl) {
        payPresenter.checkInAppStatus();
        this.domainUrl = domainUrl;
        // Clearing frontUrl means the return page from an earlier payment is not reused for a new
        // domain.
        frontUrl = "";
    }

    protected void setGuideText(int guideText) {
        ((TextView) guideContainer.findViewById(R.id.tv_guide_text)).setText(guideText);
    }

    protected void appendUserAgent(String userAgent) {
        String defaultUserAgent = WebSettings.getDefaultUserAgent(activity);
        // The new string is built from the system default agent, so it replaces the fixed agent
        // set in onViewInflated instead of extending it.
        webView.getSettings().setUserAgentString(defaultUserAgent + " " + userAgent);
    }

    @Override
    public void dismissDialog() {
        loadDomainUrl();
    }

    protected void setActionBarVisible(boolean visible) {
        // Returns quietly when the host has no action bar; show and hide run only when the
        // visibility actually changes.
        ActionBar actionBar = activity.getAppCompatActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible && !actionBar.isShowing()) {
            actionBar.show();
        } else if (!visible && actionBar.isShowing()) {
            actionBar.hide();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Each subclass picks the client through createWebViewClient; it is attached here, after
        // the view lookups in onViewInflated.
        webView.setWebViewClient(createWebViewClient());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult , resultcode = " + resultCode);
        // On success, an empty frontUrl means there is no return page, so the screen goes back;
        // otherwise that page is loaded. Any other result reloads the domain page.
        if (payPresenter.paySucceed(requestCode, data)) {
            if (TextUtils.isEmpty(frontUrl)) {
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            } else {
                loadPageUrl(frontUrl);
            }
        } else {
            loadDomainUrl();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is stopped and destroyed before its reference is cleared.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        webView = null;
        // Removing every pending message means a queued guide timeout cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onError(String errorMessage) {
        showErrorMessage(errorMessage);
    }

    @Override
    public void onViewInflated(View view, Bundle bundle) {
        super.onViewInflated(view, bundle);
        guideContainer = view.findViewById(R.id.guide_container);
        webView = view.findViewById(R.id.web_view);
        // removeRiskJSInterface runs before JavaScript is enabled. Caching is off, so each load
        // goes to the network, and text zoom is fixed at 100 percent, so system font scaling does
        // not change the page layout.
        WebUtils.removeRiskJSInterface(webView);
        webView.getSettings().setUserAgentString("UnionPay/1.0 WalletApp");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        errorLayout = view.findViewById(R.id.error_layout);
        // The screen starts with the error layout and the action bar hidden; the guide and web
        // view keep the visibility set in the layout.
        errorLayout.setVisibility(View.GONE);
        errorIcon = view.findViewById(R.id.error_icon);
        errorDescription = view.findViewById(R.id.error_description);
        retryButton = view.findViewById(R.id.button_retry);
        retryButton.setText(getString(R.string.tips_confirm));
        // The retry button is relabelled as a confirm button, and its listener finishes the
        // activity.
        retryButton.setOnClickListener(retryClickListener);
        setActionBarVisible(false);
        DisplayUtils.setWebViewWidth(activity, webView);
    }

    protected void showErrorMessage(String error) {
        showError(error, null);
    }

    protected void showError(String error, Drawable icon) {
        cancelGuideTimeout();
        setActionBarVisible(true);
        guideContainer.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorDescription.setText(error);
        // With no icon, errorIcon keeps its last image, so showErrorMessage reuses whatever icon
        // was set before.
        if ((icon != null)) {
            errorIcon.setImageDrawable(icon);
        }
    }

    @Override
    public void showEmpty() {
        showErrorMessage(getString(R.string.nextpay_inapp_not_support));
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // cancelGuideTimeout and onDestroy both use the handler, so it must be created here before
        // any of them run.
        handler = new GuideHandler();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tag_pay_result_fragment, container, false);
    }
}
