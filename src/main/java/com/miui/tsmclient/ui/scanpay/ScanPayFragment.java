/*
 * Reads a pay string from the fragment arguments when the view is created or when onNewIntent is
 * called, and passes it to the inherited checkPayString with the source "scan", or shows a domain
 * error when it is missing. A custom WebView client watches page navigation for one user-auth
 * endpoint. When that endpoint carries a redirect URL and no response code, the redirect URL goes
 * to the presenter's addUserAuthCode. onAddUserAuthCodeSucceed loads the pay URL it receives, or
 * shows the same domain error when that URL is empty.
 */
package com.miui.tsmclient.ui.scanpay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miui.tsmclient.R;
import com.miui.tsmclient.ui.inapp.BasePayFragment;

/**
 * 扫一扫
 */
public class ScanPayFragment extends BasePayFragment {

    private static final String PAYMENT_URL_PARAM_PAY_STRING = "payString";

    @Override
    protected WebViewClient createWebViewClient() {
        return new ScanPayWebViewClient(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setGuideText(R.string.nextpay_scan_code_union_pay);
        parsePayString();
    }

    /**
     * Takes no intent and only re-reads the current arguments, so a new pay string must already be
     * in the arguments before this is called.
     */
    public void onNewIntent() {
        parsePayString();
    }

    @Override
    public boolean doOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, because the item is never inspected.
        finish();
        return true;
    }

    @Override
    public void onAddUserAuthCodeSucceed(String payUrl) {
        if (TextUtils.isEmpty(payUrl)) {
            showError(getString(R.string.nextpay_scan_code_union_pay_domain_error));
        } else {
            loadUrl(payUrl);
        }
    }

    private class ScanPayWebViewClient extends InAppWebViewClient {
        private static final String INTERCEPT_URL_HOST = "qr.95516.com";
        private static final String INTERCEPT_URL_PATH = "/qrcGtwWeb-web/api/userAuth";
        private static final String PARAM_KEY_REDIRECT_URL = "redirectUrl";
        private static final String PARAM_KEY_RESP_CODE = "respCode";

        private ScanPayWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri requestUri = request.getUrl();
            // Both path and host must match. A request to the same path on any other host takes
            // the default handling below.
            if (INTERCEPT_URL_PATH.equals(requestUri.getPath()) && INTERCEPT_URL_HOST.equals(requestUri.getHost())) {
                String redirectUrl = requestUri.getQueryParameter(PARAM_KEY_REDIRECT_URL);
                String respCode = requestUri.getQueryParameter(PARAM_KEY_RESP_CODE);

                // With a redirect URL and no response code, the auth flow starts. With both
                // present, the load is blocked and nothing else happens. Without a redirect URL,
                // the default handling runs.
                if (!TextUtils.isEmpty(redirectUrl) && TextUtils.isEmpty(respCode)) {
                    mPresenter.addUserAuthCode(redirectUrl);
                    return true;
                } else if (!TextUtils.isEmpty(redirectUrl)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    private void parsePayString() {
        String payString;
        // Missing arguments are treated like a missing key, so both cases end in the error branch.
        if (getArguments() != null) {
            payString = getArguments().getString(PAYMENT_URL_PARAM_PAY_STRING);
        } else {
            payString = "";
        }
        if (TextUtils.isEmpty(payString)) {
            showError(getString(R.string.nextpay_scan_code_union_pay_domain_error));
        } else {
            checkPayString(payString, "scan");
        }
    }
}
