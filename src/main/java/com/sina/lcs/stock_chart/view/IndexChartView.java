/*
 * Configures a combined chart as a technical-indicator pane (volume, KDJ, MACD, RSI, OBV, GKPGZ or
 * a default line set) that sits alongside a K-line chart. Setup runs in two steps: init swaps in
 * custom X-axis, right-axis and data renderers, and initChartView fixes offsets, gestures and axis
 * styling. updateAxis then re-tunes both Y axes to the adapter's current indicator on each call,
 * choosing formatters and bounds. When a KlineChartGestureListener is attached, this view
 * registers as its observer, and gesture updates rebuild the adapter's data for the visible range
 * and redraw it.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.IndexKlineRender;
import com.sina.lcs.stock_chart.renderer.KLineRightRenderer;
import com.sina.lcs.stock_chart.renderer.KlineXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;

import org.joda.time.DateTime;

public class IndexChartView<T extends IndexChartAdapter> extends ChartView<T> implements KlineChartGestureListener.GestureObserver {
    private IAxisValueFormatter macdValueFormatter = new DefaultYAxisValueFormatter(2);
    private IAxisValueFormatter percentValueFormatter = new PercentFormatter();
    private IAxisValueFormatter rsiValueFormatter = new DefaultYAxisValueFormatter(0);
    private IAxisValueFormatter kdjValueFormatter = new DefaultYAxisValueFormatter(0);
    /**
     * One formatter instance serves both VOLUME and OBV, and updateAxis sets its unit from the
     * adapter's category each time one of them is shown.
     */
    private VolumeValueFormatter volumeValueFormatter = new VolumeValueFormatter();
    private IAxisValueFormatter defaultAxisFormatter = new DefaultYAxisValueFormatter(2);

    public IndexChartView(Context context) {
        super(context);
    }

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These setters only replace the stored formatter; the axes pick it up the next time
     * updateAxis assigns formatters.
     */
    public void setMacdValueFormatter(IAxisValueFormatter macdValueFormatter) {
        this.macdValueFormatter = macdValueFormatter;
    }

    public void setPercentValueFormatter(IAxisValueFormatter percentValueFormatter) {
        this.percentValueFormatter = percentValueFormatter;
    }

    public void setVolumeValueFormatter(VolumeValueFormatter volumeValueFormatter) {
        this.volumeValueFormatter = volumeValueFormatter;
    }

    public void setDefaultAxisFormatter(IAxisValueFormatter defaultAxisFormatter) {
        this.defaultAxisFormatter = defaultAxisFormatter;
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // The view detaches from the previous KlineChartGestureListener before switching, so an
        // old listener stops pushing range updates into this chart.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) l).registerObserver(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Candles are drawn first, then bars, and lines last, so indicator lines sit on top of any
     * bars or candles.
     */
    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
    }

    @Override
    protected void init() {
        // super.init() must run first, because the replacement renderers are built from the
        // viewport handler, axes and transformers it sets up.
        super.init();
        //更换X轴Renderer
        mXAxisRenderer = new KlineXAxisRenderer(getResources(), mViewPortHandler,
                mXAxis, mLeftAxisTransformer);

        mAxisRendererRight = new KLineRightRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mRenderer = new IndexKlineRender(this, mAnimator, getViewPortHandler());
    }

    @Override
    protected void initChartView() {
        // The side offsets are 6dp and the bottom offset is 20dp, with no top offset. The same
        // values go to both setViewPortOffsets and restrainViewPort, so the content area keeps
        // these margins.
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        float bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
        // A limit of 0 means entry value labels are never drawn, because MPAndroidChart draws
        // values only while the visible entry count is below this limit.
        setMaxVisibleValueCount(0);
        setViewPortOffsets(offset, 0f, offset, bottomOffset);
        mViewPortHandler.restrainViewPort(offset, 0, offset, bottomOffset);
        setDrawGridBackground(false);
        setDescription(null);

        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        // This is the starting number of entries per screen; updateChartOfGesture replaces it when
        // a gesture reports a positive count.
        getRendererXAxis().getTransformer().setPerScreenNumber(66);

        ThemeConfig.Kline theme = ThemeConfig.themeConfig.kline;

        //底部X轴的样式
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMax(0.5f);
        // With a minimum of -0.5 and 0.5 of extra space at the top, an entry at x = 0 or at the
        // last index keeps half a slot of room, so edge candles are not cut in half.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(true);   // x 轴 方向上 的线条
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(3, true);
        xAxis.setGridLineWidth(1f);
        xAxis.setRenderNormal(true);
        xAxis.setGridColor(theme.grid_color);
        xAxis.setAxisLineColor(theme.bottom_axis_line_color);
        xAxis.setTextColor(theme.bottom_axis_label_color);
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                DateTime dateTime;
                // Entry data that is not a QuoteData is cast to GkpResponse.DataBean, so only
                // those two payload types work with this formatter.
                if (entry.getData() instanceof QuoteData) {
                    dateTime = ((QuoteData) entry.getData()).tradeDate;
                } else {
                    dateTime = ((GkpResponse.DataBean) entry.getData()).getTradingDay();
                }
                // The label is empty when the entry has no date, or when no adapter or line type
                // is set yet.
                if (dateTime == null || adapter == null || adapter.getCurrentLineType() == null) {
                    return "";
                }
                // Minute-based line types also show hours and minutes; all other types show only
                // the date.
                if (ChartUtil.isMinuteLineType(adapter.getCurrentLineType())) {
                    return dateTime.toString("yyyy/MM/dd HH:mm");
                } else {
                    return dateTime.toString("yyyy/MM/dd");
                }
            }
        });

        // 左侧坐标轴属性
        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        leftAxis.setGridColor(ThemeConfig.themeConfig.kline.grid_color);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawLabels(true);
        // The grid dash pattern is 8 pixels drawn and 10 pixels skipped, starting with no phase
        // shift.
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{8f, 10f}, 0f));

        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(10f);
        leftAxis.setSpaceBottom(0);
        leftAxis.setAvoidFirstLastClipping(true);
        leftAxis.setDrawFirstLastGridLine(false);
        leftAxis.setXOffset(4);

        YAxis axisRight = getAxisRight();
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        axisRight.setGridColor(ThemeConfig.themeConfig.kline.grid_color);
        axisRight.setGridLineWidth(1f);
        axisRight.setLabelCount(3, true);
        // The right axis draws neither labels nor grid, but it copies the left axis's count,
        // spacing and offset, and updateAxis gives it the same bounds and formatter so both scales
        // stay aligned.
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setXOffset(4);

        axisRight.setTextSize(10f);
        axisRight.setSpaceBottom(0);
        axisRight.setAvoidFirstLastClipping(true);
        axisRight.setDrawFirstLastGridLine(false);

        // 左右保持一致
        leftAxis.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        axisRight.setTypeface(mTf);

        //图例样式
        getLegend().setEnabled(false);
    }

    @Override
    protected void updateAxis(CombinedData combinedData) {
        // With no adapter, or an invalid one, the previous axis settings are left as they are.
        if (adapter == null || !adapter.isValid()) {
            return;
        }
        YAxis leftAxis = getAxisLeft();
        YAxis axisRight = getAxisRight();
        if (adapter.getCurrentIndex().equals("MACD")) {
            leftAxis.setLabelCount(3, true);
        } else {
            leftAxis.setLabelCount(3, true);
        }
        // spaceTop and spaceBottom are percentages of the data range. For data spanning 0 to 10,
        // 20% adds 2 at each end, so the axis runs from -2 to 12.
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(20f);
        // 必须先reset初始值，不使用默认值
        leftAxis.resetAxisMaximum();
        leftAxis.resetAxisMinimum();

        // 必须先reset初始值，不使用默认值
        axisRight.setLabelCount(3, true);
        axisRight.setSpaceTop(20f);
        axisRight.setSpaceBottom(20f);
        axisRight.resetAxisMaximum();
        axisRight.resetAxisMinimum();

        if (adapter.getCurrentIndex().equals("VOLUME")) {
            // Volume bars are measured from zero, so the axis starts at 0 and gets no bottom
            // padding.
            leftAxis.setStartAtZero(true);
            leftAxis.setSpaceBottom(0);
            leftAxis.setValueFormatter(volumeValueFormatter);
            axisRight.setStartAtZero(true);
            axisRight.setSpaceBottom(0);
            axisRight.setValueFormatter(volumeValueFormatter);
            volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
        } else if (adapter.getCurrentIndex().equals("KDJ")) {
            leftAxis.setValueFormatter(kdjValueFormatter);
            axisRight.setValueFormatter(kdjValueFormatter);
        } else if (adapter.getCurrentIndex().equals("MACD")) {
            leftAxis.setValueFormatter(macdValueFormatter);
            axisRight.setValueFormatter(macdValueFormatter);
        } else if (adapter.getCurrentIndex().equals("RSI")) {
            // RSI always uses a fixed 0 to 100 scale. Setting these bounds marks the axis as
            // custom, so the min = max correction below is skipped.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(100f);
            leftAxis.setValueFormatter(rsiValueFormatter);
            axisRight.setAxisMinimum(0f);
            axisRight.setAxisMaximum(100f);
            axisRight.setValueFormatter(rsiValueFormatter);
        } else if (adapter.getCurrentIndex().equals("OBV")) {
            leftAxis.setSpaceBottom(0);
            leftAxis.setValueFormatter(volumeValueFormatter);
            axisRight.setSpaceBottom(0);
            axisRight.setValueFormatter(volumeValueFormatter);
            volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
        } else if (adapter.getCurrentIndex().equals("GKPGZ")) {
            // The adapter supplies the range as {min, max}, and it needs at least two elements.
            // Values are shown as percentages.
            leftAxis.setValueFormatter(percentValueFormatter);
            axisRight.setValueFormatter(percentValueFormatter);
            // Because these bounds are custom, the min = max correction below does not apply to
            // GKPGZ.
            float[] yAxis = adapter.getGKPGZAxis();
            axisRight.setAxisMinimum(yAxis[0]);
            axisRight.setAxisMaximum(yAxis[1]);
            leftAxis.setAxisMinimum(yAxis[0]);
            leftAxis.setAxisMaximum(yAxis[1]);
        } else {
            leftAxis.setValueFormatter(defaultAxisFormatter);
            axisRight.setValueFormatter(defaultAxisFormatter);
        }

        // 出现左右 min=max 的情况，需要修复一下Y 轴范围
        if (!leftAxis.isAxisMinCustom() && !leftAxis.isAxisMaxCustom() && combinedData != null) {
            // An empty data set reports yMin = Float.MAX_VALUE and yMax = -Float.MAX_VALUE, so
            // these fall back to -1 and 1. For example, if every value is 5, the range becomes 4
            // to 6, because a zero-height range would give no usable scale. Empty data gives -1
            // and 1, which are 2 apart and so go to the second branch, pinning the axis at -1 to
            // 1. Only the left axis's custom flags are checked, since the right axis always
            // receives the same bounds.
            float min = combinedData.getYMin() == Float.MAX_VALUE ? -1 : combinedData.getYMin();
            float max = combinedData.getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getYMax();
            if (Math.abs(min - max) < 0.01) {
                leftAxis.setAxisMinimum(min - 1f);
                leftAxis.setAxisMaximum(max + 1f);
                axisRight.setAxisMinimum(min - 1f);
                axisRight.setAxisMaximum(max + 1f);
            } else if (min == -1 && max == 1) {
                // 调整两边 Y 轴的坐标
                leftAxis.setAxisMinimum(min);
                leftAxis.setAxisMaximum(max);
                axisRight.setAxisMinimum(min);
                axisRight.setAxisMaximum(max);
            }
        }
    }

    @Override
    public void updateChartOfGesture(int perScreenNumber, int first, int last, String scale) {

        // A count of zero or less keeps the current density. A positive count goes to both the
        // adapter and the X transformer so they agree on how many entries fit.
        if (perScreenNumber > 0) {
            adapter.setPerScreenNumber(perScreenNumber);
            getRendererXAxis().getTransformer().setPerScreenNumber(perScreenNumber);
        }
        // 更新数据
        CombinedData combinedData = adapter.buildChartData(first, last);
        rendererUI(combinedData);

    }
}
