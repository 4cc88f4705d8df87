/*
 * Serializable holder for a push-address response: a normal push target, a debug push target and a
 * welfare list, filled and read through plain getters and setters.
 */
package com.sina.licaishiadmin.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播推流模型
 */

public class PushAddrInfo implements Serializable {
    private String push;
    private String push_debug;
    /**
     * Can be null or empty; the config screen checks both before encoding it as JSON.
     */
    private List<PushAddrWelfareInfo> welfare;

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getPush_debug() {
        return push_debug;
    }

    public void setPush_debug(String push_debug) {
        this.push_debug = push_debug;
    }

    public List<PushAddrWelfareInfo> getWelfare() {
        return welfare;
    }

    public void setWelfare(List<PushAddrWelfareInfo> welfare) {
        this.welfare = welfare;
    }
}
