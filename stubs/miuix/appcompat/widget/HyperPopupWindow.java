/*
 * Stand-in for the miuix framework's popup window, on android.widget.PopupWindow: a list of menu
 * items that a Positioner places on screen (without one it drops down from the anchor).
 * g0 = focusable, a0 = overlay the anchor, f0 = positioner, j1 = items have sub-menus,
 * j = adapter, j0 = show at the anchor.
 */
package miuix.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import positioning.PositionParams;
import positioning.Positioner;

public class HyperPopupWindow extends PopupWindow {
    private final ListView listView;
    private Positioner positioner;
    private boolean hasSubMenu;
    private c_2 menuItemClickListener;

    public interface c_2 {
        void onMenuItemClick(MenuItem item);
    }

    public HyperPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick((MenuItem) parent.getItemAtPosition(position));
            }
            dismiss();
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void g0(boolean focusable) {
        setFocusable(focusable);
    }

    public void a0(boolean overlay) {
        setOverlapAnchor(overlay);
    }

    public void f0(Positioner positioner) {
        this.positioner = positioner;
    }

    public void j1(boolean hasSubMenu) {
        this.hasSubMenu = hasSubMenu;
    }

    public void j(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnMenuItemClickListener(c_2 listener) {
        menuItemClickListener = listener;
    }

    public void j0(View anchor) {
        if (positioner == null) {
            showAsDropDown(anchor);
            return;
        }
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        PositionParams params = new PositionParams();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        params.anchor.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        params.screen.set(0, 0, metrics.widthPixels, metrics.heightPixels);
        params.maxWidth = metrics.widthPixels;
        params.maxHeight = metrics.heightPixels;
        ListAdapter adapter = listView.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        params.itemSizes = new int[count][];
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            params.itemSizes[i] = new int[] {item.getMeasuredWidth(), item.getMeasuredHeight()};
        }
        positioner.layout(params);
        int x = positioner.getHorizontalPosition(params);
        int y = positioner.getVerticalPosition(params);
        setWidth(params.width);
        setHeight(params.visibleHeight);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
