/*
 * Copy of Stock.Static metadata: name, exchange and exchange name, trading unit with its min and
 * max, decimalBitNum and timezone. fromStatic creates a new MStatic, toStatic creates a new
 * Stock.Static, and updateData refreshes this instance. Each copies the same eight fields, so
 * adding a field means changing all three.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;

public class MStatic {

    public String name;

    public String exchange;
    public String exchangeName;
    public int tradingUnit;
    public double minTradingUnit;
    public double maxTradingUnit;
    public int decimalBitNum;
    public int timezone;

    /**
     * A null argument throws NullPointerException on the first field read.
     */
    public static MStatic fromStatic(Stock.Static s) {
        MStatic m = new MStatic();
        m.name = s.name;
        m.exchange = s.exchange;
        m.exchangeName = s.exchangeName;
        m.tradingUnit = s.tradingUnit;
        m.minTradingUnit = s.minTradingUnit;
        m.maxTradingUnit = s.maxTradingUnit;
        m.decimalBitNum = s.decimalBitNum;
        m.timezone = s.timezone;
        return m;
    }

    public Stock.Static toStatic() {
        Stock.Static s = new Stock.Static();
        s.name = name;
        s.exchange = exchange;
        s.exchangeName = exchangeName;
        s.tradingUnit = tradingUnit;
        s.minTradingUnit = minTradingUnit;
        s.maxTradingUnit = maxTradingUnit;
        s.decimalBitNum = decimalBitNum;
        s.timezone = timezone;
        return s;
    }

    /**
     * Null is a no-op, keeping the stored values.
     */
    public void updateData(Stock.Static s) {
        if (s == null) {
            return;
        }
        this.name = s.name;
        this.exchange = s.exchange;
        this.exchangeName = s.exchangeName;
        this.tradingUnit = s.tradingUnit;
        this.minTradingUnit = s.minTradingUnit;
        this.maxTradingUnit = s.maxTradingUnit;
        this.decimalBitNum = s.decimalBitNum;
        this.timezone = s.timezone;
    }
}
