/*
 * Serializable answer record identified by id and q_id. It holds summary, content and a separate
 * content_pay text, a score with its reason, an unlock count, a source, and creation and update
 * times, all as strings. Values pass through getters and setters with no checks or conversion.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MAnswerInfoModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes; changing the value makes them fail to deserialize.
     */
    private static final long serialVersionUID = 632736828329746L;
    private String id;
    private String q_id;
    private String summary;
    private String content;
    /**
     * The score is held as a String, so any arithmetic needs parsing by the caller, who must also
     * handle null.
     */
    private String score;

    public String getScore_reason() {
        return score_reason;
    }

    public void setScore_reason(String score_reason) {
        this.score_reason = score_reason;
    }

    private String score_reason;
    private String content_pay;
    /**
     * The unlock count is likewise a String rather than a number.
     */
    private String unlock_num;
    private String source;
    /**
     * Times are plain strings, and no date parsing happens in this class.
     */
    private String c_time;
    private String u_time;

    public void setId(String id) {
        this.id = id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_pay(String content_pay) {
        this.content_pay = content_pay;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getId() {
        return id;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getContent_pay() {
        return content_pay;
    }

    public String getScore() {
        return score;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public String getSource() {
        return source;
    }

    public String getC_time() {
        return c_time;
    }

    public String getU_time() {
        return u_time;
    }
}
