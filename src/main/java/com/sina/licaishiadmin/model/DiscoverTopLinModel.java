package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 快讯（newsflash）
 */
public class DiscoverTopLinModel {

    private List<DataBean> data;

    public DiscoverTopLinModel(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条快讯
     */
    public static class DataBean {
    }
}
