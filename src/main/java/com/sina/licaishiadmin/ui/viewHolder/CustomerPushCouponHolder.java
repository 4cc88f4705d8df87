/*
 * Extends the shared customer push row with the views of a coupon card: amount, type, count,
 * status, description and expiry time. The base constructor runs first, so the common push fields
 * are already filled when these lookups happen, and all of them are found in the same item view.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishiadmin.R;

public class CustomerPushCouponHolder extends CustomerPushBaseHolder {

    public ImageView iv_icon_left;
    public TextView tv_coupon_money;
    public TextView tv_coupon_type;
    public TextView tv_coupon_num;
    public TextView tv_coupon_status;
    public TextView tv_coupon_content;
    public TextView tv_expired_time;

    public CustomerPushCouponHolder(View itemView) {
        super(itemView);
        iv_icon_left = (ImageView) itemView.findViewById(R.id.iv_icon_left);
        tv_coupon_money = (TextView) itemView.findViewById(R.id.tv_coupon_money);
        tv_coupon_type = (TextView) itemView.findViewById(R.id.tv_coupon_type);
        tv_coupon_num = (TextView) itemView.findViewById(R.id.tv_coupon_num);
        tv_coupon_status = (TextView) itemView.findViewById(R.id.tv_coupon_status);
        tv_coupon_content = (TextView) itemView.findViewById(R.id.tv_coupon_content);
        tv_expired_time = (TextView) itemView.findViewById(R.id.tv_expired_time);
    }
}
