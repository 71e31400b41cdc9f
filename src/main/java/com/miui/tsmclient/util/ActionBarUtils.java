/*
 * Adjusts a MIUI action bar through reflective calls, logging or falling back when the called
 * method fails.
 */
package com.miui.tsmclient.util;

import android.view.View;

import miui.app.ActionBar;

public class ActionBarUtils {

    private static final int STATE_COLLAPSE = 0;

    private ActionBarUtils() {
    }

    public static void setActionBarSmallMode(miui.app.ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }

        try {
            // Passes STATE_COLLAPSE, which is 0; any failure is only logged.
            ReflectUtil.callObjectMethod(actionBar, "setExpandState", new Class<?>[] {int.class}, STATE_COLLAPSE);
        } catch (Exception e) {
            LogUtils.d("call actionBar setExpandState failed " + e);
        }
    }

    public static void setActionBarCustomView(miui.app.ActionBar actionBar, View view, android.app.ActionBar.LayoutParams lp) {
        if (actionBar == null) {
            return;
        }

        try {
            ReflectUtil.callObjectMethod(actionBar, "setEndView", new Class<?>[] {View.class}, view);
        } catch (Exception e) {
            // If setEndView cannot be called, the view is placed as the standard custom view with
            // the given layout params.
            actionBar.setCustomView(view, lp);
        }
    }
}
