/*
 * Mirror of DynaQuotation's live quote: last, high, low and average price, volume, amount, tick
 * count, 52-week range, P/E and share counts. fromDynaQuotation builds a new copy, toDynaQuotation
 * builds a new DynaQuotation back, and updateData overwrites this instance in place. All three
 * copy the same fourteen fields one to one, so a field added to either class must be added to all
 * three methods or it drops out of the round trip.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;

public class MDynaQuotation {
    public long tradingDay;
    public long time;
    public double highestPrice;
    public double lowestPrice;
    public double lastPrice;
    public long volume;
    public double amount;
    public long tickCount;
    public double avg;
    public double wk52High;
    public double wk52Low;
    public double peRatio;
    public double sharesOut;
    public double sharesOutTotalFloat;


    /**
     * Dereferences q with no check, so a null argument throws NullPointerException, unlike
     * updateData.
     */
    public static MDynaQuotation fromDynaQuotation(DynaQuotation q) {
        MDynaQuotation m = new MDynaQuotation();
        m.tradingDay = q.tradingDay;
        m.time = q.time;
        m.highestPrice = q.highestPrice;
        m.lowestPrice = q.lowestPrice;
        m.lastPrice = q.lastPrice;
        m.volume = q.volume;
        m.amount = q.amount;
        m.tickCount = q.tickCount;
        m.avg = q.avg;
        m.wk52High = q.wk52High;
        m.wk52Low = q.wk52Low;
        m.peRatio = q.peRatio;
        m.sharesOut = q.sharesOut;
        m.sharesOutTotalFloat = q.sharesOutTotalFloat;
        return m;
    }

    public DynaQuotation toDynaQuotation() {
        DynaQuotation q = new DynaQuotation();
        q.tradingDay = tradingDay;
        q.time = time;
        q.highestPrice = highestPrice;
        q.lowestPrice = lowestPrice;
        q.lastPrice = lastPrice;
        q.volume = volume;
        q.amount = amount;
        q.tickCount = tickCount;
        q.avg = avg;
        q.wk52High = wk52High;
        q.wk52Low = wk52Low;
        q.peRatio = peRatio;
        q.sharesOut = sharesOut;
        q.sharesOutTotalFloat = sharesOutTotalFloat;
        return q;
    }

    /**
     * A null source is ignored and leaves every field as it was; otherwise all fields are
     * overwritten, zeros included.
     */
    public void updateData(DynaQuotation m) {
        if (m == null) {
            return;
        }
        this.tradingDay = m.tradingDay;
        this.time = m.time;
        this.highestPrice = m.highestPrice;
        this.lowestPrice = m.lowestPrice;
        this.lastPrice = m.lastPrice;
        this.volume = m.volume;
        this.amount = m.amount;
        this.tickCount = m.tickCount;
        this.avg = m.avg;
        this.wk52High = m.wk52High;
        this.wk52Low = m.wk52Low;
        this.peRatio = m.peRatio;
        this.sharesOut = m.sharesOut;
        this.sharesOutTotalFloat = m.sharesOutTotalFloat;
    }

}
