/*
 * A buy or sell point whose time is stored in seconds and returned in milliseconds.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;

/**
 * 买卖点实体类
 */
public class BSPointModel implements Serializable {
    public String price;
    public int type;
    /**
     * 秒，取值时转为毫秒
     */
    private long optiontime;

    public void setOptiontime(long optiontime) {
        this.optiontime = optiontime;
    }

    /**
     * For example, a stored value of 1500 is returned as 1500000.
     */
    public long getOptiontime() {
        return optiontime * 1000;
    }
}
