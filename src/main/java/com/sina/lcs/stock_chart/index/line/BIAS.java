/*
 * Computes one bias line: how far each close sits from its moving average, as a percentage. The
 * window length comes from the first configured index value. computeIndexData checks the input and
 * wraps the array from commonComputeIndexData with the first configured name and color.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.BIASConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bias
 */
public class BIAS extends LineBase<QuoteData> {

    public BIAS() {
        super(new BIASConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<QuoteData> quotes, int startIndex, int endIndex) {
        List<IndexLineData> datas = new ArrayList<>(1);

        // Null or empty input gives an empty list instead of a line.
        if (quotes == null || quotes.isEmpty()) return datas;
        if (quotes.get(0) instanceof QuoteData) {
            datas.add(new IndexLineData(getIndexConfig().getIndexName()[0], commonComputeIndexData(quotes, startIndex, endIndex),
                    getIndexConfig().getIndexColor()[0]));
        }
        return datas;
    }

    private float[] commonComputeIndexData(List<QuoteData> quotes, int startIndex, int endIndex) {
        int[] values = getIndexConfig().getIndexValues();
        int bias = values[0];

        float[] ma = MA.computeIndexData(quotes, bias, startIndex, endIndex);

        float[] data = new float[endIndex - startIndex];
        for (int q = startIndex, d = 0; q < endIndex; ++ q, ++ d) {
            // The test uses the absolute quote index q, so only the first bias quotes of the whole
            // list are blank, even when startIndex lies past them; with bias 6, q = 0..5 become
            // NaN.
            if (q < bias) {
                data[d] = Float.NaN;
            } else {
                // Example: close 10.5 against an average of 10 gives (0.5 / 10) * 100 = 5. An
                // average of zero gives an infinite or NaN value.
                data[d] = (quotes.get(q).close - ma[d]) / ma[d] * 100;
            }
        }

        return data;
    }


    @Override
    public String getName() {
        return "BIAS";
    }

}
