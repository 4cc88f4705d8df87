/*
 * Serializable holder of four strings, each with a plain getter and setter. No serialVersionUID is
 * declared, so the JVM computes one from the class shape and member changes break reading older
 * serialized copies.
 */
package com.sina.licaishilibrary.model.finance;

import java.io.Serializable;

public class FinanceSpecialDetailModel implements Serializable {
    private String earn;
    private String title;
    private String sub_url;
    private String name;

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_url() {
        return sub_url;
    }

    public void setSub_url(String sub_url) {
        this.sub_url = sub_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
