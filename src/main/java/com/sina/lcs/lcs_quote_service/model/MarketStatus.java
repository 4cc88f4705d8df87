/*
 * Market session states, each with an integer value and a display description; OPEN and
 * CLOSE_MARKET share the same description.
 */
package com.sina.lcs.lcs_quote_service.model;

public enum MarketStatus {
    NO_OPEN(0, "未开盘"),
    CALL_AUCTION(1, "集合竞价"),
    TRADING(2, "交易中"),
    STOP(3, "休盘中"),
    OPEN(4, "已收盘"),
    CLOSE_MARKET(5, "已收盘");

    private int value;

    private String desc;

    public String getDesc() {
        return desc;
    }

    MarketStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Linear scan over all constants; a value outside 0 to 5 returns null, so callers must handle
     * null.
     */
    public static MarketStatus fromValue(int value) {
        for (MarketStatus item : MarketStatus.values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
