/*
 * Collects static UI helpers for dialogs, fragment swaps, view margins, text size, the soft
 * keyboard, lock-screen toasts and opening a store page. The fragment methods funnel into
 * replaceFragmentInContainer. It optionally pops the back stack, sets slide animations, replaces
 * the fragment tagged by its class name and commits. The content variants target
 * android.R.id.content. Several helpers return early or report false on a null view or activity.
 */
package app.tsm.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.InvocationTargetException;

import miuix.appcompat.app.t0_2;

public class UiHelper {
    public static void dismissIfShowing(t0_2 dialog) {
        // Returns early when there is no dialog or it is not showing, so n() is only reached for a
        // shown dialog.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.n();
    }

    public static boolean isRemoveTaskForRootActivity(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // A missing key also reads as false.
        return bundle.getBoolean("removeTaskForRootActivity", false);
    }

    public static void replaceFragment(FragmentActivity fragmentActivity, int containerId, Fragment fragment, boolean animate) {
        // Neither pops nor adds to the back stack, so Back does not return to the replaced
        // fragment.
        replaceFragmentInContainer(fragmentActivity, containerId, fragment, false, false, animate);
    }

    public static void replaceFragmentInContainer(FragmentActivity fragmentActivity, int containerId, Fragment fragment, boolean popBackStack, boolean addToBackStack, boolean animate) {
        if (fragmentActivity == null) {
            return;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        // The pop is requested before the new transaction begins; popBackStack is asynchronous,
        // and both run in the order they were queued.
        if (popBackStack) {
            supportFragmentManager.popBackStack();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (animate) {
            // The arguments are enter, exit, popEnter and popExit: slide-left for the forward
            // change and slide-right when it is popped, with ids looked up by name through
            // ResourceUtils.
            transaction.setCustomAnimations(ResourceUtils.getAnimatorId(fragmentActivity, "fragment_slide_left_enter"), ResourceUtils.getAnimatorId(fragmentActivity, "fragment_slide_left_exit"), ResourceUtils.getAnimatorId(fragmentActivity, "fragment_slide_right_enter"), ResourceUtils.getAnimatorId(fragmentActivity, "fragment_slide_right_exit"));
        }
        // Tagging by class name lets findFragmentByTag find it later; another instance of the same
        // class gets the same tag.
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            // A null name makes the entry unnamed, so it can only be popped in stack order.
            transaction.addToBackStack(null);
        }
        // commit() schedules the transaction rather than running it at once, and throws if the
        // activity has already saved its state.
        transaction.commit();
    }

    public static void replaceContentFragment(FragmentActivity fragmentActivity, Fragment fragment, boolean animate) {
        replaceContentFragmentWithOptions(fragmentActivity, fragment, false, false, animate);
    }

    public static void replaceContentFragmentWithOptions(FragmentActivity fragmentActivity, Fragment fragment, boolean popBackStack, boolean addToBackStack, boolean animate) {
        // android.R.id.content is the activity's root content frame, so the fragment fills the
        // whole content area.
        replaceFragmentInContainer(fragmentActivity, android.R.id.content, fragment, popBackStack, addToBackStack, animate);
    }

    public static void setViewForceDarkAllowed(View view, boolean allowed) {
        // View.setForceDarkAllowed exists from API level 29.
        view.setForceDarkAllowed(allowed);
    }

    public static boolean setHorizontalMargin(View view, @DimenRes int marginRes) {
        if (view == null) {
            return false;
        }
        // Uses the same resource for the start and end margins.
        return setHorizontalMargins(view, marginRes, marginRes);
    }

    public static boolean setHorizontalMargins(View view, @DimenRes int startRes, @DimenRes int endRes) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only MarginLayoutParams carry margins; any other params leave the view untouched and
        // return false.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            Context context = view.getContext();
            // Start and end rather than left and right, so the margins follow right-to-left
            // layouts; getDimensionPixelSize rounds to whole pixels.
            marginLayoutParams.setMarginStart(context.getResources().getDimensionPixelSize(startRes));
            marginLayoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(endRes));
            // Setting the params again makes the view request a new layout with the changed
            // margins.
            view.setLayoutParams(marginLayoutParams);
            return true;
        }
        return false;
    }

    public static boolean setTopMargin(View view, @DimenRes int marginRes) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Only the top margin changes; the other margins keep their values.
            marginLayoutParams.topMargin = view.getContext().getResources().getDimensionPixelSize(marginRes);
            view.setLayoutParams(marginLayoutParams);
            return true;
        }
        return false;
    }

    public static void setTextSizeFromDimen(TextView textView, @DimenRes int sizeRes) {
        if (textView == null) {
            return;
        }
        // The dimension is already in pixels, so it is not scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(sizeRes));
    }

    public static void toggleSoftInput(Context context, View view, boolean show) {
        if (view == null) {
            return;
        }
        // When showing, the view is the input target; when hiding, it only supplies the window
        // token.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system
            // may decline it.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToastOverLockScreen(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        try {
            // getWindowParams is reached by reflection; when it returns params,
            // FLAG_SHOW_WHEN_LOCKED is ORed in so the toast can appear over the lock screen.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) ReflectUtils.invokeMethod(toast, "getWindowParams", null);
            if (layoutParams != null) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // A failed reflective call is only logged, and the toast still shows without the flag.
            Logger.logError("getWindowParams failed", e);
        }
        toast.show();
    }

    public static void openMarketDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format("market://details?id=%s", packageName)));
        // Restricting the intent to one package means no other app can handle it; if that app is
        // absent, startActivity throws ActivityNotFoundException, which is logged below.
        intent.setPackage("com.xiaomi.market");
        // NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logError("cannot find plugin in market,packageName:" + packageName, e);
        }
    }
}
