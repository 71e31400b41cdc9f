/*
 * Picks an action-bar state strategy for an activity from its screen. Large screens and folded
 * flip devices get ActionBarCollapseStateStrategy; all others get ActionBarExpandStateStrategy.
 * applyActionBarState returns quietly on a null activity or bar. The two setters each ignore a
 * null bar and otherwise pass a fresh strategy object to the bar's C method.
 */
package app.tsm.util;

import com.miui.tsmclient.ui.ActionBarCollapseStateStrategy;
import com.miui.tsmclient.ui.ActionBarExpandStateStrategy;

import miuix.appcompat.app.AppCompatActivity;

public class ActionBarStateHelper {
    public static void applyActionBarState(AppCompatActivity appCompatActivity) {
        miuix.appcompat.app.b_2 appCompatActionBar;
        // The bar is assigned inside the condition, so one expression both fetches it and rejects
        // null.
        if (appCompatActivity == null || (appCompatActionBar = appCompatActivity.getAppCompatActionBar()) == null) {
            return;
        }
        if (DeviceUtils.isLargeScreen(appCompatActivity) || DeviceUtils.isFlipFolded(appCompatActivity)) {
            setCollapseStateStrategy(appCompatActionBar);
        } else {
            setExpandStateStrategy(appCompatActionBar);
        }
    }

    public static void setCollapseStateStrategy(miuix.appcompat.app.b_2 actionBar) {
        if (actionBar == null) {
            return;
        }
        actionBar.C(new ActionBarCollapseStateStrategy());
    }

    public static void setExpandStateStrategy(miuix.appcompat.app.b_2 actionBar) {
        if (actionBar == null) {
            return;
        }
        actionBar.C(new ActionBarExpandStateStrategy());
    }
}
