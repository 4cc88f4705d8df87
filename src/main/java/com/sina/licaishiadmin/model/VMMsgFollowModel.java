package com.sina.licaishiadmin.model;

/**
 * 关注消息: a user who followed the planner, with when and whether the planner has read it.
 */
public class VMMsgFollowModel {

    private String c_time;
    /** 0 unread */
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
     * The follower.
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
