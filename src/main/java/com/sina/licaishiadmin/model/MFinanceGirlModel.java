/*
 * Holds one read-only page of 理财妹 messages; with no setters or constructor, its private fields can
 * only be filled reflectively, as a JSON parser does.
 */
package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 理财妹（系统消息）的一页消息; pages is the page count as sent by the server
 */
public class MFinanceGirlModel {
    private List<MFinanceGirlBaseModel> data;
    private String pages;

    public List<MFinanceGirlBaseModel> getData() {
        return data;
    }

    public String getPages() {
        return pages;
    }
}
