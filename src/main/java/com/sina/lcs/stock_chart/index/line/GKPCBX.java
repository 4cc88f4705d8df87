/*
 * Turns server-supplied data rows into four chart lines, a middle line and three levels, by
 * copying precomputed values from each row; nothing is calculated here. The overriding
 * computeIndexData passes the list to the one-argument helper, which calls the range helper with 0
 * and the list size, so each line covers the whole list. Names and colors come from the two static
 * arrays here, not from the config, matched by position with the helper's output order.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPCBXConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

public class GKPCBX extends LineBase<GkpResponse.DataBean> {
    /**
     * The order must match the order in which the range helper adds arrays: getMid, getSky,
     * getPeo, getGra.
     */
    private static final String[] LINE_NAMES = new String[]{"中枢线", "天", "人", "地"};
    /**
     * Each color pairs with the entry of LINE_NAMES at the same index.
     */
    private static final int[] LINE_COLORS = new int[]{Color.parseColor("#333333"), Color.parseColor("#D3427D"), Color.parseColor("#EFBF3D"), Color.parseColor("#ff00A000")};

    public GKPCBX() {
        super(GKPCBXConfig.getInstance());
    }

    private List<float[]> computeIndexData(List<GkpResponse.DataBean> quotes) {
        if (quotes == null) {
            return new ArrayList<>();
        }
        return computeIndexData(0, quotes.size(), quotes);
    }

    private List<float[]> computeIndexData(int startIndex, int endIndex, List<GkpResponse.DataBean> quotes) {
        if (quotes == null) {
            return new ArrayList<>(4);
        }
        // subList returns a view of the given range; an endIndex beyond the size throws
        // IndexOutOfBoundsException.
        quotes = quotes.subList(startIndex, endIndex);
        float[] midLine = new float[quotes.size()];
        float[] skyLine = new float[quotes.size()];
        float[] ppLine = new float[quotes.size()];
        float[] groundLine = new float[quotes.size()];
        for (int q = 0; q < quotes.size(); q++) {
            GkpResponse.DataBean data = quotes.get(q);
            // A null row becomes NaN in all four lines, leaving a gap at that position.
            if (data == null) {
                midLine[q] = Float.NaN;
                skyLine[q] = Float.NaN;
                ppLine[q] = Float.NaN;
                groundLine[q] = Float.NaN;
            } else {
                // Each getter's value is cast to float to fill the line arrays.
                midLine[q] = (float) data.getMid();
                skyLine[q] = (float) data.getSky();
                ppLine[q] = (float) data.getPeo();
                groundLine[q] = (float) data.getGra();
            }
        }
        List<float[]> datas = new ArrayList<>();
        datas.add(midLine);
        datas.add(skyLine);
        datas.add(ppLine);
        datas.add(groundLine);
        return datas;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<GkpResponse.DataBean> quotes, int startIndex, int endIndex) {

        List<IndexLineData> indexLineDates = new ArrayList<>(4);
        if (quotes == null || quotes.isEmpty()) {
            return indexLineDates;
        }
        // A null first element fails this check, so the result is empty even if later rows exist.
        if (quotes.get(0) instanceof GkpResponse.DataBean) {
            List<float[]> lineDates = computeIndexData(quotes);
            for (int i = 0; i < lineDates.size(); i++) {
                // The range helper puts four non-null arrays in the list, so each one is added,
                // with i choosing its name and color.
                if(lineDates.get(i) != null){
                    indexLineDates.add(new IndexLineData(LINE_NAMES[i], lineDates.get(i), LINE_COLORS[i]));
                }
            }
        }

        return indexLineDates;

    }

    @Override
    public String getName() {
        return "CBX";
    }
}
