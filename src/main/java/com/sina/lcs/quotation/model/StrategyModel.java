/*
 * Models one strategy and its stock pool; every value is read through getters. The only logic is
 * subscribed(), which turns the int flag into a boolean. Text fields such as income and
 * last_buy_time are shown as given, with no parsing here.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * 策略选股 strategy: title, description, tags, income (display text), update tag, last pick time,
 * whether the user subscribed, and the stocks of its pool.
 */
public class StrategyModel {

    private String id;
    private String title;
    private String desc;
    private String income;
    private String update_tag;
    private String last_buy_time;
    /**
     * Stays 0 when the reply omits it, which reads as not subscribed.
     */
    private int is_subscribe;
    /**
     * Nothing here assigns it, so it stays null rather than empty when the reply has no tag key;
     * callers check before iterating.
     */
    private List<String> tag;
    private List<PoolBean> pool;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIncome() {
        return income;
    }

    public String getUpdate_tag() {
        return update_tag;
    }

    public String getLast_buy_time() {
        return last_buy_time;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<PoolBean> getPool() {
        return pool;
    }

    /**
     * True only for exactly 1; 0, 2 or a missing flag all give false.
     */
    public boolean subscribed() {
        return is_subscribe == 1;
    }

    /** A stock of the pool: name, market, the reason it was picked and when ("MM-dd"). */
    public static class PoolBean {
        private String name;
        private String market;
        private String reason;
        private String buy_time;
        private String expect_buy_time;

        public String getName() {
            return name;
        }

        public String getMarket() {
            return market;
        }

        public String getReason() {
            return reason;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public String getExpect_buy_time() {
            return expect_buy_time;
        }
    }
}
