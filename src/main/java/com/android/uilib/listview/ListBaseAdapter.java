/*
 * Holds a ListView's rows in a single list that subclasses read in getView. refreshData swaps the
 * whole list and addData appends to it. Both call notifyDataSetChanged, so the list and any
 * registered observers, such as LoadMoreListView's, learn of the change.
 */
package com.android.uilib.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items: refreshData replaces them, addData appends a page.
 * Subclasses build the rows in getView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    /**
     * The adapter owns this list. Callers' lists are copied in with addAll and never kept, so
     * later changes to them do not reach the rows.
     */
    protected List<T> mDatas = new ArrayList<>();

    /** Replaces the items with the given ones (none when null) and redraws. */
    public void refreshData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Runs even when null only cleared the list, so an emptied list still redraws.
        notifyDataSetChanged();
    }

    /** Appends a page of items and redraws. */
    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            // Sits inside the null check, so a null page neither changes the rows nor notifies.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across refreshData.
        return position;
    }
}
