/*
 * Draws intraday volume bars under the price chart: the draw order holds only BAR, and the x
 * labels show trade times as HH:mm. Both y axes start at 0. A single VolumeValueFormatter labels
 * them, and notifyDataSetChanged resets its unit from the adapter each time. Unlike the price
 * view, x scaling and custom scaling are on. updateAxis lets the right axis maximum follow the
 * data, or fixes it at 1 when there are no bar data sets. Gesture listener registration works as
 * in AvgChartView.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.AVGRightYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AvgXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;

public class AvgVolumnChartView<T extends AvgVolumnChartAdapter> extends ChartView<T> implements AvgChartGestureListener.GestureObserver {
    /**
     * Shared by both y axes, so one setUnit call changes labels on both. It stays null until
     * initChartView creates it.
     */
    private VolumeValueFormatter volumeValueFormatter;
    /**
     * Assigned in initChartView; hideRightAxisValue dereferences it, so that method must run
     * afterwards.
     */
    private YAxis yRightAxis;

    public AvgVolumnChartView(Context context) {
        super(context);
    }

    public AvgVolumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgVolumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // Same swap as in the price view: unregister from the old AvgChartGestureListener, then
        // register with the new one.
        if (getOnChartGestureListener() != null && (getOnChartGestureListener() instanceof AvgChartGestureListener)) {
            ((AvgChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener) l).registerObserver(this);
        }
    }

    public void removeOnChartGestureListener() {
        // Goes to the parent setter, so no unregister step runs.
        super.setOnChartGestureListener(null);
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Only bar data is drawn.
        return new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR
        };
    }

    @Override
    protected void init() {
        super.init();
        // The x renderer shares the left transformer and gets setVolumn. The right renderer is
        // built with an extra true argument, and the left axis and data renderers stay as the
        // parent made them.
        this.mXAxisRenderer = new AvgXAxisRenderer(this.mViewPortHandler, this.mXAxis, this.mLeftAxisTransformer);
        ((AvgXAxisRenderer) mXAxisRenderer).setVolumn();
        mAxisRendererRight = new AVGRightYAxisRenderer(this.mViewPortHandler, this.mAxisRight, this.mRightAxisTransformer, true);

    }

    @Override
    protected void initChartView() {
        float mLeftSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        float mRightSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        float mTopSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setMaxVisibleValueCount(0);
        // In left, top, right, bottom order: 6dp left, no top offset, 1px right, and 20dp bottom
        // for the time labels.
        setViewPortOffsets(mRightSpaceDp, 0, 1, mTopSpaceDp);
        mViewPortHandler.restrainViewPort(mRightSpaceDp, 0, 1, mTopSpaceDp);

        // no description text
        setDescription(null);
        setScaleYEnabled(false);//y轴不能放大
        // X scaling is on here, while the price view turns it off.
        setScaleXEnabled(true);//x轴可以放大这里做初始化
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        // The per-screen count is 66 here, against 240 in the price view.
        getRendererXAxis().getTransformer().setPerScreenNumber(66);
        ThemeConfig.AVG avg = ThemeConfig.themeConfig.avg;
        setDrawGridBackground(false);
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setGridColor(avg.grid_color);
        xAxis.setTextColor(avg.bottom_axis_label_color);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(avg.bottom_axis_line_color);
        xAxis.setAxisLineWidth(0.5f);//x轴线宽
        xAxis.setDrawAxisLine(false);
        xAxis.setGridLineWidth(1);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));//第二个值越大虚线越大
        xAxis.setYOffset(0);//x轴顶头
        xAxis.setTextSize(10);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                QuoteData quoteData = (QuoteData) entry.getData();
                String valueString = "";
                // Same rule as the price view: empty text without quote data, adapter or current
                // line type, otherwise HH:mm.
                if (quoteData == null || adapter == null || adapter.getCurrentLineType() == null) {

                } else {
                    valueString = quoteData.tradeDate.toString("HH:mm");
                }
                return valueString;
            }
        });

        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(avg.left_axis_label_color);
        leftAxis.setGridColor(avg.grid_color);
        leftAxis.setGridLineWidth(1);//网格线宽
        // The left axis shows no labels, only grid lines and its axis line.
        leftAxis.setLabelCount(0, true);
        leftAxis.setDrawLabels(false);//不显示左轴刻度值
        // With a minimum of 0 and no bottom space, the bars rise from the bottom edge.
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextSize(10);
        leftAxis.setSpaceBottom(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(avg.bottom_axis_line_color);
        leftAxis.setAxisLineWidth(0.5f);//y轴线宽
        leftAxis.setAvoidFirstLastClipping(true);
        if (volumeValueFormatter == null)
            volumeValueFormatter = new VolumeValueFormatter();
        leftAxis.setValueFormatter(volumeValueFormatter);
        leftAxis.setDrawFirstLastGridLine(false);
        leftAxis.setXOffset(4);
        yRightAxis = getAxisRight();
        yRightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yRightAxis.setTextColor(avg.left_axis_label_color);
        yRightAxis.setGridColor(avg.grid_color);
        yRightAxis.setGridLineWidth(1);//网格线宽
        yRightAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));//第二个值越大虚线越大
        // Three forced labels on the right: 0, the midpoint and the maximum.
        yRightAxis.setLabelCount(3, true);
        yRightAxis.setDrawGridLines(true);
        yRightAxis.setXOffset(4);
        yRightAxis.setTextSize(10);
        leftAxis.setSpaceBottom(0);
        yRightAxis.setAxisMinimum(0);
        yRightAxis.setDrawAxisLine(true);
        yRightAxis.setAxisLineColor(avg.bottom_axis_line_color);
        yRightAxis.setAxisLineWidth(0.5f);//y轴线宽
        yRightAxis.setAvoidFirstLastClipping(true);
        yRightAxis.setDrawFirstLastGridLine(false);
        if (volumeValueFormatter == null)
            volumeValueFormatter = new VolumeValueFormatter();
        // The same formatter instance as the left axis, created above only if it was still null.
        yRightAxis.setValueFormatter(volumeValueFormatter);
        leftAxis.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        yRightAxis.setTypeface(mTf);
        Legend legend = getLegend();
        legend.setEnabled(false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (adapter != null) {
            ((AvgXAxisRenderer) mXAxisRenderer).setxValues(adapter.getXAxisValues(mViewPortHandler.getContentRect()));
            if (volumeValueFormatter != null)
                volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
        }
    }

    @Override
    protected void updateAxis(CombinedData combinedData) {
        // combinedData is used without a null check, so callers must pass non-null data.
        YAxis rightAxis = getAxisRight();
        rightAxis.setAxisMinimum(0);
        if (combinedData.getBarData() != null && combinedData.getBarData() != null) {
            // With no bar data sets, the range is fixed at 0 to 1 so the axis still has a span.
            if (combinedData.getBarData().getDataSets() == null || combinedData.getBarData().getDataSets().isEmpty()) {
                rightAxis.setAxisMinimum(0);
                rightAxis.setAxisMaximum(1);
            } else {
                rightAxis.setAxisMinimum(0);
                // Clears any fixed maximum so that the library computes it again from the bar
                // values.
                rightAxis.resetAxisMaximum();
            }
        } else {
            rightAxis.setAxisMinimum(0);
            rightAxis.setAxisMaximum(1);
        }
    }

    /**
     * 隐藏右坐标刻度值，其实只是隐藏文字，绘制还在
     */
    public void hideRightAxisValue() {
        ((AVGRightYAxisRenderer)mAxisRendererRight).setDrawXAxisTopLine(false);
        // The renderer cast needs the AVGRightYAxisRenderer set in init, and yRightAxis is null
        // until initChartView has run.
        yRightAxis.setDrawLabels(false);
    }
}
