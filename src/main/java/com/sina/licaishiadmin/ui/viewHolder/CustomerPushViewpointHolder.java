/*
 * Adds the views of a viewpoint card to the shared customer push row: its title, content, package
 * name, type icon, time and a spacer.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.sina.licaishiadmin.R;

public class CustomerPushViewpointHolder extends CustomerPushBaseHolder {

    public TextView tv_viewpoint_title;
    public TextView tv_viewpoint_content;
    public TextView tv_package_name;
    public ImageView iv_viewpoint_type;
    public TextView tv_viewpoint_time;
    public Space space;


    public CustomerPushViewpointHolder(View convertView) {
        super(convertView);
        tv_viewpoint_title = (TextView) convertView.findViewById(R.id.tv_viewpoint_title);
        tv_viewpoint_content = (TextView) convertView.findViewById(R.id.tv_viewpoint_content);
        tv_package_name = (TextView) convertView.findViewById(R.id.tv_package_name);
        iv_viewpoint_type = (ImageView) convertView.findViewById(R.id.iv_viewpoint_type);
        tv_viewpoint_time = (TextView) convertView.findViewById(R.id.tv_viewpoint_time);
        space = convertView.findViewById(R.id.space);
        // The spacer is made visible when the holder is built, so every row of this type starts
        // with it shown whatever the layout's default; binding code can still hide it later.
        space.setVisibility(View.VISIBLE);
    }
}
