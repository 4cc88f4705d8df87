/*
 * Caches the views common to each live feed row: avatar, a flag icon, time, content and a private
 * label. The audio and picture holders extend it, so their constructors can rely on these fields
 * being set before their own lookups.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

public class GraphicLiveBaseViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_avatar;
    public ImageView iv_lcs_flag;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_private;


    public GraphicLiveBaseViewHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        iv_lcs_flag = (ImageView) itemView.findViewById(R.id.iv_lcs_flag);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_private = (TextView) itemView.findViewById(R.id.tv_private);
    }

}
