/*
 * Serializable bean of one planner's plan statistics: the plan count, success and annualized
 * rates, user and planner comment counts, and a maximum return, each behind a plain getter and
 * setter.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MUserExtModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a String while the other rates are floats, so it needs parsing before it can be
     * compared with them.
     */
    private String pln_max_ror;// 最大收益率

    public String getPln_max_ror() {
        return pln_max_ror;
    }

    public void setPln_max_ror(String pln_max_ror) {
        this.pln_max_ror = pln_max_ror;
    }

    // 用户（Lcs）个人信息
    private String p_uid;// 理财师ID

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    /**
     * The counts are ints, so they read 0 until set.
     */
    private int pln_num;// 投资次数
    /**
     * These rates are floats, so they read 0.0 until set and carry float precision. For example,
     * 0.125 is held exactly but 0.1 is not.
     */
    private float pln_success_rate;// 投资成功率
    private float pln_year_rate;// 年化收益率
    private int pln_u_comment_num;// 用户的评论数

    public int getPln_num() {
        return pln_num;
    }

    public void setPln_num(int pln_num) {
        this.pln_num = pln_num;
    }

    public float getPln_success_rate() {
        return pln_success_rate;
    }

    public void setPln_success_rate(float pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public int getPln_u_comment_num() {
        return pln_u_comment_num;
    }

    public void setPln_u_comment_num(int pln_u_comment_num) {
        this.pln_u_comment_num = pln_u_comment_num;
    }

    public int getPln_p_comment_num() {
        return pln_p_comment_num;
    }

    public void setPln_p_comment_num(int pln_p_comment_num) {
        this.pln_p_comment_num = pln_p_comment_num;
    }

    /**
     * Declared after its accessors. Member order has no effect in Java, so the getter and setter
     * above still bind to this field.
     */
    private int pln_p_comment_num;// 理财师评论数
}
