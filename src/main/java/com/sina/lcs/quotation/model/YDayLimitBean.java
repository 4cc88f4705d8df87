/*
 * Models one group of limit stocks: type names the group and data holds its rows. Each row keeps
 * symbol, code, name, price, chg and rate as text, so a caller parses numbers itself and must
 * handle a null list when the reply has none.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * 昨日涨停/跌停 group: type ("up", "down"...) and its stocks, values as display text.
 */
public class YDayLimitBean {

    private String type;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String symbol;
        private String code;
        private String name;
        private String price;
        private String chg;
        private String rate;

        public String getSymbol() {
            return symbol;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getChg() {
            return chg;
        }

        public String getRate() {
            return rate;
        }
    }
}
