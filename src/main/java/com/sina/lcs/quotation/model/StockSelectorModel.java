/*
 * Carries a click count, a hide flag and a URL that are only read through getters; nothing here
 * sets them.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class StockSelectorModel implements Serializable {
    private int click_num;
    private boolean is_hide;
    private String url;

    public boolean isHide() {
        return is_hide;
    }

    public int getClick_num() {
        return click_num;
    }

    public String getUrl() {
        return url;
    }
}
