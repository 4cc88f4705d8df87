/*
 * Fills a ten-row order book panel, with five sell levels and five buy levels, from a list of
 * TradeGradeDetail entries. The constructor looks up every price and amount TextView once from the
 * given view. setData then walks the list in order and routes each entry to a row by its index.
 * setValue formats one row: the price against preClPri, then the amount. isHKUS and preClPri are
 * fixed at construction and shape every price shown.
 */
package com.sina.lcs.view;

import android.view.View;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

/**
 *  五档数据视图
 */
public class GradePriceViewHolder {

    //卖
    private TextView tvTradeSellPrice;//卖价
    private TextView tvTradeSellAmount;//卖出数量
    private TextView tvTradeSellPrice2;//卖
    private TextView tvTradeSellAmount2;//卖出数量
    private TextView tvTradeSellPrice3;//卖
    private TextView tvTradeSellAmount3;//卖出数量
    private TextView tvTradeSellPrice4;//卖
    private TextView tvTradeSellAmount4;//卖出数量
    private TextView tvTradeSellPrice5;//卖
    private TextView tvTradeSellAmount5;//卖出数量

    //代表买
    private TextView tvTradeBuyPrice;
    private TextView tvTradeBuyAmount;
    private TextView tvTradeBuyPrice2;
    private TextView tvTradeBuyAmount2;
    private TextView tvTradeBuyPrice3;
    private TextView tvTradeBuyAmount3;
    private TextView tvTradeBuyPrice4;
    private TextView tvTradeBuyAmount4;
    private TextView tvTradeBuyPrice5;
    private TextView tvTradeBuyAmount5;

    /**
     * Holds the last list passed to setData, which getData returns as given; it is null until
     * setData runs.
     */
    private List<TradeGradeDetail> details;
    private View view;
    /**
     * Chooses the decimal count passed to DataHelper.setNum: 3 when true, 2 otherwise.
     */
    private boolean isHKUS;
    /**
     * Passed unchanged with every price to DataHelper.setNum.
     */
    private double preClPri;

    public GradePriceViewHolder(boolean isHKUS, double preClPri, View view) {
        this.isHKUS = isHKUS;
        this.preClPri = preClPri;
        this.view = view;
        //卖
        tvTradeSellPrice5 = view.findViewById(R.id.tv_trade_sell_price5);
        tvTradeSellAmount5 = view.findViewById(R.id.tv_trade_sell_amount5);

        tvTradeSellPrice4 = view.findViewById(R.id.tv_trade_sell_price4);
        tvTradeSellAmount4 = view.findViewById(R.id.tv_trade_sell_amount4);

        tvTradeSellPrice3 = view.findViewById(R.id.tv_trade_sell_price3);
        tvTradeSellAmount3 = view.findViewById(R.id.tv_trade_sell_amount3);

        tvTradeSellPrice2 = view.findViewById(R.id.tv_trade_sell_price2);
        tvTradeSellAmount2 = view.findViewById(R.id.tv_trade_sell_amount2);

        tvTradeSellPrice = view.findViewById(R.id.tv_trade_sell_price);
        tvTradeSellAmount = view.findViewById(R.id.tv_trade_sell_amount);

        //买
        tvTradeBuyPrice = view.findViewById(R.id.tv_trade_buy_price1);
        tvTradeBuyAmount = view.findViewById(R.id.tv_trade_buy_amount1);

        tvTradeBuyPrice2 = view.findViewById(R.id.tv_trade_buy_price2);
        tvTradeBuyAmount2 = view.findViewById(R.id.tv_trade_buy_amount2);

        tvTradeBuyPrice3 = view.findViewById(R.id.tv_trade_price3);
        tvTradeBuyAmount3 = view.findViewById(R.id.tv_trade_buy_amount3);

        tvTradeBuyPrice4 = view.findViewById(R.id.tv_trade_buy_price4);
        tvTradeBuyAmount4 = view.findViewById(R.id.tv_trade_buy_amount4);

        tvTradeBuyPrice5 = view.findViewById(R.id.tv_trade_buy_price5);
        tvTradeBuyAmount5 = view.findViewById(R.id.tv_trade_buy_amount5);
    }

    public View getView() {
        return view;
    }

    public List<TradeGradeDetail> getData() {
        return details;
    }

    /**
     * Requires a non-null list, since size() is read directly. Indexes 0 to 4 fill the sell rows
     * from the fifth level down to the first, and indexes 5 to 9 fill the buy rows from the first
     * level up to the fifth; for example, entry 4 lands in tvTradeSellPrice and entry 9 in
     * tvTradeBuyPrice5. Entries past index 9 match no case and are skipped.
     */
    public void setData(List<TradeGradeDetail> details) {
        this.details = details;
        for (int i = 0; i < details.size(); i++) {
            TradeGradeDetail detail = details.get(i);
            // A null entry ends the pass, so that row and every later row keep whatever text they
            // showed before.
            if (detail == null) {
                break;
            }
            switch (i) {
                case 0:
                    setValue(tvTradeSellPrice5, tvTradeSellAmount5, detail.tradePrice, detail.tradeAmount);
                    break;
                case 1:
                    setValue(tvTradeSellPrice4, tvTradeSellAmount4, detail.tradePrice, detail.tradeAmount);
                    break;
                case 2:
                    setValue(tvTradeSellPrice3, tvTradeSellAmount3, detail.tradePrice, detail.tradeAmount);
                    break;
                case 3:
                    setValue(tvTradeSellPrice2, tvTradeSellAmount2, detail.tradePrice, detail.tradeAmount);
                    break;
                case 4:
                    setValue(tvTradeSellPrice, tvTradeSellAmount, detail.tradePrice, detail.tradeAmount);
                    break;

                case 5:
                    setValue(tvTradeBuyPrice, tvTradeBuyAmount, detail.tradePrice, detail.tradeAmount);
                    break;
                case 6:
                    setValue(tvTradeBuyPrice2, tvTradeBuyAmount2, detail.tradePrice, detail.tradeAmount);
                    break;
                case 7:
                    setValue(tvTradeBuyPrice3, tvTradeBuyAmount3, detail.tradePrice, detail.tradeAmount);
                    break;
                case 8:
                    setValue(tvTradeBuyPrice4, tvTradeBuyAmount4, detail.tradePrice, detail.tradeAmount);
                    break;
                case 9:
                    setValue(tvTradeBuyPrice5, tvTradeBuyAmount5, detail.tradePrice, detail.tradeAmount);
                    break;
            }
        }
    }

    /**
     * Writes one row: the price text and colour first, then the amount.
     */
    private void setValue(TextView tvPrice, TextView tvAmount, String price, String amount) {
        try {
            // Prices at or below 0.001, such as "0" or "0.000", show "--" in the flat colour
            // instead of a number.
            if (Double.parseDouble(price) <= 0.001) {
                tvPrice.setText("--");
                tvPrice.setTextColor(ColorValue.COLOR_EQUAL);
            } else {
                DataHelper.setNum(tvPrice, tvPrice, price, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
            }
        } catch (NumberFormatException e) {
            DataHelper.setNum(tvPrice, tvPrice, price, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
        }
        //交易量
        DataHelper.setFormatBigNum(tvAmount, amount, 0);
    }
}
