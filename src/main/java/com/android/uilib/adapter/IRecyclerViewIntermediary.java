package com.android.uilib.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list part of a RecyclerViewHeaderFooterAdapter: item count, items, their view types and
 * view holders. Positions are relative to the list, not counting the adapter's headers.
 */
public interface IRecyclerViewIntermediary {

    int getItemCount();

    Object getItem(int position);

    int getItemViewType(int position);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
