/*
 * Adds the views of a plan card (title, status, two content lines and run time) to the shared
 * customer push row; super runs first, so the common fields from the base holder are already set.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.sina.licaishiadmin.R;

public class CustomerPushPlanHolder extends CustomerPushBaseHolder {

    public TextView tv_plan_title;
    public TextView tv_plan_status;
    public TextView tv_plan_content_one;
    public TextView tv_plan_content_two;
    public TextView tv_plan_run_time;

    public CustomerPushPlanHolder(View itemView) {
        super(itemView);
        tv_plan_title = (TextView) itemView.findViewById(R.id.tv_plan_title);
        tv_plan_status = (TextView) itemView.findViewById(R.id.tv_plan_status);
        tv_plan_content_one = (TextView) itemView.findViewById(R.id.tv_plan_content_one);
        tv_plan_content_two = (TextView) itemView.findViewById(R.id.tv_plan_content_two);
        tv_plan_run_time = (TextView) itemView.findViewById(R.id.tv_plan_run_time);
    }
}
