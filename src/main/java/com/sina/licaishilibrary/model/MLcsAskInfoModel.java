/*
 * Carries one record's question-and-answer settings and counters as a serializable bean. Every
 * value except satisfaction is stored as text, and each field is reached only through its matching
 * setter and getter, which pass the reference in or out unchanged. No method validates, parses or
 * links fields, so a discount period, a limit and a count stay independent strings that callers
 * must compare themselves. With no constructor logic, all string fields start as null and
 * satisfaction as 0.0 until set.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsAskInfoModel implements Serializable {
    /**
     * Fixed so that objects serialized earlier still deserialize after compatible field changes;
     * changing it makes older serialized data fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 761234578634367880L;
    private String s_uid;
    private String is_open;
    /**
     * Counts such as this one, and the limits and prices below, are kept as strings, so any
     * arithmetic or comparison needs parsing first, and a null or non-numeric value has to be
     * handled by the caller.
     */
    private String q_num;
    private String unlock_num;
    private String q_score_num;
    private String satisfaction_num;
    private String resp_time_num;
    /**
     * Limit and current count are separate strings and no method compares them, so the caller must
     * detect when the limit is reached.
     */
    private String hold_q_num_limit;
    private String hold_q_num;
    private String last_answer_time;
    private String is_price;
    private String answer_price;
    private String unlock_price;
    private String is_discount;
    private String discount;
    /**
     * The discount window bounds are plain strings; nothing here checks that the start precedes
     * the end or parses either one.
     */
    private String discount_s_time;
    private String discount_e_time;
    private String discount_q_num_limit;
    private String discount_q_num;
    /**
     * The only numeric field; because a double defaults to 0.0, a record never given a
     * satisfaction value reads the same as one set to 0.0.
     */
    private double satisfaction;
    private String resp_time;


    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    public void setQ_score_num(String q_score_num) {
        this.q_score_num = q_score_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public void setHold_q_num_limit(String hold_q_num_limit) {
        this.hold_q_num_limit = hold_q_num_limit;
    }

    public void setHold_q_num(String hold_q_num) {
        this.hold_q_num = hold_q_num;
    }

    public void setLast_answer_time(String last_answer_time) {
        this.last_answer_time = last_answer_time;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public void setUnlock_price(String unlock_price) {
        this.unlock_price = unlock_price;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_s_time(String discount_s_time) {
        this.discount_s_time = discount_s_time;
    }

    public void setDiscount_e_time(String discount_e_time) {
        this.discount_e_time = discount_e_time;
    }

    public void setDiscount_q_num_limit(String discount_q_num_limit) {
        this.discount_q_num_limit = discount_q_num_limit;
    }

    public void setDiscount_q_num(String discount_q_num) {
        this.discount_q_num = discount_q_num;
    }

    public void setSatisfaction(double satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    public String getS_uid() {
        return s_uid;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getQ_num() {
        return q_num;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public String getQ_score_num() {
        return q_score_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public String getHold_q_num_limit() {
        return hold_q_num_limit;
    }

    public String getHold_q_num() {
        return hold_q_num;
    }

    public String getLast_answer_time() {
        return last_answer_time;
    }

    public String getIs_price() {
        return is_price;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public String getUnlock_price() {
        return unlock_price;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_s_time() {
        return discount_s_time;
    }

    public String getDiscount_e_time() {
        return discount_e_time;
    }

    public String getDiscount_q_num_limit() {
        return discount_q_num_limit;
    }

    public String getDiscount_q_num() {
        return discount_q_num;
    }

    public double getSatisfaction() {
        return satisfaction;
    }

    public String getResp_time() {
        return resp_time;
    }
}
