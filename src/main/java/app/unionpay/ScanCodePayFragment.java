/*
 * Takes a scanned payment string from the fragment arguments or a new intent, checks it, and opens
 * it in the inherited web view. Codes with a known QR prefix are first wrapped into a gateway open
 * URL. PayWebViewClient watches each navigation: it sets the user agent suffix through
 * onLoadingUrl and diverts the gateway's auth, pay and confirm-order paths to payPresenter or
 * loadPageUrl. The presenter-facing callbacks turn results into page loads, an error message, a
 * toast or closing the activity. The prefix lists read by the two startsWith helpers match nothing
 * until initData has filled them.
 */
package app.unionpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miui.tsmclient.R;

import app.tsm.util.UiHelper;
import app.tsm.util.Logger;

import payresult.UnionPayResultFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ScanCodePayFragment extends UnionPayResultFragment {
    /**
     * Prefixes of scanned codes that buildScanUrl wraps into the gateway open URL.
     */
    private final List<String> qrPrefixes = new ArrayList<>();
    /**
     * URLs starting with one of these get the CloudPay user agent suffix instead of WalletJS.
     */
    private final List<String> trustedPrefixes = new ArrayList<>();

    private class PayWebViewClient extends WebViewClient {
        private PayWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every intercepted navigation updates the user agent through onLoadingUrl before any
            // host or path is examined.
            Uri requestUri = request.getUrl();
            ScanCodePayFragment.this.onLoadingUrl(requestUri.toString());
            if ("qr.95516.com".equals(requestUri.getHost())) {
                String redirectUrl;
                String respCode;
                // If redirectUrl is present without respCode, the redirect goes to the presenter.
                // If both are present, the navigation is simply cancelled. If redirectUrl is
                // missing, handling falls through to the default.
                if ("/qrcGtwWeb-web/api/userAuth".equals(requestUri.getPath())) {
                    redirectUrl = requestUri.getQueryParameter("redirectUrl");
                    respCode = requestUri.getQueryParameter("respCode");
                    if (!TextUtils.isEmpty(redirectUrl) && TextUtils.isEmpty(respCode)) {
                        ScanCodePayFragment.this.payPresenter.addUserAuthCode(redirectUrl);
                        return true;
                    }
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        return true;
                    }
                } else if ("/qrcGtwWeb-web/api/pay".equals(requestUri.getPath())) {
                    String verifyUrl = requestUri.toString();
                    // The presenter's result decides whether the web view stops or continues to
                    // the pay URL.
                    return ScanCodePayFragment.this.payPresenter.verifyOrder(verifyUrl);
                } else if (requestUri.getPath().contains("/front/confirmOrder")) {
                    // The page is reloaded through the fragment's loadPageUrl, and returning true
                    // stops the web view's own navigation.
                    ScanCodePayFragment.this.loadPageUrl(requestUri.toString());
                    return true;
                }
            }
            // Any other host or path gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            Logger.debug("onPageCommitVisible: " + System.currentTimeMillis());
            // The web view is revealed only once the new page's content is committed to be drawn.
            ScanCodePayFragment.this.showWebView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted: " + System.currentTimeMillis());
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new PayWebViewClient();
    }

    @Override
    protected void onLoadingUrl(String url) {
        // A URL starting with any trusted prefix gets the CloudPay suffix. Every other URL gets
        // WalletJS.
        if (startsWithTrustedPrefix(url)) {
            appendUserAgent("UnionPay/1.0 CloudPay");
        } else {
            appendUserAgent("UnionPay/1.0 WalletJS");
        }
    }

    @Override
    public void onViewInflated(View view, Bundle savedInstanceState) {
        super.onViewInflated(view, savedInstanceState);
        // The WalletJS suffix is set before the first load, because onLoadingUrl runs only for
        // navigations the client intercepts.
        appendUserAgent("UnionPay/1.0 WalletJS");
        setGuideText(R.string.nextpay_scan_code_union_pay);
        startScanFromArguments(getArguments());
    }

    @Override
    public void hideLoading() {
        // Shows the verify-order error toast, then reloads the raw scanned string kept in
        // domainUrl.
        UiHelper.showToastOverLockScreen(getActivity(), getString(R.string.nextpay_scan_code_union_pay_verify_order_error));
        loadPageUrl(this.domainUrl);
    }

    @Override
    public boolean handleOptionsItem(MenuItem menuItem) {
        // Any options item closes the activity and is reported as handled.
        finishActivity();
        return true;
    }

    @Override
    public void showMessage(String payUrl) {
        // An empty pay URL counts as a domain error; anything else is loaded as a URL.
        if (TextUtils.isEmpty(payUrl)) {
            showErrorMessage(getString(R.string.nextpay_scan_code_union_pay_domain_error));
        } else {
            loadPageUrl(payUrl);
        }
    }

    @Override
    public void showHint(String frontUrl) {
        loadPageUrl(frontUrl);
    }

    @Override
    public void showLoading() {
        loadDomainUrl();
    }

    @Override
    public void showRetry() {
        finishActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.qrPrefixes.add("wxp://f2f");
        this.qrPrefixes.add("https://wx.tenpay.com/f2f");
        this.qrPrefixes.add("https://payapp.weixin.qq.com/qr/");
        this.qrPrefixes.add("https://payapp.wechatpay.cn/qr/");
        this.trustedPrefixes.add("https://wxpay.tenpay.com");
        this.trustedPrefixes.add("https://payapp.weixin.qq.com");
        this.trustedPrefixes.add("https://payapp.wechatpay.cn");
        this.trustedPrefixes.add("https://wxpay.wechatpay.cn");
        this.trustedPrefixes.add("https://sjt.wxpapp.wechatpay.cn");
        this.trustedPrefixes.add("https://qr.95516.com/qrcGtwWeb-web/api/open?qrCode");
    }

    private void startScanFromArguments(Bundle arguments) {
        String payString;
        if (arguments != null) {
            // A missing bundle becomes an empty string, which the check below turns into the
            // domain error.
            payString = arguments.getString("payString");
        } else {
            payString = "";
        }
        // domainUrl keeps the raw scanned string, not the wrapped scan URL.
        this.domainUrl = payString;
        if (TextUtils.isEmpty(this.domainUrl) || !isValidPayUrl(this.domainUrl)) {
            showErrorMessage(getString(R.string.nextpay_scan_code_union_pay_domain_error));
        } else {
            showGuideAndCheckPay(buildScanUrl(this.domainUrl), "scan");
        }
    }

    // QR codes with a known prefix are opened through the UnionPay gateway
    private String buildScanUrl(String payString) {
        // If encoding fails, only the error is logged and the unwrapped string is returned.
        if (startsWithQrPrefix(payString)) {
            try {
                // Colons and slashes in the code are percent-encoded, so the whole code stays one
                // query value.
                return "https://qr.95516.com/qrcGtwWeb-web/api/open?qrCode=" + URLEncoder.encode(payString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error("failed to encode pay string ", e);
            }
        }
        return payString;
    }

    public void handleNewIntent(Intent intent) {
        // Re-runs the same flow with the new intent's extras and replaces domainUrl.
        startScanFromArguments(intent.getExtras());
    }

    private boolean isValidPayUrl(String input) {
        try {
            return Pattern.compile("(^[hH][tT]{2}[pP][sS]?://\\S*)|(^wxp://f2f\\S*)").matcher(input).matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    private boolean startsWithQrPrefix(String url) {
        // The first matching prefix returns true; an empty list always gives false.
        for (String s : this.qrPrefixes) {
            if (url.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    private boolean startsWithTrustedPrefix(String url) {
        for (String s : this.trustedPrefixes) {
            if (url.startsWith(s)) {
                return true;
            }
        }
        return false;
    }
}
