/*
 * Coupon bean built on MCouponBaseModel, with public String fields and getters only. Counts and
 * price stay as text, so any arithmetic, such as the number taken out of the number issued, needs
 * parsing first.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MCouponBaseModel;

/**
 * A coupon the planner issued and can push to customers (getCouponList). type is the service it
 * is good for ("10" ask, "21" package, "30" plan); amount is how many were issued, amount_grab how
 * many were taken and amount_left how many remain. It travels to CouponDetailActivity as a
 * Serializable extra.
 */
public class MAdminCouponModel extends MCouponBaseModel {

    public String coupon_id;
    public String type;
    public String name;
    public String price;
    public String amount;
    public String amount_grab;
    /**
     * amount_left is a field of its own and is not computed here from amount and amount_grab.
     */
    public String amount_left;
    public String validity_date;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_grab() {
        return amount_grab;
    }

    public String getAmount_left() {
        return amount_left;
    }

    public String getValidity_date() {
        return validity_date;
    }
}
