/*
 * Shows a live fund-flow chart with three lines: two flow series drawn against a right axis in
 * units of 1亿 (UNIT, 10^8), and one percent series drawn against a left axis. initView sets up the
 * chart once, with fixed x bounds and sign-aware label formatters. updateData is then called with
 * each new StockMarketInOut. It fills the three number views, reports a value to the tab listener,
 * sets symmetric axis ranges from the stored changePercentInfo, and either creates the three line
 * data sets or refills them in place. Both axis formatters read the changePercentInfo field, so
 * their labels change once updateData stores a new one.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class OutInFragment extends BasePublishQuotationFragment {

    private RelativeLayout timeBlockView;

    private NumberTextView dataView1;
    private NumberTextView dataView2;
    private NumberTextView dataView3;

    private LineChart chart;

    /**
     * Shared by updateData and both axis formatters; it is kept across calls, so a later update
     * that carries no percent info still uses the last ranges received.
     */
    private ChangePercentInfo changePercentInfo;

    private StockMarketInOut stockMarketInOut;
    /**
     * Divisor for raw flow amounts, which are shown in 亿 (10^8); for example 250000000 / UNIT
     * gives 2.5.
     */
    private final int UNIT = 100000000;
    /**
     * Always prints two decimals, so 2.5 becomes "2.50"; a negative input keeps its own minus sign
     * from the formatter.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.00");


    /**
     * initView runs here, after the base class has the view, because it reads every child from
     * rootView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_market_inout;
    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups must finish before updateData runs, because updateData uses these views
        // and the chart without null checks.
        timeBlockView = rootView.findViewById(R.id.rl_time_block);
        dataView1 = rootView.findViewById(R.id.nv_data_one);
        dataView2 = rootView.findViewById(R.id.nv_data_two);
        dataView3 = rootView.findViewById(R.id.nv_data_three);
        chart = rootView.findViewById(R.id.barchart);
        chart.getDescription().setEnabled(false);
        // 禁止触摸
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        //图标背景
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);
        //图例
        Legend l = chart.getLegend();
        l.setEnabled(false);

        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The x range is fixed at 0 to 241 whatever the data holds, so a partial series fills only
        // the left part of the chart.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(241);


        // y轴
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        axisLeft.setTextColor(Color.parseColor("#FF2319"));
        axisLeft.setTextSize(11);
        axisLeft.setDrawLabels(true);
        // Forcing exactly three labels on a range made symmetric by updateData puts them at -max,
        // 0 and +max, which the formatter below depends on.
        axisLeft.setLabelCount(3, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(Color.parseColor("#EEEEEE"));
        axisLeft.setGridLineWidth(1f);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setDrawZeroLine(false);
        // The left labels ignore the exact value and show only its sign with abs_percent. Each
        // call also recolours the renderer's shared label paint, which is then used to draw that
        // same label.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Until updateData has stored a changePercentInfo, every label is an empty string.
                if (changePercentInfo != null){
                    float max = changePercentInfo.getAbs_percent();
                    int color;
                    Paint paint = chart.getRendererLeftYAxis().getPaintAxisLabels();
                    //前端取涨幅计算的绝对值的 百分比
                    if (value < 0){
                        color = Color.parseColor("#19BD7A");
                        paint.setColor(color);
                        return "-" + max + "%";
                    }else if (0 < value){
                        color = Color.parseColor("#FF2319");
                        paint.setColor(color);
                        return "+" + max + "%";
                    }else {
                        color = Color.parseColor("#B8B8B8");
                        paint.setColor(color);
                        StringBuffer spaceBuffer = new StringBuffer();
                        spaceBuffer.append("0.00%");
                        // The zero label is padded to about the width of the signed labels. With
                        // max 0.5, length is 4 and the loop from 5 adds nothing, giving "0.00%".
                        // With max 1.25, length is 5 and one pair of spaces is added.
                        int length = String.valueOf(max).length() + 1;
                        for (int i = 5; i <= length ; i ++ ){
                            spaceBuffer.append("  ");
                        }
                        return spaceBuffer.toString();
                    }
                }
                return "";
            }
        });

        //右边y轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        rightAxis.setTextColor(Color.parseColor("#FF2319"));
        rightAxis.setTextSize(11);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setLabelCount(3, true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);

        // Same three-label scheme for the flow axis, but the number shown is abs_in_out rounded up
        // to whole 亿.
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (changePercentInfo != null){
                    float absRightY = changePercentInfo.getAbs_in_out();
                    // Ceiling division, so a partial unit still counts: 10000000000 gives 100 and
                    // 150000001 gives 2.
                    int count = (int) Math.ceil(absRightY/UNIT);
                    String text = "" + count;
                    int color;
                    Paint paint = chart.getRendererRightYAxis().getPaintAxisLabels();
                    if (value < 0) {
                        color = Color.parseColor("#19BD7A");
                        paint.setColor(color);
                        return String.format("-%s亿", text);
                    } else if (0 < value) {
                        color = Color.parseColor("#FF2319");
                        paint.setColor(color);
                        return String.format("+%s亿", text);
                    } else {
                        color = Color.parseColor("#B8B8B8");
                        paint.setColor(color);
                        // The zero label gets two spaces per digit of the count. With count 100
                        // that is six spaces before "0亿", to line up with "+100亿".
                        StringBuffer spaceBuffer = new StringBuffer();
                        int length = text.length();
                        for (int i = 1; i <= length ; i ++ ){
                            spaceBuffer.append("  ");
                        }
                        return spaceBuffer.append("0亿").toString();
                    }
                }
                return "";


            }
        });

    }

    /**
     * Refreshes the views and chart from one snapshot. The chart-building steps after the null
     * check still run when stockMarketInOut is null, so an earlier chart is kept and redrawn.
     */
    public void updateData(StockMarketInOut stockMarketInOut, TradeInfo tradeInfo, QuotationCommentPublishVH.OnTabValueChangeListener listener) {

        // Any exception ends the update silently, leaving the views as far as they got.
        try {
            List<Entry> values1 = new ArrayList<>();
            List<Entry> values2 = new ArrayList<>();
            List<Entry> values3 = new ArrayList<>();


            // Only a non-null snapshot replaces the stored one and rebinds the base class with its
            // related live data.
            if (stockMarketInOut != null) {
                this.stockMarketInOut = stockMarketInOut;

                super.onBind(stockMarketInOut.getRelation_live_data(), tradeInfo);

                int UP_COLOR = Color.parseColor("#FF2319");
                int DOWN_COLOR = Color.parseColor("#19BD7A");
                int unchColor = Color.parseColor("#B8B8B8");
                float current_value_1 = 0;
                // Each point takes its x from getTimeIndex of the minute text and keeps the source
                // record as entry data. The last point's flow is the current value shown in the
                // number view.
                if (stockMarketInOut.getShcapitalflow() != null && !stockMarketInOut.getShcapitalflow().isEmpty()) {
                    int length1 = stockMarketInOut.getShcapitalflow().size();
                    for (int i = 0; i < length1; i++) {
                        StockMarketInfo data = stockMarketInOut.getShcapitalflow().get(i);
                        float value = data.getFlowintotalcapital();
                        int noti = i;
                        // Only the final iteration matches, so current_value_1 ends as the last
                        // list element's flow.
                        if (noti == length1 - 1){
                            current_value_1 = value;
                        }
                        values1.add(new Entry(getTimeIndex(data.getMintimetext()), value, data));
                    }
                    // The plus sign is added only for positive values. For example, 250000000
                    // shows "+2.50亿", -150000000 shows "-1.50亿" in green, and 0 shows "0.00亿" in
                    // grey.
                    dataView1.setText(String.format("%s%s亿", current_value_1 > 0 ? "+" : "", decimalFormat.format(current_value_1 / UNIT)));
                    if (current_value_1 < 0) {
                        dataView1.setTextColor(DOWN_COLOR);
                    } else if (current_value_1 == 0) {
                        dataView1.setTextColor(unchColor);
                    } else {
                        dataView1.setTextColor(UP_COLOR);
                    }
                } else {
                    dataView1.setText("--亿");
                    dataView1.setTextColor(unchColor);
                }

                float current_value_2 = 0;
                if (stockMarketInOut.getSzcapitalflow() != null && !stockMarketInOut.getSzcapitalflow().isEmpty()) {
                    int length2 = stockMarketInOut.getSzcapitalflow().size();
                    for (int i = 0; i < length2; i++) {
                        StockMarketInfo data = stockMarketInOut.getSzcapitalflow().get(i);
                        float value = data.getFlowintotalcapital();
                        int noti = i;
                        if (noti == length2 - 1){
                            current_value_2 = value;
                        }
                        values2.add(new Entry(getTimeIndex(data.getMintimetext()), value, data));

                    }
                    // Same formatting and colour rules as the first flow view, applied to the
                    // second list.
                    float num = current_value_2 / UNIT;
                    String value = decimalFormat.format(num);
                    dataView2.setText(String.format("%s%s亿", current_value_2 > 0 ? "+" : "", value));

                    if (current_value_2 < 0) {
                        dataView2.setTextColor(DOWN_COLOR);
                    } else if (current_value_2 == 0) {
                        dataView2.setTextColor(unchColor);
                    } else {
                        dataView2.setTextColor(UP_COLOR);
                    }
                } else {
                    dataView2.setText("--亿");
                    dataView2.setTextColor(unchColor);
                }


                // pos starts at -1 so that the first item always adds a point.
                int pos = -1;
                if (stockMarketInOut.getChange_percent_flow_data() != null
                        && !stockMarketInOut.getChange_percent_flow_data().isEmpty()) {
                    int length3 = stockMarketInOut.getChange_percent_flow_data().size();
                    for (int i = 0; i < length3; i++) {
                        IndexStockPercentInfo data = stockMarketInOut.getChange_percent_flow_data().get(i);
                        float value = parseFloat(data.getValue());
                        int currentPos = getTimeIndex(data.getTime());
                        // Keeps only the first item of each run of equal time indices. If the
                        // indices are 5, 5, 6, points go in at 5 and 6, and the second value at 5
                        // is dropped.
                        if (pos != currentPos){
                            pos = currentPos;
                            values3.add(new Entry(pos, value, data));
                        }

                    }
                }

                if (stockMarketInOut.getChange_percent_info() != null) {
                    changePercentInfo = stockMarketInOut.getChange_percent_info();
                    String percent = changePercentInfo.getChange_percent();
                    // The text "null" counts as empty here. It also fails to parse below, so the
                    // catch sets the grey "--%" as well.
                    if (!TextUtils.isEmpty(percent) && !TextUtils.equals(percent, "null")) {
                        dataView3.setText(percent + "%");
                    } else {
                        dataView3.setText("--%");
                    }

                    // A null or non-numeric percent throws in parseFloat and is handled by the
                    // catch; otherwise the sign picks the colour.
                    try {
                        float change_percent = Float.parseFloat(percent);
                        if (change_percent < 0) {
                            dataView3.setTextColor(DOWN_COLOR);
                        } else if (change_percent == 0) {
                            dataView3.setTextColor(unchColor);
                        } else {
                            dataView3.setTextColor(UP_COLOR);
                        }
                    } catch (Exception e) {
                        dataView3.setText("--%");
                        dataView3.setTextColor(unchColor);
                    }
                    // Each axis range is symmetric around zero, which is what the three-label
                    // formatters assume.
                    chart.getAxisRight().setAxisMaximum(changePercentInfo.getAbs_in_out());
                    chart.getAxisRight().setAxisMinimum(-changePercentInfo.getAbs_in_out());
                    chart.getAxisLeft().setAxisMaximum(changePercentInfo.getAbs_percent());
                    chart.getAxisLeft().setAxisMinimum(-changePercentInfo.getAbs_percent());
                    if (listener != null) {
                        try {
                            // Reports the current flow in 亿 as a float string; for example
                            // "300000000" becomes "3.0". If it fails to parse, "--" is sent
                            // instead.
                            listener.onTabValueChange(2, String.valueOf(Float.valueOf(Float.parseFloat(changePercentInfo.getCurrent_ch_in_out())) / UNIT), "0");
                        }catch (Exception e){
                            listener.onTabValueChange(2, "--", "0");
                        }
                    }
                } else {
                    dataView3.setText("--");
                    dataView3.setTextColor(unchColor);
                    if (listener != null) {
                        listener.onTabValueChange(2, "--", "0");
                    }
                }

            } else if (this.stockMarketInOut == null) {
                super.onBind(null,tradeInfo);
            }

            // If either axis maximum still reads 0, both ranges are reset from changePercentInfo.
            // When no info has ever arrived, defaults of 10000000000 (100亿) and 0.5% are stored
            // and kept for the formatters.
            if (chart.getAxisLeft().getAxisMaximum() == 0 || chart.getAxisRight().getAxisMaximum() == 0){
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

            // After the first build, the three sets are reached by index 0, 1, 2 in creation order
            // and refilled in place; both notify calls are needed for the chart to recompute from
            // the new values.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                if (stockMarketInOut != null) {
                    set1.setValues(values1);
                    set2.setValues(values2);
                    set3.setValues(values3);
                }
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set1.setColor(Color.parseColor("#FF2319"));
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);

                // create a dataset and give it a type
                LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set2.setColor(Color.parseColor("#FF7902"));
                set2.setLineWidth(1f);
                set2.setDrawCircles(false);
                set2.setDrawValues(false);


                // create a dataset and give it a type
                LineDataSet set3 = new LineDataSet(values3, "DataSet 3");
                // Only the percent series depends on the left axis; the two flow series share the
                // right axis.
                set3.setAxisDependency(YAxis.AxisDependency.LEFT);
                set3.setColor(Color.parseColor("#3076FF"));
                set3.setLineWidth(1f);
                set3.setDrawCircles(false);
                set3.setDrawValues(false);

                // create a data object with the datasets
                LineData data = new LineData(set1, set2, set3);
                chart.setData(data);

            }
            // Redraws in both paths, so axis range changes show even when no new values were set.
            chart.invalidate();


            // Pads the time label row by the chart's current left and right content offsets, so
            // the labels line up with the plotted area whatever the axis labels' width.
            timeBlockView.setPadding((int) chart.getViewPortHandler().offsetLeft(), 0, (int) chart.getViewPortHandler().offsetRight(), 0);

        }catch (Exception e){}
    }

}
