/*
 * Wraps a HyperPopupWindow in a themed context and feeds it a HyperContextMenuAdapter built from a
 * menu. The constructor resolves the theme and sets clipping on, overlay off and focusable on.
 * Callers then set the positioner and listeners and call setMenu to build the adapter. Last they
 * call show, which reads that adapter, so setMenu has to come first.
 */
package app.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import miuix.appcompat.R;
import miuix.appcompat.internal.view.menu.context.HyperContextMenuAdapter;
import miuix.appcompat.internal.view.menu.g_2;
import miuix.appcompat.widget.HyperPopupWindow;

import positioning.Positioner;

public class ContextPopup {
    private final View anchorView;
    private final Context context;
    private HyperContextMenuAdapter adapter;
    private HyperPopupWindow window;
    private final g_2 menu;
    private Map<Integer, Boolean> primaryChecked;
    private Map<Integer, Boolean[]> secondaryChecked;

    public ContextPopup(@NonNull Context context, @NonNull View anchor) {
        this(context, anchor, 0);
    }

    /**
     * With styleRes 0, the theme is looked up from the miuiPopupTheme attribute of the
     * miuiPopupMenuStyle style. If that also yields 0, the given context is used without a theme
     * wrapper.
     */
    public ContextPopup(@NonNull Context context, @NonNull View anchor, int styleRes) {
        if (styleRes == 0) {
            TypedArray ta = context.obtainStyledAttributes(null, R.styleable.miuiPopupMenu, R.attr.miuiPopupMenuStyle, 0);

            try {
                styleRes = ta.getResourceId(R.styleable.miuiPopupMenu_miuiPopupTheme, 0);
            } finally {
                // Recycling in finally returns the TypedArray even when the lookup throws.
                ta.recycle();
            }
        }

        if (styleRes != 0) {
            this.context = new ContextThemeWrapper(context, styleRes);
        } else {
            this.context = context;
        }

        this.anchorView = anchor;
        this.menu = new g_2(this.context);

        this.window = new HyperPopupWindow(this.context);
        this.window.g0(false);
        this.setClipping(true);
        this.setOverlayMode(false);
        this.setFocusable(true);
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setMenu(g_2 menu) {
        // A new adapter is built on every call, so the checked state carries over only through the
        // two maps. They are applied before update reads the menu.
        this.adapter = new HyperContextMenuAdapter(this.context);
        this.adapter.preCheckPrimaryItem(primaryChecked);
        this.adapter.preCheckSecondaryItem(secondaryChecked);
        this.adapter.update(menu);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void setOverlayMode(boolean isOverlay) {
        window.a0(isOverlay);
    }

    public void setClipping(boolean enabled) {
        window.setClippingEnabled(enabled);
    }

    public void setPositioner(Positioner positioner) {
        window.f0(positioner);
    }

    public void setFocusable(boolean focusable) {
        window.g0(focusable);
    }

    public void show() {
        // The window receives the adapter's submenu flag before it receives the adapter itself and
        // the anchor.
        boolean hasSub = adapter.hasSubMenu();
        window.j1(hasSub);
        window.j(adapter);
        window.j0(anchorView);
    }

    public void refresh() {
        window.update();
    }

    public void setOnDismissListener(@Nullable PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setOnMenuItemClickListener(@Nullable HyperPopupWindow.c_2 listener) {
        window.setOnMenuItemClickListener(listener);
    }
}
