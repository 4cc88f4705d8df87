/*
 * Holds one page of a planner's comment messages: the unread count, the paging numbers, the server
 * time and the comment rows. Each DataBean row nests the commenter (UserInfo) and the commented
 * item (DataInfo, which carries an MRouteModel). Only is_read and is_good have setters, so those
 * two flags are the parts a screen can change on its local copy, for instance after marking a row
 * read or starring it. Everything else stays as parsed. The rows are Serializable while the page
 * is not, so single rows can be passed on alone.
 */
package com.sina.licaishiadmin.model;

import com.pelrezo.framework.model.MRouteModel;

import java.io.Serializable;
import java.util.List;

/**
 * 观点评论消息的一页（plannerCommentList）
 */
public class MsgCommentModel {
    /**
     * This is the unread total as the server counts it; changing a row's is_read locally does not
     * recompute it.
     */
    private int unread_num;
    private List<DataBean> comment_list;
    /**
     * page is this page's number and pages the total, both as sent; nothing here checks that page
     * stays within pages.
     */
    private int page;
    private int pages;
    private String nowTime;

    public int getUnread_num() {
        return unread_num;
    }

    public List<DataBean> getComment_list() {
        return comment_list;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Server time of this page, the base for the rows' relative times.
     */
    public String getNowTime() {
        return nowTime;
    }

    /**
     * 一条评论
     */
    public static class DataBean implements Serializable {
        /**
         * id is this row's key; relation_id, cmn_id and crc32_id are further server keys kept as
         * given, and none of them is parsed or checked here.
         */
        private String id;
        private String relation_id;
        private String cmn_id;
        private String crc32_id;
        private String content;
        private String comment_time;
        /**
         * 0 unread, 1 read
         */
        private int is_read;
        /**
         * "1" starred (精选) by the planner, else "0"
         */
        private String is_good;
        /**
         * Both nested objects stay null when the answer leaves them out, so read them with a null
         * check.
         */
        private UserInfo user_info;
        private DataInfo data_info;

        public String getId() {
            return id;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getCmn_id() {
            return cmn_id;
        }

        public String getCrc32_id() {
            return crc32_id;
        }

        public String getContent() {
            return content;
        }

        public String getComment_time() {
            return comment_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getIs_good() {
            return is_good;
        }

        public void setIs_good(String is_good) {
            this.is_good = is_good;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public DataInfo getData_info() {
            return data_info;
        }

        /**
         * 评论人
         */
        public static class UserInfo implements Serializable {
            private String name;
            private String image;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * 被评论的内容（观点 view / 动态 dynamic / 视频 video）
         */
        public static class DataInfo implements Serializable {
            private String id;
            /**
             * type holds the item kind as a string, so compare it as text; it is not mapped to any
             * enum here.
             */
            private String type;
            private String title;
            private MRouteModel route;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public MRouteModel getRoute() {
                return route;
            }
        }
    }
}
