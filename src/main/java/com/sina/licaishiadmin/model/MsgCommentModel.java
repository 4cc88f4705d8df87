package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 观点评论消息的一页（plannerCommentList）
 */
public class MsgCommentModel {
    private int unread_num;
    private List<DataBean> comment_list;

    public int getUnread_num() {
        return unread_num;
    }

    public List<DataBean> getComment_list() {
        return comment_list;
    }

    /**
     * 一条评论
     */
    public static class DataBean {
    }
}
