/*
 * A holder for a list of circles. Each DataBean is one circle, and only its join flag can change
 * after loading, through setIs_join.
 */
package com.sina.licaishicircle.model;

import java.util.List;

/**
 * Circles found by a search, or the hot circles offered before one.
 */
public class MCircleHotModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /** 1 when the user has already joined the circle. */
        private int is_join;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }
    }
}
