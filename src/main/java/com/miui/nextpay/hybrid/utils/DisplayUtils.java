package com.miui.nextpay.hybrid.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.tsmclient.R;

import app.tsm.util.DeviceUtils;

/**
 * Web content fills the width on phones; on large screens it keeps the width of R.dimen.web_view_width.
 */
public class DisplayUtils {
    public static void setWebViewWidth(Context context, View view) {
        if (context == null || view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DeviceUtils.isLargeScreen(context)
                ? context.getResources().getDimensionPixelSize(R.dimen.web_view_width)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }
}
