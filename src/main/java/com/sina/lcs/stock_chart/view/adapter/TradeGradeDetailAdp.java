/*
 * Binds TradeGradeDetail rows into one of three row layouts, chosen once by the MessageType given
 * to the constructor: order-book levels, tick-by-tick trade detail, or the funds distribution
 * list. getItemLayoutId and getViewHolder switch on that same type, and setViewData then picks the
 * binding path by the holder's class. itemHeight, preClPri and isHKUS are read on every bind, so
 * set them before the list is filled or refreshed. On the level and detail rows, a price at or
 * below 0.001 is shown as "--" in the equal colour instead of being formatted.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

public class TradeGradeDetailAdp extends AbsRecyclerAdp<TradeGradeDetail> {

    /**
     * Row height in pixels, applied only to level and funds rows; it stays 0 until setItemHeight
     * is called.
     */
    private int itemHeight;
    /**
     * Previous close that prices are compared against for colouring; it is 0 until setPreClPri is
     * called.
     */
    private double preClPri;
    /**
     * When true, prices get 3 decimals instead of 2 and detail volumes are shortened with a "k"
     * suffix.
     */
    private boolean isHKUS;

    public void setHKUS(boolean HKUS) {
        isHKUS = HKUS;
    }

    public TradeGradeDetailAdp(Context context, MessageType type) {
        super(context, type);
    }

    public TradeGradeDetailAdp(Context context, List<TradeGradeDetail> list, MessageType type) {
        super(context, list ,type);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setPreClPri(double preClPri) {
        this.preClPri = preClPri;
    }

    @Override
    protected int getItemLayoutId() {
        switch (type) {
            case AVG_EXT_INDEX_TRADE_GRADE:
                return R.layout.item_trade_grade;
            case AVG_EXT_INDEX_TRADE_DETAIL:
                return R.layout.item_trade_detail;
            case AVG_EXT_INDEX_TRADE_FUNDS:
                return R.layout.item_trade_funds;
        }
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case AVG_EXT_INDEX_TRADE_GRADE:
                return new TradeGradeViewHolder(getItemView(parent));
            case AVG_EXT_INDEX_TRADE_DETAIL:
                return new TradeDetailViewHolder(getItemView(parent));
            case AVG_EXT_INDEX_TRADE_FUNDS:
                return new TradeFundsViewHolder(getItemView(parent));
        }
        return null;
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, TradeGradeDetail item) {
        if (holder instanceof TradeGradeViewHolder) {
            TradeGradeViewHolder tradeGradeViewHolder = (TradeGradeViewHolder) holder;
            int pos = holder.getAdapterPosition();

            // The layout params are replaced on every bind so a recycled row takes the current
            // itemHeight; with itemHeight still 0 the row has no height.
            tradeGradeViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            DataHelper.setText(tradeGradeViewHolder.tvTradeGrade, item.tradeGrade);
            try {
                // A price such as "0" or "0.000" (an empty level) shows "--"; text that does not
                // parse falls to the catch and is handed to setNum as it stands.
                if (Double.parseDouble(item.tradePrice) <= 0.001) {
                    tradeGradeViewHolder.tvTradePrice.setText("--");
                    tradeGradeViewHolder.tvTradePrice.setTextColor(ColorValue.COLOR_EQUAL);
                } else {
                    // The decimal count follows the market (3 for HK/US, 2 otherwise), and
                    // preClPri is passed as the reference price.
                    DataHelper.setNum(tradeGradeViewHolder.tvTradePrice, tradeGradeViewHolder.tvTradePrice, item.tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
                }
            } catch (NumberFormatException e) {
                DataHelper.setNum(tradeGradeViewHolder.tvTradePrice, tradeGradeViewHolder.tvTradePrice, item.tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
            }
            DataHelper.setFormatBigNum(tradeGradeViewHolder.tvTradeAmount, item.tradeAmount, 0);

        } else if (holder instanceof TradeDetailViewHolder) {
            TradeDetailViewHolder tradeDetailViewHolder = (TradeDetailViewHolder) holder;

            // Trade time is shown as hours and minutes only.
            DataHelper.setDate(tradeDetailViewHolder.tvTradeTime, item.tradeTime, "HH:mm");
            try {
                if (Double.parseDouble(item.tradePrice) <= 0.001) {
                    tradeDetailViewHolder.tvTradePrice.setText("--");
                    tradeDetailViewHolder.tvTradePrice.setTextColor(ColorValue.COLOR_EQUAL);
                } else {
                    DataHelper.setNum(tradeDetailViewHolder.tvTradePrice, tradeDetailViewHolder.tvTradePrice, item.tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
                }
            } catch (NumberFormatException e) {
                DataHelper.setNum(tradeDetailViewHolder.tvTradePrice, tradeDetailViewHolder.tvTradePrice, item.tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
            }
            // The detail row's colour is set again here, after setNum, so the colour against
            // preClPri is the final one; an unparsable price keeps the colour setNum gave it.
            // Both sides are compared as floats, so a
            // price equal to the close is equal whether preClPri came as a double or a float.
            try {
                // For example, a price of "10.50" against a preClPri of 10.0 picks red_rise,
                // "9.80" picks green_fall, and "10.00" picks black_equal.
                int priceColorId = (Float.valueOf(item.tradePrice) > (float) preClPri) ? R.color.red_rise
                        : (Float.valueOf(item.tradePrice) < (float) preClPri) ? R.color.green_fall
                        : R.color.black_equal;
                tradeDetailViewHolder.tvTradePrice.setTextColor(tradeDetailViewHolder.tvTradePrice.getResources().getColor(priceColorId));
            } catch (NumberFormatException e) {
                // Keep the colour already set by setNum.
            }

            // The volume colour comes from the item itself, not from the price comparison above.
            tradeDetailViewHolder.tvTradeAmount.setTextColor(item.detailVolumeColor);
            if (isHKUS) {//港股美股 用 K 显示
                // Long.valueOf reads tradeAmount as a whole number. At 1000 and above it is
                // divided by 1000 and truncated, e.g. 12345 shows "12k" and 999 shows "999".
                long value = Long.valueOf(item.tradeAmount);
                if(value < 1000){
                    tradeDetailViewHolder.tvTradeAmount.setText(value + "");
                }else {
                    long l1 = value / 1000;
                    tradeDetailViewHolder.tvTradeAmount.setText(l1 + "k");
                }
            } else {
                // Other markets format the volume with DataHelper's large-number formatting.
                DataHelper.setFormatBigNum(tradeDetailViewHolder.tvTradeAmount, item.tradeAmount, 0);
            }
        } else if (holder instanceof TradeFundsViewHolder) {
            TradeFundsViewHolder tradeFundsViewHolder = (TradeFundsViewHolder) holder;
            int pos = holder.getAdapterPosition();

            tradeFundsViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            // The colour tag cycles through the eight entries by adapter position: positions 0–3
            // get the red shades, 4–7 the green shades, and position 8 wraps back to the first
            // red.
            tradeFundsViewHolder.vColorTag.setBackgroundColor(TRADE_FUNDS_COLORS[pos % TRADE_FUNDS_COLORS.length]);
            // The grade text split at position 4 matches the red/green split of
            // TRADE_FUNDS_COLORS.
            tradeFundsViewHolder.tvTradeFundsGrade.setTextColor(Color.parseColor(pos > 3 ? "#00A13E" : "#FF484A"));// 第五条开始是绿色否则是红色
            DataHelper.setText(tradeFundsViewHolder.tvTradeFundsGrade, item.tradeGrade);
            DataHelper.setTradeHand(tradeFundsViewHolder.tvTradeFundsAmount, item.tradeHand);
            DataHelper.setRate(tradeFundsViewHolder.tvTradeFundsPercent, item.tradeFundsPercent, 0, 0.0, false);
        }
    }

    /**
     * Returns the id of the last row: 0 when the list is null or empty, and -1 when the last
     * element is null, so a caller can tell these two cases apart.
     */
    public long getHKAndUSLastDetailId() {
        if (mItems == null || mItems.isEmpty()) {//如果是空 返回 0 备使用
            return 0L;
        }
        TradeGradeDetail tradeGradeDetail = mItems.get(mItems.size() - 1);
        if (tradeGradeDetail != null) {
            return tradeGradeDetail.id;
        } else {
            return -1L;
        }
    }

    /**
     * Four red shades followed by four green shades, indexed by row position modulo the array
     * length.
     */
    private static final int[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"),
            Color.parseColor("#FFFF4B4B"),
            Color.parseColor("#FFEB3838"),
            Color.parseColor("#FFD62727"),

            Color.parseColor("#FF52EB79"),
            Color.parseColor("#FF23C34B"),
            Color.parseColor("#FF0DA332"),
            Color.parseColor("#FF078226"),
    };

    /**
     * Holder for order-book level rows: the level label, price and amount.
     */
    static class TradeGradeViewHolder extends RecyclerView.ViewHolder {


        TextView tvTradeGrade;
        TextView tvTradePrice;
        TextView tvTradeAmount;

        TradeGradeViewHolder(View itemView) {
            super(itemView);

            tvTradeGrade = itemView.findViewById(R.id.tv_trade_grade);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }

    /**
     * Holder for trade detail rows: time, price and volume.
     */
    static class TradeDetailViewHolder extends RecyclerView.ViewHolder {

        TextView tvTradeTime;
        TextView tvTradePrice;
        TextView tvTradeAmount;

        TradeDetailViewHolder(View itemView) {
            super(itemView);

            tvTradeTime = itemView.findViewById(R.id.tv_trade_time);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }

    /**
     * Holder for funds rows: a colour tag plus grade, amount and percentage.
     */
    static class TradeFundsViewHolder extends RecyclerView.ViewHolder {

        View vColorTag;
        TextView tvTradeFundsGrade;
        TextView tvTradeFundsAmount;
        TextView tvTradeFundsPercent;

        TradeFundsViewHolder(View itemView) {
            super(itemView);

            vColorTag = itemView.findViewById(R.id.v_color_tag);
            tvTradeFundsGrade = itemView.findViewById(R.id.tv_trade_funds_grade);
            tvTradeFundsAmount = itemView.findViewById(R.id.tv_trade_funds_amount);
            tvTradeFundsPercent = itemView.findViewById(R.id.tv_trade_funds_percent);

            // Amount and percentage text colour is set once, when the holder is created, rather
            // than on each bind.
            tvTradeFundsAmount.setTextColor(Color.parseColor("#333333"));
            tvTradeFundsPercent.setTextColor(Color.parseColor("#333333"));
        }
    }
}
