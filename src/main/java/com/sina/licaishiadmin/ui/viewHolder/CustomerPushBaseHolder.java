/*
 * Holds the child views shared by every customer push list row, looked up once when the holder is
 * built so binding code can reach them through public fields. The coupon, plan and viewpoint
 * holders extend it and add their own views on top.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;

public class CustomerPushBaseHolder extends RecyclerView.ViewHolder {

    public View ll_content;
    public TextView tv_push_time;
    public TextView tv_content;
    public TextView tv_check_num;
    public TextView tv_customer_type;
    public View fl_container;
    public ImageView iv_close;
    public ImageView iv_select_status;

    public CustomerPushBaseHolder(View itemView) {
        super(itemView);
        ll_content = itemView.findViewById(R.id.ll_content);
        tv_push_time = (TextView) itemView.findViewById(R.id.tv_push_time);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_check_num = (TextView) itemView.findViewById(R.id.tv_check_num);
        tv_customer_type = (TextView) itemView.findViewById(R.id.tv_customer_type);
        fl_container = itemView.findViewById(R.id.fl_container);
        // The close icon's id comes from the library module's resources, while every other id here
        // comes from the app module.
        iv_close = (ImageView) itemView.findViewById(com.sina.licaishi_library.R.id.iv_close);
        iv_select_status = (ImageView) itemView.findViewById(R.id.iv_select_status);
    }
}
