/*
 * Describes one push record: its int identifiers and status, two time strings, content text, and
 * counters for pushes, reads, buys and coupons grabbed or used. It also holds three nested models:
 * a plan, a view and a coupon. Each field is public and, except push_time, has a plain getter and
 * setter that do no validation. Nothing in this class ties type to which nested model is filled
 * in, so any of them may be null.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewModel;

import java.io.Serializable;

public class VMCustomerPushModel implements Serializable {
    private static final long serialVersionUID = 3267355687432323245L;

    /**
     * The identifiers are ints, so values above 2147483647 cannot be held and would fail or wrap
     * wherever they are parsed into this class.
     */
    public int push_id;
    public int grp_id;
    public int type;
    public int relation_id;
    /**
     * Both time values stay as raw strings; nothing here parses them, so callers choose the format
     * and handle ordering. push_time has no accessor pair and is reached only through the public
     * field.
     */
    public String push_time;
    public String content;
    public int status;
    /**
     * The counters are plain ints with no range checks, so a negative or inconsistent value, such
     * as reads above pushes, passes through unchanged.
     */
    public int total_push;
    public int total_read;
    public int total_buy;
    public int total_coupon_used;
    public int total_coupon_grab;
    public String c_time;
    /**
     * The nested models must themselves be serializable, or serializing a push record fails with
     * NotSerializableException.
     */
    public MPlanerModel push_plan;
    public MViewModel push_view;
    public MAdminCouponModel push_coupon;

    public int getPush_id() {
        return push_id;
    }

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    public int getGrp_id() {
        return grp_id;
    }

    public void setGrp_id(int grp_id) {
        this.grp_id = grp_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_push() {
        return total_push;
    }

    public void setTotal_push(int total_push) {
        this.total_push = total_push;
    }

    public int getTotal_read() {
        return total_read;
    }

    public void setTotal_read(int total_read) {
        this.total_read = total_read;
    }

    public int getTotal_buy() {
        return total_buy;
    }

    public void setTotal_buy(int total_buy) {
        this.total_buy = total_buy;
    }

    public int getTotal_coupon_used() {
        return total_coupon_used;
    }

    public void setTotal_coupon_used(int total_coupon_used) {
        this.total_coupon_used = total_coupon_used;
    }

    public int getTotal_coupon_grab() {
        return total_coupon_grab;
    }

    public void setTotal_coupon_grab(int total_coupon_grab) {
        this.total_coupon_grab = total_coupon_grab;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public MPlanerModel getPush_plan() {
        return push_plan;
    }

    public void setPush_plan(MPlanerModel push_plan) {
        this.push_plan = push_plan;
    }

    public MViewModel getPush_view() {
        return push_view;
    }

    public void setPush_view(MViewModel push_view) {
        this.push_view = push_view;
    }

    public MAdminCouponModel getPush_coupon() {
        return push_coupon;
    }

    public void setPush_coupon(MAdminCouponModel push_coupon) {
        this.push_coupon = push_coupon;
    }
}
