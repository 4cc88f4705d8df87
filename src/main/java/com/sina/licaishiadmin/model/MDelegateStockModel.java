package com.sina.licaishiadmin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MDelegateStockModel implements Serializable {

    /**
     * {
     * "id": "50",                 委托id：委托单唯一标识符
     * "type": "-2",               活动类型：1证券组合、2基金组合、3类基、-1基金间调、-2证券调仓
     * "symbol": "600704",         股票代码
     * "amount": "15000",          委托数量
     * "status": "1",              委托交易状态 1 已成交  2 已撤单 0 委托 -1 已撤单
     * "c_time": "2016-04-28 16:53:45", 委托时间
     * "u_time": "2016-05-02 16:53:48", 状态变更时间
     * "order_amount": "3200",     成交数量
     * "order_price": "55.800003", 成交均价
     */

    public int id;
    /**
     * Kept as an int though the sample sends strings such as "-2"; the parser must coerce numeric
     * strings.
     */
    public int type;
    public String symbol;
    public String amount;
    public int status;
    public String c_time;
    /**
     * The sample documents u_time, but this field is deal_time, so u_time from that payload is not
     * mapped.
     */
    public String deal_time;
    public int order_amount;
    public float order_price;
    public String stock_name; //股票名称
    public String warrant_value;  //仓位（持有价值/市值）
    public double stock_weight;  //仓位（持仓占总资产比）
    public String profit_weight;  //盈亏%
    public String avg_cost;  //持仓成本
    public String profit;  //盈亏
    public String hqzxj; //现价
    public String available_sell_amount; //可卖数量
    public String symbol_name;//股票中文名
    public String buy_total_amount;//买入总数
    public String buy_avg_cost;//买入成本
    public String hold_avg_cost;//持仓成本
    public int is_hold;

    /**
     * Indexed by status for display: 0 委托, 1 已成交, 2 已撤单. Status -1 is out of range and would throw
     * if used as an index.
     */
    public static final String[] STOCK_STATUS = {"委托","已成交", "已撤单","已撤单" };
    /**
     * Returns an empty list for null input; a null symbol on any element is copied as a null
     * entry.
     */
    public static List<String> getSymbolList(List<MDelegateStockModel> list) {
        List<String> slist = new ArrayList<>();
        if (list == null) {
            return slist;
        }
        for (MDelegateStockModel model : list) {
            slist.add(model.symbol);
        }
        return slist;

    }

}
