package com.miui.tsmclient.util;

import android.app.Fragment;
import android.content.Context;
import android.widget.Toast;

/**
 * Small UI helpers.
 */
public class UiUtils {

    /** True while the fragment is attached to a live activity. */
    public static boolean isFragmentValid(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    private UiUtils() {
    }
}
