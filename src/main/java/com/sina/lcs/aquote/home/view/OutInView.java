/*
 * Builds and updates a white, non-interactive line chart of three intraday series with three value
 * labels above it. The first two series come from the two capital-flow lists, are plotted against
 * the right axis in units of UNIT (labelled 亿), and their last points fill dataView1 and
 * dataView2. The third series is a change-percent curve on the left axis, and ChangePercentInfo
 * gives dataView3 and the symmetric bounds of both axes. initView must run before updateData,
 * because updateData uses the chart and views found there. changePercentInfo is shared between
 * updateData and the axis label formatters, which read it each time labels are drawn.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ChangePercentInfo;
import com.sina.lcs.quotation.model.IndexStockPercentInfo;
import com.sina.lcs.quotation.model.StockMarketInOut;
import com.sina.lcs.quotation.model.StockMarketInfo;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OutInView extends BasePublishQuotationView {

    /**
     * Divisor for raw flow amounts. Each figure shown with the 亿 suffix is the raw value divided
     * by this, so 250000000 shows as 2.50亿.
     */
    private final int UNIT = 100000000;
    private LineChart chart;
    private DecimalFormat decimalFormat;
    /**
     * Kept across calls and read by both axis formatters. It is replaced only when new info
     * arrives, or filled with defaults when an axis maximum is still 0, so an update with no info
     * keeps the previous bounds.
     */
    private ChangePercentInfo changePercentInfo;
    private NumberTextView dataView1, dataView2, dataView3;

    /**
     * Last non-null input. It lets a later null update leave the earlier binding in place.
     */
    private StockMarketInOut stockMarketInOut;
    private RelativeLayout timeBlockView;

    public OutInView(Context context) {
        this(context, null);
    }
    /**
     * Every instance gets the two-decimal format that updateData uses to scale the flow labels.
     */
    public OutInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        decimalFormat = new DecimalFormat("###0.00");
    }

    /**
     * Supplies the layout that initView searches for the chart and the three number views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_market_inout;
    }

    /**
     * Finds the views and fixes chart styling once. Axis bounds and data are set later by
     * updateData.
     */
    @Override
    protected void initView() {
        super.initView();

        timeBlockView = (RelativeLayout) rootView.findViewById(R.id.rl_time_block);
        dataView1 = rootView.findViewById(R.id.nv_data_one);
        dataView2 = rootView.findViewById(R.id.nv_data_two);
        dataView3 = rootView.findViewById(R.id.nv_data_three);

        chart = rootView.findViewById(R.id.barchart);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The fixed x range keeps every series on the same horizontal span however many points
        // have arrived.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(241f);

        YAxis yLeft = chart.getAxisLeft();
        yLeft.setDrawAxisLine(false);
        yLeft.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        yLeft.setTextColor(Color.parseColor("#FF2319"));
        yLeft.setTextSize(11);
        yLeft.setDrawLabels(true);
        // With the count forced to 3 and symmetric bounds, the labels fall at -max, 0 and +max.
        // The formatter therefore only looks at the sign.
        yLeft.setLabelCount(3, true);
        yLeft.setDrawGridLines(true);
        yLeft.setGridColor(Color.parseColor("#EEEEEE"));
        yLeft.setGridLineWidth(1);
        yLeft.enableGridDashedLine(10f, 10f, 0);
        yLeft.setDrawZeroLine(false);
        // The label text comes from changePercentInfo, not from value, and the label paint is
        // recoloured as each label is formatted. With abs_percent 0.5 the labels read -0.5%, 0.00%
        // and +0.5%, in green, grey and red.
        yLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (changePercentInfo != null) {
                    float abs_percent = changePercentInfo.getAbs_percent();
                    // The renderer's own label paint is changed, so the colour that applies when
                    // this label is drawn follows its sign.
                    Paint labelPaint = chart.getRendererLeftYAxis().getPaintAxisLabels();
                    if (value < 0) {
                        labelPaint.setColor(Color.parseColor("#19BD7A"));
                        return "-" + abs_percent + "%";
                    }
                    if (0 < value) {
                        labelPaint.setColor(Color.parseColor("#FF2319"));
                        return "+" + abs_percent + "%";
                    }
                    labelPaint.setColor(Color.parseColor("#B8B8B8"));
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("0.00%");
                    // Pads the zero label with pairs of spaces when the max text is long. For 0.5,
                    // "0.5" has length 3, so space is 4 and the loop adds nothing. For 1.25, space
                    // is 5 and one pad is added.
                    int space = 1 + String.valueOf(abs_percent).length();
                    for(int i = 5; i <= space; i++) {
                        buffer.append("  ");
                    }
                    return buffer.toString();
                }
                // Before any info exists, the left axis shows empty labels.
                return "";
            }
        });

        YAxis yRight = chart.getAxisRight();
        yRight.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        yRight.setTextColor(Color.parseColor("#FF2319"));
        yRight.setTextSize(11);
        yRight.setDrawAxisLine(false);
        yRight.setDrawLabels(true);
        yRight.setLabelCount(3, true);
        yRight.setDrawGridLines(false);
        yRight.setDrawZeroLine(false);
        yRight.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String result;
                if (changePercentInfo != null) {
                    // Rounds the flow bound up to whole units of UNIT. For 10000000000 this gives
                    // 100, so the labels read +100亿 and -100亿.
                    int abs_in_out = (int) Math.ceil(changePercentInfo.getAbs_in_out() / (float) UNIT);
                    Paint labelPaint = chart.getRendererRightYAxis().getPaintAxisLabels();
                    if (value < 0) {
                        // 设置Y轴label文字颜色
                        labelPaint.setColor(Color.parseColor("#19BD7A"));
                        result = String.format("-%s亿", abs_in_out);
                        return result;
                    }
                    if (0 < value) {
                        labelPaint.setColor(Color.parseColor("#FF2319"));
                        result = String.format("+%s亿", abs_in_out);
                        return result;
                    }
                    labelPaint.setColor(Color.parseColor("#B8B8B8"));
                    // Adds one pair of spaces per digit of the bound before "0亿". For 100 that is
                    // three pairs.
                    int space = String.valueOf(abs_in_out).length();
                    StringBuffer buffer = new StringBuffer();
                    for(int i = 1; i <= space; i++) {
                        buffer.append("  ");
                    }
                    return buffer.append("0亿").toString();
                }
                return "";
            }
        });
    }

    /**
     * Rebuilds the three series and labels from one snapshot. It reuses the existing data sets by
     * index 0 to 2 after the first call and creates them on the first. Any exception thrown
     * anywhere in the body is caught here, and the method returns without finishing.
     */
    public void updateData(StockMarketInOut stockMarketInOut, TradeInfo relationLiveData,
                           QuotationCommentPublishVH.OnTabValueChangeListener onTabValueChangeListener) {
        try {
            List<Entry> values1 = new ArrayList<>();
            List<Entry> values2 = new ArrayList<>();
            List<Entry> values3 = new ArrayList<>();

            if (stockMarketInOut != null) {

                this.stockMarketInOut = stockMarketInOut;
                // Passes the snapshot's relation data together with the caller's trade info to the
                // base binding.
                super.onBind(stockMarketInOut.getRelation_live_data(), relationLiveData);

                int red = Color.parseColor("#FF2319");
                int green = Color.parseColor("#19BD7A");
                int grey = Color.parseColor("#B8B8B8");
                // Holds the last point of the series just built. It is reassigned only inside a
                // non-empty list, so each label reads its own series' last value.
                float v = 0f;
                // 沪市，目前是第一个
                if (stockMarketInOut.getShcapitalflow() != null && !stockMarketInOut.getShcapitalflow().isEmpty()) {
                    int count = stockMarketInOut.getShcapitalflow().size();
                    for (int i = 0; i < count; i++) {
                        StockMarketInfo stockMarketInfo = stockMarketInOut.getShcapitalflow().get(i);
                        float value = stockMarketInfo.getFlowintotalcapital();
                        if (i == count - 1) {
                            v = value;
                        }
                        // The x position comes from getTimeIndex on the point's time text. The
                        // record is attached to the entry as its data.
                        int timeIndex = getTimeIndex(stockMarketInfo.getMintimetext());
                        values1.add(new Entry(timeIndex, value, stockMarketInfo));
                    }
                    // Only positive values get a "+". A negative value carries DecimalFormat's own
                    // "-". For example, v = 123456789 gives 1.23456789, which shows as "+1.23亿".
                    dataView1.setText(String.format("%s%s亿", v > 0 ? "+" : "", decimalFormat.format(v / UNIT)));
                    if (v < 0) { // 负数显示绿色
                        dataView1.setTextColor(green);
                    } else if (v == 0) {
                        dataView1.setTextColor(grey);
                    } else {
                        dataView1.setTextColor(red);
                    }
                } else {
                    // With an empty or missing list, the line gets no points and the label shows a
                    // placeholder in grey.
                    dataView1.setText("--亿");
                    dataView1.setTextColor(grey);
                }

                // 深市，目前是第二个
                if (stockMarketInOut.getSzcapitalflow() != null && !stockMarketInOut.getSzcapitalflow().isEmpty()) {
                    int count = stockMarketInOut.getSzcapitalflow().size();
                    for (int i = 0; i < count; i++) {
                        StockMarketInfo stockMarketInfo = stockMarketInOut.getSzcapitalflow().get(i);
                        float value = stockMarketInfo.getFlowintotalcapital();
                        if (i == count - 1) {
                            v = value;
                        }
                        int timeIndex = getTimeIndex(stockMarketInfo.getMintimetext());
                        values2.add(new Entry(timeIndex, value, stockMarketInfo));
                    }
                    // Same formatting and colouring as the first label, applied to the second
                    // series' last value.
                    dataView2.setText(String.format("%s%s亿", v > 0 ? "+" : "", decimalFormat.format(v / UNIT)));
                    if (v < 0) { // 负数显示绿色
                        dataView2.setTextColor(green);
                    } else if (v == 0) {
                        dataView2.setTextColor(grey);
                    } else {
                        dataView2.setTextColor(red);
                    }
                } else {
                    dataView2.setText("--亿");
                    dataView2.setTextColor(grey);
                }

                // Last x index added to the third series. A point is skipped when its index
                // repeats the one just added, so runs with the same index keep their first value.
                // Starting at -1 lets the first point in unless its own index is -1.
                int minL = -1;
                if (stockMarketInOut.getChange_percent_flow_data() != null && !stockMarketInOut.getChange_percent_flow_data().isEmpty()) {
                    int count = stockMarketInOut.getChange_percent_flow_data().size();
                    for (int i = 0; i < count; i++) {
                        IndexStockPercentInfo percentInfo = stockMarketInOut.getChange_percent_flow_data().get(i);
                        // Converts the text value with this class's parseFloat and leaves
                        // Float.parseFloat out of this step.
                        float value = this.parseFloat(percentInfo.getValue());
                        int timeIndex = getTimeIndex(percentInfo.getTime());
                        if (timeIndex != minL) {
                            values3.add(new Entry(timeIndex, value, percentInfo));
                            minL = timeIndex;
                        }
                    }
                }

                if (stockMarketInOut.getChange_percent_info() != null) {
                    changePercentInfo = stockMarketInOut.getChange_percent_info();

                    String changPercent = changePercentInfo.getChange_percent();
                    // Empty text or the literal "null" shows "--%". That same text then fails
                    // Float.parseFloat below, and the catch sets "--%" in grey.
                    if (TextUtils.isEmpty(changPercent) || TextUtils.equals(changPercent, "null")) {
                        dataView3.setText("--%");
                    } else {
                        dataView3.setText(changPercent + "%"); // 显示涨跌幅
                    }
					try {
                        float n = Float.parseFloat(changPercent);
                        if (n < 0) {
                            dataView3.setTextColor(green);
                        } else if (n == 0) {
                            dataView3.setTextColor(grey);
                        } else {
                            dataView3.setTextColor(red);
                        }
					 } catch (Exception e) {
                        dataView3.setText("--%");
                        dataView3.setTextColor(grey);
                     }
                    // Both axes are made symmetric about zero from the absolute bounds, so the 3
                    // forced labels land at -max, 0 and +max.
                    chart.getAxisRight().setAxisMaximum(changePercentInfo.getAbs_in_out());
                    chart.getAxisRight().setAxisMinimum(-changePercentInfo.getAbs_in_out());
                    chart.getAxisLeft().setAxisMaximum(changePercentInfo.getAbs_percent());
                    chart.getAxisLeft().setAxisMinimum(-changePercentInfo.getAbs_percent());
                    // Tab上的最新净流入数值
                    if (onTabValueChangeListener != null) {
                        try {
                            // The latest net inflow is scaled by UNIT for the tab: "250000000"
                            // becomes 2.5 and is sent as "2.5". Null or non-numeric text throws,
                            // and the catch sends "--".
                            float i = Float.parseFloat(changePercentInfo.getCurrent_ch_in_out()) / UNIT;
                            onTabValueChangeListener.onTabValueChange(2, String.valueOf(i), "0");
                        } catch (Exception e) {
                            onTabValueChangeListener.onTabValueChange(2, "--", "0");
                        }
                    }
                } else {
                    // 涨跌幅
                    dataView3.setText("--");
                    dataView3.setTextColor(grey);
                    // Tab上的最新净流入数值
                    if (onTabValueChangeListener != null) {
                        onTabValueChangeListener.onTabValueChange(2, "--", "0");
                    }
                }

            } else {
                // A null snapshot binds null only if no snapshot has ever been stored. Otherwise
                // the earlier binding and lines stay as they are.
                if (this.stockMarketInOut == null) {
                    super.onBind(null, relationLiveData);
                }
            }

            // An axis maximum of 0 means no usable bound has been set yet. Defaults of 10000000000
            // for flow (100亿) and 0.5 for percent are filled in only when no info has ever
            // arrived.
            if (chart.getAxisLeft().getAxisMaximum() == 0 || chart.getAxisRight().getAxisMaximum() == 0) {
                if (changePercentInfo == null) {
                    changePercentInfo = new ChangePercentInfo();
                    changePercentInfo.setAbs_in_out(10000000000f);
                    changePercentInfo.setAbs_percent(0.5f);
                }
                chart.getAxisRight().setAxisMaximum(changePercentInfo.getAbs_in_out());
                chart.getAxisRight().setAxisMinimum(-changePercentInfo.getAbs_in_out());
                chart.getAxisLeft().setAxisMaximum(changePercentInfo.getAbs_percent());
                chart.getAxisLeft().setAxisMinimum(-changePercentInfo.getAbs_percent());
            }

            // create a dataset and give it a type
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                LineDataSet set11 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                LineDataSet set12 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                LineDataSet set13 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                // A null snapshot leaves the old points untouched. Both notify calls are needed so
                // the data bounds and the chart's cached ranges pick up the new values.
                if (stockMarketInOut != null) {
                    set11.setValues(values1);
                    set12.setValues(values2);
                    set13.setValues(values3);
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged(); // let the chart know it's data has changed
                }
            } else {
                LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
                // Both flow series use the right axis, so the flow bounds from changePercentInfo
                // scale them.
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set1.setColor(Color.parseColor("#FF2319"));
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set2.setColor(Color.parseColor("#FF7902"));
                set2.setLineWidth(1f);
                set2.setDrawCircles(false);
                set2.setDrawValues(false);
                LineDataSet set3 = new LineDataSet(values3, "DataSet 3");
                // The percent series uses the left axis, which shares its bounds with the percent
                // labels.
                set3.setAxisDependency(YAxis.AxisDependency.LEFT);
                set3.setColor(Color.parseColor("#3076FF"));
                set3.setLineWidth(1f);
                set3.setDrawCircles(false);
                set3.setDrawValues(false);

                LineData data = new LineData(set1, set2, set3);
                chart.setData(data);
            }
            chart.invalidate();
            // Matches the horizontal padding of the time row to the chart's left and right content
            // offsets, so the row spans the plotted area.
            timeBlockView.setPadding((int) chart.getViewPortHandler().offsetLeft(), 0, (int) chart.getViewPortHandler().offsetRight(), 0);
        } catch (Exception exception) {
        }
    }
}
