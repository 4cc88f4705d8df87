/*
 * Caches the views of a pushed page row: the root, the time, a title block with its title and
 * sticky label, an image, a summary and an empty view. Each is found once in the item view, so the
 * binding adapter can set text, images and visibility without repeated lookups.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

public class GirlPagePushViewHolder extends RecyclerView.ViewHolder {

    public View ll_rootview,v_empty;
    public TextView tv_time;
    public LinearLayout ll_title;
    public TextView tv_title;
    public TextView tv_sticky;
    public ImageView iv_image;
    public TextView tv_summary;

    public GirlPagePushViewHolder(View itemView) {
        super(itemView);
        ll_rootview = itemView.findViewById(R.id.ll_rootview);
        tv_time = itemView.findViewById(R.id.tv_time);
        ll_title = itemView.findViewById(R.id.ll_title);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_sticky = itemView.findViewById(R.id.tv_sticky);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_summary = itemView.findViewById(R.id.tv_summary);
        v_empty = itemView.findViewById(R.id.v_empty);
    }

}
