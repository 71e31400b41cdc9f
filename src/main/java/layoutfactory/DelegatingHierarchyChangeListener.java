/*
 * Relays child-added and child-removed callbacks from a ViewGroup to one listener that can be
 * swapped, and drops them while none is set. The real listener can then be replaced or cleared
 * later without registering anything new on the ViewGroup.
 */
package layoutfactory;

import android.view.View;
import android.view.ViewGroup;

/**
 * 将{@link ViewGroup.OnHierarchyChangeListener}的回调转发给设置的监听器.
 */
public class DelegatingHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Holds a single target: setting a new listener replaces the old one rather than adding to it.
     */
    private ViewGroup.OnHierarchyChangeListener listener;

    public DelegatingHierarchyChangeListener() {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (listener != null) {
            listener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }
    }

    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        this.listener = listener;
    }
}
