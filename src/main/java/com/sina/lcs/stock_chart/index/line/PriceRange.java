/*
 * Declares a 多空 indicator whose computeIndexData always returns an empty list, so it yields no
 * line whatever quotes or window are passed in.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.PriceChangeConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 多空
 */
public class PriceRange extends LineBase<QuoteData> {
    public PriceRange() {
        super(new PriceChangeConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String symbol, List<QuoteData> list, int fromIndex, int toIndex) {
        return new ArrayList<>();
    }

    @Override
    public String getName() {
        return "多空";
    }
}
