/*
 * Serializable customer bean with public fields and getters. Only is_star has a setter, so the
 * star can be toggled on an item that is already listed.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;
import java.util.List;

/**
 * One customer of the planner as listed in a customer group or in a push's receiver list: avatar,
 * name, tags, whether the planner starred the customer (is_star 1) and the state of the pushed
 * coupon (0 none, 1 taken, 2 used).
 */
public class MCustomerModel implements Serializable {

    public String uid;
    public String name;
    public String image;
    public List<MTagModel> tag_list;
    public int is_star;
    /**
     * Unset int fields read 0, which means not starred and no coupon.
     */
    public int coupon_status;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<MTagModel> getTag_list() {
        return tag_list;
    }

    public int getIs_star() {
        return is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public int getCoupon_status() {
        return coupon_status;
    }
}
