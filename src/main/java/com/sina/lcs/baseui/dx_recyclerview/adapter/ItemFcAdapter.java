/*
 * Declares what a custom item type supplies: an int from getItemFcPosition, a view type per
 * position, and creation and binding of its VH holders.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义item开发的中间层
 */
public interface ItemFcAdapter<VH extends RecyclerView.ViewHolder> {

    int getItemFcPosition();

    int getItemFcViewType(int position);

    VH onCreateItemFcViewHolder(ViewGroup parent, int viewType);

    void onBindItemFcViewHolder(VH holder, final int position);

}
