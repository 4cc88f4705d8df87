/*
 * Serializable record of one evaluation entry: its id, comment text and reply, several int fields
 * (type, level, star count, reply flag), three float scores, a creation time kept as a string, and
 * nested user and planner info models. It stores values only, through getters and setters, with no
 * validation or conversion.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateItemDetailDataModel implements Serializable {

    String gradeCmn_id;
    String content;
    String reply;
    /**
     * Int fields default to 0 and float fields to 0.0 when they are never set.
     */
    int relation_type;
    int level;
    int star_num;
    int is_reply;
    /**
     * These per-entry scores are not linked in code to the averages in EvaluateDetailModel; any
     * aggregation happens elsewhere.
     */
    float score_1;
    float score_2;
    float score_3;
    /**
     * Kept as raw text with no parsing here, so its format depends on whoever sets it.
     */
    String c_time;
    /**
     * For Java serialization of this object to succeed, the nested models must also be
     * Serializable when they are non-null; null references serialize without trouble.
     */
    EvaluateUserInfoModel user_info;
    EvaluatePlannerInfoModel planner_info;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public float getScore_1() {
        return score_1;
    }

    public void setScore_1(float score_1) {
        this.score_1 = score_1;
    }

    public String getGradeCmn_id() {
        return gradeCmn_id;
    }

    public void setGradeCmn_id(String gradeCmn_id) {
        this.gradeCmn_id = gradeCmn_id;
    }

    public float getScore_2() {
        return score_2;
    }

    public void setScore_2(float score_2) {
        this.score_2 = score_2;
    }

    public float getScore_3() {
        return score_3;
    }

    public void setScore_3(float score_3) {
        this.score_3 = score_3;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public EvaluateUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(EvaluateUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public EvaluatePlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(EvaluatePlannerInfoModel planner_info) {
        this.planner_info = planner_info;
    }
}
