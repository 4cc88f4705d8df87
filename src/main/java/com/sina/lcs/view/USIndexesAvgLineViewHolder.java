/*
 * Sets up the parent IndexesAvgLineViewHolder with three fixed US exchange-traded funds. NAMES
 * goes to the parent as labels, and getCategoryInfos builds one CategoryInfo per fund. NAMES,
 * MARKET and SYMBOLS are parallel arrays, so index i in each one describes the same fund.
 */
package com.sina.lcs.view;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.CategoryInfo;

public class USIndexesAvgLineViewHolder extends IndexesAvgLineViewHolder {

    public final static String[] NAMES = {"道琼斯ETF", "标普500ETF", "纳斯达克ETF"};

    private static final String[] MARKET = {"AMEX", "AMEX", "NASDAQ"};

    private static final String[] SYMBOLS = {"DIA", "SPY", "QQQ"};

    public USIndexesAvgLineViewHolder(Context context, OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(context, NAMES, getCategoryInfos(), onUpdateSelectedPageListener);
    }

    /**
     * This runs before the parent constructor body, so it may use only static data. The loop
     * length comes from NAMES, so MARKET and SYMBOLS must be at least as long. For example, i = 1
     * pairs NAMES[1] with AMEX and SPY, and then sets type 2, the instrument and the market
     * explicitly.
     */
    private static CategoryInfo[] getCategoryInfos() {
        CategoryInfo[] categoryInfos = new CategoryInfo[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            Stock stock = new Stock();
            stock.name = NAMES[i];
            stock.market = MARKET[i];
            stock.symbol = SYMBOLS[i];
            CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(stock);
            categoryInfo.type = 2;
            categoryInfo.setInstrument(SYMBOLS[i]);
            categoryInfo.setMarketOfInstrument(MARKET[i]);
            categoryInfos[i] = categoryInfo;
        }
        return categoryInfos;
    }
}
