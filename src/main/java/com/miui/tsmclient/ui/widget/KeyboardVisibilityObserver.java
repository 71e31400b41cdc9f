/*
 * Watches layouts under the window's android.R.id.content view and reports when the system soft
 * keyboard appears or disappears, by comparing the root view's height with the visible display
 * frame. addListener keeps one layout listener at a time, replacing any earlier one, and that
 * listener calls back only when the state changes, not on every layout; removeListener unregisters
 * it.
 */
package com.miui.tsmclient.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityObserver {
    private View rootContent;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public KeyboardVisibilityObserver(View view) {
        // Null when the root has no content view; addListener and removeListener then do nothing.
        rootContent = view.getRootView().findViewById(android.R.id.content);
    }

    public final void removeListener() {
        if (rootContent == null) {
            return;
        }
        if (layoutListener != null) {
            rootContent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    public final void addListener(final KeyboardVisibilityListener listener) {
        if (rootContent == null) {
            return;
        }
        if (layoutListener != null) {
            removeListener();
        }

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect frame = new Rect();
            // Each new listener starts at false, so no callback fires until the keyboard is first
            // seen.
            private boolean lastVisible = false;

            @Override
            public void onGlobalLayout() {
                rootContent.getWindowVisibleDisplayFrame(frame);
                // A large gap between the root height and the visible frame means the soft keyboard is up
                int heightDifference = rootContent.getRootView().getHeight() - frame.height();
                // Example: a root 2000 px tall with a visible frame of 1200 px gives a difference
                // of 800, above 300, so the keyboard counts as visible.
                final boolean isVisible = heightDifference > 300;
                if (isVisible == lastVisible) {
                    return;
                }
                lastVisible = isVisible;
                if (null != listener) {
                    listener.onVisibilityChanged(isVisible);
                }
            }
        };
        rootContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
