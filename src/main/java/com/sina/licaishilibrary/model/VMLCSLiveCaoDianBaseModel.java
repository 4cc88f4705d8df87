/*
 * Read-only string fields from the server. hot is kept as text, so it is shown as given rather
 * than computed. url and relation_id are the alternative targets.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * “操点”中的一条：标题、热度、类型、摘要，点击时按 type 打开 url 或 relation_id 对应的内容。
 */
public class VMLCSLiveCaoDianBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String hot;
    private String type;
    private String summary;
    private String url;
    private String relation_id;

    public String getTitle() {
        return title;
    }

    public String getHot() {
        return hot;
    }

    public String getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getRelation_id() {
        return relation_id;
    }
}
