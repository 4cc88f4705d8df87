/*
 * Caches the time label, avatar image and message text of a pushed message row. Each is found once
 * in the constructor and exposed as a public field for the adapter that binds it.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

public class GirlMsgSessionPushViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_msg_time;
    public ImageView iv_finance_girl;
    public TextView tv_msg;

    public GirlMsgSessionPushViewHolder(View itemView) {
        super(itemView);
        tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
        iv_finance_girl = itemView.findViewById(R.id.iv_finance_girl);
        tv_msg = itemView.findViewById(R.id.tv_msg);
    }
}
