/*
 * Caches the message text and bottom button of an empty-state row, so an adapter can set the text
 * and a click action when it binds that row.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_empty;
    public Button btn_empty_bottom;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        tv_empty = (TextView) itemView.findViewById(R.id.tv_empty);
        btn_empty_bottom = (Button) itemView.findViewById(R.id.btn_empty_bottom);
    }
}
