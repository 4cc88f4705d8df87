/*
 * Shows the market's rise/fall breakdown: two count labels, a proportion bar and an eleven-bar
 * histogram coloured red, grey and green. onViewCreated runs initView, which looks up the views
 * and sets the chart's fixed look once. Each updateData call then fills the views from a
 * LimitMoveDetail and hands its relation live data to the base class's onBind. The chart's data
 * set is built on the first update and reused afterwards, with only its values and colours
 * replaced. Calls made before the view exists return without touching any view.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sina.lcs.aquote.home.view.RiseFallBar;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.LimitMoveDetail;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨跌详情
 */
public class UpDownFragment extends BasePublishQuotationFragment {
    private BarChart barChart;
    private NumberTextView riseNumberView;            //涨 数字
    private NumberTextView fallNumberView;            //跌 数字
    private RiseFallBar riseFallBar;         //涨跌幅进度条

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_limit_move_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        barChart = rootView.findViewById(R.id.barchart);
        riseNumberView = rootView.findViewById(R.id.tv_rise);
        fallNumberView = rootView.findViewById(R.id.tv_fall);
        riseFallBar = rootView.findViewById(R.id.bar);

        barChart.setBackgroundColor(Color.WHITE);
        // Offsets are in pixels: 50 at the top leaves room for the value labels drawn above each
        // bar, and zero on the other sides lets the bars fill the width.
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
        // Eleven matches the eleven bars built in updateData, though the labels themselves are
        // hidden on the next lines.
        xAxis.setLabelCount(11, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(25f);
        leftAxis.setSpaceBottom(15f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * The order matters: the base bind runs first, then the counts, the bar, the listener and last
     * the histogram.
     */
    public void updateData(LimitMoveDetail limitMoveDetail,TradeInfo info, QuotationCommentPublishVH.OnTabValueChangeListener listener) {
       // A null detail still reaches the base bind (with null live data and the trade info), but
       // every view keeps what it showed before.
       if(limitMoveDetail==null){
           super.onBind(null,info);
           return;
       }
        // rootView is null until the view is created, so the views looked up in initView cannot be
        // used yet.
        if (rootView == null) {
            return;
        }
        super.onBind(limitMoveDetail.getRelation_live_data(), info);
        riseNumberView.setText(String.valueOf(limitMoveDetail.getRise()));
        fallNumberView.setText(String.valueOf(limitMoveDetail.getFall()));
        // The flat count goes only to the proportion bar; the text views show rise and fall alone.
        RiseFallBar.Data data = new RiseFallBar.Data(limitMoveDetail.getRise(), limitMoveDetail.getFall(), limitMoveDetail.getFlat());
        riseFallBar.setData(data);
        riseFallBar.invalidate();
        if(listener!=null){
            // Tab index 1 gets the rise and fall counts as strings, the same values shown in the
            // two text views.
            listener.onTabValueChange(1,String.valueOf(limitMoveDetail.getRise()),String.valueOf(limitMoveDetail.getFall()));
        }




        int riseColor = Color.parseColor("#FF2319");
        int fallColor = Color.parseColor("#19BD7A");
        int flatColor = Color.parseColor("#B8B8B8");

        // Bars run left to right on x 0 to 10: limit-up, rise_4 down to rise_0, fall_1 up to
        // fall_4, then limit-down.
        List<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> mColorArray = new ArrayList<>();
        float max = 0;
        float min = 0;
        yVals1.add(new BarEntry(0f, limitMoveDetail.getLimit_up()));
        yVals1.add(new BarEntry(1f, limitMoveDetail.getRise_4()));
        yVals1.add(new BarEntry(2f, limitMoveDetail.getRise_3()));
        yVals1.add(new BarEntry(3f, limitMoveDetail.getRise_2()));
        yVals1.add(new BarEntry(4f, limitMoveDetail.getRise_1()));
        yVals1.add(new BarEntry(5f, limitMoveDetail.getRise_0()));
        yVals1.add(new BarEntry(6f,  limitMoveDetail.getFall_1()));
        yVals1.add(new BarEntry(7f, limitMoveDetail.getFall_2()));
        yVals1.add(new BarEntry(8f,  limitMoveDetail.getFall_3()));
        yVals1.add(new BarEntry(9f,  limitMoveDetail.getFall_4()));
        yVals1.add(new BarEntry(10f,  limitMoveDetail.getLimit_down()));

        // Indices 0–4 are tagged rise, index 5 (rise_0) flat, and 6–10 fall.
        for (int i = 0; i < yVals1.size(); i++) {
            if (i <= 4) {
                yVals1.get(i).setColor(riseColor);
            } else if (i == 5) {
                yVals1.get(i).setColor(flatColor);
            }else{
                yVals1.get(i).setColor(fallColor);
            }
        }
        //每个直方图不同颜色
        for(int i=0;i<5;i++){
            mColorArray.add(riseColor);
        }
        mColorArray.add(flatColor);
        for(int i=0;i<5;i++){
            mColorArray.add(fallColor);
        }

        // max and min both start at 0, so the axis always spans zero. For counts 3, 8 and 5, max
        // ends at 8 and min stays 0. A value equal to the current max or min simply replaces it
        // with the same number.
        for (BarEntry entry : yVals1) {
            float val = entry.getY();
            if (!(max > val)) {
                max = val;
            }
            if (min < val) {
                continue;
            }
            min = val;
        }
        barChart.getAxisLeft().setAxisMaximum(max);
        barChart.getAxisLeft().setAxisMinimum(min);

        BarDataSet set1;
        // An existing set is updated in place: colours and values are swapped, then the data and
        // the chart are told to recompute before the redraw. Value text colours, font and bar
        // width set at creation carry over.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setColors(mColorArray);
            set1.setValues(yVals1);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {

            // The label "Values" is never shown, because the legend is disabled in initView.
            set1 = new BarDataSet(yVals1, "Values");
            set1.setColors(mColorArray);
            set1.setValueTextColors(mColorArray);
            BarData data1 = new BarData(set1);
            // 0.45454547 is 5/11 of one x step, so each bar is a little under half the gap between
            // bar centres.
            data1.setBarWidth(0.45454547f);
            data1.setValueTextSize(11f);
            data1.setValueTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            barChart.setData(data1);
            // Highlighting can only be turned off after setData, because getData() returns the
            // data just attached.
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();

        }
    }
}
