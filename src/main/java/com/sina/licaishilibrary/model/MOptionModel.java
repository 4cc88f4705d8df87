/*
 * Serializable holder of six int switches, each with a getter and setter that return or store the
 * raw value. Nothing maps the ints to booleans, so callers compare against 1 themselves. An unset
 * switch reads 0, which the comments on five of the fields call off.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MOptionModel implements Serializable {

    private int enable_peep;// 知识付费窥屏开关 1开 0关
    private int enable_exchange_coupon;// 兑换券开关 1开 0关
    private int enable_invite_code;// 邀请码开关 1开 0关
    private int is_fund_online;// 基金联运功能开关，1开，0关
    private int enable_alipay;// 支付宝支付功能开关，1开，0关
    /**
     * Unlike the other switches, its comment gives no on and off values; its getter returns
     * whatever int was set.
     */
    private int enable_zjb;//招金宝入口

    public int getEnable_peep() {
        return enable_peep;
    }

    public void setEnable_peep(int enable_peep) {
        this.enable_peep = enable_peep;
    }

    public int getEnable_exchange_coupon() {
        return enable_exchange_coupon;
    }

    public void setEnable_exchange_coupon(int enable_exchange_coupon) {
        this.enable_exchange_coupon = enable_exchange_coupon;
    }

    public int getEnable_invite_code() {
        return enable_invite_code;
    }

    public void setEnable_invite_code(int enable_invite_code) {
        this.enable_invite_code = enable_invite_code;
    }

    public int getIs_fund_online() {
        return is_fund_online;
    }

    public void setIs_fund_online(int is_fund_online) {
        this.is_fund_online = is_fund_online;
    }

    public int getEnable_alipay() {
        return enable_alipay;
    }

    public void setEnable_alipay(int enable_alipay) {
        this.enable_alipay = enable_alipay;
    }

    public int getEnable_zjb() {
        return enable_zjb;
    }

    public void setEnable_zjb(int enable_zjb) {
        this.enable_zjb = enable_zjb;
    }
}
