/*
 * The outer class has no members. Only its nested DataBean holds a topic's id and title, both
 * read-only.
 */
package com.sina.licaishiadmin.model;

/**
 * 热点话题列表（hotDynamicTopic）
 */
public class HotPointModel {

    /**
     * 一个热点话题
     */
    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
