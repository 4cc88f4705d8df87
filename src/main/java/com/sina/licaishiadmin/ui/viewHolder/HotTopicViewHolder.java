/*
 * Looks up the views of a hot-topic list row once, when the holder is created, and exposes them as
 * public fields so the adapter can fill them on each bind without repeating findViewById.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

public class HotTopicViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_group_content;
    public ImageView iv_topic_avatar;
    public LinearLayout ll_hot_topic;
    public TextView tv_hot_topic;
    public TextView tv_recommend;
    public ImageView iv_right_arrow;
    public TextView tv_title;
    public TextView tv_topic_keywords;
    public TextView tv_interested_num;
    public View view_bottom_line;

    public HotTopicViewHolder(View itemView) {
        super(itemView);

        // Each lookup returns null when the inflated layout lacks that id, and each cast assumes
        // the layout's view type matches the field, otherwise construction fails with
        // ClassCastException.
        rl_group_content = (RelativeLayout) itemView.findViewById(R.id.rl_group_content);
        iv_topic_avatar = (ImageView) itemView.findViewById(R.id.iv_topic_avatar);

        ll_hot_topic = (LinearLayout) itemView.findViewById(R.id.ll_hot_topic);
        tv_hot_topic = (TextView) itemView.findViewById(R.id.tv_hot_topic);
        tv_recommend = (TextView) itemView.findViewById(R.id.tv_recommend);
        iv_right_arrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_topic_keywords = (TextView) itemView.findViewById(R.id.tv_topic_keywords);
        tv_interested_num = (TextView) itemView.findViewById(R.id.tv_interested_num);
        // Kept as a plain View, so no cast is needed.
        view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
    }
}
