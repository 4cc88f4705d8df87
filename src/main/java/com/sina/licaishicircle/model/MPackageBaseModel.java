/*
 * Package model read from JSON. createPkgModel copies part of it into the library's MPkgModel, and
 * getFollowNum adds two of its counters.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MPkgModel;

public class MPackageBaseModel extends MBaseModel {
    public String id;
    public String pkg_id;
    public String title;
    public String summary;
    public String image;
    public int hot_num;
    public int sub_num;
    public String p_uid;
    public String p_name;
    public MGradeInfoModel p_grade_info;
    public int view_num;
    public int collect_num;
    public int status;
    public int is_sale_stopt;
    public String c_time;
    public String update_time;
    /**
     * praise_num and against_num are Strings and are copied across unchanged.
     */
    public String praise_num;
    public String against_num;
    public int comment_num;
    public String is_sub;//是否订阅
    public String view_time;//最后查看时间
    public int is_buy;
    public String v_id;


    public int content_num;
    public String pub_ratio;
    public String end_time;
    public String company;

    /**
     * Copies only the fields set below; pkg_id, p_uid, p_name and the rest keep MPkgModel's
     * defaults. A null argument throws NullPointerException.
     */
    public static MPkgModel createPkgModel(MPackageBaseModel mPackageBaseModel){
        MPkgModel mPkgModel = new MPkgModel();
        mPkgModel.id = mPackageBaseModel.id;
        mPkgModel.title = mPackageBaseModel.title;
        mPkgModel.image = mPackageBaseModel.image;
        mPkgModel.summary = mPackageBaseModel.summary;
        // Int counts become Strings by concatenation, so a view_num of 12 becomes "12".
        // comment_num is copied as an int.
        mPkgModel.view_num = mPackageBaseModel.view_num+"";
        mPkgModel.collect_num = mPackageBaseModel.collect_num+"";
        mPkgModel.status = mPackageBaseModel.status;
        mPkgModel.c_time = mPackageBaseModel.c_time;
        mPkgModel.sub_num = mPackageBaseModel.sub_num+"";

        mPkgModel.praise_num = mPackageBaseModel.praise_num;
        mPkgModel.against_num = mPackageBaseModel.against_num;

        mPkgModel.comment_num = mPackageBaseModel.comment_num;
        return mPkgModel;
    }

    /**
     * For example, a collect_num of 3 and a sub_num of 5 give 8.
     */
    public int getFollowNum() {
        return collect_num + sub_num;
    }
}
