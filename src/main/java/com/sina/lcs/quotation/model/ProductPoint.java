/*
 * Models one page of viewpoints for a stock in nested levels. The outer object holds code and
 * data, DataBeanX holds the list, and DataBean is each row, so a caller reaches the rows through
 * getData().getData(). Nothing in these classes assigns the private fields: they hold what the
 * reply parser writes into them, and stay null (or 0 for code) when a key is missing. Only
 * hideIndexDivider is public and writable, so the list code can mark a row after parsing.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * 观点 of a stock (searchViewByEi): code 0 on success, data.data is one page of viewpoints.
 */
public class ProductPoint {

    private int code;
    /**
     * Null when the reply has no data object, so check it before reading the list.
     */
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One viewpoint: title, summary, picture, reads, time, its package and its author. */
        public static class DataBean {
            private String v_id;
            private String title;
            private String summary;
            private String p_image;
            /**
             * The read count and the time arrive as text; a caller that needs numbers must parse
             * them.
             */
            private String click;
            private String p_time_first;
            private String pkg_id;
            private String pkg_name;
            private String p_uid;
            private String p_name;
            private String p_company_name;
            private String p_position_name;
            /** Set on the first row of a list so it draws no divider above. */
            public boolean hideIndexDivider;

            public String getV_id() {
                return v_id;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getP_image() {
                return p_image;
            }

            public String getClick() {
                return click;
            }

            public String getP_time_first() {
                return p_time_first;
            }

            public String getPkg_id() {
                return pkg_id;
            }

            public String getPkg_name() {
                return pkg_name;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getP_name() {
                return p_name;
            }

            public String getP_company_name() {
                return p_company_name;
            }

            public String getP_position_name() {
                return p_position_name;
            }
        }
    }
}
