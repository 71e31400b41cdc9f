// Stands in for the hybrid web framework's view (braneto.hybrid): a FrameLayout around a WebView
// whose web clients hand the page's events on to the HybridViewClient and HybridChromeClient set
// here, and page starts to the hybrid manager.
package braneto.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.braneto.internal.hybrid.HybridManager;

public class HybridView extends FrameLayout {
    private final WebView mWebView;
    private final HybridSettings mSettings;
    private HybridManager mHybridManager;
    private HybridViewClient mViewClient = new HybridViewClient();
    private HybridChromeClient mChromeClient = new HybridChromeClient();

    public HybridView(Context context) {
        this(context, null);
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new HybridSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mHybridManager != null) {
                    mHybridManager.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mViewClient.onPageFinished(HybridView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mViewClient.shouldOverrideUrlLoading(HybridView.this, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mChromeClient.onProgressChanged(HybridView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mChromeClient.onReceivedTitle(HybridView.this, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    android.webkit.GeolocationPermissions.Callback callback) {
                mChromeClient.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return mChromeClient.onShowFileChooser(webView, filePathCallback::onReceiveValue, fileChooserParams);
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    public HybridSettings getSettings() {
        return mSettings;
    }

    public HybridManager getHybridManager() {
        return mHybridManager;
    }

    public void setHybridManager(HybridManager manager) {
        mHybridManager = manager;
    }

    public void setHybridViewClient(HybridViewClient client) {
        mViewClient = client;
    }

    public void setHybridChromeClient(HybridChromeClient client) {
        mChromeClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
