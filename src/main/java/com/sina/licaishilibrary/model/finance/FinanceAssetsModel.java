/*
 * Serializable holder of asset figures, exposed both as public fields and through getters and
 * setters that read and write them unchanged; no serialVersionUID is declared.
 */
package com.sina.licaishilibrary.model.finance;

import java.io.Serializable;

/**
 * 首页我的资产model
 */

public class FinanceAssetsModel implements Serializable{

    /**
     * The two-decimal note is not enforced: the float is stored as assigned, and float cannot
     * represent most decimal amounts exactly.
     */
    public float saving;// 存钱罐(活期资产，保留两位小数点)
    /**
     * total and income_date are strings while the other amounts are floats; nothing here sums or
     * checks them against each other.
     */
    public String total;//总资产
    public float yesterday;//		昨日收益
    public float fund;//			基金资产
    public float fix_total;//		定期资产
    public String income_date;// 	昨日收益日期
    public String img;	// 存钱罐插图

    public float getSaving() {
        return saving;
    }

    public void setSaving(float saving) {
        this.saving = saving;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public float getYesterday() {
        return yesterday;
    }

    public void setYesterday(float yesterday) {
        this.yesterday = yesterday;
    }

    public float getFund() {
        return fund;
    }

    public void setFund(float fund) {
        this.fund = fund;
    }

    public float getFix_total() {
        return fix_total;
    }

    public void setFix_total(float fix_total) {
        this.fix_total = fix_total;
    }

    public String getIncome_date() {
        return income_date;
    }

    public void setIncome_date(String income_date) {
        this.income_date = income_date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
