/*
 * Computes Bollinger bands: a middle line equal to the n-period moving average, plus upper and
 * lower lines k deviations away. n and k are the first two configured values. The moving average
 * from MA feeds computeMD, which returns the deviation at each position. Both arrays are indexed
 * by d = q - startIndex, the same as the three output arrays.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.BOLLConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bollinger Band
 */
public class BOLL extends LineBase<QuoteData> {

    public BOLL() {
        super(new BOLLConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<QuoteData> quotes, int startIndex, int endIndex) {
        if (quotes == null || quotes.isEmpty()) return new ArrayList<>();
        if (quotes.get(0) instanceof QuoteData) {
            int[] values = getIndexConfig().getIndexValues();
            int n = values[0];
            // k is an int, so the band width can only be a whole multiple of the deviation.
            int k = values[1];

            float[] ma = MA.computeIndexData(quotes, n, startIndex, endIndex);
            float[] md = computeMD(quotes, ma, n, startIndex, endIndex);

            float[] mb = new float[endIndex - startIndex];
            float[] up = new float[endIndex - startIndex];
            float[] dn = new float[endIndex - startIndex];
            for (int q = startIndex, d = 0; q < endIndex; ++ q, ++ d) {
                // Every position whose absolute quote index is below n is NaN in all three lines.
                if (q < n) {
                    mb[d] = Float.NaN;
                    up[d] = Float.NaN;
                    dn[d] = Float.NaN;
                } else {
                    mb[d] = ma[d];
                    // Example: average 20, deviation 0.5 and k 2 give an upper value of 21 and a
                    // lower value of 19.
                    up[d] = ma[d] + md[d] * k;
                    dn[d] = ma[d] - md[d] * k;
                }
            }

            List<IndexLineData> datas = new ArrayList<>(3);
            datas.add(new IndexLineData(getIndexConfig().getIndexName()[0], mb, getIndexConfig().getIndexColor()[0]));
            datas.add(new IndexLineData(getIndexConfig().getIndexName()[1], up, getIndexConfig().getIndexColor()[1]));
            datas.add(new IndexLineData(getIndexConfig().getIndexName()[2], dn, getIndexConfig().getIndexColor()[2]));

            return datas;
        } else {
            return new ArrayList<>();
        }
    }

    private float[] computeMD(List<QuoteData> quotes, float[] ma, int n, int startIndex, int endIndex) {
        float[] md = new float[endIndex - startIndex];
        for (int q = startIndex, d = 0; q < endIndex; ++ q, ++ d) {
            if (q < n) {
                md[d] = Float.NaN;
            } else {
                float sum = 0;
                // i is incremented before the test, so the loop visits i = q - n + 1 through q:
                // exactly n closes ending at the current quote. For n 3 and q 10 it reads quotes
                // 8, 9 and 10.
                for (int i = q - n; ++ i <= q; ) {
                    // Each close in the window is compared with the average at the current
                    // position, not the average at its own position.
                    sum += Math.pow(quotes.get(i).close - ma[d], 2);
                }
                // Dividing by n rather than n - 1 gives the population standard deviation of the
                // window.
                md[d] = (float) Math.sqrt(sum / n);
            }
        }
        return md;
    }

    @Override
    public String getName() {
        return "BOLL";
    }

}
