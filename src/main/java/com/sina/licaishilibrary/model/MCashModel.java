/*
 * Holds a cash balance snapshot: available amount, used and frozen shares, income figures, an
 * update flag and an update time. All are Strings with plain getters and setters, so no arithmetic
 * or validation takes place in this class.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MCashModel implements Serializable {


    /**
     * Amounts and shares are kept exactly as received; parse them with null and empty checks
     * before any arithmetic, for example with BigDecimal to keep decimal digits exact.
     */
    private String cash;//可提现金额
    private String cash_use_share;//已使用份额
    private String cash_freeze_share;//冻结份额
    private String cash_lastday_income;//昨日收益
    private String cash_income;//上一交易日可提现金额
    /**
     * A String, not an int, so comparisons must use equals with "0" or "1"; a null value matches
     * neither.
     */
    private String cash_update_flag;//更新标志 0 失败 1成功
    /**
     * Kept as an unparsed String, so its format is whatever the setter was given.
     */
    private String update_time;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCash_use_share() {
        return cash_use_share;
    }

    public void setCash_use_share(String cash_use_share) {
        this.cash_use_share = cash_use_share;
    }

    public String getCash_freeze_share() {
        return cash_freeze_share;
    }

    public void setCash_freeze_share(String cash_freeze_share) {
        this.cash_freeze_share = cash_freeze_share;
    }

    public String getCash_lastday_income() {
        return cash_lastday_income;
    }

    public void setCash_lastday_income(String cash_lastday_income) {
        this.cash_lastday_income = cash_lastday_income;
    }

    public String getCash_income() {
        return cash_income;
    }

    public void setCash_income(String cash_income) {
        this.cash_income = cash_income;
    }

    public String getCash_update_flag() {
        return cash_update_flag;
    }

    public void setCash_update_flag(String cash_update_flag) {
        this.cash_update_flag = cash_update_flag;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
