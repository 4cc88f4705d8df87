/*
 * Builds five channel lines from server-supplied rows by copying precomputed values: middle,
 * upper, lower, outer upper and outer lower. Nothing is calculated here. Each line covers the
 * whole list, with names and colors from the static arrays here. The override marks the upper and
 * lower lines (positions 1 and 2) through the first IndexLineData constructor argument.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPCBXConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

public class GKPTDX extends LineBase<GkpResponse.DataBean> {
    /**
     * The order must match the range helper: getMidCh, getUpCh, getLowCh, getUpUpCh, getLowLowCh.
     */
    private static final String[] LINE_NAMES = new String[]{"中轨", "上轨", "下轨", "上上轨", "下下轨"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#333333"), Color.parseColor("#D3427D"), Color.parseColor("#EFBF3D"),
            Color.parseColor("#ff00A000"), Color.parseColor("#2100FF")
    };

    public GKPTDX() {
        // Uses the same config instance as GKPCBX, so any settings held there are shared by both
        // classes.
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
        // subList returns a view; out-of-range bounds throw IndexOutOfBoundsException.
        quotes = quotes.subList(startIndex, endIndex);
        float[] midLine = new float[quotes.size()];
        float[] UpLine = new float[quotes.size()];
        float[] lowLine = new float[quotes.size()];
        float[] upUpLine = new float[quotes.size()];
        float[] lowLowLine = new float[quotes.size()];

        for (int q = 0; q < quotes.size(); q++) {
            GkpResponse.DataBean data = quotes.get(q);
            // A null row becomes NaN in all five lines, leaving a gap at that position.
            if (data == null) {
                midLine[q] = Float.NaN;
                UpLine[q] = Float.NaN;
                lowLine[q] = Float.NaN;
                upUpLine[q] = Float.NaN;
                lowLowLine[q] = Float.NaN;
            } else {
                midLine[q] = (float) data.getMidCh();
                UpLine[q] = (float) data.getUpCh();
                lowLine[q] = (float) data.getLowCh();
                upUpLine[q] = (float) data.getUpUpCh();
                lowLowLine[q] = (float) data.getLowLowCh();
            }
        }
        // A raw list is returned as List<float[]>; only float arrays are added to it.
        List datas = new ArrayList<>();
        datas.add(midLine);
        datas.add(UpLine);
        datas.add(lowLine);
        datas.add(upUpLine);
        datas.add(lowLowLine);
        return datas;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String stockId, List<GkpResponse.DataBean> quotes, int startIndex, int
            endIndex) {
        // The capacity of 4 is only an initial size; five lines are added and the list grows as
        // needed.
        List<IndexLineData> indexLineDates = new ArrayList<>(4);
        if (quotes == null || quotes.isEmpty()) {
            return indexLineDates;
        }
        // A null first element fails this check and yields an empty list.
        if (quotes.get(0) instanceof GkpResponse.DataBean) {
            List<float[]> lineDates = computeIndexData(quotes);
            for (int i = 0; i < lineDates.size(); i++) {
                if(lineDates.get(i) != null){
                    // The boolean is true only for positions 1 and 2, the upper and lower lines;
                    // its effect is decided inside IndexLineData.
                    indexLineDates.add(new IndexLineData(i == 1 || i==2, LINE_NAMES[i], lineDates.get(i), LINE_COLORS[i]));
                }
            }
        }
        return indexLineDates;
    }

    @Override
    public String getName() {
        return "TDX";
    }
}
