/*
 * Collects app-wide codes: integer post kinds, string post-type codes, live broadcast states and
 * customer-category types, plus resource-id arrays for a customer category list. The category
 * TYPE_* values are positions in titleArray and iconArray, so the arrays and the constants must
 * change together.
 */
package com.sina.licaishiadmin.constants;

import com.sina.licaishiadmin.R;

public class Constants {

    //发表观点
    public static final int TYPE_TEXT = 1; //文本
    public static final int TYPE_VIEWPOINT = 2; //观点
    public static final int TYPE_PLAN = 3;  //交易计划


    //帖子类型
    public static final String NOTICE_TYPE_TEXT = "2"; //文本
    public static final String NOTICE_TYPE_VIDEO_3 = "3"; //比赛视频直播
    public static final String NOTICE_TYPE_VIDEO_4 = "4"; //录播视频


    //直播状态
    // 0:notice 1:online 2:end
    public static final int LIVE_STATUS_NOTICE = 0;
    public static final int LIVE_STATUS_ONLINE = 1;
    public static final int LIVE_STATUS_END = 2;

    /**
     * Index order ties this array to the TYPE_* constants: 0 all customers, 1 tv_unknown, 2 star,
     * 3 potential, 4 paid, 5 not renewed, 6 loss, 7 help; for example TYPE_LOSS_CUSTOMER = 6 picks
     * tv_loss_customer.
     */
    public static final int[] titleArray = {R.string.tv_all_customer, R.string.tv_unknown,
            R.string.tv_star_customer, R.string.tv_potential_customer, R.string.tv_paid_customer,
            R.string.tv_not_renewed_customer, R.string.tv_loss_customer,
            R.string.tv_help};
    /**
     * Shares indices 0 to 6 with titleArray; index 1 reuses the all-customer icon.
     */
    public static final int[] iconArray = {R.drawable.icon_all_customer_small,
            R.drawable.icon_all_customer_small,
            R.drawable.icon_star_customer_small, R.drawable.icon_potential_customer_small,
            R.drawable.icon_paid_customer_small, R.drawable.icon_not_renewed_customer_small,
            R.drawable.icon_loss_customer_small
    };
    public static final int TYPE_ALL_CUSTOMER = 0; //全部客户
    public static final int TYPE_STAR_CUSTOMER = 2; //星标客户
    public static final int TYPE_POTENTIAL_CUSTOMER = 3; //潜在客户
    public static final int TYPE_PAID_CUSTOMER = 4; //付费客户
    public static final int TYPE_COUPON = 4; //已优惠客户
    public static final int TYPE_NOT_RENEWED_CUSTOMER = 5; //未续费客户
    public static final int TYPE_LOSS_CUSTOMER = 6; //流失客户
    public static final int TYPE_HELP_INSTRUCTION = 7; //使用帮助

}
