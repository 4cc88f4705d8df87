/*
 * Holds one page of a planner's dynamic posts, with the server time used to show how old each post
 * is. Each DataBean is a Serializable post carrying its text, its pictures (ImgurlBean), a radio
 * clip, its topic (TopicsBean) and its author (PlannerBean). nowTime has a setter because it is
 * copied in from the answer's sys_time rather than parsed as part of the page. status is the one
 * per-row value that lives only on the device; the list sets it when a post is expanded or
 * collapsed.
 */
package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 动态列表（api/dynamicPlanner）的一页
 */
public class VMDynamicViewModel {
    private int page;
    private int pages;
    /** 服务器当前时间（取自应答的 sys_time），动态的发布时间按它显示为“几分钟前” */
    private String nowTime;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        private String id;
        private String p_uid;
        private String content;
        private String c_time;
        /** 图片列表，每项是 ImgurlBean；没有图片时为空 */
        private List<ImgurlBean> imgurl;
        /**
         * comment_num is an int, while praisenums and is_top arrive as strings and must be parsed
         * or compared as text.
         */
        private int comment_num;
        private String praisenums;
        private String is_top;
        /**
         * radio_url and radio_length are kept exactly as sent; a post without them leaves both
         * null.
         */
        private String radio_url;
        private String radio_length;
        private TopicsBean topics;
        /**
         * planner carries only the author's name in this model.
         */
        private PlannerBean planner;
        /** 正文的展开/收起状态，只在本地用 */
        private int status;

        public String getId() {
            return id;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getContent() {
            return content;
        }

        public String getC_time() {
            return c_time;
        }

        public Object getImgurl() {
            return imgurl;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getPraisenums() {
            return praisenums;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getRadio_url() {
            return radio_url;
        }

        public String getRadio_length() {
            return radio_length;
        }

        public TopicsBean getTopics() {
            return topics;
        }

        public PlannerBean getPlanner() {
            return planner;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            // Nothing in this class sends it anywhere; a row built from a new server answer starts
            // at 0, meaning the int default.
            this.status = status;
        }

        public static class ImgurlBean implements java.io.Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class TopicsBean implements java.io.Serializable {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class PlannerBean implements java.io.Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
