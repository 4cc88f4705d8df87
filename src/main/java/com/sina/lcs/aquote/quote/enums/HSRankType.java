/*
 * Enumerates ranking lists for the HS market, each pairing an integer type code with a display
 * name, a column label and a numeric query parameter. Callers resolve a constant from a type code
 * through getFromType, which scans values() in declaration order, then read its fields through the
 * getters.
 */
package com.sina.lcs.aquote.quote.enums;

/**
 * Type codes run 0 to 31 in declaration order, so each equals the constant's ordinal. Query
 * parameters repeat: RISE and FALL share 1101, and UPDOWN_DOWN through QUANTITY share 1000019, so
 * a query parameter cannot identify a single constant.
 */
public enum HSRankType {
    RISE(0, "涨幅榜", "涨跌幅", 1101),
    FALL(1, "跌幅榜", "涨跌幅", 1101),
    FASTRISE(2, "快速涨幅榜", "快速涨幅榜", 1000006),
    HANDOFF(3, "换手率榜", "换手率", 1000002),
    SHAKE(4, "振幅榜", "振幅", 1000003),
    RATIO(5, "量比榜", "量比", 1000004),
    TURNOVER(6, "成交额榜", "成交额", 1000005),
    MACDCROSS(7, "MACD金叉", "连板次数", 1000010),
    MACDAWAY(8, "MACD底背离", "连板次数", 1000011),
    KDJCROSS(9, "KDJ金叉", "连板次数", 1000012),
    KDJAWAY(10, "KDJ底背离", "连板次数", 1000013),
    BEHAVIOUR(11, "今日涨幅", "今日涨幅", 1000014),
    CONSTANT_RISE(12, "累计涨幅", "累计涨幅", 1000015),
    PRICE_LIMIT(13, "涨跌停率", "涨跌停率", 1000016),
    IPO_TUMBLE(14, "破发股票", "破发股票", 1000017),
    UPDOWN_UP(15, "连续上涨", "连续上涨", 1000018),
    UPDOWN_DOWN(16, "连续下跌", "连续下跌", 1000019),

    LIMITUP(17,"涨幅榜", "涨幅榜", 1000019),
    RISE_TODAY(18, "今日排行", "今日排行", 1000019),
    RISE_FIVE(19, "5日排行", "5日排行", 1000019),
    NEWHIGH_WEEK(20, "周新高", "周新高", 1000019),
    NEWHIGH_MONTH(21, "月新高", "月新高", 1000019),
    NEWHIGH_REASON(22, "季新高", "季新高", 1000019),
    NEWHIGH_YEAD(23, "年新高", "年新高", 1000019),
    NEWLOW_WEEK(24, "周新低", "周新低", 1000019),
    NEWLOW_MONTH(25, "月新低", "月新低", 1000019),
    NEWLOW_REASON(26, "季新低", "季新低", 1000019),
    NEWLOW_YEAD(27, "年新低", "年新低", 1000019),
    SWING_TODAY(28, "今日振幅榜", "今日振幅榜", 1000019),
    SWING_FIVE(29, "5日振幅榜", "5日振幅榜", 1000019),
    TURNOVER_RATE(30, "换手率", "换手率", 1000019),
    QUANTITY(31, "量比榜", "量比榜", 1000019);


    private final int type;
    private final String name;
    private final String columnName;
    /**
     * Returned unchanged by getQueryParam; several constants hold the same value, so it is not a
     * key.
     */
    private final int queryParam;

    private HSRankType(int type, String name, String columnName, int queryParam) {
        this.type = type;
        this.name = name;
        this.columnName = columnName;
        this.queryParam = queryParam;
    }

    public final int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public int getQueryParam() {
        return this.queryParam;
    }

    /** Falls back to RISE when no constant has the given type. */
    public static HSRankType getFromType(int type) {
        // Linear scan over a fresh values() array; for example getFromType(5) returns RATIO on the
        // sixth comparison, while any code outside 0 to 31 matches nothing and reaches the
        // fallback.
        for(HSRankType item : values()) {
            if (item.type == type) {
                return item;
            }
        }

        return RISE;
    }
}
