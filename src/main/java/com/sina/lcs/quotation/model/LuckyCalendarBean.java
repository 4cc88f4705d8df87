/*
 * Calendar entry with a time, type, type name, title and a list of stocks; each stock has a
 * symbol, a name and a float rate. Two entries are equal when all five fields match, with null
 * matching only null. hashCode mixes the same five fields, so equal entries land in the same
 * bucket of a set or map.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：幸运名单Bean
 */

public class LuckyCalendarBean implements Serializable {
        private String time;
        private String type;
        private String type_name;
        private String title;
        private List<StockListBean> stock_list;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<StockListBean> getStock_list() {
            return stock_list;
        }

        public void setStock_list(List<StockListBean> stock_list) {
            this.stock_list = stock_list;
        }

        /**
         * Requires the exact same runtime class, so a subclass instance never equals a base
         * instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            LuckyCalendarBean that = (LuckyCalendarBean) o;

            if (type_name != null ? !type_name.equals(that.type_name) : that.type_name != null) {
                return false;
            }
            if (type != null ? !type.equals(that.type) : that.type != null) {
                return false;
            }
            if (title != null ? !title.equals(that.title) : that.title != null) {
                return false;
            }
            if (time != null ? !time.equals(that.time) : that.time != null) {
                return false;
            }
            // List equality calls StockListBean.equals, which is Object identity here, so two
            // stock lists match only when they hold the same element objects, for example when
            // both are empty.
            return stock_list != null ? stock_list.equals(that.stock_list) : that.stock_list == null;
        }

        @Override
        public int hashCode() {
            // Folds the fields in the same order as equals with a factor of 31; a null field adds
            // 0, so an entry with every field null hashes to 0.
            int result = type_name != null ? type_name.hashCode() : 0;
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (time != null ? time.hashCode() : 0);
            result = 31 * result + (stock_list != null ? stock_list.hashCode() : 0);
            return result;
        }


        /**
         * Stock row inside an entry; it keeps Object's equals and hashCode.
         */
        public static class StockListBean implements Serializable {

            private String symbol;
            private String name;
            private float rate;

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getRate() {
                return rate;
            }

            public void setRate(float rate) {
                this.rate = rate;
            }
        }
}
