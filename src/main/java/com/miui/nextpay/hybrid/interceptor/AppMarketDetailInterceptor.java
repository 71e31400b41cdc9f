package com.miui.nextpay.hybrid.interceptor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.tsm.util.Logger;
import app.tsm.util.UiHelper;

/**
 * 跳转app market的interceptor.
 */
public class AppMarketDetailInterceptor implements Interceptor {

    private static final String KEY_PACKAGE_ID = "id";

    private static final String APP_PATTERN = "(.*app\\.mi\\.com/details.*)|(^market://details.*)";

    @Override
    public boolean intercept(Activity activity, String url) {
        Logger.info(String.format("AppMarketDetailInterceptor.intercept(activity: %s, url: %s)", activity, url));
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String parsedUrl = url.trim().toLowerCase();
        // Matching uses the trimmed, lower-cased copy, but the id is read from the original URL,
        // so its case is kept; a match without an id is left unhandled.
        if (parsedUrl.matches(APP_PATTERN)) {
            Uri uri = Uri.parse(url);
            String packageId = uri.getQueryParameter(KEY_PACKAGE_ID);
            if (!TextUtils.isEmpty(packageId)) {
                UiHelper.openMarketDetail(activity, packageId);
                return true;
            }
        }
        return false;
    }
}
