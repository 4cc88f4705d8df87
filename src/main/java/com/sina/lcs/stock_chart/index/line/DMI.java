/*
 * Computes the directional movement index as four lines: +DI, -DI, DX and ADXR. The periods n and
 * m are the first two default config values. computeDmi makes one pass over the range and first
 * stores each position's directional moves and true range. It sums the last n of these for the two
 * DI values, averages their normalized difference over the last m positions for DX, and averages
 * DX with its value m positions back for ADXR. All arrays are indexed by d = q - startIndex, and
 * every window reaches back only inside the range.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.DMIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * DMI
 */
public class DMI extends LineBase<QuoteData> {

    public DMI() {
        super(new DMIConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<QuoteData> quotes, int startIndex, int endIndex) {
        if (quotes == null || quotes.isEmpty()) return new ArrayList<>();
        if (quotes.get(0) instanceof QuoteData) {
            // The periods come from the default values, not from getIndexValues.
            float[][] lineData = computeDmi(quotes, startIndex, endIndex, getIndexConfig().getDefaultIndexValues()[0], getIndexConfig().getDefaultIndexValues()[1]);
            float[] lineDataPDI = lineData[0];
            float[] lineDataMDI = lineData[1];
            float[] lineDataDX = lineData[2];
            float[] lineDataADXR = lineData[3];

            List<IndexLineData> indexLineData = new ArrayList<>();
            indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[0], lineDataPDI, getIndexConfig().getIndexColor()[0]));
            indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[1], lineDataMDI, getIndexConfig().getIndexColor()[1]));
            indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[2], lineDataDX, getIndexConfig().getIndexColor()[2]));
            indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[3], lineDataADXR, getIndexConfig().getIndexColor()[3]));

            return indexLineData;
        } else {
            return new ArrayList<>();
        }
    }

    public static float[][] computeDmi(List<QuoteData> quotes, int startIndex, int endIndex, int n, int m) {
        float[] pdi = new float[endIndex - startIndex];
        float[] mdi = new float[endIndex - startIndex];
        float[] dx = new float[endIndex - startIndex];
        float[] adxr = new float[endIndex - startIndex];

        // A null list returns an array holding a single null row, not four lines.
        if (quotes == null) {
            return new float[1][];
        }

        float[] plusDm = new float[endIndex - startIndex];
        float[] minusDm = new float[endIndex - startIndex];
        float[] tsa = new float[endIndex - startIndex];

        for (int q = startIndex, d = 0; q < endIndex; ++ q, ++ d) {
            // The first position has no earlier quote in the range to compare with, so every line
            // is NaN there, even when startIndex is above zero.
            if(d == 0){
                plusDm[d] = Float.NaN;
                minusDm[d] = Float.NaN;
                tsa[d] = Float.NaN;
                pdi[d] = Float.NaN;
                mdi[d] = Float.NaN;
                dx[d] = Float.NaN;
                adxr[d] = Float.NaN;
            }else {
                float upMove = quotes.get(q).high - quotes.get(q - 1).high;
                float downMove = quotes.get(q - 1).low - quotes.get(q).low;
                plusDm[d] = upMove;
                minusDm[d] = downMove;

                // The negations make a NaN move count as zero too. A move counts only when it is
                // positive and larger than the opposite move. Example: an up move of 0.3 with a
                // down move of 0.1 keeps plusDm at 0.3 and sets minusDm to 0.
                if (!(upMove > 0) || !(upMove > downMove)) {
                    plusDm[d] = 0;
                }
                if (!(downMove > 0) || !(downMove > upMove)) {
                    minusDm[d] = 0;
                }

                QuoteData data = quotes.get(q);
                QuoteData data1 = quotes.get(q-1);
                // True range is the largest of three spans: today's high minus low, and the
                // distances from the previous close to today's high and to today's low.
                float max = Math.max(Math.max(Math.abs(data.high - data.low), Math.abs(data.high - data1.close)),Math.abs(data.low - data1.close));
                tsa[d] = max;

                // n positions after position 0 are needed, so with n 14 the first DI values appear
                // at d 14, summing d 1..14.
                if(d >= n){
                    float TRn = 0;
                    float NDMP = 0;
                    float NDMP1 = 0;
                    for (int i = d - n + 1; i <= d; i++) {
                        NDMP += plusDm[i];
                        NDMP1 += minusDm[i];
                        TRn += tsa[i];
                    }
                    // When the true range sum is zero, pdi and mdi keep the array default of 0
                    // instead of NaN.
                    if(TRn != 0){
                        pdi[d] = NDMP * 100 / TRn;
                        mdi[d] = NDMP1 * 100 / TRn;
                    }

                    //adx idr
                    if(d >= n + m - 1){
                        float TSADX = 0;
                        for (int j = d - m + 1; j <= d; j++) {
                            // A position whose DI sum is zero adds nothing but still counts in the
                            // division by m.
                            if(mdi[j] + pdi[j] != 0){
                                float mdip = Math.abs(mdi[j] - pdi[j])/(mdi[j] + pdi[j]);
                                TSADX += mdip * 100;
                            }
                        }
                        dx[d] = TSADX / m;
                    }else {
                        dx[d] = Float.NaN;
                        adxr[d] = Float.NaN;
                    }
                    // ADXR needs a real dx[d - m], meaning d - m >= n + m - 1, which is d >= 2m -
                    // 1 + n. Example: n 14 and m 6 give the first ADXR at d 25.
                    if(d >= 2 * m - 1 + n){
                        adxr[d] = (dx[d] + dx[d - m]) / 2;
                    }else {
                        adxr[d] = Float.NaN;
                    }
                }else {
                    pdi[d] = Float.NaN;
                    mdi[d] = Float.NaN;
                    dx[d] = Float.NaN;
                    adxr[d] = Float.NaN;
                }
            }
        }

        float[][] pdiMdiDxAdxr = new float[][]{pdi, mdi, dx, adxr};
        return pdiMdiDxAdxr;
    }

    @Override
    public String getName() {
        return "DMI";
    }

}
