/*
 * Draws an intraday price line: the draw order holds only LINE, and custom renderers replace the x
 * axis, both y axes and the data renderer. initChartView sets fixed offsets, turns off zoom and
 * styles a dashed grid. The left axis shows prices with the adapter's decimals, and the right axis
 * turns the same values into a change against the previous close. updateAxis centres both y ranges
 * on the previous close, and notifyDataSetChanged passes the adapter's x values to the x renderer.
 * Setting an AvgChartGestureListener also registers this view as its observer.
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.AVGLeftYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AVGRightYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AvgRender;
import com.sina.lcs.stock_chart.renderer.AvgXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;

/**
 * 分时线图
 */
public class AvgChartView<T extends AvgChartAdapter> extends ChartView<T> implements AvgChartGestureListener.GestureObserver {

    public AvgChartView(Context context) {
        super(context);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public T getAdapter() {
        return super.getAdapter();
    }

    /**
     * Unregisters from the old listener before replacing it, so this view is not notified by a
     * listener it no longer uses. Only an AvgChartGestureListener gets the view registered; other
     * listeners are set without that, and null just clears the listener.
     */
    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        if (getOnChartGestureListener() != null && (getOnChartGestureListener() instanceof AvgChartGestureListener)) {
            ((AvgChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener) l).registerObserver(this);
        }
    }

    public void removeOnChartGestureListener() {
        // Calls the parent setter directly, so the unregister step in the override does not run
        // here.
        super.setOnChartGestureListener(null);
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Only line data is drawn; any bar or candle data in the combined data is not part of the
        // draw order.
        return new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE
        };
    }

    @Override
    protected void init() {
        // The parent init runs first and builds the default renderers, which these lines then
        // replace.
        super.init();
        setDrawMarkers(true);
        // The x renderer maps positions through the left axis transformer. notifyDataSetChanged,
        // stopDraw and setCanDrawAnimCircle cast to these renderer types, so changing them here
        // breaks those casts.
        this.mXAxisRenderer = new AvgXAxisRenderer(this.mViewPortHandler, this.mXAxis, this.mLeftAxisTransformer);
        this.mAxisRendererRight = new AVGRightYAxisRenderer(this.mViewPortHandler, this.mAxisRight, this.mRightAxisTransformer);
        this.mAxisRendererLeft = new AVGLeftYAxisRenderer(this.mViewPortHandler, this.mAxisLeft, this.mLeftAxisTransformer);
        this.mRenderer = new AvgRender(this, this.mAnimator, this.getViewPortHandler());
    }

    public void setHomeAvg() {
        // 20dp becomes pixels through the display density; on a density of 3.0 this is 60px.
        float mTopSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());//偏移量
        float mRightSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // The arguments are left, top, right and bottom, so the 20dp value goes to the bottom
        // offset to make room for the time labels, and 6dp goes to the left.
        setViewPortOffsets(mRightSpaceDp, 1, 1, mTopSpaceDp);
        mViewPortHandler.restrainViewPort(mRightSpaceDp, mRightSpaceDp, 1, mTopSpaceDp);
        //重新设置一下x轴时分
        XAxis xAxis = getXAxis();
        // Turns on the x labels that initChartView turns off. If initChartView runs after this
        // method, the labels go off again and its offsets replace these.
        xAxis.setDrawLabels(true);
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                // Entry data is cast to QuoteData, so an entry carrying another type throws
                // ClassCastException.
                QuoteData quoteData = (QuoteData) entry.getData();
                String valueString = "";
                // The label is empty when there is no quote, no adapter or no current line type.
                // Otherwise it is the trade time in HH:mm form, such as 14:05.
                if (quoteData == null || adapter == null || adapter.getCurrentLineType() == null) {

                } else {
                    valueString = quoteData.tradeDate.toString("HH:mm");
                }
                return valueString;
            }
        });
    }

    @Override
    protected void initChartView() {
        float mLeftSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics());
        float mRightSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        float mTopSpaceDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        float mBottomSpaceDp = 2;
        // MPAndroidChart draws value text only when the entry count is below this maximum times
        // the x scale, so 0 means no value text is drawn.
        setMaxVisibleValueCount(0);
        // In left, top, right, bottom order: 6dp left, 1px top and right, and 2px bottom, since
        // the x labels are off in this layout.
        setViewPortOffsets(mTopSpaceDp, 1, 1, mBottomSpaceDp);
        mViewPortHandler.restrainViewPort(mTopSpaceDp, 1, 1, mBottomSpaceDp);

        // no description text
        setDescription(null);
        setScaleYEnabled(false);//y轴不能放大
        setScaleXEnabled(false);//x轴不能放大这里做初始化
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(false);
        getRendererXAxis().getTransformer().setPerScreenNumber(240);
        ThemeConfig.AVG avg = ThemeConfig.themeConfig.avg;
        setDrawGridBackground(false);
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With -0.5 as minimum and 0.5 added past the data maximum, entries at x 0 to 239 give an
        // axis from -0.5 to 239.5, so the first and last points sit half a slot inside the edges.
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(avg.grid_color);
        xAxis.setGridLineWidth(1);//网格线宽
        xAxis.setAxisLineWidth(0.5f);//x轴线宽
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);//是否显示X轴数值
        xAxis.setYOffset(0);//x轴顶头
        xAxis.setTextSize(10);//字体大小
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));//第二个值越大虚线越大
        xAxis.setAxisLineColor(avg.bottom_axis_line_color);
        xAxis.setTextColor(avg.bottom_axis_label_color);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setRenderNormal(true);
        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(avg.left_axis_label_color);
        leftAxis.setGridColor(avg.grid_color);
        leftAxis.setGridLineWidth(1);//网格线宽
        // Forces exactly three labels: minimum, midpoint and maximum. With the symmetric range
        // from updateAxis, the middle label is the previous close.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));//第二个值越大虚线越大
        leftAxis.setTextSize(10);
        leftAxis.setAxisLineColor(avg.grid_color);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(avg.bottom_axis_line_color);
        leftAxis.setAxisLineWidth(0.5f);//y轴线宽
        leftAxis.setDrawFirstLastGridLine(false);
        // Falls back to 2 decimals while there is no adapter; updateAxis installs a new formatter
        // with the adapter's digits once data arrives.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(adapter == null ? 2 : adapter.getDecimalDigits()));
        leftAxis.setAvoidFirstLastClipping(true);
        leftAxis.setXOffset(4);
        YAxis rightAxis = getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(avg.left_axis_label_color);
        rightAxis.setGridColor(avg.grid_color);
        rightAxis.setGridLineWidth(1);//网格线宽
        // Two forced labels put the change at the bottom and top of the range.
        rightAxis.setLabelCount(2, true);
        rightAxis.setDrawTopYLabelEntry(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisLineColor(avg.bottom_axis_line_color);
        rightAxis.setAxisLineWidth(0.5f);//y轴线宽
        rightAxis.setXOffset(4);
        rightAxis.setTextSize(10);
        rightAxis.setAvoidFirstLastClipping(true);
        rightAxis.setDrawFirstLastGridLine(false);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns empty text with no adapter, with a previous close of 0 (so there is no
                // division base) or with a NaN value.
                if (getAdapter() == null || getAdapter().getPreClose() == 0f || Float.isNaN(value)) {
                    return "";
                }
                // Rounds to 2 decimals before passing the value, the previous close and 2 digits
                // to QuoteUtil.
                value = (float) BigDecimalUtil.scale(value, 2);
                return QuoteUtil.getUpdropPercent4NoPositivePrefix(value, getAdapter().getPreClose(), 2);
            }
        });
        rightAxis.setEnabled(true);
        Legend legend = getLegend();
        legend.setEnabled(false);
        leftAxis.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        rightAxis.setTypeface(mTf);
    }

    @Override
    public void notifyDataSetChanged() {
        // The parent handles the new data first; after that, the x values are taken from the
        // adapter for the current content rectangle.
        super.notifyDataSetChanged();
        if (adapter != null) {
            ((AvgXAxisRenderer) this.mXAxisRenderer).setxValues(adapter.getXAxisValues(mViewPortHandler.getContentRect()));
        }
    }

    public void stopDraw() {
        // mRenderer can be null if this is called before init.
        if (mRenderer != null) {
            ((AvgRender) mRenderer).stopDraw();
        }
    }

    public void setCanDrawAnimCircle(boolean yes) {
        if (mRenderer != null) {
            ((AvgRender) mRenderer).setCanDrawAnimCircle(yes);
        }
    }

    @Override
    protected void updateAxis(CombinedData combinedData) {
        if (combinedData != null) {
            // The adapter is used without a null check, so it must be set whenever non-null data
            // reaches this method.
            float preClose = adapter.getPreClose();//昨收价
            YAxis leftAxis = getAxisLeft();
            YAxis rightAxis = getAxisRight();
            leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(adapter.getDecimalDigits()));
            if (preClose > 0) {//以昨收价为中心对称
                // Empty chart data keeps Float.MAX_VALUE and -Float.MAX_VALUE as yMin and yMax;
                // both become 0. Empty data with a previous close of 10 then gives a range of 0 to
                // 20.
                float yMin = combinedData.getYMin() == Float.MAX_VALUE ? 0 : combinedData.getYMin();
                float yMax = combinedData.getYMax() == -Float.MAX_VALUE ? 0 : combinedData.getYMax();
                //  设置最小值基准
                float baseValue = Math.max(yMax - preClose, preClose - yMin);
                // A floor of 0.01 keeps the range open on a flat day: all prices at 10 give 9.99
                // to 10.01.
                baseValue = baseValue < 0.01f ? 0.01f : baseValue;
                leftAxis.setAxisMinimum(preClose - baseValue * 1);
                leftAxis.setAxisMaximum(preClose + baseValue * 1);
                // Both axes get the same range, so each right-hand change label lines up with the
                // left-hand price.
                rightAxis.setAxisMinimum(preClose - baseValue * 1);
                rightAxis.setAxisMaximum(preClose + baseValue * 1);
            } else {
                // Without a previous close, the axes follow the data range; empty data falls back
                // to -1 to 1.
                float yMin = combinedData.getYMin() == Float.MAX_VALUE ? -1 : combinedData.getYMin();
                float yMax = combinedData.getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getYMax();
                leftAxis.setAxisMinimum(yMin);
                leftAxis.setAxisMaximum(yMax);
                rightAxis.setAxisMinimum(yMin);
                rightAxis.setAxisMaximum(yMax);
            }
        }
    }
}
