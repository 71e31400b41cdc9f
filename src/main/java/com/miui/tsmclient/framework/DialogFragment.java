/*
 * Shows a platform dialog fragment with its state-loss-tolerant show call, passing the manager and
 * tag through unchanged.
 */
package com.miui.tsmclient.framework;

import android.app.FragmentManager;

public class DialogFragment {
    public static void showAllowingStateLoss(android.app.DialogFragment fragment, FragmentManager manager, String tag) {
        fragment.showAllowingStateLoss(manager, tag);
    }
}
