/*
 * Serializable summary of evaluations for a plan: purchase and comment flags, the plan name, the
 * total and per-grade comment counts, three average scores and three rates. It only holds values
 * through getters and setters; nothing is computed or checked here.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDetailModel implements Serializable {

    /**
     * is_buy = 0 未购买  is_buy = 1已购买
     * is_comment=1 可以评价 is_comment=0不可以评价
     * */
    int is_buy = 0;
    String pp_name;//计划名
    int all_total;//总评论数


    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    /**
     * Left at the Java default of 0, which per the flag comment above means commenting is not
     * allowed until a value is set.
     */
    int is_comment;
    /**
     * The good, medium and bad counts are independent fields, and their sum is never checked
     * against all_total.
     */
    int good_total;//好评数
    int medium_total;//一般数
    int bad_total;//差评数

    public String getPp_name() {
        return pp_name;
    }

    public void setPp_name(String pp_name) {
        this.pp_name = pp_name;
    }

    /**
     * Returns 0, meaning not bought, unless a value has been set, because of the field
     * initializer.
     */
    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getAll_total() {
        return all_total;
    }

    public void setAll_total(int all_total) {
        this.all_total = all_total;
    }

    public int getGood_total() {
        return good_total;
    }

    public void setGood_total(int good_total) {
        this.good_total = good_total;
    }

    public int getMedium_total() {
        return medium_total;
    }

    public void setMedium_total(int medium_total) {
        this.medium_total = medium_total;
    }

    public int getBad_total() {
        return bad_total;
    }

    public void setBad_total(int bad_total) {
        this.bad_total = bad_total;
    }

    /**
     * The float averages read 0.0 when they were never set.
     */
    public float getScore1_avg() {
        return score1_avg;
    }

    public void setScore1_avg(float score1_avg) {
        this.score1_avg = score1_avg;
    }

    public float getScore2_avg() {
        return score2_avg;
    }

    public void setScore2_avg(float score2_avg) {
        this.score2_avg = score2_avg;
    }

    public float getScore3_avg() {
        return score3_avg;
    }

    public void setScore3_avg(float score3_avg) {
        this.score3_avg = score3_avg;
    }

    public float getGood_rate() {
        return good_rate;
    }

    public void setGood_rate(float good_rate) {
        this.good_rate = good_rate;
    }

    public float getMedium_rate() {
        return medium_rate;
    }

    public void setMedium_rate(float medium_rate) {
        this.medium_rate = medium_rate;
    }

    public float getBad_rate() {
        return bad_rate;
    }

    public void setBad_rate(float bad_rate) {
        this.bad_rate = bad_rate;
    }

    float score1_avg;//和规划师沟通数
    float score2_avg;//规划跟踪
    float score3_avg;//服务态度
    /**
     * These rates are stored as supplied; nothing in this class derives them from the totals
     * above.
     */
    float good_rate;
    float medium_rate;
    float bad_rate;
}
