/*
 * Storable form of Stock: identity and market fields plus status, level and loanPercent.
 * fromStock, toStock and updateData copy only these top-level fields; mStatic, mStatistics and
 * mDynaQuotation are never filled or read here and must be converted on their own.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;

public class MStock {

    public String symbol;

    public String name;

    public String enName;

    public String exchange;

    public String market;

    public String ei;

    public int status;

    public String level;

    public String loanPercent;


    public MStatic mStatic;

    public MStatistics mStatistics;

    public MDynaQuotation mDynaQuotation;

    public static MStock fromStock(Stock s) {
        MStock m = new MStock();
        m.name = s.name;
        m.enName = s.enName;
        m.symbol = s.symbol;
        m.exchange = s.exchange;
        m.market = s.market;
        m.ei = s.ei;
        m.status = s.status;
        m.level = s.level;
        // When an icon is present its level replaces the value just copied from s.level, and
        // loanPercent comes only from the icon.
        if (s.icon != null) {
            m.loanPercent = s.icon.loanPercent;
            m.level = s.icon.level;
        }
        return m;
    }

    public Stock toStock() {
        Stock s = new Stock();
        s.name = name;
        s.enName = enName;
        s.symbol = symbol;
        s.exchange = exchange;
        s.market = market;
        s.ei = ei;
        s.status = status;
        s.level = level;
        // An icon is rebuilt only for a non-empty loanPercent, so an icon whose loanPercent was
        // null or empty is not recreated.
        if (!TextUtils.isEmpty(loanPercent)) {
            Stock.Icon icon = new Stock.Icon();
            icon.level = level;
            icon.loanPercent = loanPercent;
            s.icon = icon;
        }
        return s;
    }

    public void updateData(Stock m) {
        if (m == null) {
            return;
        }
        this.name = m.name;
        this.enName = m.enName;
        this.symbol = m.symbol;
        this.exchange = m.exchange;
        this.market = m.market;
        this.ei = m.ei;
        this.status = m.status;
        this.level = m.level;
        // Without an icon, loanPercent keeps its previous value.
        if (m.icon != null) {
            this.loanPercent = m.icon.loanPercent;
            this.level = m.icon.level;
        }
    }


}
