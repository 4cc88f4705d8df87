/*
 * A plain serializable holder of the two server fields with getters and setters; it neither parses
 * data nor checks expiretime.
 */
package com.android.uilib.browser;

import java.io.Serializable;

/**
 * The web login cookies from the server: data is a JSON object of cookie names and values,
 * expiretime the end of their validity in seconds since 1970.
 */
public class CookieModel implements Serializable {
    private String data;
    private long expiretime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }
}
