/*
 * Read-only course bean. Price and update time are strings, so a free course is recognised by
 * comparing the price text, not a number.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 课程信息（课程列表 courseList 与说说里分享的课程 discussion_course）。
 * subscription_price 为 "0.00" 时免费；last_utime 为最后更新时间。
 */
public class MCourseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String image;
    /**
     * The price is text, so it must be parsed before any arithmetic.
     */
    private String subscription_price;
    private String last_utime;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getLast_utime() {
        return last_utime;
    }
}
