/*
 * Getter and setter bean for one room in the live setup list.
 */
package com.sina.licaishiadmin.live.model;

/**
 * 可开播的直播间：配置页列出，选中后用它的 id 开播、用它的标题填主题
 */
public class LiveCfgRoomModel {
    /**
     * Circle (room) id sent as circle_id when the live starts.
     */
    private String id;
    /**
     * title is the name shown in the list row. live_title is a separate field, so the room's name
     * and the live theme can differ.
     */
    private String title;
    /**
     * Title last used for a live in this room; fills the theme field when picked.
     */
    private String live_title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }
}
