/*
 * Bean filled from the evaluation list. It has scalar fields for the text, reply, time, stars and
 * three sub-scores, plus nested objects for the author, the planner and the evaluated item.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * One evaluation in a list: who wrote it, about what, its star and sub-scores, text and the
 * planner's reply (is_reply 0 while unanswered).
 */
public class EvaluateDetailItemModel implements Serializable {
    private String gradeCmn_id;
    private String content;
    private String reply;
    private String c_time;
    private int star_num;
    private int is_reply;
    /**
     * score_1 to score_3 are ints, unlike the float ratings that EvaluateSubmitActivity collects.
     */
    private int score_1;
    private int score_2;
    private int score_3;
    /**
     * There are no setters or constructor arguments, so in the app an item is read only through
     * these getters.
     */
    private EvaluateUserInfoModel user_info;
    private EvaluatePlannerInfoModel planner_info;
    private EvaluateRelation relation_info;

    public String getGradeCmn_id() {
        return gradeCmn_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getC_time() {
        return c_time;
    }

    public int getStar_num() {
        return star_num;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public int getScore_1() {
        return score_1;
    }

    public int getScore_2() {
        return score_2;
    }

    public int getScore_3() {
        return score_3;
    }

    public EvaluateUserInfoModel getUser_info() {
        return user_info;
    }

    public EvaluatePlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public EvaluateRelation getRelation_info() {
        return relation_info;
    }
}
