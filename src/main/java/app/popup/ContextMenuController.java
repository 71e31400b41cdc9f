/*
 * Opens a context popup for a menu at a touch point and relays item clicks and dismissal back to
 * that menu. showAt builds a fresh ContextPopup on each call and gives it a MenuPositioner
 * carrying the offsets. It then wires the click and dismiss callbacks, attaches the menu and shows
 * it. The popup field is the shared state that dismissPopup, refreshPopup and getPopup act on.
 */
package app.popup;

import android.content.Context;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import miuix.appcompat.internal.view.menu.g_2;
import miuix.appcompat.internal.view.menu.k_2;
import miuix.appcompat.widget.HyperPopupWindow;

public class ContextMenuController implements PopupWindow.OnDismissListener {
    private g_2 menu;
    private Context context;
    private ContextPopup popup;
    private View anchorView;
    private k_2.a_2 dismissListener;
    /**
     * Keeps the offsets last passed to showAt: index 0 holds x and index 1 holds y.
     */
    private float[] touchPoint = new float[2];

    public ContextMenuController(g_2 menu) {
        this.menu = menu;
    }

    /**
     * Clearing popup after dismissing makes a second call, or a refresh, do nothing until showAt
     * runs again.
     */
    public void dismissPopup(){
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public ContextPopup getPopup() {
        return popup;
    }

    public void refreshPopup(){
        if (popup != null) {
            popup.refresh();
        }
    }

    public void setDismissListener(k_2.a_2 listener) {
        this.dismissListener = listener;
    }

    public void show(IBinder token, @NonNull View anchorView, float offsetX, float offsetY) {
        View rootView = anchorView.getRootView();

        showAt(token, anchorView, offsetX, offsetY, rootView);
    }

    public void showAt(IBinder token, View anchorView, float offsetX, float offsetY, View rootView) {
        // The popup's context comes from the menu, not from the anchor view.
        this.context = menu.s();
        this.anchorView = anchorView;
        this.touchPoint[0] = offsetX;
        this.touchPoint[1] = offsetY;
        this.popup = new ContextPopup(this.context, this.anchorView);
        this.popup.setPositioner(new MenuPositioner(this.context, offsetX, offsetY));
        this.popup.setOnMenuItemClickListener(new HyperPopupWindow.c_2() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                menu.I(item, 0);
            }
        });
        this.popup.setOnDismissListener(this);
        // setMenu must come before show, because show reads the adapter that setMenu creates.
        this.popup.setMenu(menu);
        this.popup.show();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.d(menu, true);
        }

        menu.d();
    }
}
