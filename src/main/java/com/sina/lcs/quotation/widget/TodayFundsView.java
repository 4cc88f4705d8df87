/*
 * Shows today's main-fund flows for a product. It has in, out and net figures, in/out/net figures
 * for four order sizes, four horizontal bars for the net values, and a donut chart of inflow
 * versus outflow. The constructor inflates the layout, binds every child view, works out the
 * widest a bar may be from the screen width, and configures the chart. setData then fills all of
 * these from one ProductFunds. Amounts are shown divided by 10,000 and rounded to whole numbers,
 * with sign-based coloring on most of them. Bar widths are scaled so that the largest absolute net
 * value spans the full width.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class TodayFundsView extends LinearLayout {
    private PieData pieData;
    private PieTopLabelChart mChart;
    private Typeface tf;
    private TextView tvFundsIn;
    private TextView tvFundsOut;
    private TextView tvNetFundsIn;
    private TextView tvSuperOrderIn;
    private TextView tvSuperOrderOut;
    private TextView tvLargeOrderIn;
    private TextView tvLargeOrderOut;
    private TextView tvMiddleOrderIn;
    private TextView tvMiddleOrderOut;
    private TextView tvSmallOrderIn;
    private TextView tvSmallOrderOut;
    private TextView tvNetSuperOrder;
    private TextView tvNetLargeOrder;
    private TextView tvNetMiddleOrder;
    private TextView tvNetSmallOrder;
    private View vBarNetSuper;
    private View vBarNetLarge;
    private View vBarNetMiddle;
    private View vBarNetSmall;

    /**
     * Pixel width given to the bar whose net value has the largest magnitude. The other bars are
     * scaled down from it.
     */
    private float barMaxWidth;

    /**
     * Must run after the layout is inflated, because every lookup searches this view's own
     * children. An id not present in the layout leaves its field null.
     */
    private void findViews() {

        mChart = (PieTopLabelChart) findViewById(R.id.pie_chart);

        tvFundsIn = (TextView) findViewById(R.id.tv_funds_in);
        tvFundsOut = (TextView) findViewById(R.id.tv_funds_out);
        tvNetFundsIn = (TextView) findViewById(R.id.tv_net_funds_in);
        tvNetFundsIn = (TextView) findViewById(R.id.tv_net_funds_in);
        tvSuperOrderIn = (TextView) findViewById(R.id.tv_super_order_in);
        tvLargeOrderIn = (TextView) findViewById(R.id.tv_large_order_in);
        tvMiddleOrderIn = (TextView) findViewById(R.id.tv_middle_order_in);
        tvSmallOrderIn = (TextView) findViewById(R.id.tv_small_order_in);
        tvSuperOrderOut = (TextView) findViewById(R.id.tv_super_order_out);
        tvLargeOrderOut = (TextView) findViewById(R.id.tv_large_order_out);
        tvMiddleOrderOut = (TextView) findViewById(R.id.tv_middle_order_out);
        tvSmallOrderOut = (TextView) findViewById(R.id.tv_small_order_out);
        tvNetSuperOrder = (TextView) findViewById(R.id.tv_net_super_order);
        tvNetLargeOrder = (TextView) findViewById(R.id.tv_net_large_order);
        tvNetMiddleOrder = (TextView) findViewById(R.id.tv_net_middle_order);
        tvNetSmallOrder = (TextView) findViewById(R.id.tv_net_small_order);
        vBarNetSuper = (View) findViewById(R.id.v_bar_net_super);
        vBarNetLarge = (View) findViewById(R.id.v_bar_net_large);
        vBarNetMiddle = (View) findViewById(R.id.v_bar_net_middle);
        vBarNetSmall = (View) findViewById(R.id.v_bar_net_small);
    }

    public TodayFundsView(Context context) {
        // The shorter constructors chain into the three-argument one, so init runs exactly once
        // per instance.
        this(context, null);
    }

    public TodayFundsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayFundsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Gives callers direct access to the chart, for example to change its settings after setData.
     */
    public PieTopLabelChart getmChart() {
        return mChart;
    }

    private void init(Context context) {
        // 加载布局
        inflate(context, R.layout.lcs_quotation_view_today_funds, this);
        // Binding has to follow inflation; initPieChart and setData both assume the fields are
        // set.
        findViews();

        float density = getResources().getDisplayMetrics().density;
        // Worked example: with widthPixels 1080 and density 3, layoutWidth is 540. Removing 70dp
        // (210px) leaves 330, and halving gives a barMaxWidth of 165px.
        int layoutWidth = getResources().getDisplayMetrics().widthPixels / 2 ;
        barMaxWidth = (layoutWidth - 70 * density )/2;

        initPieChart(context);
    }

    private void initPieChart(Context context) {
        // With percent values on, the chart passes each slice's share of the total to the value
        // formatter, not the raw amount.
        mChart.setUsePercentValues(true);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawEntryLabels(false);
        // Kept in a field so that setData can use this typeface for the slice value text.
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        mChart.setCenterTextTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        mChart.setExtraOffsets(5f, 7f, 5f, 7f);
        // Hole radius is a percentage of the chart radius. With a transparent hole and no
        // transparent circle, the chart draws as a ring with "主力资金" in the middle.
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setHoleRadius(55f);
        mChart.setCenterTextColor(Color.parseColor("#808080"));
        mChart.setCenterText("主力资金");
        mChart.setCenterTextSize(11);
        mChart.setTransparentCircleRadius(0);
        mChart.getLegend().setEnabled(false);
        // Rotates the start of the first slice to the top, so the inflow slice begins at twelve
        // o'clock.
        mChart.setRotationAngle(-90);
        mChart.highlightValues(null);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    }

    /**
     * flag is a bit set built by setData: 1 means an inflow entry exists and 2 means an outflow
     * entry exists. For flag 3 both red and green are added; for flag 0 the color list is empty,
     * matching an empty entry list.
     */
    private PieDataSet initDataSet(List<PieEntry> entries, int flag) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<Integer>();
        if(flag == 1 || flag == 3)
            colors.add(getResources().getColor(R.color.lcs_quotation_color_stock_red));
        if(flag == 2 || flag == 3)
            colors.add(getResources().getColor(R.color.lcs_quotation_color_stock_green));
        // Colors are assigned to entries in order. The red-then-green order matches setData adding
        // the inflow entry before the outflow entry.
        dataSet.setColors(colors);

        // A shift of zero keeps slices from moving outward; highlighting is also turned off below.
        dataSet.setSelectionShift(0);

        // These settings draw each value outside its slice, joined to it by a two-part line of
        // fixed length.
        dataSet.setValueLinePart1OffsetPercentage(100f);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        dataSet.setDrawValues(true);
        dataSet.setValueFormatter(new PieValueFormatter());
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }


    /**
     * 单位转换成万，除去精度，带颜色
     */
    private void setTextAndColor(TextView tv, float content, boolean prefixSymbol) {
        // Example: content 123456 becomes 12.3456 and prints "12", or "+12" when prefixSymbol is
        // true. -15000 becomes -1.5, and HALF_UP rounds it away from zero to "-2". Grouping is
        // off, so large values have no separators.
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMaximumFractionDigits(0);
        // content is a float, so the division is done in float before widening to double. Very
        // large amounts carry float precision.
        double number = content / 10000;
        if(prefixSymbol){
            // Only strictly positive values get a "+"; zero and negatives print as formatted.
            String str = number > 0 ? "+" + format.format(number) : format.format(number);
            tv.setText(str);
        }else{
            tv.setText(format.format(number));
        }
        // The color is chosen by DataHelper from the scaled value, not the raw amount.
        tv.setTextColor(DataHelper.getTextColor(number));

    }

    /**
     * 单位转换成万，除去精度，不带颜色
     */
    private void setText(TextView tv, float content, boolean prefixSymbol) {
        // Same formatting as setTextAndColor, but the TextView keeps whatever text color it
        // already has.
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMaximumFractionDigits(0);
        double number = content / 10000;
        if(prefixSymbol){
            String str = number > 0 ? "+" + format.format(number) : format.format(number);
            tv.setText(str);
        }else{
            tv.setText(format.format(number));
        }
    }

    private void setBar(View v, float data, float max){
        // Example: nets of 5,000,000 and -2,500,000 with max 5,000,000 give rates 1.0 and 0.5.
        // With barMaxWidth 165 that is 165px and 82px wide, because the cast truncates.
        float rate = Math.abs(data) / max;
        // The cast requires the bar views to sit directly in a RelativeLayout in the inflated
        // layout; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = (int)(barMaxWidth * rate);
        v.setLayoutParams(layoutParams);
        // Only positive values are red; zero falls into the green branch.
        if(data > 0){
            v.setBackgroundColor(getResources().getColor(R.color.red_rise));
        }else{
            v.setBackgroundColor(getResources().getColor(R.color.green_fall));
        }

    }

    /**
     * Safe to call repeatedly. Each call overwrites every text, resizes every bar and replaces the
     * chart data. All amounts are passed through float before formatting.
     */
    public void setData(ProductFunds funds) {

        //资金流入
        setTextAndColor(tvFundsIn, (float)funds.MainIn, false);
        // Main outflow is the one figure shown without sign coloring.
        setText(tvFundsOut, (float)funds.MainOut, false);
        setTextAndColor(tvNetFundsIn, (float)funds.NetMainIn, false);

        setTextAndColor(tvSuperOrderIn, (float)funds.MaxFundIn, false);
        setTextAndColor(tvSuperOrderOut, (float)funds.MaxFundOut, false);

        setTextAndColor(tvLargeOrderIn, (float)funds.BigFundIn, false);
        setTextAndColor(tvLargeOrderOut, (float)funds.BigFundOut, false);

        setTextAndColor(tvMiddleOrderIn, (float)funds.MidFundIn, false);
        setTextAndColor(tvMiddleOrderOut, (float)funds.MidFundOut, false);

        setTextAndColor(tvSmallOrderIn, (float)funds.MinFundIn, false);
        setTextAndColor(tvSmallOrderOut, (float)funds.MinFundOut, false);

        // Net values by order size get an explicit "+" when positive; the other figures never do.
        setTextAndColor(tvNetSuperOrder, (float)funds.NetMaxFund, true);
        setTextAndColor(tvNetLargeOrder, (float)funds.NetBigFund, true);
        setTextAndColor(tvNetMiddleOrder, (float)funds.NetMidFund, true);
        setTextAndColor(tvNetSmallOrder, (float)funds.NetMinFund, true);

        //柱状图里四个值中最大的净流入
        float maxFunds = (float)Math.max((float)Math.max((float)Math.max(Math.abs(funds.NetMaxFund), Math.abs(funds.NetBigFund)), Math.abs(funds.NetMidFund)),Math.abs(funds.NetMinFund));
        setBar(vBarNetSuper, (float)funds.NetMaxFund, maxFunds);
        setBar(vBarNetLarge, (float)funds.NetBigFund, maxFunds);
        setBar(vBarNetMiddle, (float)funds.NetMidFund, maxFunds);
        setBar(vBarNetSmall, (float)funds.NetMinFund, maxFunds);

        List<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int flag = 0;

        // Zero amounts get no slice, so an absent side leaves no empty sector and does not change
        // flag.
        if(funds.MainIn != 0){
            flag++;
            entries.add(new PieEntry((float) funds.MainIn, "资金流入"));
            colors.add(getResources().getColor(R.color.red_rise));
        }
        if(funds.MainOut != 0){
            // Outflow adds 2 rather than 1, so initDataSet can tell "only outflow" (2) apart from
            // "only inflow" (1).
            flag += 2;
            entries.add(new PieEntry((float) funds.MainOut, "资金流出"));
            colors.add(getResources().getColor(R.color.green_fall));
        }

        // A fresh PieData is built every call, so no entries from an earlier call remain.
        pieData = new PieData();
        PieDataSet dataSet = initDataSet(entries, flag);
        // Value lines and value text use the red_rise/green_fall colors collected above, in the
        // same order as the entries.
        dataSet.setValueLineColors(colors);

        pieData.setDataSet(dataSet);
        pieData.setValueTextColors(colors);
        pieData.setValueTextSize(10f);
        pieData.setValueTypeface(tf);

        // Setting data and invalidating makes the chart redraw with the new slices right away.
        mChart.setData(pieData);
        mChart.invalidate();
    }



    /**
     * 饼图顶部标签格式化类
     */
    private class PieValueFormatter implements IValueFormatter {

        /**
         * Because percent values are enabled on the chart, value is the slice's percentage of the
         * total. It is turned into the label text by DataHelper.setRate with the fixed arguments
         * shown.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {

            return DataHelper.setRate(null, value, 0, 0.0, false);
        }
    }
}
