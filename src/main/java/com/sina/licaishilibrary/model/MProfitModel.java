/*
 * Carries a plan's daily and total profit figures, tagged with the plan id, as a serializable bean
 * with plain accessors.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MProfitModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * The plan id is an int here, while MPlanerModel keeps related ids in both int and String
     * form.
     */
    private int pln_id;
    private float day_profit;
    private float total_profit;

    public int getPln_id() {
        return pln_id;
    }

    public void setPln_id(int pln_id) {
        this.pln_id = pln_id;
    }

    public float getDay_profit() {
        return day_profit;
    }

    public void setDay_profit(float day_profit) {
        this.day_profit = day_profit;
    }

    public float getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(float total_profit) {
        this.total_profit = total_profit;
    }
}
