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
        private String content;
        private String created_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }
    }
}
