/*
 * Holds one read-only recommendation row. type is a plain string, so match "view", "video" or
 * "dynamic" as text; r_time is the raw time string.
 */
package com.sina.licaishiadmin.model;

/**
 * 理财师被推荐的一条记录（getPlannerRecommendList 的一项）
 */
public class VMMsgRecommendModel {

    /**
     * what was recommended: view, video or dynamic
     */
    private String type;
    private String content;
    private String r_time;
    /**
     * 0 unread, 1 read
     */
    private int is_read;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getR_time() {
        return r_time;
    }

    public int getIs_read() {
        return is_read;
    }
}
