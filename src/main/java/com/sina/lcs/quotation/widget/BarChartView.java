/*
 * Wraps an MPAndroidChart BarChart in a FrameLayout to draw one bar per BarChartData, colored by
 * the sign of its value, and reports single taps as the tapped item. setData builds entries and
 * picks the y-axis range from the data. It then either creates the chart data on the first call or
 * replaces values in the existing data set. In MODE_SINGLE bars are drawn at absolute value; in
 * MODE_BOTH the range spans negative and positive values. The formatter and bar width are read
 * only when the chart data is first created, so setDefaultFormater and setWidth must come before
 * the first setData.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票详情横向bar展示控件
 */
public class BarChartView extends FrameLayout {
    public static int MODE_SINGLE = 0;//单向模式 (如市净率)
    public static int MODE_BOTH = 1; //双向模式 (如涨跌)
    /**
     * setChartMode affects only later setData calls; bars already drawn keep their mode.
     */
    private int chartMode = MODE_BOTH;
    private Typeface mTf;
    private BarChart barChart;

    /**
     * Field initializers run before the constructor body, so these colors and sizes are in place
     * when init configures the chart.
     */
    private int backgroundColor = Color.WHITE;//背景色
    private int xAxisLineColor = Color.GRAY;//X轴颜色
    private int yAxisLineColor = Color.GRAY;//Y轴颜色
    private int zeroAxisLineColor = Color.parseColor("#ffe6e6e6");//0轴颜色
    private int xAxisTextColor = Color.BLACK;//x轴Label颜色
    private float xTextSize = 10f;//x轴Label大小
    private float yTextSize = 10f;//y轴Label大小
    private float barChartWidth = 0.6f;//柱子宽度

    /**
     * Read by the x-axis label formatter and the tap handler; replaced by setData and setDataList.
     */
    private List<BarChartData> dataList = new ArrayList<>();
    private ItemClickLister itemClickLister = null;
    /**
     * If this is still null at the first setData, a BarValueFormatter is created and stored here.
     */
    private IValueFormatter defaultFormater = null;

    private static final String TAG = "BarChartView";

    public BarChartView(Context context) {
        super(context);
        init(context);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setDefaultFormater(IValueFormatter defaultFormater) {
        this.defaultFormater = defaultFormater;
    }

    public void setChartMode(int chartMode) {
        this.chartMode = chartMode;
    }

    public List<BarChartData> getDataList() {
        return dataList;
    }

    /**
     * Replaces only the list used for labels and taps. Nothing is redrawn, and the plotted entries
     * stay as they were.
     */
    public void setDataList(List<BarChartData> dataList) {
        this.dataList = dataList;
    }

    /**
     * The number typeface is loaded before initView because the x axis and, later, the value
     * labels use it.
     */
    private void init(Context context) {
        mTf = FontUtils.getInstance(context).getNumberTf();
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        barChart = new BarChart(context);
        barChart.setBackgroundColor(backgroundColor);
        barChart.setExtraTopOffset(-30);
        barChart.setExtraBottomOffset(10);
        barChart.setExtraLeftOffset(20);
        barChart.setExtraRightOffset(20);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        // Touch stays on while drag, pinch and scale are off, so gestures reach the single-tap
        // callback without moving the chart.
        barChart.setPressed(true);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(mTf);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setRenderNormal(true);
        xAxis.setTextColor(xAxisTextColor);
        xAxis.setAxisLineColor(xAxisLineColor);
        xAxis.setTextSize(xTextSize);
        // Axis values are treated as positions in dataList: 2.0 maps to
        // dataList.get(2).xAxisValue. Values outside 0 to size-1 give an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value >= 0 && value < dataList.size()) {
                    return dataList.get((int) value).xAxisValue;
                } else {
                    return "";
                }
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis draws no labels; it supplies the zero line and the range that setData
        // sets.
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(25f);
        leftAxis.setSpaceBottom(15f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(zeroAxisLineColor);
        leftAxis.setZeroLineWidth(0.7f);
        addView(barChart);
    }

    private void initListener() {
        barChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me, String lastPerformedGesture) {
                // Taps are ignored when no listener is set.
                if (itemClickLister == null) {
                    return;
                }
                Log.d(TAG, "onChartSingleTapped: labelCount = " + barChart.getXAxis().getLabelCount());
                // Maps the tap to an index by splitting the drawable width into labelCount equal
                // slots. Example: width 300, labelCount 5 and x 130 give 130/300*5 = 2.17, so
                // index 2.
                float x = me.getX() - barChart.getExtraLeftOffset() - barChart.getPaddingLeft();
                float width = barChart.getWidth() - barChart.getExtraLeftOffset() - barChart.getExtraRightOffset() - barChart.getPaddingLeft() - barChart.getPaddingRight();
                // Taps in the left or right offset areas fall outside 0 to width and are dropped.
                if (x < 0 || x >= width) {
                    return;
                }
                int index = (int) ((x / width) * barChart.getXAxis().getLabelCount());
                Log.d(TAG, "onChartSingleTapped: x = " + x + ", width = " + width + ", index = " + index);
                // An index beyond the list produces no callback, for instance when labelCount
                // exceeds the number of items.
                if (dataList == null || dataList.size() <= index) {
                    return;
                }
                itemClickLister.onItemClick(dataList.get(index));
            }

            @Override
            public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
    }

    /**
     * The label count also sets how many slots the tap handler divides the width into. It needs to
     * equal the number of bars for taps to map to the right item.
     */
    public void setLabelCount(int labelCount) {
        barChart.getXAxis().setLabelCount(labelCount);
    }

    /**
     * Used only when the chart data is first created in setData.
     */
    public void setWidth(float width) {
        this.barChartWidth = width;
    }

    /**
     * Synchronized on this view. Each item becomes an entry at its xValue with the item attached.
     * The scan keeps the largest and smallest values, starting from 0 so the range always includes
     * zero.
     */
    public synchronized void setData(List<BarChartData> dataList) {
        this.dataList = dataList;
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float maxYVal = 0, minYVal = 0;

        for (BarChartData data : dataList) {
            float yValue = data.yValue;
            if (chartMode == MODE_SINGLE) {//单向模式,统一使用绝对值
                yValue = Math.abs(data.yValue);
            }
            // The negated comparisons update the bounds on ties as well. Since both start at 0,
            // max is never below 0 and min never above 0.
            if (!(maxYVal > yValue)) {
                maxYVal = yValue;
            }
            if (!(minYVal < yValue)) {
                minYVal = yValue;
            }
            BarEntry entry = new BarEntry(data.xValue, yValue, data);
            entries.add(entry);

            // Color follows the sign of the original value: the red resource for zero or above,
            // green below. This holds even in MODE_SINGLE, where -5 is drawn upward but green.
            int color = getResources().getColor((data.yValue >= 0) ? R.color.lcs_quotation_color_stock_red : R.color.lcs_quotation_color_stock_green);
            colors.add(color);
            entry.setColor(color);
        }

        float maxY, minY, diffVal;
        // Padding is 20% of the span. In MODE_BOTH, values 5 and -3 give diff 1.6, maxY 6.6 and
        // minY -4.6. In MODE_SINGLE, -5 and 3 give max 5, diff 1.0, maxY 6 and minY 0.
        if (chartMode == MODE_SINGLE) {
            diffVal = (float) (maxYVal * 0.2);
            maxY = maxYVal + diffVal;
            minY = 0;
        } else {
            diffVal = (float) ((maxYVal - minYVal) * 0.2);
            maxY = maxYVal + diffVal;
            minY = minYVal - diffVal;
        }

        YAxis leftAxis = barChart.getAxisLeft();
        // The padding is applied once more here, so MODE_BOTH with 5 and -3 yields an axis of -6.2
        // to 8.2, and MODE_SINGLE with -5 and 3 yields -1 to 7.
        leftAxis.setAxisMaximum(maxY + diffVal);
        leftAxis.setAxisMinimum(minY - diffVal);

        // On this reuse path only bar colors, increase/decrease colors and values change. Value
        // text colors, formatter and bar width keep what the first call set.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setColors(colors);

            set1.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            set1.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            set1.setValues(entries);
            // Both the data object and the chart are notified so bounds are recomputed before
            // invalidate redraws.
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(entries, "Values");
            set1.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            set1.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            set1.setColors(colors);
            // Value labels take the same colors as their bars.
            set1.setValueTextColors(colors);

            BarData data = new BarData(set1);
            data.setValueTextSize(13f);
            data.setValueTypeface(mTf);
            if (defaultFormater == null) {
                defaultFormater = new BarValueFormatter();
            }
            data.setValueFormatter(defaultFormater);
            data.setBarWidth(barChartWidth);

            barChart.setData(data);

            // Highlighting is off, so taps never mark a bar; selection is reported only through
            // the tap listener.
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();
        }
    }

    /**
     * Labels show the item's original signed yValue rather than the plotted value, so MODE_SINGLE
     * bars drawn at absolute height keep negative labels. Without attached data, the plotted value
     * is used.
     */
    private class BarValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry == null || !(entry.getData() instanceof BarChartData)) {
                return DataHelper.setWanNum(null, value, 0, false);
            } else {
                BarChartData data = (BarChartData) entry.getData();
                return DataHelper.setWanNum(null, data.yValue, 0, false);
            }
        }
    }

    /**
     * Receives the BarChartData under a single tap.
     */
    public interface ItemClickLister {
        void onItemClick(BarChartData data);
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }
}
