/*
 * Hosts a web page loaded from the URL in the intent, wiring JavaScript bridges, URL interceptors,
 * a loading view, file picking and geolocation consent around the base hybrid activity. onCreate
 * dereferences mHybridView, which only getContentView assigns, so that hook must have run by then.
 * A geolocation request goes from the chrome client into mOrigin and mCallback, then through the
 * runtime permission request, an optional settings dialog and the app's own consent dialog. It
 * ends in setGeolocationPermissions, which answers the callback once and clears both fields. Back
 * and home presses can be handed to a listener set through setOnKeyListener.
 */
package com.miui.nextpay.hybrid;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.miui.nextpay.hybrid.feature.KeyEvent;
import com.miui.nextpay.hybrid.interceptor.AppMarketDetailInterceptor;
import com.miui.nextpay.hybrid.interceptor.BankToken2Interceptor;
import com.miui.nextpay.hybrid.interceptor.DialInterceptor;
import com.miui.nextpay.hybrid.interceptor.Interceptor;
import com.miui.nextpay.hybrid.interceptor.JuvenilesAuthInterceptor;
import com.miui.nextpay.hybrid.utils.DisplayUtils;
import com.miui.nextpay.hybrid.utils.WebUtils;
import com.miui.tsmclient.R;
import com.miui.tsmclient.entity.ConfigurationHelper;

import app.tsm.util.ActionBarStateHelper;
import app.tsm.util.CollectionUtils;
import app.tsm.util.Logger;
import app.tsm.util.PermissionRequester;
import app.tsm.util.PermissionUtils;
import app.tsm.util.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import braneto.hybrid.GeolocationPermissions;
import braneto.hybrid.HybridChromeClient;
import braneto.hybrid.HybridSettings;
import braneto.hybrid.HybridView;
import braneto.hybrid.HybridViewClient;
import braneto.hybrid.ValueCallback;

import miuix.appcompat.app.AlertDialog;
import miuix.appcompat.app.n0_2;

public class HybridActivity extends braneto.hybrid.HybridActivity implements ConfigurationHelper.ConfigurationChangeListener {
    private static final String ACTION_APP_PERMISSION_EDITOR = "miui.intent.action.APP_PERM_EDITOR";
    private static final String DEEP_LINK_ENABLE = "deepLinkEnable";
    private static final String EXTRA_PKG_NAME = "extra_pkgname";
    private static final String FILE_TYPE = "image/*";
    /**
     * Request code matched in onActivityResult to route the picker result to mFilePathCallback.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;
    private static final String HYBRID_EXTRA_KEY_DEFAULT_TITLE = "default_title";
    private static final String PERMISSION_EDITOR_CLASS = "com.miui.permcenter.permissions.PermissionsEditorActivity";
    private static final String PERMISSION_EDITOR_PKG = "com.miui.securitycenter";
    private static final String PROTOCOL_HTTP = "http://";
    /**
     * Request code for returning from the permission editor, and that return triggers a fresh
     * location permission request.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 100;
    /**
     * Geolocation is enabled in initHybridView only for pages whose host equals one of these
     * exactly.
     */
    private static final List<String> WHITE_LIST_HOST = Arrays.asList(
            "mobilepay.95516.com", "mobilepaybeta.95516.com");
    /**
     * URLs containing this text are blocked when the base client does not handle them.
     */
    private static final String VALUE_OVERRIDE_WEI_XIN = "weixin://dl/business/?t=";
    private static final boolean DEBUG = new File("/data/system/tsmconfig/hybrid_debug").exists();

    /**
     * Makes sure the loading view is added only at the first progress report of 10.
     */
    private boolean isFirstLoad = true;
    /**
     * Pending geolocation request: set by onGeolocationPermissionsShowPrompt and cleared once
     * answered.
     */
    private String mOrigin;
    private GeolocationPermissions.Callback mCallback;
    /**
     * Both dialogs are built lazily and reused, and they are only shown when not already showing,
     * so repeated prompts never stack.
     */
    private AlertDialog mAlertDialog;
    private AlertDialog mSettingDialog;
    private View mLoadingView;
    private HybridView mHybridView;
    private ConfigurationHelper mConfigurationHelper;
    /**
     * Pending file chooser callback, answered and cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private List<Interceptor> mInterceptorList;
    /**
     * Optional handler for back and home presses; null means nothing is intercepted.
     */
    private KeyEvent.InterceptKeyListener mOnKeyListener;
    private PermissionRequester mPermissionLauncher;

    /**
     * Exposed to page scripts as jsObj. dialPhone opens the dialer prefilled with the number and
     * ignores an empty one, posting to the UI thread because JavaScript interface calls arrive on
     * a WebView background thread.
     */
    private class JsObject {
        @JavascriptInterface
        public void dialPhone(String num) {
            HybridActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(num)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HybridActivity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Configures the settings of the view found in the content layout and pads its bottom edge by
     * the system bar and keyboard insets.
     */
    private void initHybridView(View contentView) {
        mHybridView = contentView.findViewById(com.miui.tsmclient.hybrid.R.id.hybrid_view);

        HybridSettings settings = mHybridView.getSettings();

        // 设置网页在加载的时候自适应屏幕
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);

        // 获取传下的url
        String url = getIntent().getStringExtra("com.miui.sdk.hybrid.extra.URL");
        Uri uri = Uri.parse(url);
        settings.setGeolocationEnabled(WHITE_LIST_HOST.contains(uri.getHost()));

        // Allow some insecure mixed content to load
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Disable access to other apps' content providers
        settings.setAllowContentAccess(false);

        WebUtils.removeRiskJSInterface(mHybridView);
        mHybridView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            @NonNull
            public WindowInsets onApplyWindowInsets(@NonNull View v,
                                                    @NonNull WindowInsets insets) {
                // Insets are read from the root window rather than taken from the argument, and if
                // they are not available yet the view is left unchanged.
                WindowInsetsCompat compat = ViewCompat.getRootWindowInsets(v);
                if (compat == null) {
                    return insets;
                }
                // The combined type gives the larger bottom inset of the system bars and the
                // keyboard, so with the keyboard open the content can scroll above it. Turning
                // clipToPadding off lets content draw into that padding.
                Insets typeInsets = compat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
                ViewGroup viewGroup = (ViewGroup) v;
                viewGroup.setClipToPadding(false);
                viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(),
                        viewGroup.getPaddingRight(), typeInsets.bottom);
                return insets;
            }
        });
    }

    /**
     * Uses the default_title extra when it is present and non-empty, otherwise the app name
     * string.
     */
    private void initTitle() {
        ActionBar actionBar = getAppCompatActionBar();
        if (actionBar != null) {
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(HYBRID_EXTRA_KEY_DEFAULT_TITLE))) {
                actionBar.setTitle(getIntent().getStringExtra(HYBRID_EXTRA_KEY_DEFAULT_TITLE));
            } else {
                actionBar.setTitle(R.string.tsm_name);
            }
        }
    }

    /**
     * True only when a listener is set and its key code list contains keyCode; a null or empty
     * list means no interception.
     */
    private boolean needIntercept(int keyCode) {
        if (mOnKeyListener == null) {
            return false;
        }
        List<Integer> keyCodeList = mOnKeyListener.getKeyCode();
        if (CollectionUtils.isListEmpty(keyCodeList)) {
            return false;
        }
        return keyCodeList.contains(keyCode);
    }

    /**
     * Stores the callback for onActivityResult and launches a chooser for image content, asking
     * for multiple selection only when the page did.
     */
    private void openFileInput(ValueCallback<Uri[]> filePathCallback, boolean allowMultiple) {
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        intent.setType(FILE_TYPE);
        startActivityForResult(Intent.createChooser(intent,
                getString(R.string.customer_service_select_picture)), REQUEST_CODE_FILE_PICKER);
    }

    /**
     * A single data URI takes priority over clip data. For example, picking three images with
     * multiple selection leaves the data string null and yields a three-element array from the
     * clip items. The result is null when neither is present or parsing throws, and
     * onActivityResult passes that null on unchanged.
     */
    private Uri[] parseUri(Intent data) {
        Uri[] uris = null;
        try {
            if (data.getDataString() != null) {
                uris = new Uri[]{ Uri.parse(data.getDataString()) };
            } else if (data.getClipData() != null) {
                int itemCount = data.getClipData().getItemCount();
                uris = new Uri[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    uris[i] = data.getClipData().getItemAt(i).getUri();
                }
            }
        } catch (Exception e) {
            Logger.error("uri parse:", e);
        }
        return uris;
    }

    /**
     * Also used for dialog cancel and in onDestroy; it only logs when no request is pending.
     */
    private void refuseGeolocationPermissions() {
        setGeolocationPermissions(false, false);
    }

    /**
     * Keeps the helper for later, because onConfigurationChanged and onScreenLayoutChanged
     * dereference it.
     */
    private void requestOrientation() {
        mConfigurationHelper = new ConfigurationHelper(this, this);
        mConfigurationHelper.setOrientation(this);
    }

    /**
     * Requests the location runtime permissions, then branches on the result. If granted, the
     * app's own consent dialog is shown for the pending origin. If permanently denied, a dialog
     * offers the permission editor, and its cancel button or dismissal denies the page. Any other
     * denial denies the page immediately.
     */
    private void requestPermission() {
        mPermissionLauncher.requestPermissions(PermissionUtils.locationPermissions,
                permissions -> {
                    if (!PermissionUtils.allGranted(permissions)) {
                        // 拒绝权限
                        if (PermissionUtils.allPermanentlyDenied(permissions)) {
                            // 显示设置弹窗，此时点击取消按钮按照拒绝处理
                            if (mSettingDialog == null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.t(getString(R.string.allow_location_permission));
                                builder.h(getString(R.string.allow_location_permission_message));
                                builder.q(getString(R.string.to_allow_it),
                                        (dialog, which) -> startPermissionSetting());
                                builder.j(getString(R.string.cancel),
                                        (dialog, which) -> refuseGeolocationPermissions());
                                builder.m(dialog -> refuseGeolocationPermissions());
                                // Built once and reused; later permanent denials only reshow it
                                // when it is not visible.
                                mSettingDialog = builder.a();
                            }
                            if (!mSettingDialog.isShowing()) {
                                mSettingDialog.show();
                            }
                        } else {
                            // 普通拒绝，此时相当于拒绝授权
                            refuseGeolocationPermissions();
                        }
                    } else {
                        // 权限开启，弹出授予需要开启定位权限的弹窗
                        showPermissionDialog(mOrigin, mCallback);
                    }
                });
    }

    /**
     * Answers the pending request at most once. Both fields are cleared after the callback is
     * invoked, so later calls, such as the one from onDestroy, only log.
     */
    private void setGeolocationPermissions(boolean allow, boolean retain) {
        if (mOrigin != null && mCallback != null) {
            mCallback.invoke(mOrigin, allow, retain);
            mOrigin = null;
            mCallback = null;
        } else {
            Logger.debug("requestPermission origin:" + mOrigin + " callback:" + mCallback);
        }
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams winAttrs = window.getAttributes();
        // Lets the window draw into the short-edge display cutout area.
        winAttrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(winAttrs);
    }

    /**
     * Does nothing without a callback. Allow answers with allow and retain both true, while deny
     * or cancel refuses. The origin is only read when the dialog is first built.
     */
    private void showPermissionDialog(String origin, GeolocationPermissions.Callback callback) {
        if (callback == null) {
            return;
        }

        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).a();
            mAlertDialog.setTitle(getString(R.string.location_permission_apply_for_title));
            mAlertDialog.C(getString(R.string.location_permission_apply_for_desc, origin));
            mAlertDialog.B(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.allow),
                    (dialog, which) -> setGeolocationPermissions(true, true));
            mAlertDialog.B(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.deny),
                    (dialog, which) -> refuseGeolocationPermissions());
            mAlertDialog.setOnCancelListener(dialog -> refuseGeolocationPermissions());
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Targets the system permission editor component explicitly for this package, and returning
     * from it re-runs requestPermission through onActivityResult.
     */
    private void startPermissionSetting() {
        Intent intent = new Intent(ACTION_APP_PERMISSION_EDITOR);
        intent.putExtra(EXTRA_PKG_NAME, getPackageName());
        intent.setComponent(new ComponentName(PERMISSION_EDITOR_PKG, PERMISSION_EDITOR_CLASS));
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING);
    }

    @Override
    protected int getConfigResId() {
        return R.xml.hybrid_config;
    }

    /**
     * The only place mHybridView is assigned, and the default title is set here before the page
     * reports its own title.
     */
    @Override
    protected View getContentView() {
        View contentView = super.getContentView();
        initHybridView(contentView);
        initTitle();
        return contentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            Uri[] uri = null;
            // A cancelled pick or missing data still reaches the callback, as null.
            if (resultCode == RESULT_OK && data != null) {
                uri = parseUri(data);
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(uri);
                // Cleared after use so the same callback is never answered twice.
                mFilePathCallback = null;
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // Checks location permission again after the user returns from the permission editor,
            // whatever the result code.
            requestPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on the helper created by requestOrientation in onCreate.
        mConfigurationHelper.onConfigurationChanged(newConfig);
        n0_2.a(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowAttributes();
        requestOrientation();
        ActionBarStateHelper.applyActionBarState(this);

        // Keys are bridge objects and values are their JavaScript names; for example, page scripts
        // call jsObj.dialPhone(num).
        Map<Object, String> jsInterfacesMap = new HashMap<>();
        jsInterfacesMap.put(new JsObject(), "jsObj");
        jsInterfacesMap.put(new JsUnionPayInterface(mHybridView.getHybridManager()), "fp");
        jsInterfacesMap.put(new JsShareInterface(mHybridView.getHybridManager()), "PmwJsBridge");
        // Used later by requestPermission and onRequestPermissionsResult.
        mPermissionLauncher = PermissionRequester.forActivity(this);

        for (Map.Entry<Object, String> jsHandlerEntry : jsInterfacesMap.entrySet()) {
            mHybridView.addJavascriptInterface(jsHandlerEntry.getKey(), jsHandlerEntry.getValue());
        }

        // init interceptor
        mInterceptorList = new ArrayList<>();
        // Order matters: the first interceptor that accepts a URL stops the rest and blocks the
        // page load.
        mInterceptorList.add(new DialInterceptor());
        mInterceptorList.add(new AppMarketDetailInterceptor());
        mInterceptorList.add(new BankToken2Interceptor());
        mInterceptorList.add(new JuvenilesAuthInterceptor());

        // Inflated against mHybridView for its layout params but not attached; it is added at the
        // first progress of 10 and removed when the page finishes.
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.common_loading_layout, mHybridView, false);

        //设置HybridViewClient
        mHybridView.setHybridViewClient(new HybridViewClient() {
            @Override
            public void onPageFinished(HybridView view, String url) {
                super.onPageFinished(view, url);
                //移除mLoadingView
                view.removeView(mLoadingView);
            }

            @Override
            public boolean shouldOverrideUrlLoading(HybridView view, String url) {
                // Only a Base64 encoding of the URL is logged, and a null URL logs as empty.
                Logger.debug("HybridActivity shouldOverrideUrlLoading url:" + (url == null ? "" : Base64.getEncoder().encodeToString(url.getBytes())));
                for (Interceptor interceptor : mInterceptorList) {
                    if (interceptor.intercept(HybridActivity.this, url)) {
                        return true;
                    }
                }

                boolean result = super.shouldOverrideUrlLoading(view, url);
                // A URL the base client did not consume is still blocked when it contains
                // VALUE_OVERRIDE_WEI_XIN.
                if (!result && url.contains(VALUE_OVERRIDE_WEI_XIN)) {
                    return true;
                }

                // open http urls with the system browser
                if (!TextUtils.isEmpty(url) && url.startsWith(PROTOCOL_HTTP)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setPackage("com.android.browser");
                    startActivity(intent);
                    return true;
                }

                return result;
            }
        });
        //设置mHybridChromeClient
        mHybridView.setHybridChromeClient(new HybridChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                Logger.debug("HybridActivity onGeolocationPermissionsShowPrompt origin:" + origin);
                // 这里需要显示自己的UI给用户提示，必须得到用户地理位置的授权
                mOrigin = origin;
                // Stored so the permission and dialog flow can answer the request later through
                // setGeolocationPermissions.
                mCallback = callback;
                requestPermission();
            }

            @Override
            public void onProgressChanged(HybridView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //进度为10并且第一次加载时有效
                if (newProgress == 10 && isFirstLoad) {
                    //添加mLoadingView
                    view.removeView(mLoadingView);
                    // Removing first keeps the view from being added to a parent it already has,
                    // which would throw.
                    view.addView(mLoadingView);
                    isFirstLoad = false;
                }
            }

            @Override
            public void onReceivedTitle(HybridView view, String title) {
                super.onReceivedTitle(view, title);
                ActionBar actionBar = getAppCompatActionBar();
                if (actionBar != null) {
                    // Page titles replace the default title set by initTitle.
                    actionBar.setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // For example, an input with the multiple attribute reports MODE_OPEN_MULTIPLE and
                // enables multi-select. Returning true tells the view that the callback will be
                // answered later, in onActivityResult.
                boolean allowMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
                openFileInput(filePathCallback, allowMultiple);
                return true;
            }
        });

        // Width is computed again on screen layout changes in onScreenLayoutChanged.
        DisplayUtils.setWebViewWidth(this, findViewById(com.miui.tsmclient.hybrid.R.id.webContainer));

        if (!PermissionUtils.hasPermissions(this, PermissionUtils.locationPermissions)) {
            Logger.debug("HybridActivity location permissions is denied");
            // Without location permission, stored per-origin geolocation decisions are wiped, so
            // pages must prompt again.
            android.webkit.GeolocationPermissions.getInstance().clearAll();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAlertDialog != null) {
            mAlertDialog.n();
        }
        if (mSettingDialog != null) {
            mSettingDialog.n();
        }
        // Denies any geolocation request still pending, so its callback is not left unanswered;
        // with none pending this only logs.
        refuseGeolocationPermissions();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (needIntercept(android.view.KeyEvent.KEYCODE_BACK)) {
                // The listener gets a synthetic ACTION_UP back event with a null view, and its
                // return value decides whether the press is consumed.
                return mOnKeyListener.onKey(null,
                        android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                                android.view.KeyEvent.KEYCODE_BACK));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar home button maps to KEYCODE_HOME for the listener and is always
            // consumed when intercepted. Otherwise UiHelper.toggleSoftInput is called with false
            // before the base handling runs.
            if (needIntercept(android.view.KeyEvent.KEYCODE_HOME)) {
                mOnKeyListener.onKey(null,
                        android.view.KeyEvent.KEYCODE_HOME, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                                android.view.KeyEvent.KEYCODE_HOME));
                return true;
            } else {
                UiHelper.toggleSoftInput(this, mHybridView, false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the launcher can run the result callback passed in requestPermission.
        mPermissionLauncher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        n0_2.a(this);
    }

    @Override
    public void onScreenLayoutChanged() {
        // Reapplies orientation and web view width, as onCreate does.
        mConfigurationHelper.setOrientation(HybridActivity.this);
        DisplayUtils.setWebViewWidth(HybridActivity.this, findViewById(com.miui.tsmclient.hybrid.R.id.webContainer));
    }

    /**
     * Replaces any earlier listener, and passing null stops all interception.
     */
    public void setOnKeyListener(KeyEvent.InterceptKeyListener listener) {
        mOnKeyListener = listener;
    }
}
