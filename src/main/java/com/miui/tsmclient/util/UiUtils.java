/*
 * Static helpers for fragments, toasts and progress dialogs; the dialog helpers check isShowing,
 * so repeated calls neither show twice nor dismiss twice.
 */
package com.miui.tsmclient.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Small UI helpers.
 */
public class UiUtils {

    /** True while the fragment is attached to a live activity. */
    public static boolean isFragmentValid(Fragment fragment) {
        // The checks run in order, so a null fragment, or one without an activity, returns false
        // before isFinishing is reached.
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Activity activity, ProgressDialog dialog, int msgRes) {
        showProgressDialog(dialog, activity.getString(msgRes));
    }

    public static void showProgressDialog(ProgressDialog dialog, String msg) {
        // The message is set even while the dialog is showing, so one dialog can move through
        // several messages.
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private UiUtils() {
    }
}
