/*
 * Getter-only tree mapped from JSON: the outer data wraps the page, and the page's own data list
 * holds one DataBean per stock.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * 多空雷达 / 选股 reply: one page of picked stocks with their main-fund flow (je amount, jzb share,
 * dt date), the page's count (num) and the total (sum).
 */
public class ChooseStockResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Two nested fields are both called data: getData on the outer object returns this wrapper,
     * while getData here returns the stock list.
     */
    public static class DataBeanX {
        private int num;
        private int sum;
        private List<DataBean> data;

        public int getNum() {
            return num;
        }

        public int getSum() {
            return sum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String stock_code;
            /**
             * je, jzb and dt stay text as received, so convert them before doing arithmetic or
             * sorting.
             */
            private String je;
            private String jzb;
            private String dt;

            public String getStock_code() {
                return stock_code;
            }

            public String getJe() {
                return je;
            }

            public String getJzb() {
                return jzb;
            }

            public String getDt() {
                return dt;
            }
        }
    }
}
