/*
 * Builds resonance chart data from server-supplied rows: a daily series and a weekly series of
 * ResonanceKD entries, each holding a direction value with K and D values, plus a plain float line
 * of daily D. The range helper returns these three arrays in an untyped list in that order. The
 * override casts element 2 to float[] and the others to ResonanceKD[], so that order must stay
 * fixed. Each series covers the whole list, and names and colors come from the static arrays here.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPGZConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

public class GKPGZ extends LineBase<GkpResponse.DataBean> {
    /**
     * Positions line up with the helper's list: 0 is the daily series, 1 the weekly series, 2 the
     * daily D line.
     */
    private static final String[] LINE_NAMES = new String[]{"Day", "Week", "Line"};
    /**
     * Each color pairs with the entry of LINE_NAMES at the same index.
     */
    private static final int[] LINE_COLORS = new int[]{Color.parseColor("#ffff484a"), Color.parseColor("#00ffffff"),
            Color.parseColor("#00000000")};

    public GKPGZ() {
        super(GKPGZConfig.getInstance());
    }

    private List computeIndexData(List<GkpResponse.DataBean> quotes) {
        if (quotes == null) {
            return new ArrayList<>();
        }
        return computeIndexData(0, quotes.size(), quotes);
    }

    private List computeIndexData(int startIndex, int endIndex, List<GkpResponse.DataBean> quotes) {
        if (quotes == null) {
            return new ArrayList<>();
        }
        quotes = quotes.subList(startIndex, endIndex);
        float[] dayD = new float[quotes.size()];
        IndexLineData.ResonanceKD[] dayResonanceKD = new IndexLineData.ResonanceKD[quotes.size()];
        IndexLineData.ResonanceKD[] weekResonanceKD = new IndexLineData.ResonanceKD[quotes.size()];
        for (int q = 0; q < quotes.size(); q++) {
            GkpResponse.DataBean data = quotes.get(q);
            // A null row gives direction 0 with NaN K and D, but the daily D line gets 0 instead
            // of NaN, so it draws at zero rather than leaving a gap.
            if (data == null) {
                dayResonanceKD[q] = new IndexLineData.ResonanceKD(0, Float.NaN, Float.NaN);
                weekResonanceKD[q] = new IndexLineData.ResonanceKD(0, Float.NaN, Float.NaN);
                dayD[q] = 0;
            } else {
                dayResonanceKD[q] = new IndexLineData.ResonanceKD(data.getDirRes1(), (float) data.getDayK(), (float) data.getDayD());
                weekResonanceKD[q] = new IndexLineData.ResonanceKD(data.getDirRes2(), (float) data.getWeekK(), (float) data.getWeekD());
                // This is the same value as the D field of the daily entry, kept as a separate
                // float array for the third line.
                dayD[q] = (float) data.getDayD();
            }
        }
        // A raw list is used because it holds arrays of two different types.
        List datas = new ArrayList<>();
        datas.add(dayResonanceKD);
        datas.add(weekResonanceKD);
        datas.add(dayD);
        return datas;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<GkpResponse.DataBean> quotes, int startIndex, int
            endIndex) {
        List<IndexLineData> indexLineDates = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return indexLineDates;
        }
        if (quotes.get(0) instanceof GkpResponse.DataBean) {
            List<Object> lineDates = computeIndexData(quotes);
            for (int i = 0; i < lineDates.size(); i++) {
                if(lineDates.get(i) != null){
                    IndexLineData indexLineData;
                    // Position 2 is the float line; any other order from the helper would make
                    // these casts throw ClassCastException.
                    if(i == 2){
                        // All three lines pass false as the last IndexLineData argument; its
                        // effect is decided inside that class.
                        indexLineData = new IndexLineData(LINE_NAMES[i], (float[]) lineDates.get(i), LINE_COLORS[i],
                               false);
                    }else {
                        indexLineData = new IndexLineData(LINE_NAMES[i], (IndexLineData.ResonanceKD[]) lineDates.get(i),
                                        LINE_COLORS[i], false);
                    }
                    indexLineDates.add(indexLineData);
                }
            }
        }

        return indexLineDates;
    }

    @Override
    public String getName() {
        return "GKPGZ";
    }
}
