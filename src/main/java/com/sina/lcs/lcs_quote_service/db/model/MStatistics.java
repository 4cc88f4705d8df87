/*
 * Copy of Stock.Statistics: previous and current trading day, the previous settlement, close, open
 * interest and delta, today's open, close, upper and lower limits and settlement, plus split and
 * ex-dividend details. fromStatistics builds a new MStatistics, toStatistics builds a new
 * Stock.Statistics and updateData overwrites this object. All three copy the same eighteen fields
 * directly with no conversion, so both classes must keep matching field names and types.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;

public class MStatistics {


    public long preTradingDay;
    public long tradingDay;
    public double preSettlementPrice;
    public double preClosePrice;
    public double preOpenInterest;
    public double preDelta;
    public double openPrice;
    public double closePrice;
    public double upperLimitPrice;
    public double lowerLimitPrice;
    public double settlementPrice;
    public double prePrice;
    /**
     * Split and ex-dividend dates are kept as strings exactly as received; nothing here parses or
     * validates their format.
     */
    public String splitDate;
    /**
     * splitFrom and splitTo are stored as given; no ratio is computed from them here.
     */
    public double splitFrom;
    public double splitTo;
    public int splitDirection;//Split 1(Up) or 2(Down)
    public String exDividendsDate;
    public double exDividendsValue;

    /**
     * Reads s without a null check, so passing null throws NullPointerException.
     */
    public static MStatistics fromStatistics(Stock.Statistics s) {
        MStatistics m = new MStatistics();
        m.preTradingDay = s.preTradingDay;
        m.tradingDay = s.tradingDay;
        m.preSettlementPrice = s.preSettlementPrice;
        m.preClosePrice = s.preClosePrice;
        m.preOpenInterest = s.preOpenInterest;
        m.preDelta = s.preDelta;
        m.openPrice = s.openPrice;
        m.closePrice = s.closePrice;
        m.upperLimitPrice = s.upperLimitPrice;
        m.lowerLimitPrice = s.lowerLimitPrice;
        m.settlementPrice = s.settlementPrice;
        m.prePrice = s.prePrice;
        m.splitDate = s.splitDate;
        m.splitFrom = s.splitFrom;
        m.splitTo = s.splitTo;
        m.splitDirection = s.splitDirection;
        m.exDividendsDate = s.exDividendsDate;
        m.exDividendsValue = s.exDividendsValue;
        return m;
    }

    /**
     * Returns a new Stock.Statistics on each call; the two String fields share references with
     * this object, which strings' immutability makes harmless.
     */
    public Stock.Statistics toStatistics() {
        Stock.Statistics s = new Stock.Statistics();
        s.preTradingDay = preTradingDay;
        s.tradingDay = tradingDay;
        s.preSettlementPrice = preSettlementPrice;
        s.preClosePrice = preClosePrice;
        s.preOpenInterest = preOpenInterest;
        s.preDelta = preDelta;
        s.openPrice = openPrice;
        s.closePrice = closePrice;
        s.upperLimitPrice = upperLimitPrice;
        s.lowerLimitPrice = lowerLimitPrice;
        s.settlementPrice = settlementPrice;
        s.prePrice = prePrice;
        s.splitDate = splitDate;
        s.splitFrom = splitFrom;
        s.splitTo = splitTo;
        s.splitDirection = splitDirection;
        s.exDividendsDate = exDividendsDate;
        s.exDividendsValue = exDividendsValue;
        return s;
    }

    /**
     * Ignores a null argument; otherwise replaces every field, so zeros or nulls in m overwrite
     * earlier values.
     */
    public void updateData(Stock.Statistics m) {
        if (m == null) {
            return;
        }
        this.preTradingDay = m.preTradingDay;
        this.tradingDay = m.tradingDay;
        this.preSettlementPrice = m.preSettlementPrice;
        this.preClosePrice = m.preClosePrice;
        this.preOpenInterest = m.preOpenInterest;
        this.preDelta = m.preDelta;
        this.openPrice = m.openPrice;
        this.closePrice = m.closePrice;
        this.upperLimitPrice = m.upperLimitPrice;
        this.lowerLimitPrice = m.lowerLimitPrice;
        this.settlementPrice = m.settlementPrice;
        this.prePrice = m.prePrice;
        this.splitDate = m.splitDate;
        this.splitFrom = m.splitFrom;
        this.splitTo = m.splitTo;
        this.splitDirection = m.splitDirection;
        this.exDividendsDate = m.exDividendsDate;
        this.exDividendsValue = m.exDividendsValue;

    }
}
