/*
 * Combines the layers of an index K-line chart. createRenderers builds one renderer per entry of
 * the chart's draw order, using IndexBarRenderer, IndexLineChartRenderer and ResonanceRenderer for
 * bars, lines and the RESONANCE layer, and the library's renderers for candles, scatter and
 * bubbles. drawData then hands the shared chart size and value range to each renderer and draws
 * them in list order, so later layers paint over earlier ones.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IndexKlineRender extends CombinedChartRenderer {
    public IndexKlineRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {

        // Rebuilding starts from an empty list so repeated calls don't stack renderers; if
        // mChart.get() returns null, the list stays empty and nothing is drawn.
        mRenderers.clear();

        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder drawOrder : chart.getDrawOrder()) {
            switch (drawOrder) {
                case BAR:
                    mRenderers.add(new IndexBarRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    mRenderers.add(new IndexLineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }


    @Override
    public void drawData(Canvas canvas) {

        // Size and range are pushed before each renderer draws because IndexBarRenderer scales its
        // HSL lines from them. Any Throwable, Errors included, is printed and skips the remaining
        // renderers for that frame.
        try {
            for (DataRenderer renderer : mRenderers) {
                renderer.setChartHeight(chartHeight);
                renderer.setChartWidth(chartWidth);
                renderer.minValue = minValue;
                renderer.maxValue = maxValue;
                renderer.drawData(canvas);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
