/*
 * Holds one trading record for a plan: stock symbol and name, trade type and status, deal price
 * and amount, and position weight before and after. It also has several profit and ratio figures,
 * costs, times and a reason, with nested plan, partner and risk objects. Every field is private
 * with a plain getter and setter and no logic, so values stay exactly as set. Deal price and
 * amount are Strings while weights, ratios, profits and costs are floats, so code that combines
 * them must parse the Strings first.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPlanerDynamicModel implements Serializable {

    /**
     * Changing this value makes data serialized with the old value fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a String, separate from the int unlock field below. This class does not relate the
     * two, so each must be set on its own.
     */
    private String is_trans_unlock;

    public String getIs_trans_unlock() {
        return is_trans_unlock;
    }

    public void setIs_trans_unlock(String is_trans_unlock) {
        this.is_trans_unlock = is_trans_unlock;
    }

    /**
     * Nested objects are serialized with this record when non-null, so the MPartnerInfoModel,
     * RiskAssessResultModel and MPlanerModel instances must be Serializable or writeObject fails.
     */
    private MPartnerInfoModel partner_info;

    private RiskAssessResultModel risk_info;

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    private int status;

    private String c_time;

    private int unlock;
    /**
     * Ratios, weights, profits and costs are float, which keeps about seven significant digits:
     * 16777217 cannot be stored and becomes 16777216, so large values may lose their last digits.
     */
    private float single_ratio;
    private float profit_ratio;
    private MPlanerModel plan_info;
    private String symbol;
    private float wgt_before;
    private String reason;
    private float wgt_after;
    private int type;
    private float single_profit;
    private float total_profit;
    private String stock_name;
    private float profit;
    private String c_time_fmt;
    private float hold_avg_cost;

    /**
     * deal_amount and deal_price are text, not numbers, so callers parse them and must handle null
     * or non-numeric values.
     */
    private String deal_amount;
    private float transaction_cost;

    public float getSingle_profit() {
        return single_profit;
    }

    public void setSingle_profit(float single_profit) {
        this.single_profit = single_profit;
    }

    public float getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(float total_profit) {
        this.total_profit = total_profit;
    }

    /**
     * id and pln_id are int and read 0 when unset, unlike MPlanTalkModel, whose pln_id is a
     * String.
     */
    private int id;
    private String deal_price;
    private int pln_id;
    private int is_encrypt;

    public int getUnlock() {
        return unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public float getSingle_ratio() {
        return single_ratio;
    }

    public void setSingle_ratio(float single_ratio) {
        this.single_ratio = single_ratio;
    }

    public float getProfit_ratio() {
        return profit_ratio;
    }

    public void setProfit_ratio(float profit_ratio) {
        this.profit_ratio = profit_ratio;
    }

    public String getC_time_fmt() {
        return c_time_fmt;
    }

    public void setC_time_fmt(String c_time_fmt) {
        this.c_time_fmt = c_time_fmt;
    }

    public float getHold_avg_cost() {
        return hold_avg_cost;
    }

    public void setHold_avg_cost(float hold_avg_cost) {
        this.hold_avg_cost = hold_avg_cost;
    }

    public float getTransaction_cost() {
        return transaction_cost;
    }

    public void setTransaction_cost(float transaction_cost) {
        this.transaction_cost = transaction_cost;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPln_id() {
        return pln_id;
    }

    public void setPln_id(int pln_id) {
        this.pln_id = pln_id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public float getWgt_before() {
        return wgt_before;
    }

    public void setWgt_before(float wgt_before) {
        this.wgt_before = wgt_before;
    }

    public float getWgt_after() {
        return wgt_after;
    }

    public void setWgt_after(float wgt_after) {
        this.wgt_after = wgt_after;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public int getIs_encrypt() {
        return is_encrypt;
    }

    public void setIs_encrypt(int is_encrypt) {
        this.is_encrypt = is_encrypt;
    }

    public MPlanerModel getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(MPlanerModel plan_info) {
        this.plan_info = plan_info;
    }
}
