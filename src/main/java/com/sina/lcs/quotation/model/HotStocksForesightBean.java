/*
 * Getter-only tree mapped from JSON. The top level holds code and data, and data holds the update
 * time plus two lists, today and history. Each entry in those lists is a topic with its own stock
 * list. Today's stocks and history's stocks are separate classes, and only history stocks carry
 * stockId. The riseRate setters are the only way to change values after parsing.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * 热股前瞻: code 0 on success; today's topics and past topics, each with its stocks.
 */
public class HotStocksForesightBean {

    /**
     * An int, so it reads 0 when the reply never sets it.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String u_time;
        /**
         * Either list stays null when absent, so check before iterating.
         */
        private List<TodayBean> today;
        private List<HistoryBean> history;

        public String getU_time() {
            return u_time;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public static class TodayBean {
            private String name;
            private String description;

            public String getName() {
                return name;
            }
            /**
             * Declared after getName but mapped like any other field; it may be null for a topic
             * without stocks.
             */
            private List<StocksBean> stocks;

            public String getDescription() {
                return description;
            }

            public List<StocksBean> getStocks() {
                return stocks;
            }

            public static class StocksBean {
                private String sid;
                private String name;
                /**
                 * A primitive double, so a missing rate reads 0.0 and cannot be told apart from a
                 * flat stock; setRiseRate lets a caller replace it.
                 */
                private double riseRate;

                public String getSid() {
                    return sid;
                }

                public String getName() {
                    return name;
                }

                public double getRiseRate() {
                    return riseRate;
                }

                public void setRiseRate(double riseRate) {
                    this.riseRate = riseRate;
                }
            }
        }

        public static class HistoryBean {
            private String name;
            private String description;

            public String getName() {
                return name;
            }
            /** ISO time, "yyyy-MM-ddTHH:mm:ss". */
            private String publishDate;
            private List<StocksBeanX> stocks;

            public String getDescription() {
                return description;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public List<StocksBeanX> getStocks() {
                return stocks;
            }

            public static class StocksBeanX {
                private String sid;
                /**
                 * Unlike today's StocksBean, this row carries stockId besides sid; nothing here
                 * relates the two.
                 */
                private String stockId;
                private String name;
                /**
                 * Same rules as today's riseRate: it reads 0.0 when absent and can be replaced
                 * through setRiseRate.
                 */
                private double riseRate;

                public String getSid() {
                    return sid;
                }

                public String getStockId() {
                    return stockId;
                }

                public String getName() {
                    return name;
                }

                public double getRiseRate() {
                    return riseRate;
                }

                public void setRiseRate(double riseRate) {
                    this.riseRate = riseRate;
                }
            }
        }
    }
}
