/*
 * Silk bean whose times are all strings. Deciding whether an item is in presale, running or ended
 * therefore means parsing start_time, end_time and sys_time first.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 锦囊信息（锦囊列表 silkList 与说说里分享的锦囊 discussion_silk）。
 * start_time / end_time 为服务期，sys_time 为返回该数据时服务器的时间，由请求方写入，
 * 用来判断预售中、开课中还是已结束。
 */
public class MSilkModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String summary;
    private String image;
    /**
     * The price is kept as text, as in MCourseModel.
     */
    private String subscription_price;
    private String start_time;
    private String end_time;
    private String sys_time;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    /**
     * This is the only setter; every other field comes from deserialization.
     */
    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }
}
