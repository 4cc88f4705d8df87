package com.sina.licaishiadmin.stock.module;

import java.util.List;

/**
 * The answer of findStockFromNumber: the stocks found for the codes read from a picture.
 */
public class StockFindFromNumberModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One stock found: its symbol (key of the checked set), name and code as shown. */
    public static class DataBean {
        public String symbol;
        public String name;
        public String code;
    }
}
