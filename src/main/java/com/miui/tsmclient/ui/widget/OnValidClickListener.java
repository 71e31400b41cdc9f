package com.miui.tsmclient.ui.widget;

import android.view.View;

import com.miui.tsmclient.R;

/**
 * Ignores repeated clicks on a view. Each click stores its time in a view tag, and onValidClick
 * runs only on the first click or when more than 1024 ms have passed since the previous click.
 */
public abstract class OnValidClickListener implements View.OnClickListener {
    private static final int VIEW_VALID_DOUBLE_CLICK_TIME_INTERVAL = 1024;

    @Override
    public final void onClick(View v) {
        if (isValidClick(v)) {
            onValidClick(v);
        }
    }

    private boolean isValidClick(View v) {
        if (v == null) {
            return false;
        }

        long curTime = System.currentTimeMillis();
        Object viewTag = v.getTag(R.id.view_tag_click_time);
        // The time is stored even for rejected clicks. Tapping every 500 ms therefore keeps being
        // rejected after the first tap.
        v.setTag(R.id.view_tag_click_time, curTime);
        if (viewTag instanceof Long) {
            long viewLastClickTime = (Long) viewTag;
            return (curTime - viewLastClickTime > VIEW_VALID_DOUBLE_CLICK_TIME_INTERVAL);
        } else {
            return true;
        }
    }


    abstract protected void onValidClick(View v);
}
