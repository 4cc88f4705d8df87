/*
 * Order amounts by size band, read by Gson from the Buy and Sell keys. The two nested classes have
 * the same four fields, and Gson matches them by their exact names.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * <p>sample:</p>
 * <li>data:{"Sell":{"MinOrd":80000,"BigOrd":140000,"MidOrd":131900,"MaxOrd":400000},
 * "Buy":{"MinOrd":100000,"BigOrd":110000,"MidOrd":120000,"MaxOrd":100000}}</li>
 *
 */
public class ATradeFunds {

    public BuyBean Buy;

    public SellBean Sell;



    public static class BuyBean {
        public long MinOrd;
        public long BigOrd;
        public long MidOrd;
        public long MaxOrd;
    }

    public static class SellBean {
        public long MinOrd;
        public long BigOrd;
        public long MidOrd;
        public long MaxOrd;
    }
}
