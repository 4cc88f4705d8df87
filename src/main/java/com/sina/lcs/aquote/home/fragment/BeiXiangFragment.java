/*
 * Draws an intraday chart of three capital-flow series and shows each series' latest value as a
 * signed, coloured figure in 亿. initView configures the chart, its axes and a text paint once.
 * updateData then parses each comma-separated row of a NorthCapitalFlow into three entry lists and
 * tracks the running extremes. It rounds those extremes into a y range that splits into six equal
 * steps, sizes the left offset to the widest label, and either refills the existing three data
 * sets or creates them. Both y axes get the same range, so all three lines share one scale.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NorthCapitalFlow;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;

/**
 * Uses rootView, onBind, getTimeIndex and parseFloat, which are inherited rather than defined
 * here.
 */
public class BeiXiangFragment extends BasePublishQuotationFragment {
    private LineChart chart;
    private View timeBlock;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private LimitLine llXAxis;
    private NumberTextView nvDataOneView;
    private NumberTextView nvDataTwoView;
    private NumberTextView nvDataThreeView;
    /**
     * Measures y-axis label text at 11dp so updateData can size the chart's left offset to the
     * widest label.
     */
    private Paint mPaint;
    /**
     * Last non-null flow passed to updateData; a later null call checks it to decide whether the
     * base binding is reset.
     */
    private NorthCapitalFlow northCapitalFlow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView follows super.onViewCreated and looks up every chart and text view through
        // rootView.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_north_capital_flow;
    }

    @Override
    protected void initView() {
        super.initView();

        mPaint = new Paint();
        // Same size as the left-axis labels set below, so measured widths match the drawn labels.
        mPaint.setTextSize(DensityUtil.convertDpToPx(rootView, 11));

        // updateData sets its left padding to the chart's left offset, so the block starts where
        // the plot area starts.
        timeBlock = rootView.findViewById(R.id.rl_time_block);

        nvDataOneView = rootView.findViewById(R.id.nv_data_one);
        nvDataTwoView = rootView.findViewById(R.id.nv_data_two);
        nvDataThreeView = rootView.findViewById(R.id.nv_data_three);

        chart = rootView.findViewById(R.id.line_chart);

        // no description text
        chart.getDescription().setEnabled(false);
        // disable touch gestures
        chart.setTouchEnabled(false);
        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);
        // set an alternative background color
        chart.setBackgroundColor(Color.WHITE);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        xAxis = chart.getXAxis();
        // BOTH_SIDED places the x axis line along both the top and the bottom of the plot, framing
        // it.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        xAxis.setDrawAxisLine(true);

        xAxis.setDrawGridLines(false);

        // The x range is fixed at 0..241, so points placed by getTimeIndex keep their horizontal
        // position however many rows have arrived.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(241f);

        leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        leftAxis.setTextColor(Color.parseColor("#A5A5A5"));
        leftAxis.setTextSize(11f);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        leftAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        leftAxis.setAxisLineWidth(1f);
        // Forcing exactly seven labels gives six equal intervals, which is why updateData rounds
        // the range to multiples of six so every label is a whole number.
        leftAxis.setLabelCount(7, true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawGridLines(true);

        rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        rightAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        rightAxis.setAxisLineWidth(1f);
        // The right axis shows only its line; updateData gives it the left axis's range, so series
        // 2 and 3 use the same scale as series 1 without a second set of labels.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
    }

    /**
     * Writes a value string with the 亿 suffix. A positive number gets a leading "+" and turns red,
     * a negative one keeps its sign and turns green, and zero is grey. Empty or unparsable input,
     * including the "--" passed when there is no data, shows "--亿" in grey, and a null view is
     * ignored.
     */
    private void dealNorthCapitalData(String data, TextView textView) {
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            textView.setText("--亿");
            textView.setTextColor(Color.parseColor("#B8B8B8"));
        } else {
            try {
                Float inFlow = Float.parseFloat(data);
                if (0f < inFlow) {
                    // Prints the original string rather than the parsed float, so "12.5" becomes
                    // "+12.5亿".
                    textView.setText(String.format("+%s亿", data));
                    textView.setTextColor(Color.parseColor("#FF2319"));
                } else if (inFlow < 0f) {
                    textView.setText(String.format("%s亿", data));
                    textView.setTextColor(Color.parseColor("#19BD7A"));
                } else {
                    textView.setText(String.format("%s亿", data));
                    textView.setTextColor(Color.parseColor("#B8B8B8"));
                }
            } catch (Exception e) {
                textView.setText("--亿");
                textView.setTextColor(Color.parseColor("#B8B8B8"));
            }
        }
    }

    /**
     * Uses chart, mPaint, timeBlock and the value views, so initView must have run first. Any
     * exception is caught and printed, so a failure part-way leaves the chart partly updated.
     */
    public void updateData(NorthCapitalFlow northCapitalFlow, TradeInfo tradeInfo, QuotationCommentPublishVH.OnTabValueChangeListener listener) {
        try {
            final ArrayList<Entry> values1 = new ArrayList<>();
            final ArrayList<Entry> values2 = new ArrayList<>();
            final ArrayList<Entry> values3 = new ArrayList<>();
            // Extremes start at 0, so the range always includes zero: all-positive data keeps min
            // at 0 and all-negative data keeps max at 0.
            float maxValue1 = 0f;
            float minValue1 = 0f;
            if (northCapitalFlow != null) {
                this.northCapitalFlow = northCapitalFlow;

                // Passes the flow's related live data and the trade info to the base binding
                // before the chart is rebuilt.
                super.onBind(northCapitalFlow.getRelation_live_data(), tradeInfo);

                if (northCapitalFlow.getList() != null && !northCapitalFlow.getList().isEmpty()) {
                    float maxS;
                    float minS;
                    // latest values of each series, kept when a row leaves a column empty
                    float curValue1 = 0f;
                    float curValue2 = 0f;
                    float curValue3 = 0f;
                    for (int i = 0, size = northCapitalFlow.getList().size(); i < size; i++) {
                        try {
                            // The -1 limit keeps trailing empty fields, so a row such as "t,1.2,,"
                            // still yields s[2] and s[3] as empty strings instead of a shorter
                            // array.
                            String[] s = northCapitalFlow.getList().get(i).split(",", -1);
                            int index = getTimeIndex(s[0]);

                            // An empty column adds no entry for that series at this index.
                            if (!TextUtils.isEmpty(s[1])) {
                                curValue1 = parseFloat(s[1]);
                                values1.add(new Entry(index, curValue1));
                            }

                            if (!TextUtils.isEmpty(s[2])) {
                                curValue2 = parseFloat(s[2]);
                                values2.add(new Entry(index, curValue2));
                            }

                            if (!TextUtils.isEmpty(s[3])) {
                                curValue3 = parseFloat(s[3]);
                                values3.add(new Entry(index, curValue3));
                            }
                        } catch (Exception e) {
                            // A row that fails to parse or has fewer than four fields is skipped,
                            // but the extremes below still update from the carried values.
                            e.printStackTrace();
                        }

                        // Extremes use the carried latest values of all three series, so a series
                        // that has not reported yet counts as 0.
                        maxS = Math.max(curValue1, Math.max(curValue2, curValue3));
                        minS = Math.min(curValue1, Math.min(curValue2, curValue3));

                        maxValue1 = Math.max(maxValue1, maxS);
                        minValue1 = Math.min(minValue1, minS);
                    }

                    // Tab 0 receives the first series' latest value as text, for example "12.5".
                    if (listener != null) {
                        listener.onTabValueChange(0, String.valueOf(curValue1), "0");
                    }

                    // A series with no rows keeps 0, so its view shows "0.0亿" in grey.
                    dealNorthCapitalData(String.valueOf(curValue1), nvDataOneView);
                    dealNorthCapitalData(String.valueOf(curValue2), nvDataTwoView);
                    dealNorthCapitalData(String.valueOf(curValue3), nvDataThreeView);

                } else {
                    if (listener != null) {
                        listener.onTabValueChange(0, "--", "0");
                    }

                    dealNorthCapitalData("--", nvDataOneView);
                    dealNorthCapitalData("--", nvDataTwoView);
                    dealNorthCapitalData("--", nvDataThreeView);
                }
            } else {
                // A null flow resets the base binding only when no flow has ever been stored;
                // otherwise the earlier binding stays. The entry lists stay empty, so the chart
                // below is cleared.
                if (this.northCapitalFlow == null) {
                    super.onBind(null, tradeInfo);
                }

                dealNorthCapitalData("--", nvDataOneView);
                dealNorthCapitalData("--", nvDataTwoView);
                dealNorthCapitalData("--", nvDataThreeView);
            }

            // when all values are 0 the axis keeps a default range of 0..6
            int axisMax = 6;
            int axisMin = 0;
            // Skipped when every extreme is 0, which keeps the 0..6 default.
            if (maxValue1 != 0 || minValue1 != 0) {
                //计算最大值 最小值
                maxValue1 = (float) Math.ceil(maxValue1);
                minValue1 = (float) Math.floor(minValue1);
                // min is never above 0, so this is the no-negative case. For example, max 13.2
                // rounds up to 14, 14 / 6 is 2, and (2 + 1) × 6 gives 18, so the labels are 0, 3,
                // …, 18.
                if (0 <= minValue1) {
                    //minValue1 是正数
                    if (maxValue1 % 6 == 0) {
                        axisMax = (int) maxValue1;
                    } else {
                        axisMax = ((int) maxValue1 / 6 + 1) * 6;
                    }
                    axisMin = 0;

                } else {
                    // Here max is 0. For example, min -13.2 floors to -14; integer division -14 /
                    // 6 truncates to -2, one less is -3, so axisMin is -18.
                    if (maxValue1 <= 0) {
                        //同为负数
                        if (minValue1 % 6 == 0) {
                            axisMax = 0;
                            axisMin = (int) minValue1;
                        } else {
                            axisMax = 0;
                            axisMin = ((int) minValue1 / 6 - 1) * 6;
                        }
                    } else {
                        //异号
                        int maxDiff = (int) Math.max(Math.abs(maxValue1), Math.abs(minValue1));
                        boolean getResult = false;
                        for (int base = 1; base <= maxDiff && !getResult; base++) {
                            for (int times = 1; times <= 6; times++) {
                                // The break leaves only the inner loop; getResult stops the outer
                                // one.
                                if (Math.abs(minValue1) <= (base * times) && ((6 - times) * base) >= maxValue1) {
                                    getResult = true;
                                    maxValue1 = (6 - times) * base;
                                    minValue1 = -base * times;
                                    break;
                                }
                            }
                        }
                        if (maxValue1 == 0 && minValue1 == 0) {
                            axisMin = 0;
                        } else {
                            axisMax = (int) maxValue1;
                            axisMin = (int) minValue1;
                        }
                    }
                }
            }

            // Left offset is the width of the wider of the max and min labels at 11dp, plus a 5dp
            // gap, so the longer text such as "-18" decides it.
            float v = Math.max(mPaint.measureText(String.valueOf(axisMax)), mPaint.measureText(String.valueOf(axisMin))) + DensityUtil.convertDpToPx(getContext(), 5);

            float v2 = DensityUtil.convertDpToPx(getContext(), 5);
            // 5dp at the top and bottom, and nothing on the right because the right axis draws no
            // labels.
            chart.setViewPortOffsets(v, v2, 0, v2);
            // Same offset as the chart, keeping the block aligned with the plot area.
            timeBlock.setPadding((int) v, 0, 0, 0);
            // Both axes get identical ranges, so values on the left and right series are directly
            // comparable.
            leftAxis.setAxisMaximum(axisMax);
            rightAxis.setAxisMaximum(axisMax);
            leftAxis.setAxisMinimum(axisMin);
            rightAxis.setAxisMinimum(axisMin);

            // Existing data is taken to hold the three sets built in the else branch, in order
            // 0..2. Only their values are replaced and their styling is kept, and both notify
            // calls make the chart recompute from the new entries.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                set1.setValues(values1);
                set2.setValues(values2);
                set3.setValues(values3);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
                // Series 1 is blue on the left axis, and series 2 (red) and 3 (orange) use the
                // right axis, which carries the same range.
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.parseColor("#3076FF"));
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);
                LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set2.setColor(Color.parseColor("#FF2319"));
                set2.setLineWidth(1f);
                set2.setDrawCircles(false);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);
                LineDataSet set3 = new LineDataSet(values3, "DataSet 3");
                set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set3.setColor(Color.parseColor("#FF7902"));
                set3.setLineWidth(1f);
                set3.setDrawCircles(false);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);

                LineData data = new LineData(set1, set2, set3);
                chart.setData(data);
            }
            // postInvalidate only requests a redraw and may be called off the UI thread.
            chart.postInvalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
