/*
 * Catches the identity result notify callback. Any URL containing its path is passed back to the
 * caller as the "juveniles_auth_url" extra with RESULT_OK, the activity finishes, and true is
 * returned. An empty or non-matching URL is left unhandled.
 */
package com.miui.nextpay.hybrid.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.tsm.util.Logger;

public class JuvenilesAuthInterceptor implements Interceptor {
    private static final String TARGET_URL_PART = "/api/passport/identity/result/notify";

    @Override
    public boolean intercept(Activity activity, String url) {
        Logger.info(String.format("JuvenilesAuthInterceptor.intercept(activity: %s, url: %s)", activity, url));
        boolean isJuvenilesAuthCallback = !TextUtils.isEmpty(url) && url.contains(TARGET_URL_PART);
        if (isJuvenilesAuthCallback) {
            Intent intent = new Intent();
            intent.putExtra("juveniles_auth_url", url);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        return isJuvenilesAuthCallback;
    }
}
