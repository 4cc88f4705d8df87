/*
 * Builds the sub-renderers of a combined intraday chart, in the chart's draw order. It uses the
 * animated line renderer for line data and passes the pulsing-dot controls on to it. stopDraw and
 * setCanDrawAnimCircle act only on AvgLineChartRenderer instances in the current list.
 * createRenderers replaces that list, so settings made before a rebuild do not carry over to the
 * new line renderer.
 */
package com.sina.lcs.stock_chart.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AvgRender extends CombinedChartRenderer {

    public AvgRender(CombinedChart chart, ChartAnimator animator,
                     ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * 停止呼吸动画
     */
    public void stopDraw(){
        // Only AvgLineChartRenderer instances react; renderers of other types are passed over.
        if (mRenderers!=null && !mRenderers.isEmpty()){
            for (DataRenderer renderer : mRenderers){
                if (renderer instanceof AvgLineChartRenderer){
                    ((AvgLineChartRenderer)renderer).setStopDraw();
                }
            }
        }
    }

    /**
     * A renderer created by a later createRenderers call starts with drawing enabled, whatever was
     * set here before.
     */
    public void setCanDrawAnimCircle(boolean isCanDraw) {
        if (mRenderers != null && !mRenderers.isEmpty()) {
            for (DataRenderer renderer : mRenderers) {
                if (renderer instanceof AvgLineChartRenderer) {
                    ((AvgLineChartRenderer) renderer).setCanDrawAnimCircle(isCanDraw);
                }
            }
        }
    }

    @Override
    public void createRenderers() {

        // Clearing first keeps repeated calls from adding duplicate renderers.
        mRenderers.clear();

        // The library keeps the chart behind a weak reference; if it has been collected, the list
        // stays empty.
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    // The chart is also passed as a View, which the line renderer uses to
                    // invalidate the dot area and to read a Context for dp conversion.
                    mRenderers.add(new AvgLineChartRenderer(chart, mAnimator, mViewPortHandler, mChart.get()));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }
}
