/*
 * Serializable message holding a creation time string and client content text, each with a getter
 * and setter. Neither value is parsed or checked.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class MFinanceGirlMsgBaseModel implements Serializable{

    /**
     "c_time": "2016-12-07 14:35:33",
     "content_client": "信息内容"
     */

    private String c_time;
    private String content_client;

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getContent_client() {
        return content_client;
    }

    public void setContent_client(String content_client) {
        this.content_client = content_client;
    }
}
