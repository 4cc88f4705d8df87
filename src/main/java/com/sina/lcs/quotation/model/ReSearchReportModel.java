/*
 * Models a stock's research-report reply in two parts: MonthCountBean with the month's total and
 * rating as text, and DatalistBean with an int total and the page of report rows. Report rows have
 * setters, unlike the rest of the model, so the list code can build the type 0 summary row itself
 * from month_count and put it before the reports.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * 研报 of a stock: the count and rating of the last month (month_count) and one page of reports.
 */
public class ReSearchReportModel {

    private MonthCountBean month_count;
    private DatalistBean datalist;

    public MonthCountBean getMonth_count() {
        return month_count;
    }

    public DatalistBean getDatalist() {
        return datalist;
    }

    public static class MonthCountBean {
        private String total;
        private String rating;

        public String getTotal() {
            return total;
        }

        public String getRating() {
            return rating;
        }
    }

    public static class DatalistBean {
        /**
         * An int, unlike the month total in MonthCountBean, which is kept as text.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One report; type 0 marks the month summary row the list puts first (tatal and rating of
         * the month), other types are reports.
         */
        public static class DataBean {
            /**
             * Defaults to 1, so a parsed row without a type reads as a report; only setType(0)
             * makes the summary row.
             */
            private int type = 1;
            private String tatal;
            private String title;
            private String organization;
            private String rating;
            /**
             * Target price and release time stay as the text the reply sends, with no parsing
             * here.
             */
            private String target_price;
            private String release_time;
            private String detail_url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTatal() {
                return tatal;
            }

            public void setTatal(String tatal) {
                this.tatal = tatal;
            }

            public String getRating() {
                return rating;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public String getTitle() {
                return title;
            }

            public String getOrganization() {
                return organization;
            }

            public String getTarget_price() {
                return target_price;
            }

            public String getRelease_time() {
                return release_time;
            }

            public String getDetail_url() {
                return detail_url;
            }
        }
    }
}
