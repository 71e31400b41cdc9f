/*
 * Hands tel: links to the dialer. The pattern needs at least four digits, dashes, plus signs or
 * spaces after "tel:", so "tel:123" is unhandled. The original, untrimmed URL is what goes to
 * ACTION_DIAL.
 */
package com.miui.nextpay.hybrid.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DialInterceptor implements Interceptor {

    private static final String TEL_PATTERN = "^tel:[\\d\\-\\+\\s]{4,}$";

    @Override
    public boolean intercept(Activity activity, String url) {
        String telUrl = url.trim().toLowerCase();
        if (telUrl.matches(TEL_PATTERN)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
