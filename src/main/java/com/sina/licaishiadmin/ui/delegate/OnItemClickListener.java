/*
 * Callback for a row click that receives the view, the holder, the item and the position.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(View view, RecyclerView.ViewHolder holder, T t, int position);
}
