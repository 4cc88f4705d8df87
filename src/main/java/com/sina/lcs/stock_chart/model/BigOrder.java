/*
 * Big-order data: totals of buy, sell and neutral value, plus a list of Bill tick records.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大单数据
 */

public class BigOrder implements Serializable {

    public BuySellData buySellData;
    public ArrayList<Bill> items;

    public static class BuySellData {
        public float buyValue;
        public float sellValue;
        public float neutralValue;
    }
}
