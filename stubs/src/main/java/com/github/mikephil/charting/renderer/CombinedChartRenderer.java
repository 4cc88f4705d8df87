// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Holds one renderer per part of a combined chart, in the chart's draw order. */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>(5);
    protected WeakReference<Chart> mChart;
    protected List<Highlight> mHighlightBuffer = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<Chart>(chart);
        createRenderers();
    }

    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        // Every draw order gets a renderer here, even when the chart holds no data of that kind.
        // MPAndroidChart adds a part's renderer only when the matching data is non-null.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) renderer.initBuffers();
    }

    @Override
    public void setChartHeight(int chartHeight) {
        super.setChartHeight(chartHeight);
        for (DataRenderer renderer : mRenderers) renderer.setChartHeight(chartHeight);
    }

    @Override
    public void setChartWidth(int chartWidth) {
        super.setChartWidth(chartWidth);
        for (DataRenderer renderer : mRenderers) renderer.setChartWidth(chartWidth);
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.minValue = minValue;
            renderer.maxValue = maxValue;
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawExtras(c);
    }

    /** Hands each renderer the highlights of its own data part. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null) return;
        CombinedData combined = (CombinedData) chart.getData();
        for (DataRenderer renderer : mRenderers) {
            ChartData data = null;
            // Only bar, line and candle renderers are matched to their data here, so bubble and
            // scatter renderers get only highlights whose data index is -1. MPAndroidChart also
            // looks up bubble and scatter data.
            if (renderer instanceof BarChartRenderer) data = ((BarChartRenderer) renderer).mChart.getBarData();
            else if (renderer instanceof LineChartRenderer) data = ((LineChartRenderer) renderer).mChart.getLineData();
            else if (renderer instanceof CandleStickChartRenderer) data = ((CandleStickChartRenderer) renderer).mChart.getCandleData();
            int dataIndex = data == null ? -1 : combined.getAllData().indexOf(data);
            mHighlightBuffer.clear();
            for (Highlight h : indices) {
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1) mHighlightBuffer.add(h);
            }
            renderer.drawHighlighted(c, mHighlightBuffer.toArray(new Highlight[0]));
        }
    }

    public DataRenderer getSubRenderer(int index) {
        return index < 0 || index >= mRenderers.size() ? null : mRenderers.get(index);
    }

    public List<DataRenderer> getSubRenderers() { return mRenderers; }

    public void setSubRenderers(List<DataRenderer> renderers) { mRenderers = renderers; }
}
