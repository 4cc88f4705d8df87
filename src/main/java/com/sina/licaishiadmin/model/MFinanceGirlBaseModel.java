/*
 * Serializable, read-only list item: public fields with getters, and no setters or logic.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * One item of the 理财妹 page list (noticeList): send time, title, summary, optional image, the
 * sticky flag (is_top "2" = pinned) and its jump target p.
 */
public class MFinanceGirlBaseModel implements Serializable {

    public String send_time;
    public String title;
    public String content;
    public String image;
    /**
     * is_top is text, so compare it with the string "2", not with a number.
     */
    public String is_top;
    /**
     * p is null when it was never set.
     */
    public PushTypeModel p;

    public String getSend_time() {
        return send_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getIs_top() {
        return is_top;
    }

    public PushTypeModel getP() {
        return p;
    }
}
