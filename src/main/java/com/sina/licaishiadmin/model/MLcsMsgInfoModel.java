/*
 * Holds one message-center entry: ids for the message and its user, a message type with related
 * and child-related ids, client text, a link, a read flag, creation, update and push times,
 * position figures before and after a change, a circle id, and reason, title and content text.
 * Every value is a String, including numeric codes such as type and is_read, so callers compare
 * them as text. Each private field has a plain getter and setter; circle_id alone is public and
 * has none.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class MLcsMsgInfoModel implements Serializable {

    /**
     * An explicit serial version keeps serialized messages readable after compatible changes.
     */
    private static final long serialVersionUID = 3267355687432323245L;

//        "uid": "用户id",
//        "u_type": "用户类型",
//        "type": "消息类型 1=系统(含版本更新) 2=公告 3=问答 4=.. 99=公共消息",
//        "relation_id": "对应问答/消息类型id",
//        "child_relation_id": "子级的对应问答/消息类型id",
//        "content_client": "消息内容",
//        "is_read": "0未读  1已读"
    private String alert;

    private String id;

    private String uid;

    private String u_type;

    /**
     * Kept as a String, so a check for the Q&A kind compares against "3", not the int 3.
     */
    private String type;

    private String relation_id;

    private String child_relation_id;

    private String content_client;

    private String link_url;

    /**
     * A text flag, so "0".equals(getIs_read()) tests for unread; a null value matches neither
     * state.
     */
    private String is_read;

    private String c_time;
    //u_time	更新时间	2018-07-18 18:12:14
    private String u_time;
    //p_time	推送时间	2018-07-18 18:12:14
    private String p_time;
//    wgt_after	调仓后仓位
//    wgt_before	调仓前仓位
//    total_price	调仓前总市值
    private String wgt_before;
    private String wgt_after;
    /**
     * Held as text exactly as given; any arithmetic on these figures needs parsing and must handle
     * null or non-numeric values.
     */
    private String total_price;
    /**
     * A public field with no accessor, unlike every other field here, so code reads and writes it
     * directly.
     */
    public String circle_id ;
    //    "title": "给楼主点赞",
//    "content": "1234564897"  reason
    private String reason;
    private String title;
    private String content;

    /**
     * The setters and getters below only store and return their field; none trims, parses or
     * validates a value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setChild_relation_id(String child_relation_id) {
        this.child_relation_id = child_relation_id;
    }

    public void setContent_client(String content_client) {
        this.content_client = content_client;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getU_type() {
        return u_type;
    }

    public String getType() {
        return type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getChild_relation_id() {
        return child_relation_id;
    }

    public String getContent_client() {
        return content_client;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getC_time() {
        return c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getWgt_before() {
        return wgt_before;
    }

    public void setWgt_before(String wgt_before) {
        this.wgt_before = wgt_before;
    }

    public String getWgt_after() {
        return wgt_after;
    }

    public void setWgt_after(String wgt_after) {
        this.wgt_after = wgt_after;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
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

    public void setContent(String content) {
        this.content = content;
    }
}
