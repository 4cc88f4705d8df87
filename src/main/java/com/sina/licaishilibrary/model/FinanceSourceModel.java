/*
 * Read-only bean of three strings from the server. s_url is the link to open, while title and
 * summary are for display.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The article a talk refers to: title, summary and its link.
 */
public class FinanceSourceModel implements Serializable {
    private String title;
    private String summary;
    private String s_url;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getS_url() {
        return s_url;
    }
}
