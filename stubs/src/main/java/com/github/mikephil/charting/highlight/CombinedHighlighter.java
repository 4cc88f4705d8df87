// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Highlighter over every part of a combined chart; sets each highlight's data index. */
public class CombinedHighlighter extends ChartHighlighter<CombinedDataProvider> {
    public CombinedHighlighter(CombinedDataProvider chart) {
        super(chart);
    }

    @Override
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> result = new ArrayList<>();
        CombinedData combined = mChart.getCombinedData();
        if (combined == null) return result;
        List<BarLineScatterCandleBubbleData> all = combined.getAllData();
        for (int i = 0; i < all.size(); i++) {
            BarLineScatterCandleBubbleData data = all.get(i);
            // Bar data goes through the same per-set lookup as the rest, whereas MPAndroidChart
            // passes bar data to its BarHighlighter.
            for (int j = 0; j < data.getDataSetCount(); j++) {
                IDataSet set = data.getDataSetByIndex(j);
                if (!set.isHighlightEnabled()) continue;
                for (Highlight h : buildHighlights(set, j, xVal)) {
                    h.setDataIndex(i);
                    result.add(h);
                }
            }
        }
        return result;
    }
}
