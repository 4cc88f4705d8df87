/*
 * Shows a time-ordered list of trade details and keeps it in order as new trades are merged in at
 * either end. preData puts older trades in front and addData appends newer ones. Both can drop
 * overlapping entries by comparing timestamps with the current first or last row. When the list is
 * empty, either call simply replaces the contents. Price and volume in each row share one colour
 * chosen by trade side.
 */
package com.sina.lcs.stock_chart.widget.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class DetailAdapter extends RecyclerView.Adapter {

    /**
     * Held in the order displayed; the merge methods assume that the first element is the earliest
     * trade and the last element is the latest.
     */
    private List<TradeDetail> data = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stock_individual_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TradeDetail item = data.get(position);
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // Grey is used for any type other than buy or sell, including a null type.
        int color = item.type == TradeDetail.Type.BUY ? ThemeConfig.themeConfig.common.up_color :
                (item.type == TradeDetail.Type.SELL ? ThemeConfig.themeConfig.common.down_color : Color.parseColor("#999999"));
        detailViewHolder.timeText.setText(item.getTime());
        // Prices here use three decimals, unlike the big-order rows, which use two.
        detailViewHolder.priceText.setText(BigDecimalUtil.format(item.price, 3));
        detailViewHolder.priceText.setTextColor(color);
        // Volume is divided by 100 to show lots.
        String volumStr = formatVolum(item.volume/100);
        // Unlike the big-order rows, this colours the whole amount text rather than just the type
        // suffix.
        String typeStr = item.type != null ? item.type.getValue() : "-";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(volumStr).append(typeStr);
        detailViewHolder.amountText.setText(spannableStringBuilder);
        detailViewHolder.amountText.setTextColor(color);
    }

    /**
     * Values under 1000 are shown as is; otherwise thousands with one decimal plus "k", so 12345
     * is formatted from 12.345.
     */
    private String formatVolum(long volume){
        if(volume < 1000){
            return "" + volume;
        }
        double dv = volume/1000.0;
        return BigDecimalUtil.format(dv, 1) + "k";
    }



    /**
     * Returns null rather than throwing when position is past the end of the list.
     */
    public TradeDetail getItem(int position){
        if(data != null && data.size() > position) {
            return data.get(position);
        }

        return null;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void refreshData(List<TradeDetail> items) {
        this.data.clear();
        // The adapter keeps its own copy of the passed list, so later changes to that list do not
        // affect what is shown.
        this.data = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    private void logData(List<TradeDetail>  items){
        for(TradeDetail kv:items){
            Log.i("DetailAdapter", "new data: " + kv.getDateTime().toString("HH:mm:ss"));
        }
    }


    public void preData(List<TradeDetail> items){
        preData(items, true);
    }


    /**
     * Prepends older trades. With filtering on, it walks back from the end of items and drops
     * every trailing entry whose time is not before the current first row, stopping at the first
     * older one. Example: the first row is 10:00:05 and items are 10:00:01, 10:00:03, 10:00:05,
     * 10:00:06, so the last two are dropped and two are inserted at the top.
     */
    public void preData(List<TradeDetail> items , boolean isFilterTime){
        if(items == null || items.isEmpty()){
            return;
        }

        // With nothing shown there is no boundary time to compare against, so the whole batch
        // becomes the list.
        if(getItemCount() > 0){

            int addNum = items.size();
            if(isFilterTime) {
                LocalDateTime start = data.get(0).getDateTime();

                for (int i = items.size() - 1; i >= 0; i--) {
                    if (!items.get(i).getDateTime().isBefore(start)) {
                        addNum--;
                        Log.i("DetailAdapter", "filter data: " + items.get(i).getDateTime().toString("HH:mm:ss"));
                    } else {
                        break;
                    }
                }
            }

            // Only the leading addNum items are kept, so items must be in ascending time for the
            // filter to remove just the overlap.
            if(addNum > 0){
                //从头添加数据
                this.data.addAll(0,items.subList(0,addNum));
                notifyItemRangeInserted(0, addNum);
            }

        }else {
            refreshData(items);
        }
    }

    public void addData(List<TradeDetail> items) {
        addData(items, true);
    }

    /**
     * Appends newer trades. With filtering on, it skips leading entries whose time is not after
     * the current last row, stopping at the first newer one. Example: the last row is 10:00:05 and
     * items are 10:00:04, 10:00:05, 10:00:07, so start becomes 2 and one row is appended.
     */
    public void addData(List<TradeDetail> items, boolean isFilterTime) {
        if(items == null || items.isEmpty()){
            return;
        }

        if(getItemCount() > 0) {

            int start = 0;
            if (isFilterTime) {
                LocalDateTime end = data.get(data.size() - 1).getDateTime();

                for (int i = 0; i < items.size(); i++) {
                    if (!items.get(i).getDateTime().isAfter(end)) {
                        start++;
                    } else {
                        break;
                    }
                }
            }

            if (start < items.size()) {
                this.data.addAll(data.size(), items.subList(start, items.size()));
                // The insert position is the old size: the new size minus the count just added.
                notifyItemRangeInserted(this.data.size() - (items.size() - start), items.size() - start);
            }
        }else {
            refreshData(items);
        }
    }


    static class DetailViewHolder extends RecyclerView.ViewHolder{
        private final TextView timeText;
        private final TextView priceText;
        private final TextView amountText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            priceText = itemView.findViewById(R.id.tv_price);
            amountText = itemView.findViewById(R.id.tv_amount);
        }
    }
}
