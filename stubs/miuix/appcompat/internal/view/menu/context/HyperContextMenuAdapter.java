/*
 * Stand-in for the miuix framework's context-menu adapter: lists the menu's visible items (title,
 * check mark). Pre-check maps mark items by id; the secondary map marks a sub-menu's items by index.
 */
package miuix.appcompat.internal.view.menu.context;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miuix.appcompat.internal.view.menu.g_2;

public class HyperContextMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItem> items = new ArrayList<>();
    private Map<Integer, Boolean> primaryChecked;
    private Map<Integer, Boolean[]> secondaryChecked;

    public HyperContextMenuAdapter(Context context) {
        this.context = context;
    }

    public void preCheckPrimaryItem(Map<Integer, Boolean> checked) {
        primaryChecked = checked;
    }

    public void preCheckSecondaryItem(Map<Integer, Boolean[]> checked) {
        secondaryChecked = checked;
    }

    public void update(g_2 menu) {
        items.clear();
        for (MenuItem item : menu.getVisibleItems()) {
            Boolean checked = primaryChecked == null ? null : primaryChecked.get(item.getItemId());
            if (checked != null) {
                item.setCheckable(true).setChecked(checked);
            }
            Boolean[] subChecked = secondaryChecked == null ? null : secondaryChecked.get(item.getItemId());
            SubMenu subMenu = item.getSubMenu();
            for (int i = 0; subChecked != null && subMenu != null && i < Math.min(subChecked.length, subMenu.size()); i++) {
                subMenu.getItem(i).setCheckable(true).setChecked(Boolean.TRUE.equals(subChecked[i]));
            }
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public boolean hasSubMenu() {
        for (MenuItem item : items) {
            if (item.hasSubMenu()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_checked, parent, false));
        MenuItem item = getItem(position);
        view.setText(item.getTitle());
        view.setChecked(item.isChecked());
        view.setEnabled(item.isEnabled());
        return view;
    }
}
