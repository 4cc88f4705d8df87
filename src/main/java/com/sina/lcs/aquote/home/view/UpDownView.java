/*
 * Shows the market's rise and fall breakdown: counts of rising and falling stocks, a proportional
 * bar, and an eleven-bar histogram running from limit-up through the zero bucket down to
 * limit-down. initView sets up the chart once as a static display, with no zoom, no drag and no
 * labels. updateData then fills in the counts, reports them through the tab listener, and scales
 * the axis to the data. It either updates the existing chart data set in place or builds one on
 * the first call. The superclass receives trade info and related live data on both the null and
 * non-null paths.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.LimitMoveDetail;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class UpDownView extends BasePublishQuotationView {

    private BarChart barChart;
    private NumberTextView riseNumberView;
    private NumberTextView fallNumberView;
    private RiseFallBar riseFallBar;

    public UpDownView(Context context) {
        this(context, null);
    }

    public UpDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_limit_move_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        barChart = (BarChart) rootView.findViewById(R.id.barchart);
        riseNumberView = (NumberTextView) rootView.findViewById(R.id.tv_rise);
        fallNumberView = (NumberTextView) rootView.findViewById(R.id.tv_fall);
        riseFallBar = (RiseFallBar) rootView.findViewById(R.id.bar);

        barChart.setBackgroundColor(Color.WHITE);
        // A 50-pixel top offset leaves room for the values drawn above the bars, and zero offsets
        // on the other sides let the bars fill the width.
        barChart.setViewPortOffsets(0f, 50f, 0f, 0f);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setPressed(true);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Eleven matches the number of buckets, although the labels are hidden below.
        xAxis.setLabelCount(11, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis yl = barChart.getAxisLeft();
        yl.setDrawLabels(false);
        yl.setSpaceTop(25f);
        yl.setSpaceBottom(15f);
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        yl.setDrawZeroLine(false);

        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
    }

    public void updateData(LimitMoveDetail item, TradeInfo tradeInfo, QuotationCommentPublishVH.OnTabValueChangeListener tabListener) {
        // A null item still passes null to the superclass so its part resets, but the chart and
        // the counts keep their previous values.
        if (item == null) {
            super.onBind(null, tradeInfo);
            return;
        }
        if (rootView == null) {
            return;
        }

        super.onBind(item.getRelation_live_data(), tradeInfo);
        riseNumberView.setText(String.valueOf(item.getRise()));
        fallNumberView.setText(String.valueOf(item.getFall()));

        riseFallBar.setData(new RiseFallBar.Data(item.getRise(), item.getFall(), item.getFlat()));
        riseFallBar.invalidate();

        if (tabListener != null) {
            // The rise and fall counts are reported as strings for tab index 1.
            tabListener.onTabValueChange(1, String.valueOf(item.getRise()), String.valueOf(item.getFall()));
        }

        int mRiseColor = Color.parseColor("#FF2319");
        int mFallColor = Color.parseColor("#19BD7A");
        int mZeroColor = Color.parseColor("#B8B8B8");

        // Entries are indexed by x from 0 to 10: 0 is limit-up, 1 to 4 are rise_4 down to rise_1,
        // 5 is rise_0, 6 to 9 are fall_1 to fall_4, and 10 is limit-down.
        List<BarEntry> yVals = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();

        float maxValue = 0F;
        float minValue = 0F;
        yVals.add(new BarEntry(0, item.getLimit_up()));
        yVals.add(new BarEntry(1, item.getRise_4()));
        yVals.add(new BarEntry(2, item.getRise_3()));
        yVals.add(new BarEntry(3, item.getRise_2()));
        yVals.add(new BarEntry(4, item.getRise_1()));
        yVals.add(new BarEntry(5, item.getRise_0()));
        yVals.add(new BarEntry(6, item.getFall_1()));
        yVals.add(new BarEntry(7, item.getFall_2()));
        yVals.add(new BarEntry(8, item.getFall_3()));
        yVals.add(new BarEntry(9, item.getFall_4()));
        yVals.add(new BarEntry(10, item.getLimit_down()));

        for (int i = 0; i < yVals.size(); i++) {
            // Indices 0 to 4 take the rise color, 5 the zero color and 6 to 10 the fall color.
            // colorList below repeats this order so the data set colors line up with the entries
            // by index.
            if (i <= 4) {
                yVals.get(i).setColor(mRiseColor);
            } else if (i == 5) {
                yVals.get(i).setColor(mZeroColor);
            } else {
                yVals.get(i).setColor(mFallColor);
            }
        }

        for (int i = 0; i < 5; i++) {
            colorList.add(mRiseColor);
        }
        colorList.add(mZeroColor);
        for (int i = 0; i < 5; i++) {
            colorList.add(mFallColor);
        }

        // Both bounds start at 0, so the axis always includes zero. For example, counts peaking at
        // 120 with none negative give an axis of 0 to 120.
        for (BarEntry barEntry : yVals) {
            float v = barEntry.getY();
            maxValue = maxValue > v ? maxValue : v;
            minValue = minValue < v ? minValue : v;
        }

        barChart.getAxisLeft().setAxisMaximum(maxValue);
        barChart.getAxisLeft().setAxisMinimum(minValue);

        // The existing data set is updated in place. Both notify calls run so the data and then
        // the chart recompute before the redraw. Value text colors are set only when the data set
        // is first built.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setColors(colorList);
            set1.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(yVals, "Values");
            set1.setColors(colorList);
            set1.setValueTextColors(colorList);

            BarData data = new BarData(set1);
            // The width is 5/11 of each one-unit x slot, so each of the eleven bars fills a little
            // under half its slot.
            data.setBarWidth(0.45454545454f);
            data.setValueTextSize(11f);
            data.setValueTypeface(FontUtils.getInstance(getContext()).getNumberTf());

            barChart.setData(data);
            // Highlighting is off, so taps on the touch-enabled chart do not mark a bar.
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();
        }
    }
}
