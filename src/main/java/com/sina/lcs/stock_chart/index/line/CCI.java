/*
 * Computes a commodity channel index line: typical price minus moving average, divided by a mean
 * absolute deviation and then by 0.015. The typical price comes from ComputeUtil with a
 * one-element function array, and the average comes from MA. Both are indexed by position from
 * startIndex. The period is the first default config value.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.config.CCIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CCI
 */
public class CCI extends LineBase<QuoteData> {

    public CCI() {
        super(new CCIConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<QuoteData> quotes, int startIndex, int endIndex) {
        if (quotes == null || quotes.isEmpty()) return new ArrayList<>();
        if (quotes.get(0) instanceof QuoteData) {
            // The period comes from getDefaultIndexValues, not from getIndexValues as in BIAS and
            // BOLL.
            float[] lineData = computeCCI(quotes, startIndex, endIndex, getIndexConfig().getDefaultIndexValues()[0]);
            List<IndexLineData> indexLineData = new ArrayList<>();
            indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[0], lineData, getIndexConfig().getIndexColor()[0]));
            return indexLineData;
        } else {
            return new ArrayList<>();
        }
    }

    public static float[] computeCCI(List<QuoteData> quotes, int startIndex, int endIndex, int n) {
        //TP = (HIGH + LOW + CLOSE)÷3；
        Function[] functions = new Function[1];
        functions[0] = (Function<QuoteData, Float>) data -> (data.high + data.low + data.close) / 3;
        // ComputeUtil returns one row per function, so row 0 holds the typical prices for the
        // range.
        float[] tp = ComputeUtil.convertQuotesToData(quotes, startIndex, endIndex, functions)[0];

        //MA
        float[] ma = MA.computeIndexData(quotes, n, startIndex, endIndex);

        int length = endIndex - startIndex;

        //MD
        //MD=∑|MA-CLOSE|÷N
        float[] md = new float[length];
        // startIndex is reused as the absolute quote index of position q and is advanced at the
        // end of each pass.
        for (int q = 0; q < ma.length; ++ q) {
            // While the absolute index is below n - 1, there are fewer than n closes up to this
            // quote, so the deviation is NaN; that NaN carries into the CCI value.
            if (startIndex < n - 1) {
                md[q] = Float.NaN;
            } else {
                float mdn = 0;
                // Walks backward over the n closes ending at the current quote, comparing each one
                // with the current moving average.
                for (int i = startIndex; i > startIndex - n; --i) {
                    mdn += Math.abs(ma[q] - quotes.get(i).close);
                }
                md[q] = mdn / n;
            }
            ++ startIndex;
        }

        //CCI
        //CCI=(TP-MA)÷MD÷0.015
        float[] cci = new float[length];
        for (int q = 0; q < cci.length; ++ q) {
            // Example: tp 105, ma 100 and md 2 give 5 / 2 / 0.015 ≈ 166.7. An md of zero gives an
            // infinite or NaN value.
            cci[q] = (tp[q] - ma[q]) / md[q] / 0.015F;
        }

        return cci;
    }

    @Override
    public String getName() {
        return "CCI";
    }
}
