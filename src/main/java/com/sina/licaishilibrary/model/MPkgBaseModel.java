/*
 * Base bean for viewpoint packages, filled from the server. Most fields are public and may be read
 * or written directly, and the getters and setters reach the same values. Every counter except
 * comment_num is a string, so arithmetic on them needs parsing first.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The common part of a viewpoint package: id, title, summary, picture, counters, price, times
 * and status (0 on sale).
 */
public class MPkgBaseModel implements Serializable {
    public String id;
    public String title;
    public String summary;
    public String image;
    public String sub_num;
    public String view_num;
    public String collect_num;
    public String praise_num;
    public String against_num;
    /**
     * This is the only int counter, and its setter lets it be changed in place.
     */
    public int comment_num;
    public String subscription_price;
    public String c_time;
    /**
     * It is protected with no getter, so only subclasses and this package can read it.
     */
    protected String u_time;
    public int status;

    public String getId() {
        return id;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSub_num() {
        return sub_num;
    }

    public String getView_num() {
        return view_num;
    }

    /**
     * sub_num, praise_num and against_num have setters, so a displayed count can be updated
     * locally without a new answer.
     */
    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getAgainst_num() {
        return against_num;
    }

    public void setAgainst_num(String against_num) {
        this.against_num = against_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getStatus() {
        return status;
    }
}
