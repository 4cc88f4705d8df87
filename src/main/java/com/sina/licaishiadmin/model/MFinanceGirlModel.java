package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 理财妹（系统消息）的一页消息
 */
public class MFinanceGirlModel {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
