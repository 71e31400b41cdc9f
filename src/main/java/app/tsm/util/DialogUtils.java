/*
 * Shows a DialogFragment so that a host whose state is already saved doesn't crash the caller.
 */
package app.tsm.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DialogUtils {
    private DialogUtils() {
    }

    public static void showAllowingStateLoss(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        if ((dialog == null) || (fragmentManager == null)) {
            Logger.warn(DialogUtils.class.getSimpleName(), "showAllowingStateLoss failed cuz necessary parameter is null!");
            return;
        }
        // Reads the fragment's private dismissal flags by reflection. When both are set, the
        // dialog was dismissed after being shown, and it is re-added with a transaction that is
        // committed allowing state loss.
        boolean mDismissed = ReflectUtils.getField(dialog, "mDismissed", false);
        boolean mShownByMe = ReflectUtils.getField(dialog, "mShownByMe", true);
        if ((mDismissed) && (mShownByMe)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            try {
                // show commits normally and can throw once the host's state is saved, so that
                // exception is logged instead of passed on.
                dialog.show(fragmentManager, tag);
            } catch (Exception e) {
                Logger.error("showAllowingStateLoss failed", e);
            }
        }
    }
}
