/*
 * Base RecyclerView adapter that keeps the caller's list by reference and counts a null list as
 * zero items. Subclasses supply the view holders.
 */
package com.miui.tsmclient.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList;

    public ListRecyclerViewAdapter(List<T> objects) {
        mList = objects;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
