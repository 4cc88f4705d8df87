/*
 * Public-field model of an ask record, filled from JSON by field name. It is Serializable through
 * MBaseModel, and the nested grade, ext-info and source-user types also extend MBaseModel, so the
 * whole tree can be serialized.
 */
package com.sina.licaishicircle.model;

/**
 * 问股详情对象
 */
public class MAskModel extends MBaseModel {
    /**
     * 解盘ID
     */
    public String id;

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 理财师ID
     */
    public String p_uid;

    /**
     * 问题ID
     */
    public String q_id;

    /**
     * 单价
     */
    public float price;

    /**
     * 是否支持单次购买
     */
    public int is_price;

    /**
     * 回答ID
     */
    public int answer_id;

    /**
     * 解盘时间间隔
     */
    public int resp_time_num;

    /**
     * 解盘状态
     */
    public int is_open;

    /**
     * 问答数
     */
    public int q_num;

    public int discount_q_num;

    /**
     * 当前持有问答数
     */
    public int hold_q_num;

    public int unlock_num;

    public int satisfaction_num;

    /**
     * 时间
     */
    public String answer_time;

    /**
     * 满意度
     */
    public int satisfaction;

    /**
     * 解盘间隔
     */
    public String resp_time;

    public int q_add_id;
    /**
     * 问答数
     */
    public int answer_num;

    public int q_score_num;

    /**
     * Nested object that stays null when the JSON omits grade_info, so callers must check it
     * before reading grades.
     */
    public MGradeInfoModel grade_info;

    /**
     * 简介
     */
    public String summary;

    /**
     * 内容
     */
    public String content;

    /**
     * unlock_price
     */
    public int unlock_price;

    /**
     * 理财师名字
     */
    public String p_name;

    /**
     * 理财师头像
     */
    public String image;

    /**
     * p_image is separate from image, and each one is filled only from its own key.
     */
    public String p_image;

    /**
     * 价格
     */
    public int discount_price;

    /**
     * discount
     */
    public int discount;

    /**
     * discount_e_time
     */
    public String discount_e_time;

    /**
     * discount_s_time
     */
    public String discount_s_time;

    /**
     * company_id
     */
    public String company_id;

    /**
     * company_name
     */
    public String company_name;

    /**
     * An int status that stays 0 when the key is absent.
     */
    public int discounting_status;

    /**
     * cert_id
     */
    public String cert_id;

    /**
     * cert_name
     */
    public String cert_name;

    /**
     * cert_number
     */
    public String cert_number;

    /**
     * 理财师职位
     */
    public int position_id;
    /**
     * position_id above is an int while position_name is a String; MPlannerInfoModel holds both as
     * Strings, so comparing across models needs a conversion.
     */
    public String position_name;

    /**
     * 行业
     */
    public int ind_id;
    /**
     * Same int id and String name split for the industry fields.
     */
    public String ind_name;

    /**
     * auth_id
     */
    public String auth_id;


    public String last_answer_time;
    public String group_c_time;


    public int is_discount;             //是否是折扣

    public String c_time;

    /**
     * Nests another MAskModel, so records can chain; the chain ends where the JSON has no
     * answer_info and the field is null.
     */
    public MAskModel answer_info;

    public MPlannerExtInfoModel ext_info;

    /**
     * Null when the JSON has no from_id_info.
     */
    public MFromIdInfoModel from_id_info;

}
