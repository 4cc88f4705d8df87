/*
 * id, content, image and time are read-only, as the server sent them. type, title, unread_num and
 * the three local fields have setters, so the message list can rename entries, reset their counts,
 * reorder them and hide them in place.
 */
package com.sina.licaishiadmin.model;

/**
 * 消息首页（admin2/apic1/messageIndex）的一类消息：评论、问答、圈子、理财妹……
 * 本地还记着它在存下的全部消息里的位置、是否删掉和置顶顺序。
 */
public class VMMsgModel {
    private String id;
    /** 消息类型，如 "plan_comment" */
    private String type;
    private String title;
    private String content;
    private String image;
    private String time;
    private int unread_num;
    /** 置顶顺序，越大越靠前；0 为不置顶 */
    private int priority;
    /** 在本地存下的全部消息里的下标 */
    private int local_position;
    /** 1：已从列表删掉 */
    private int delete_status;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        // Writing 0 clears the unread count on the local copy only; this class sends nothing to
        // the server.
        this.unread_num = unread_num;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        // For example, entries with priority 2, 0 and 5 rank 5 first, then 2, then the unpinned 0,
        // following the field's rule.
        this.priority = priority;
    }

    public int getLocal_position() {
        return local_position;
    }

    public void setLocal_position(int local_position) {
        this.local_position = local_position;
    }

    public int getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }
}
