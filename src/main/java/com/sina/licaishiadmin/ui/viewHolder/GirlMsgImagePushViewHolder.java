/*
 * Holds the views of one image push message row, looked up once by id when the holder is created
 * so binding needs no further searches. An id missing from the inflated layout leaves that field
 * null.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

/**
 * Holder for an image-and-text push message row: send time, day label, title, image, summary and
 * the clickable root.
 */
public class GirlMsgImagePushViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_msg_time;
    public TextView tv_time;
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_summary;
    public View ll_rootview;

    public GirlMsgImagePushViewHolder(View itemView) {
        super(itemView);
        tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_summary = itemView.findViewById(R.id.tv_summary);
        ll_rootview = itemView.findViewById(R.id.ll_rootview);
    }
}
