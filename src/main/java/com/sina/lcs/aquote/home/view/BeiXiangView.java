/*
 * Draws an intraday line chart of three capital-flow series and shows the last value of each in
 * three number views. initView must run first: it finds the views and sets up the chart and axes
 * that updateData later fills. updateData caches the latest non-null NorthCapitalFlow and passes
 * its related live data with the TradeInfo to onBind. It then parses each comma-separated row into
 * chart entries and rounds the value range to integer limits that split into six equal steps. The
 * three data sets are created on the first call and refilled in place after that.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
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
 * 北向资金
 */
public class BeiXiangView extends BasePublishQuotationView {

    private LineChart chart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    /**
     * Used only to measure axis label width; its 11dp text size matches the left axis text size,
     * so the measured width fits the drawn labels.
     */
    private Paint mPaint;

    private View timeBlock;
    private NumberTextView nvDataOneView;
    private NumberTextView nvDataTwoView;
    private NumberTextView nvDataThreeView;

    /**
     * Last non-null flow given to updateData; a later null call keeps it, so onBind is not reset
     * to null once data has been seen.
     */
    private NorthCapitalFlow northCapitalFlow;

    public BeiXiangView(Context context) {
        this(context, null);
    }

    public BeiXiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_north_capital_flow;
    }

    @Override
    protected void initView() {
        // The lookups below read rootView, so super.initView() has to run first.
        super.initView();

        mPaint = new Paint();
        mPaint.setTextSize(DensityUtil.convertDpToPx(rootView, 11));
        timeBlock = rootView.findViewById(R.id.rl_time_block);
        nvDataOneView = (NumberTextView) rootView.findViewById(R.id.nv_data_one);
        nvDataTwoView = (NumberTextView) rootView.findViewById(R.id.nv_data_two);
        nvDataThreeView = (NumberTextView) rootView.findViewById(R.id.nv_data_three);

        chart = (LineChart) rootView.findViewById(R.id.line_chart);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);

        chart.getLegend().setEnabled(false);
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // The X range is fixed at 0 to 241 whatever the data, so entries are placed by their
        // getTimeIndex value and a partial day leaves the right side empty.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(241);

        leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        leftAxis.setTextColor(Color.parseColor("#A5A5A5"));
        leftAxis.setTextSize(11);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        leftAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        leftAxis.setAxisLineWidth(1f);
        // Seven forced labels pair with updateData's limits, which always split into six equal
        // integer steps, so every label is a whole number.
        leftAxis.setLabelCount(7, true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);

        rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        rightAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        rightAxis.setAxisLineWidth(1f);
        // The right axis shows no labels, but updateData gives it the same limits as the left one,
        // so set1 on the left and set2 and set3 on the right share one scale.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
    }

    /**
     * Writes one value with a 亿 suffix: positive gets a plus sign and #FF2319, negative #19BD7A,
     * zero #B8B8B8, and the string is shown as given. Empty or unparsable input, such as the "--"
     * that updateData passes when there is no data, ends up as "--亿" in #B8B8B8.
     */
    private void dealNorthCapitalData(String value, TextView tvData) {
        if (tvData == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            tvData.setText("--亿");
            tvData.setTextColor(Color.parseColor("#B8B8B8"));
        } else {
            try {
                Float mValue = Float.parseFloat(value);
                if (0 < mValue) {
                    tvData.setText(String.format("+%s亿", value));
                    tvData.setTextColor(Color.parseColor("#FF2319"));
                } else if (0 > mValue) {
                    tvData.setText(String.format("%s亿", value));
                    tvData.setTextColor(Color.parseColor("#19BD7A"));
                } else {
                    tvData.setText(String.format("%s亿", value));
                    tvData.setTextColor(Color.parseColor("#B8B8B8"));
                }
            } catch (Exception e) {
                tvData.setText("--亿");
                tvData.setTextColor(Color.parseColor("#B8B8B8"));
            }
        }
    }

    public void updateData(final NorthCapitalFlow northCapitalFlow,
                           TradeInfo tradeInfo, final QuotationCommentPublishVH.OnTabValueChangeListener onTabValueChangeListener) {
        try {
            // Both limits start at 0, so the computed range always includes zero even when every
            // value has the same sign.
            float max = 0;
            float min = 0;
            float hkbuynum = 0;
            ArrayList<Entry> hgtbuyvalues = new ArrayList();
            float szbuynum = 0;
            ArrayList<Entry> sgtbuyvalues = new ArrayList();

            float allbuynum = 0;
            ArrayList<Entry> allbuyvalues = new ArrayList();

            if (northCapitalFlow != null) {
                this.northCapitalFlow = northCapitalFlow;
                super.onBind(northCapitalFlow.getRelation_live_data(), tradeInfo);
            } else {
                // With no new data, onBind(null) runs only if nothing was cached; otherwise the
                // earlier binding stays while the three values reset to "--亿".
                if (this.northCapitalFlow == null) {
                    super.onBind(null, tradeInfo);
                }
                dealNorthCapitalData("--", nvDataOneView);
                dealNorthCapitalData("--", nvDataTwoView);
                dealNorthCapitalData("--", nvDataThreeView);
            }
            if (northCapitalFlow != null && northCapitalFlow.getList() != null && !northCapitalFlow.getList().isEmpty()) {
                for (int i = 0; i < northCapitalFlow.getList().size(); i++) {
                    // a malformed row is skipped, the last parsed values are kept
                    try {
                        // The -1 limit keeps trailing empty fields, so a row ending in ",," still
                        // yields four fields and the empty ones are skipped; a row with fewer
                        // fields throws and is caught below.
                        String[] split = northCapitalFlow.getList().get(i).split(",", -1);
                        int index = getTimeIndex(split[0]);
                        if (!TextUtils.isEmpty(split[1])) {
                            hkbuynum = parseFloat(split[1]);
                            hgtbuyvalues.add(new Entry(index, hkbuynum));
                        }
                        if (!TextUtils.isEmpty(split[2])) {
                            szbuynum = parseFloat(split[2]);
                            sgtbuyvalues.add(new Entry(index, szbuynum));
                        }
                        if (!TextUtils.isEmpty(split[3])) {
                            allbuynum = parseFloat(split[3]);
                            allbuyvalues.add(new Entry(index, allbuynum));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even after a failed row, reusing the values kept from earlier rows, so
                    // a bad row cannot push the range past values already seen.
                    float rowMax = Math.max(hkbuynum, Math.max(szbuynum, allbuynum));
                    float rowMin = Math.min(hkbuynum, Math.min(szbuynum, allbuynum));
                    max = Math.max(max, rowMax);
                    min = Math.min(min, rowMin);
                }
                // After the loop each number holds the last value parsed for its column, which is
                // what the listener and the number views show; here the listener gets tab index 0
                // and "0" as its last argument.
                if (onTabValueChangeListener != null) {
                    onTabValueChangeListener.onTabValueChange(0, String.valueOf(hkbuynum), "0");
                }
                dealNorthCapitalData(String.valueOf(hkbuynum), nvDataOneView);
                dealNorthCapitalData(String.valueOf(szbuynum), nvDataTwoView);
                dealNorthCapitalData(String.valueOf(allbuynum), nvDataThreeView);
            } else if (northCapitalFlow != null) {
                if (onTabValueChangeListener != null) {
                    onTabValueChangeListener.onTabValueChange(0, "--", "0");
                }
                dealNorthCapitalData("--", nvDataOneView);
                dealNorthCapitalData("--", nvDataTwoView);
                dealNorthCapitalData("--", nvDataThreeView);
            }

            // axis range is split into 6 equal intervals
            int minLabel = 0;
            int maxLabel = 6;
            // Both zero means an empty list or all-zero data, and the default 0 to 6 range is
            // kept; otherwise max is raised with ceil and min lowered with floor to integers.
            if (!(max == 0 && min == 0)) {
                max = (float) Math.ceil(max);
                min = (float) Math.floor(min);
                if (0 <= min) {
                    // All values non-negative: max rises to the next multiple of 6. For example,
                    // 13.2 becomes 14, and (14 / 6 + 1) * 6 = 18, giving 0 to 18 in steps of 3.
                    if (0 == max % 6) {
                        minLabel = 0;
                        maxLabel = (int) max;
                    } else {
                        minLabel = 0;
                        maxLabel = ((int) max / 6 + 1) * 6;
                    }
                } else if (0 >= max) {
                    // All values non-positive, mirrored: -13.2 floors to -14, integer division
                    // truncates -14 / 6 to -2, and (-2 - 1) * 6 = -18.
                    if (0 == min % 6) {
                        minLabel = (int) min;
                        maxLabel = 0;
                    } else {
                        minLabel = ((int) min / 6 - 1) * 6;
                        maxLabel = 0;
                    }

                } else {
                    // Mixed signs: tries the smallest step i first, then the fewest steps j below
                    // zero, until j steps cover |min| and the other 6 - j cover max, which keeps
                    // zero on a grid line. Example: max 5, min -3 fails for every j at step 1;
                    // step 2 with j = 2 gives -4 to 8.
                    int num = (int) Math.max(Math.abs(max), Math.abs(min));
                    boolean targetBreak = false;
                    for (int i = 1; i <= num; i++) {
                        for (int j = 1; j <= 6; j++) {
                            if (Math.abs(min) <= (j * i) && (6 - j) * i >= max) {
                                min = 0 - j * i;
                                max = (6 - j) * i;
                                targetBreak = true;
                                break;
                            }
                        }

                        if (targetBreak) {
                            break;
                        }
                    }
                    if (0 == max && 0 == min) {
                        minLabel = 0;
                    } else {
                        minLabel = (int) min;
                        maxLabel = (int) (max);
                    }

                }
            }

            // The left offset is the wider of the two limit labels at 11dp plus 5dp, so the labels
            // fit left of the plot; timeBlock gets the same left padding so it lines up with the
            // plot area.
            float ratio = Math.max(mPaint.measureText(String.valueOf(maxLabel)), mPaint.measureText(String.valueOf(minLabel)));
            float leftPadding = ratio + DensityUtil.convertDpToPx(getContext(), 5);
            float topPadding = DensityUtil.convertDpToPx(getContext(), 5);
            chart.setViewPortOffsets(leftPadding, topPadding, 0f, topPadding);
            timeBlock.setPadding((int) leftPadding, 0, 0, 0);

            leftAxis.setAxisMaximum(maxLabel);
            rightAxis.setAxisMaximum(maxLabel);
            leftAxis.setAxisMinimum(minLabel);
            rightAxis.setAxisMinimum(minLabel);

            LineDataSet set1, set2, set3;
            // Later calls put the new entry lists into the existing three sets, keeping their
            // styling; both notify calls make the data and the chart recompute their bounds before
            // the redraw.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                set1.setValues(hgtbuyvalues);
                set2.setValues(sgtbuyvalues);
                set3.setValues(allbuyvalues);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(hgtbuyvalues, "DataSet 1");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.parseColor("#3076FF"));
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);

                set2 = new LineDataSet(sgtbuyvalues, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set2.setColor(Color.parseColor("#FF2319"));
                set2.setLineWidth(1f);
                set2.setDrawCircles(false);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);

                set3 = new LineDataSet(allbuyvalues, "DataSet 3");
                set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set3.setColor(Color.parseColor("#FF7902"));
                set3.setLineWidth(1f);
                set3.setDrawCircles(false);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);

                LineData data = new LineData(set1, set2, set3);

                chart.setData(data);
            }
            chart.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
