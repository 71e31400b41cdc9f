/*
 * Keeps the last screen layout, orientation and width it saw, compares each new configuration with
 * them, and calls the listener once per differing configuration; setOrientation is separate and
 * asks for portrait unless the device counts as a large screen.
 */
package com.miui.tsmclient.entity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.tsm.util.DeviceUtils;

/**
 * Tells its listener when a configuration change alters the screen layout (size or orientation),
 * and locks phones to portrait.
 */
public class ConfigurationHelper {
    private final ConfigurationChangeListener listener;
    private int screenLayout;
    private int orientation;
    private int screenWidthDp;

    public ConfigurationHelper(Context context, ConfigurationChangeListener listener) {
        this.listener = listener;
        // Starting from the current configuration means the first onConfigurationChanged reports
        // only a real difference from the state at creation.
        remember(context.getResources().getConfiguration());
    }

    private void remember(Configuration configuration) {
        screenLayout = configuration.screenLayout;
        orientation = configuration.orientation;
        screenWidthDp = configuration.screenWidthDp;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        boolean changed = newConfig.screenLayout != screenLayout || newConfig.orientation != orientation
                || newConfig.screenWidthDp != screenWidthDp;
        // Stored even when nothing changed, so the next call compares against the latest
        // configuration.
        remember(newConfig);
        if (changed && listener != null) {
            listener.onScreenLayoutChanged();
        }
    }

    public void setOrientation(Activity activity) {
        activity.setRequestedOrientation(DeviceUtils.isLargeScreen(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public interface ConfigurationChangeListener {
        void onScreenLayoutChanged();
    }
}
