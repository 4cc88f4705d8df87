/*
 * Public-field model of one circle entry: counts, flags, the latest comment, symbol info, an
 * unread notice, and optional quote and unread-count objects.
 */
package com.sina.licaishicircle.model;

import com.pelrezo.framework.model.MStockHqModel;

public class MBaseCircleListModel extends MBaseModel {
    public String circle_id;

    public String image;

    public String title;

    /**
     * user_num and comment_num are Strings, unlike the int flags, so they must be parsed before
     * any arithmetic.
     */
    public String user_num;

    public String comment_num;

    public MCircleUnReadModel mCircleUnReadModel;

    public int type;

    /**
     * 是否是置顶
     */
    public int is_top;

    public String symbol;

    public int is_join;

    public String status;

    public String c_time;

    public String end_time;

    public MStockHqModel mStockHqModel;

    public String relation_id;

    public String p_uid;

    public String planner_name;

    /**
     * The field name matches the JSON key spelling lasest_comment, which Gson needs in order to
     * fill it.
     */
    public MBaseCommentModel lasest_comment;

    public String latest_comment_time;
    public String summary;

    public MSymbolInfoModel symbol_info;

    public int circle_type;

    public String y_user_num;
    public String y_comment_num;

    public int hot;

    public MBaseNoticeModel unread_notice_info;

    /**
     * 0或者不是直播围观群, 1 是
     */
    public int is_live;

    /**
     * is_option is a String, while the other flags in this class are ints.
     */
    public String is_option;
    public int un_read_num;

    /**
     * 是否在线, 0 不在, 1 在线
     */
    public int is_online;
}
