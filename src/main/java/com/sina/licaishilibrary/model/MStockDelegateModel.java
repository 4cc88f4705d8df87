package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 股票操作委托列表
 */

public class MStockDelegateModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * One order (entrustment) for a stock. The type and status codes are plain ints, and the code
     * does not check that they hold one of the listed values.
     */
    public String id;
    public String symbol; // 股票代码， 港股有”hk_“ 前缀
    public String stock_name;
    public int type; // 委托类型， -1 买, 1 卖
    public String deal_time; // 成交时间
    public String c_time; // 时间
    public int order_amount;  // 委托数量
    public float order_price; // 委托价格
    /**
     * Only 0, 2 and 4 are listed. Treat any other value as unknown rather than as a failure.
     */
    public int status; // 委托状态， 0 申报， 2 成交， 4废单
    public int is_hold; // 是否是剩余的单
    public float warrant_value;
}
