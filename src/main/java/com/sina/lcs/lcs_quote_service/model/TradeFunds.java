package com.sina.lcs.lcs_quote_service.model;

/**
 * 资金成交相关，买入卖出均有的属性
 * long   MaxOrd; // 巨额单成交笔数
 * long   BigOrd; // 大额单成交笔数
 * long   MidOrd; // 中额单成交笔数
 * long   MinOrd; // 小额单成交笔数
 */
public class TradeFunds {

    /**
     * Either side is null when its key is missing from the response.
     */
    public BuyBean Buy;
    public SellBean Sell;

    public static class BuyBean {
        public long MaxOrd;
        public long BigOrd;
        public long MidOrd;
        public long MinOrd;
    }

    public static class SellBean {
        public long MaxOrd;
        public long BigOrd;
        public long MidOrd;
        public long MinOrd;
    }

}
