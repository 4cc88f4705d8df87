/*
 * Holds four strings from the watch-list service and exposes them through getters only; the class
 * checks nothing itself, so status stays text and a caller compares it with the string "1".
 */
package com.sina.lcs.aquote.home.entity;

import java.io.Serializable;

/**
 * State of the user's watch-list service (checkOptionStock): status "1" turns the header's entry
 * on; type and the two page addresses (url, url_nine) tell where the entry leads.
 */
public class ResponseStockStauts implements Serializable {

    private String status;
    private String type;
    private String url;
    private String url_nine;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_nine() {
        return url_nine;
    }
}
