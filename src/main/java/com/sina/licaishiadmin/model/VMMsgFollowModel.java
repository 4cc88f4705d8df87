/*
 * Holds one read-only follower row: the follow time, the read flag, and the follower's name and
 * avatar. UserInfo stays null when it is not sent, so check it before reading real_name.
 */
package com.sina.licaishiadmin.model;

/**
 * 关注了理财师的一个用户（getPlannerAttentionList 的一项）
 */
public class VMMsgFollowModel {

    private String c_time;
    /**
     * 0 unread, 1 read
     */
    private int is_read;
    private UserInfo user_info;

    public String getC_time() {
        return c_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    /**
     * 关注的用户
     */
    public static class UserInfo {
        private String real_name;
        private String image;

        public String getReal_name() {
            return real_name;
        }

        public String getImage() {
            return image;
        }
    }
}
