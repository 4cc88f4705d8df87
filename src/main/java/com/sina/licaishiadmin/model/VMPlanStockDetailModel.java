/*
 * Holds a list of PlanStockDetailModel entries together with two money values kept as strings,
 * behind plain accessors. The amounts are never parsed here, so formatting and any arithmetic fall
 * to callers.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;
import java.util.List;

public class VMPlanStockDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 历史持仓
     */
    private List<PlanStockDetailModel> data;
    /**
     * 最新盈亏
     */
    private String user_money;
    /**
     * 计划总金额
     */
    private String plan_money;

    public List<PlanStockDetailModel> getData() {
        return data;
    }

    public void setData(List<PlanStockDetailModel> data) {
        this.data = data;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getPlan_money() {
        return plan_money;
    }

    public void setPlan_money(String plan_money) {
        this.plan_money = plan_money;
    }
}
