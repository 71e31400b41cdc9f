/*
 * Hosts a web-based payment page and drives it through TagPayPresenter callbacks. A subclass calls
 * checkPayString; on success the pay string is stored and the in-app status is checked, and
 * onInAppReady loads the pay string into the WebView. The subclass's WebViewClient catches
 * navigation to a fixed pay endpoint, keeps its frontUrl and hands the tn parameter to the
 * presenter's pay call. onActivityResult then either loads frontUrl, goes back, or reloads the pay
 * string. Failures at any step swap the guide and WebView for an error panel whose only button
 * finishes the screen.
 */
package com.miui.tsmclient.ui.inapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.TextView;

import com.miui.tsmclient.R;
import com.miui.tsmclient.common.mvp.IPresenter;
import com.miui.tsmclient.presenter.TagPayContract;
import com.miui.tsmclient.presenter.TagPayPresenter;
import com.miui.tsmclient.ui.BaseFragment;
import com.miui.tsmclient.util.ActionBarUtils;
import com.miui.tsmclient.util.LogUtils;

import java.lang.ref.WeakReference;

import app.tsm.util.NetworkUtils;

import miui.app.ActionBar;

public abstract class BasePayFragment extends BaseFragment implements TagPayContract.View {
    /**
     * Sent as the WebView user agent, set in onViewCreated.
     */
    public static final String USER_AGENT = "UnionPay/1.0 MiPay";
    protected TagPayPresenter mPresenter;
    private WebView mWebView;
    private View mGuideContainer;
    private View mErrorContainer;
    private TextView mErrorDesc;
    private Button mRetryBtn;
    /**
     * Cleared when a new pay string is accepted and set from the intercepted pay URL's frontUrl
     * parameter, which may be null; empty means going back after a successful payment.
     */
    private String mFrontUrl;
    /**
     * URL loaded into the WebView by loadPayString; an empty value shows the domain error instead.
     */
    private String mPayString;
    /**
     * The error panel's retry button is relabelled and wired to this listener, so it closes the
     * screen instead of retrying.
     */
    private View.OnClickListener mQuitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setThemeRes(R.style.Theme_Light);
    }

    @Override
    public View doInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tag_pay_result_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, after onViewCreated has assigned mWebView, so the subclass's
        // createWebViewClient can use getActivity().
        mWebView.setWebViewClient(createWebViewClient());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mGuideContainer = view.findViewById(R.id.guide_container);

        mWebView = view.findViewById(R.id.web_view);
        // The WebView loads without cache and runs with JavaScript, wide viewport and DOM storage
        // enabled, as the payment page requires.
        mWebView.getSettings().setUserAgentString(USER_AGENT);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mErrorContainer = view.findViewById(R.id.error_layout);
        mErrorContainer.setVisibility(View.GONE);
        mErrorDesc = view.findViewById(R.id.error_description);
        mRetryBtn = view.findViewById(R.id.button_retry);
        mRetryBtn.setText(getString(R.string.tips_confirm));
        mRetryBtn.setOnClickListener(mQuitListener);
        view.findViewById(R.id.error_icon).setVisibility(View.GONE);

        ActionBarUtils.setActionBarSmallMode(getActionBar());
        // The action bar stays hidden while the guide is shown and is brought back by showError or
        // onH5LoadFinished.
        showActionBar(false);
    }

    @Override
    public void onDestroy() {
        // Stops and releases the WebView before the base class tears down the fragment; the field
        // is then cleared.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onCheckPayStringSucceed(String payString) {
        // Starts the in-app status check that answers through onInAppReady or onInAppNotSupport,
        // and resets frontUrl so an earlier payment's page is not reused.
        mPresenter.checkInAppStatus();
        mPayString = payString;
        mFrontUrl = "";
    }

    protected abstract WebViewClient createWebViewClient();

    @Override
    public void onInAppReady() {
        loadPayString();
    }

    @Override
    public void onInAppNotSupport() {
        showError(getString(R.string.nextpay_inapp_not_support));
    }

    @Override
    public void onError(String msg) {
        showError(msg);
    }

    @Override
    public boolean doOptionsItemSelected(MenuItem item) {
        // Up navigation opens the wallet home in a fresh task (NEW_TASK with CLEAR_TASK) and
        // closes this screen.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.setPackage("com.mipay.wallet");
            intent.setData(Uri.parse("https://home.wallet.example?id=mipay.home"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected IPresenter onCreatePresenter() {
        mPresenter = new TagPayPresenter();
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult , resultcode = " + resultCode);
        // A successful payment with no frontUrl leaves through the activity's back handling, one
        // with frontUrl loads that page; any other result reloads the pay page so the user can try
        // again.
        if (mPresenter.paySucceed(requestCode, data)) {
            if (TextUtils.isEmpty(mFrontUrl)) {
                getActivity().onBackPressed();
            } else {
                loadUrl(mFrontUrl);
            }
        } else {
            loadPayString();
        }
    }

    private void loadPayString() {
        if (TextUtils.isEmpty(mPayString)) {
            showError(getString(R.string.nextpay_scan_code_union_pay_domain_error));
        } else {
            loadUrl(mPayString);
        }
    }

    protected void checkPayString(String payString, String payWay) {
        mPresenter.checkPayString(payString, payWay);
    }

    protected void setGuideText(int stringId) {
        // The guide text view lives inside mGuideContainer, so this works only after onViewCreated
        // has run.
        TextView text = mGuideContainer.findViewById(R.id.tv_guide_text);
        text.setText(stringId);
    }

    protected void showError(String desc) {
        // Error state: action bar shown, guide and WebView hidden, message placed in the error
        // panel.
        showActionBar(true);
        mGuideContainer.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
        mErrorDesc.setText(desc);
    }

    protected void loadUrl(String url) {
        // Without a network the URL is not loaded and the network error panel is shown instead.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showError(getString(R.string.error_network));
            return;
        }
        mWebView.loadUrl(url);
    }

    protected void onH5LoadFinished() {
        showActionBar(true);
        mGuideContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    protected void showActionBar(boolean show) {
        // A null action bar is ignored; show and hide are called only when the state actually
        // changes.
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        if (show && !actionBar.isShowing()) {
            actionBar.show();
        } else if (!show && actionBar.isShowing()) {
            actionBar.hide();
        }
    }

    /**
     * Intercepts navigation to the pay endpoint instead of letting the WebView load it, and
     * reveals the WebView once page content becomes visible.
     */
    public class InAppWebViewClient extends WebViewClient {
        private static final String INTERCEPT_URL_HOST = "qr.95516.com";
        private static final String INTERCEPT_URL_PATH = "/qrcGtwWeb-web/api/pay";
        private static final String PARAM_KEY_TN = "tn";
        private static final String PARAM_KEY_FRONT_URL = "frontUrl";

        /**
         * Weak reference so the WebView client does not keep the activity alive after it is
         * destroyed.
         */
        protected WeakReference<Activity> mActivityRef;

        public InAppWebViewClient(Activity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri requestUri = request.getUrl();
            if (INTERCEPT_URL_HOST.equals(requestUri.getHost()) &&
                    INTERCEPT_URL_PATH.equals(requestUri.getPath())) {
                String tn = requestUri.getQueryParameter(PARAM_KEY_TN);
                // frontUrl is stored even when tn is empty, in which case the URL then loads
                // normally.
                mFrontUrl = requestUri.getQueryParameter(PARAM_KEY_FRONT_URL);
                Activity activity = mActivityRef.get();
                if (!TextUtils.isEmpty(tn) && activity != null) {
                    mPresenter.pay(activity, tn, null);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d("onPageStarted: " + System.currentTimeMillis());
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            LogUtils.d("onPageCommitVisible: " + System.currentTimeMillis());
            // This is the first point at which the page's content is drawn, so the guide and error
            // panels are swapped for the WebView here.
            onH5LoadFinished();
        }
    }
}
