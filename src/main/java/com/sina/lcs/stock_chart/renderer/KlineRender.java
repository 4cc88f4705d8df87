/*
 * Builds the combined chart's sub-renderers and passes candle settings on to the candle renderer.
 * Each setter stores its value in a field, then hands it to the first KlineCandleStickRender in
 * mRenderers. createRenderers rebuilds the list in the chart's draw order and gives a new candle
 * renderer every stored value, so a setting reaches the candle renderer whether it was made before
 * or after the rebuild. The getters read state from that candle renderer and return null when the
 * list holds none.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Rect;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;

import java.util.HashMap;
import java.util.List;

public class KlineRender extends CombinedChartRenderer {

    /**
     * Stored copies of the candle settings, replayed by createRenderers onto each candle renderer
     * it creates.
     */
    private View chartView;
    private OnDrawListener onDrawListener;
    private int signalNumber = 0;
    private long signalTime = 0;
    /**
     * Miracle band drawing stays on until it is turned off.
     */
    private boolean drawMiracleBand = true;
    private List<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans;


    public KlineRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setSignalInfo(int number, long time) {
        this.signalNumber = number;
        this.signalTime = time;
        // Only the first candle renderer is updated; the break stops the loop there.
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                klineCandleStickRender.setSignalInfo(number, time);
                break;
            }
        }
    }

    /**
     * Returns the candle renderer's map from each beat date to a Rect, or null if there is no
     * candle renderer.
     */
    public HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> getMapStarts() {

        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                return klineCandleStickRender.getMapStarts();
            }
        }
        return null;
    }

    public void setDrawMiracleBand(boolean drawMiracleBand) {
        this.drawMiracleBand = drawMiracleBand;
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                klineCandleStickRender.setDrawMiracleBand(drawMiracleBand);
                break;
            }
        }
    }

    public void setMagicalRangeBeans(List<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans) {
        this.magicalRangeBeans = magicalRangeBeans;
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                klineCandleStickRender.setMagicalRangeBeans(magicalRangeBeans);
                break;
            }
        }
    }

    public void setChartView(View chartView) {
        this.chartView = chartView;
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                klineCandleStickRender.setChartView(chartView);
                break;
            }
        }
    }

    public void setOnDrawListener(OnDrawListener drawListener) {
        this.onDrawListener = drawListener;
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                klineCandleStickRender.setOnDrawListener(drawListener);
                break;
            }
        }
    }

    /**
     * Returns the candle renderer's signal locations, or null if the chart has no candle renderer.
     */
    public int[] getSignalLocations() {
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender klineCandleStickRender = (KlineCandleStickRender) renderer;
                return klineCandleStickRender.getSignalLocation();
            }
        }
        return null;
    }

    @Override
    public void createRenderers() {

        // Emptied first so that a rebuild never keeps renderers from an earlier draw order.
        mRenderers.clear();

        // If the chart can no longer be obtained, the list stays empty and nothing is drawn.
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;

        // Renderers are added in draw order, so later ones paint over earlier ones.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {

            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    // Line data uses the library's plain LineChartRenderer here, not
                    // IndexLineChartRenderer.
                    mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    // The candle renderer gets every stored setting when it is created, including
                    // settings made while no candle renderer existed.
                    KlineCandleStickRender klineCandleStickRender = new KlineCandleStickRender(chart, mAnimator, mViewPortHandler, chart.getContext());
                    klineCandleStickRender.setSignalInfo(signalNumber, signalTime);
                    klineCandleStickRender.setChartView(chartView);
                    klineCandleStickRender.setDrawMiracleBand(drawMiracleBand);
                    klineCandleStickRender.setMagicalRangeBeans(magicalRangeBeans);
                    klineCandleStickRender.setOnDrawListener(onDrawListener);
                    mRenderers.add(klineCandleStickRender);
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case RESONANCE:
                    // The RESONANCE order adds a ResonanceRenderer built from the same chart,
                    // animator and view port.
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                // Any other order adds no renderer.
                default:
                    break;
            }
        }
    }
}
