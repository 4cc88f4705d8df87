/*
 * Serializable bean for one live welfare item, so it can be put into an Intent or Bundle extra.
 */
package com.sina.licaishiadmin.live.model;

import java.io.Serializable;

/**
 * 直播福利：推流地址接口随地址一起下发，主播可发给观众
 */
public class PushAddrWelfareInfo implements Serializable {
    /**
     * Sent back as the welfare id when the anchor grants it or sends it to viewers.
     */
    private String id;
    /**
     * WelfarmAdapter shows name as the row title and passes image to the image loader for the row
     * icon.
     */
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
