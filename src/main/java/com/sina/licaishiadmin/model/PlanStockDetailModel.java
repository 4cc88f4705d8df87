/*
 * Holds one trade record of a plan: ids, stock symbol and name, trade direction, price, amount,
 * status, profit figures, position weight before and after, reason and creation time. Every field
 * is a private String with a plain getter and setter, even those the sample shows as numbers, such
 * as type 1 or -1 and wgt_before 30. Callers therefore parse or compare these values as text.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class PlanStockDetailModel implements Serializable {

    /**
     * A fixed serial version of 1 keeps serialized records readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * "id": "1",
     * "pln_id": "1",
     * "symbol": "sh600000", 股票代码
     * "type": 1, 类型，1买入，-1 卖出
     * "deal_price": "10.05", 交易价格
     * "deal_amount": 500, 交易数量
     * "status": 0, 交易状态 0 未交易 1 已交易 2 交易失败
     * "profit": 0, 当前交易盈亏
     * "wgt_before": 30, 调仓前仓位，如10表示10%
     * "wgt_after": 60, 调仓后仓位
     * "reason": "调仓原因",
     * "c_time": "2017-02-20 17:35:11", 创建时间
     * "stock_name": "浦发银行", 股票名称
     * // 单只股票收益，即该股票当前持仓的收益
     * "profit_ratio": -2.22,
     * // 单只股票仓位收益/仓位，即该股票占整个组合总资产比的收益
     * "single_ratio": -1,
     */

    private String id;
    private String pln_id;
    private String symbol; // 股票代码
    /**
     * Compared as text: a sell is "-1", so a numeric check needs parsing first.
     */
    private String type; // 类型，1买入，-1 卖出
    private String deal_price; // 交易价格
    private String deal_amount; // 交易数量
    /**
     * Held as the text codes "0", "1" or "2"; a null or any other value matches none of the listed
     * states.
     */
    private String status; // 交易状态 0 未交易 1 已交易 2 交易失败
    private String profit; // 当前交易盈亏
    /**
     * Example: wgt_before "30" and wgt_after "60" mean the position moved from 30% to 60%, a
     * change of 30 percentage points.
     */
    private String wgt_before; // 调仓前仓位，如10表示10%
    private String wgt_after; // 调仓后仓位
    private String reason; // 调仓原因
    private String c_time; // 创建时间
    private String stock_name; // 股票名称
    /**
     * The sample gives -2.22 as a number, but it is held here as a String, as is single_ratio
     * below.
     */
    private String profit_ratio; // 收益
    private String single_ratio; // 仓位收益

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getWgt_before() {
        return wgt_before;
    }

    public void setWgt_before(String wgt_before) {
        this.wgt_before = wgt_before;
    }

    public String getWgt_after() {
        return wgt_after;
    }

    public void setWgt_after(String wgt_after) {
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

    /**
     * These two ratio accessors come after the others, not in field order; both only return the
     * stored text.
     */
    public String getSingle_ratio() {
        return single_ratio;
    }

    public void setSingle_ratio(String single_ratio) {
        this.single_ratio = single_ratio;
    }

    public String getProfit_ratio() {
        return profit_ratio;
    }

    public void setProfit_ratio(String profit_ratio) {
        this.profit_ratio = profit_ratio;
    }
}
