/*
 * Describes one stock holding as a serializable bean whose identity is its symbol alone.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MStockAssetModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String symbol;
    public String stock_name;
    public int amount; // 股票总数量
    public float hold_avg_cost; //持有成本

    public float available_sell_amount; // 可用数量
    public float avg_cost; // 当前参考成本， 可能是推荐价格 or 最新价格
    public String cur_price; // 最新价
    public String tagColor; //标记内用
    public float hold_weight; //持仓比例
    public int is_hold;//是否是可操作的股票， 1  可， 0 不可

    /**
     * Two assets are equal when their symbols match, whatever their amounts, costs or prices.
     * symbol must be non-null, since it is dereferenced here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MStockAssetModel that = (MStockAssetModel) o;

       return symbol.equals(that.symbol);
    }

    /**
     * Hashes the symbol only, matching equals, so hash-based sets and maps keep one entry per
     * symbol.
     */
    @Override
    public int hashCode() {
        return symbol.hashCode();
    }
}
