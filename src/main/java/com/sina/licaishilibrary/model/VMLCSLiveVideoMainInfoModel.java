/*
 * Extends the live video info with playback and listing data: an id, description, live_title and
 * end_time, is_online and is_recommend as ints, an online_num count, two stream URL strings and a
 * planner_info user. It inherits Serializable from the parent, so these fields are written
 * together with the parent's. They are package-private, so code in the same package can bypass the
 * accessors.
 */
package com.sina.licaishilibrary.model;

/**
 * 直播室 液晶屏
 */
public class VMLCSLiveVideoMainInfoModel extends VMLCSLiveVideoInfoModel {
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    String description;
    int is_recommend;

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * An int here, reading 0 until set.
     */
    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    String live_title;
    String end_time;
    int is_online;
    MUserModel planner_info;
    /**
     * rtmp_url and play_url are stored as two unrelated strings. Nothing here links them or checks
     * their format.
     */
    String rtmp_url;
    String play_url;
    int online_num;
}
