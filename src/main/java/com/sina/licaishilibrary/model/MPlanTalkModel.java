/*
 * Holds one comment on a plan, or one reply to it: ids, floor number, author name, image and type,
 * content, reply count and flags. It also carries a list of recent replies of the same type.
 * Values are stored and returned as given: identifiers and counts are Strings, while is_planner is
 * an int that reads 0 when unset.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MPlanTalkModel implements Serializable{

    private String floor_num;//  楼层号

    private String replay_id;   //回复编号  // 回复时的参数用这个


    /**
     * Each reply is another MPlanTalkModel and may carry its own last_replays, so the data forms a
     * tree. The list is null until set, and serialization walks every nested level.
     */
    private List<MPlanTalkModel> last_replays; //最近的回复


    private String cmn_id;   //评论编号

    public String getFloor_num() {
        return floor_num;
    }

    public void setFloor_num(String floor_num) {
        this.floor_num = floor_num;
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public List<MPlanTalkModel> getLast_replays() {
        return last_replays;
    }

    public void setLast_replays(List<MPlanTalkModel> last_replays) {
        this.last_replays = last_replays;
    }

    public String getCmn_id() {
        return cmn_id;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplay_num() {
        return replay_num;
    }

    public void setReplay_num(String replay_num) {
        this.replay_num = replay_num;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_planner() {
        return is_planner;
    }

    public void setIs_planner(int is_planner) {
        this.is_planner = is_planner;
    }

    private String pln_id;

    private String uid;

    private String u_type;

    private String content;//评论内容

    private String replay_num; // 回复数量

    private String is_anonymous;// 是否匿名

    private String c_time;   //评论时间

    private String name; //用户名

    private String image; // 用户图片


    /**
     * This is the only int field here, so it reads 0 rather than null when never set; the other
     * flags, such as is_anonymous, are Strings and stay null.
     */
    private int is_planner; //是否是理财师




}
