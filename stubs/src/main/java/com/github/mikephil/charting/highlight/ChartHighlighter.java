// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

/** Finds the entry nearest (by x, then by pixel distance) to a touch point. */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements IHighlighter {
    protected T mChart;

    public ChartHighlighter(T chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        float xVal = (float) pos.x;
        List<Highlight> closest = getHighlightsAtXValue(xVal, x, y);
        if (closest.isEmpty()) return null;
        Highlight best = null;
        // No maximum highlight distance applies here, so the nearest candidate wins however far it
        // is from the touch; MPAndroidChart returns null beyond the chart's max highlight
        // distance.
        float bestDist = Float.MAX_VALUE;
        for (Highlight h : closest) {
            float d = (float) Math.hypot(x - h.getXPx(), y - h.getYPx());
            if (d < bestDist) {
                bestDist = d;
                best = h;
            }
        }
        return best;
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> result = new ArrayList<>();
        BarLineScatterCandleBubbleData data = getData();
        if (data == null) return result;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            result.addAll(buildHighlights(set, i, xVal));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    protected List<Highlight> buildHighlights(IDataSet set, int dataSetIndex, float xVal) {
        List<Highlight> highlights = new ArrayList<>();
        // One entry per data set only; MPAndroidChart highlights every entry sharing the closest
        // x.
        Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
        if (e == null) return highlights;
        MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
        highlights.add(new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex, set.getAxisDependency()));
        return highlights;
    }

    protected BarLineScatterCandleBubbleData getData() {
        return mChart.getData();
    }
}
