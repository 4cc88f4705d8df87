/*
 * Base for coupon beans, holding the validity start and end as strings. The fields are protected,
 * so subclasses and this package read them directly, while getters and setters serve other
 * callers.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The common part of a coupon as the server sends it: its validity period.
 */
public class MCouponBaseModel implements Serializable {
    protected String start_time;
    protected String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
