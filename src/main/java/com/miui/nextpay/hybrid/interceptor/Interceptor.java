/*
 * Contract for URL handlers; returning true means the URL was acted on.
 */
package com.miui.nextpay.hybrid.interceptor;

import android.app.Activity;

public interface Interceptor {
    boolean intercept(Activity activity, String url);
}
