/*
 * Builds two chart lines from quote data over the same index range: one of closing prices and one
 * of average prices, with null quotes shown as gaps. computeIndexData calls the private extractor
 * once for each field. It pairs each array with the name and color at the matching position in the
 * AVGConfig arrays.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.AVGConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class AVG extends LineBase<QuoteData> {

    public AVG() {
        super(new AVGConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<QuoteData> quotes, int startIndex, int endIndex) {
        List<IndexLineData> datas = new ArrayList<>();
        // Both arrays have length endIndex - startIndex, so position d in each array matches quote
        // startIndex + d.
        float[] closes = convertQuotesToData(quotes, startIndex, endIndex, true);
        float[] avgs = convertQuotesToData(quotes, startIndex, endIndex, false);

        IndexLineData closeData = new IndexLineData(getIndexConfig().getIndexName()[0], closes, getIndexConfig().getIndexColor()[0]);
        IndexLineData avgData = new IndexLineData(getIndexConfig().getIndexName()[1], avgs, getIndexConfig().getIndexColor()[1]);
        // The average line is added before the close line, so the returned list runs in the
        // reverse of config order (entry 1, then entry 0).
        datas.add(avgData);
        datas.add(closeData);

        return datas;
    }


    /**
     * Extracts close or average prices for the range [startIndex, endIndex); missing quotes become NaN.
     */
    private float[] convertQuotesToData(List<QuoteData> quotes, int startIndex, int endIndex, boolean isClose) {
        // If endIndex is below startIndex, the size is negative and array creation throws
        // NegativeArraySizeException.
        float[] datas = new float[endIndex - startIndex];
        for (int q = startIndex, d = 0; q < endIndex; ++ q, ++ d) {
            QuoteData data = quotes.get(q);
            if (data != null) {
                datas[d] = isClose ? data.close : data.avg;
            } else {
                datas[d] = Float.NaN;
            }
        }
        return datas;
    }


    @Override
    public String getName() {
        return "AVG";
    }
}
