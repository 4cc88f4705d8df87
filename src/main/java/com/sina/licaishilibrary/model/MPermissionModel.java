/*
 * Serializable holder of four int permission values, reachable both as public fields and through
 * matching getters and setters that copy the int straight through. Unset values read 0, which the
 * view_permission comment defines as no permission.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPermissionModel implements Serializable {

    private static final long serialVersionUID = 1L;

    // 是否有看详情的权限 0 无. 1 有
    public int view_permission;
    /**
     * The coupon values are only stored and returned; nothing here interprets them.
     */
    public int coupon_plan;
    public int coupon_ask;
    public int coupon_package;

    public int getCoupon_plan() {
        return coupon_plan;
    }

    public void setCoupon_plan(int coupon_plan) {
        this.coupon_plan = coupon_plan;
    }

    public int getCoupon_ask() {
        return coupon_ask;
    }

    public void setCoupon_ask(int coupon_ask) {
        this.coupon_ask = coupon_ask;
    }

    public int getCoupon_package() {
        return coupon_package;
    }

    public void setCoupon_package(int coupon_package) {
        this.coupon_package = coupon_package;
    }

    public int getView_permission() {
        return view_permission;
    }

    public void setView_permission(int view_permission) {
        this.view_permission = view_permission;
    }
}
