/*
 * Vertical layout that shows trade funds split into four buy and four sell order sizes, as a pie
 * chart plus an eight-row list. The constructor inflates both views, attaches a
 * TradeGradeDetailAdp to the list and configures the chart once. setPieChartData is the entry
 * point for data: it builds eight pie entries in a fixed order, colours them by index from
 * TRADE_FUNDS_COLORS, and calls setItemData to fill the list with matching rows. Row heights are
 * set after layout through post, dividing the list's height among the eight rows.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.lcs.view.SpecialDivideItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交易统计 PieChart
 */
public class TradeStatisticLinearLayout extends LinearLayout {
    private RecyclerView rv;
    private PieChart pie;
    /**
     * Colours map to pie entries by position: the first four go to buy MaxOrd, BigOrd, MidOrd and
     * MinOrd, and the last four go to sell in the same order, so reordering either side breaks the
     * match.
     */
    private static final Integer[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"),
            Color.parseColor("#FFFF4B4B"),
            Color.parseColor("#FFEB3838"),
            Color.parseColor("#FFD62727"),
            Color.parseColor("#FF52EB79"),
            Color.parseColor("#FF23C34B"),
            Color.parseColor("#FF0DA332"),
            Color.parseColor("#FF078226")
    };
    private TradeGradeDetailAdp adapter;

    public TradeStatisticLinearLayout(Context context) {
       this(context, null);
    }

    public TradeStatisticLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeStatisticLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.linear_layout_trade_statistic, this);
        pie = findViewById(R.id.pie);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TradeGradeDetailAdp(context, MessageType.AVG_EXT_INDEX_TRADE_FUNDS);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SpecialDivideItemDecoration(Integer.MAX_VALUE));

        // post waits until the list has been measured, so its height is known, and a 400 px list
        // gives rows of 50 px.
        rv.post(() -> {
            adapter.setItemHeight(rv.getMeasuredHeight() / 8);
        });
        setPieChart(pie);
        pie.getLegend().setEnabled(false);
    }

    public void setHKorUS(boolean isHK) {
        adapter.setHKUS(isHK);
    }

    private void setPieChart(PieChart pieChart) {
        pieChart.setUsePercentValues(true); // 显示内容是否为百分比
        pieChart.setRotationEnabled(false); // 手动旋转
        pieChart.setHighlightPerTapEnabled(false); // 取消点击
        pieChart.getDescription().setEnabled(false); // 取消标题
        pieChart.setDrawEntryLabels(false); // 设置是否显示Label
        // Zero extra offsets let the pie use the whole chart area.
        pieChart.setExtraOffsets(0.f,0.f,0.f,0.f);
        pieChart.setDrawHoleEnabled(false); // 去除中间部分
        pieChart.setTransparentCircleRadius(0); // 设置内心透明区域
        pieChart.getLegend().setEnabled(false); // 说明是否显示
        pieChart.setRotationAngle(-90); // 绘制开始角度
        pieChart.highlightValues(null); // 清除高亮
        pieChart.getLegend().setEnabled(false);
    }

    private void setItemData(TradeFunds tradeFunds) {
        List<TradeGradeDetail> items = new ArrayList<>();

        TradeFunds.BuyBean buy = tradeFunds.Buy;
        // Each side sums its four tiers: buy 30+20+10+5 = 65 and sell 35 give a combined total of
        // 100 as a double, against which every row's share is computed, so the eight shares are of
        // the whole and not of their own side.
        long buyAll = buy.MaxOrd+buy.BigOrd+buy.MidOrd+buy.MinOrd;
        TradeFunds.SellBean sell = tradeFunds.Sell;
        long sellAll = sell.MaxOrd+sell.BigOrd+sell.MidOrd+sell.MinOrd;
        double all = buyAll+sellAll;

        TradeGradeDetail tm = new TradeGradeDetail("特大", buy.MaxOrd, DataHelper.calculatePercent(buy.MaxOrd, all, 0), true);
        items.add(tm);
        TradeGradeDetail bd = new TradeGradeDetail("大单", buy.BigOrd, DataHelper.calculatePercent(buy.BigOrd, all, 0), true);
        items.add(bd);
        TradeGradeDetail am = new TradeGradeDetail("中单", buy.MidOrd, DataHelper.calculatePercent(buy.MidOrd, all, 0), true);
        items.add(am);
        TradeGradeDetail sm = new TradeGradeDetail("小单", buy.MinOrd, DataHelper.calculatePercent(buy.MinOrd, all, 0), true);
        items.add(sm);

        TradeGradeDetail tm1 = new TradeGradeDetail("特大", sell.MaxOrd, DataHelper.calculatePercent(sell.MaxOrd, all, 0), false);
        items.add(tm1);
        TradeGradeDetail bd1 = new TradeGradeDetail("大单", sell.BigOrd, DataHelper.calculatePercent(sell.BigOrd, all, 0), false);
        items.add(bd1);
        TradeGradeDetail am1 = new TradeGradeDetail("中单", sell.MidOrd, DataHelper.calculatePercent(sell.MidOrd, all, 0), false);
        items.add(am1);
        TradeGradeDetail sm1 = new TradeGradeDetail("小单", sell.MinOrd, DataHelper.calculatePercent(sell.MinOrd, all, 0), false);
        items.add(sm1);

        // Row sizing and setItems are posted so they run after layout, using the list's current
        // height split into eight rows.
        rv.post(() -> {
            if (!items.isEmpty()) {
                adapter.setItemHeight(80);
                adapter.setItemHeight(rv.getHeight() / 8);
                adapter.setItems(items, true);
            }
        });
    }

    /**
     * Entries are added buy first and then sell, each from MaxOrd down to MinOrd, which matches
     * both the colour order and the row order built by setItemData. Amounts are cast from long to
     * float, and because the chart uses percent values, each slice is drawn by its share of the
     * sum.
     */
    public void setPieChartData(TradeFunds data) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry((float) data.Buy.MaxOrd, "特大"));
        entries.add(new PieEntry((float) data.Buy.BigOrd, "大单"));
        entries.add(new PieEntry((float) data.Buy.MidOrd, "中单"));
        entries.add(new PieEntry((float) data.Buy.MinOrd, "小单"));
        entries.add(new PieEntry((float) data.Sell.MaxOrd, "特大"));
        entries.add(new PieEntry((float) data.Sell.BigOrd, "大单"));
        entries.add(new PieEntry((float) data.Sell.MidOrd, "中单"));
        entries.add(new PieEntry((float) data.Sell.MinOrd, "小单"));
        setItemData(data);

        PieDataSet pieDataSet = new PieDataSet(entries, "今日资金");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setColors(Arrays.asList(TRADE_FUNDS_COLORS));
        // No selection shift and cleared highlights keep every slice at its normal radius, and
        // invalidate redraws the chart with the new data.
        pieDataSet.setSelectionShift(0f);
        pieDataSet.setDrawValues(false); // 不显示pie上的值

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pie.setData(pieData);
        pie.highlightValues(null);
        pie.invalidate();
    }
}
