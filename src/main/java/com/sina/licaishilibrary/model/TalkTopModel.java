package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A pinned item or banner of the talk pages: its title, picture, kind (text, link, view, package,
 * topic, plan, ask, comment) and tag ("置顶", "精华").
 */
public class TalkTopModel implements Serializable {
    private String title;
    private String img;
    private String type;
    private String tag;
    private String relation_id;
    private String summary;
    private String url;
    private String android;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getAndroid() {
        return android;
    }
}
