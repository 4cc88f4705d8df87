/*
 * Feeds a RecyclerView with one chart header followed by one row per big-order trade, all taken
 * from a single BigOrder set through setBigOrder. Position 0 is always the header, so trade rows
 * are read from the item list shifted by one. The header draws a pie of buy, sell and neutral
 * values with matching lot totals. Each row shows time, price and a volume in lots with a B or S
 * suffix coloured by trade side.
 */
package com.sina.lcs.stock_chart.widget.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.BigOrder;
import com.sina.lcs.stock_chart.model.Bill;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.util.ArrayList;

public class BigOrderAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Sole data source; while it is null the list reports no rows, so onBindViewHolder is never
     * reached with a null value.
     */
    private BigOrder bigOrder;


    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh after replacing the
     * data.
     */
    public void setBigOrder(BigOrder bigOrder) {
        this.bigOrder = bigOrder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType, which maps only position 0 to the header.
        if(viewType == TYPE_HEADER){
            return onCreateHeaderHolder(parent);
        }

        return oncreateNormalHolder(parent);
    }

    private RecyclerView.ViewHolder onCreateHeaderHolder(@NonNull ViewGroup parent) {
        return new BigOrderAdapter.HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_stock_big_order_header, parent, false));

    }

    private RecyclerView.ViewHolder oncreateNormalHolder(ViewGroup parent) {
        return new NormalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_normal_big_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if(type == TYPE_HEADER){
            bindHeaderHolder(((HeaderViewHolder)holder), bigOrder.buySellData);
        }else {
            // Subtracts one because position 0 is taken by the header; for example, position 3
            // binds items.get(2).
            bindNormalHolder(((NormalViewHolder) holder), bigOrder.items.get(position-1));
        }

    }

    private void bindNormalHolder(NormalViewHolder holder , Bill item){
        holder.timeText.setText( item.getTime() );
        holder.dealPriceText.setText(BigDecimalUtil.format(item.price, 2));
        // Volume is divided by 100 to show lots with no decimals, so 25000 becomes 250.
        String volumStr = BigDecimalUtil.format(item.volume/100.0, 0);
        String type = "-";
        if(item.type == Bill.Type.BUY){
            type = "B";
        }else if(item.type == Bill.Type.SELL){
            type = "S";
        }
        // The suffix is exactly one character, which lets the span below colour only that letter
        // and leave the number in the default colour.
        String amountStr = volumStr+type;
        SpannableStringBuilder amountSpan = new SpannableStringBuilder(amountStr );
        // Buy uses the theme up colour, sell the down colour, and anything else, including a null
        // type, falls back to grey.
        int amountColor = item.type == Bill.Type.BUY ? ThemeConfig.themeConfig.common.up_color :
                (item.type == Bill.Type.SELL ? ThemeConfig.themeConfig.common.down_color : Color.parseColor("#666666"));
        amountSpan.setSpan(new ForegroundColorSpan(amountColor), volumStr.length(),
                volumStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.dealAmountText.setText(amountSpan);
    }

    private void bindHeaderHolder(HeaderViewHolder holder , BigOrder.BuySellData data) {
        // A null buySellData leaves the header views as they were inflated or last bound rather
        // than clearing them.
        if (data != null) {
            bindPieChartData(holder.pieChart, data);
            holder.buyVolumText.setText(BigDecimalUtil.format(data.buyValue / 100.0, 0) + "手");
            holder.sellVolumText.setText(BigDecimalUtil.format(data.sellValue / 100.0, 0) + "手");
            holder.neutralVolumText.setText(BigDecimalUtil.format(data.neutralValue / 100.0, 0) + "手");
        }
    }

    /**
     * Builds up to three slices in buy, sell, neutral order, keeping the entry list and colour
     * list the same length so each slice gets its matching colour.
     */
    private void bindPieChartData(PieChart pieChart , BigOrder.BuySellData data) {
        pieChart.setUsePercentValues(true);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Tiny shares are dropped entirely, so the percentages shown are computed only over the
        // slices that remain.
        if(shouldDrawValue(data, data.buyValue)) {
            entries.add(new PieEntry(data.buyValue, "",0));
            colors.add(ThemeConfig.themeConfig.common.up_color);
        }
        if (shouldDrawValue(data, data.sellValue)) {
            entries.add(new PieEntry(data.sellValue , "",0));
            colors.add(ThemeConfig.themeConfig.common.down_color);
        }
        if (shouldDrawValue(data, data.neutralValue)) {
            entries.add(new PieEntry(data.neutralValue, "",0));
            colors.add(ThemeConfig.themeConfig.individualDetailConfig.neutralColor);
        }
        PieDataSet set = new PieDataSet(entries,  "");
        set.setColors(colors);
        // Combined with setUsePercentValues, slice labels show each share of the total instead of
        // raw volumes.
        set.setValueFormatter(new PercentFormatter());
        PieData pieData = new PieData(set);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
    }

    //不小于0.05%才显示出来
    private boolean shouldDrawValue(BigOrder.BuySellData data , float value) {
        float sum = data.sellValue + data.buyValue + data.neutralValue;
        return value != 0 && sum > 0 && (value / sum >= 0.0005);
    }

    @Override
    public int getItemCount() {
        // One extra row accounts for the header, so a BigOrder with an empty item list still shows
        // the chart.
        return bigOrder == null?0:bigOrder.items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0?TYPE_HEADER:TYPE_NORMAL;
    }

    /**
     * Holds the chart and three lot-total labels; the chart is configured once per holder, and
     * each bind only swaps its data.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final PieChart  pieChart;
        private final TextView buyVolumText;
        private final TextView sellVolumText;
        private final TextView neutralVolumText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chart);
            buyVolumText = itemView.findViewById(R.id.tv_buy_value);
            sellVolumText = itemView.findViewById(R.id.tv_sell_value);
            neutralVolumText = itemView.findViewById(R.id.tv_neutral_value);
            initChart();
        }

        /**
         * Turns off the description, centre text, hole, legend, tap highlighting and rotation,
         * leaving a static solid pie.
         */
        private void initChart() {
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawCenterText(false);
            pieChart.setDrawHoleEnabled(false);
            Legend l = pieChart.getLegend();
            l.setEnabled(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setRotationEnabled(false);
        }
    }

    /**
     * Row holder for one trade: time, deal price and the coloured volume text.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView dealPriceText;
        private final TextView dealAmountText;

        public NormalViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            dealPriceText = itemView.findViewById(R.id.tv_deal_price);
            dealAmountText = itemView.findViewById(R.id.tv_deal_amount);
        }
    }
}
