/*
 * Fills the detail handicap layout with settlement, limit, average and first-level order-book
 * values for one instrument. Up and down limits come from the shared GlobalCommonStockCache
 * singleton, and the other values come from the quote and its dynamic data. Bid and ask prices are
 * compared with the previous settlement price. The average price is compared with the previous
 * settlement price for TD markets and with the previous close otherwise.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.viewmodels.VMDyna;

public class TDDetailHandicapViewHolder extends BaseHandicapViewHolder {

    public TDDetailHandicapViewHolder(Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.layout_td_detail_handicap, null, false));
    }

    public TDDetailHandicapViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_td_detail_handicap, parent, false));
    }


    public TDDetailHandicapViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(MCommonStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        // Both reference prices are read once and reused for every comparison below.
        double preClosePrice = stockInfo.getPreClosePrice();
        double preSettlementPrice = stockInfo.getPreSettlementPrice();
        setPreClose(preClosePrice);
        // The previous settlement is compared with the previous close.
        setPreSettlement(preSettlementPrice, preClosePrice, false);
        setUpLimit(GlobalCommonStockCache.getInstance().getLimitUp(stockInfo));
        setDownLimit(GlobalCommonStockCache.getInstance().getLimitDown(stockInfo));

        VMDyna vmDyna = stockInfo.getDyna();
        if (vmDyna != null) {
            // Example: for a TD market with a previous settlement of 400.0 and a previous close of
            // 398.0, the average is colored against 400.0.
            setAverage(vmDyna.getAveragePrice(), Stock.isTD(stockInfo.getReqParamMarket()) ? preSettlementPrice : preClosePrice, true);
            // Only the first order-book level is used. An empty list yields 0 instead of an
            // IndexOutOfBoundsException, so an empty book shows a zero price and volume.
            double bidPrice1 = vmDyna.getBuyPrice().size() > 0 ? vmDyna.getBuyPrice().get(0) : 0;
            double askPrice1 = vmDyna.getSellPrice().size() > 0 ? vmDyna.getSellPrice().get(0) : 0;
            long bidVolume = vmDyna.getBuyVolume().size() > 0 ? vmDyna.getBuyVolume().get(0) : 0;
            long askVolume = vmDyna.getSellVolume().size() > 0 ? vmDyna.getSellVolume().get(0) : 0;
            setBidPrice(bidPrice1, preSettlementPrice, false);
            setAskPrice(askPrice1, preSettlementPrice, false);
            // Volume, open interest and both first-level volumes share the same
            // DataHelper.formatNum arguments, so they render in one style.
            tvVolume.setText(DataHelper.formatNum(vmDyna.getVolume(), 2, 2));
            tvPosition.setText(DataHelper.formatNum(vmDyna.getOpenInterest(), 2, 2));
            tvBidVolume.setText(DataHelper.formatNum(bidVolume, 2, 2));
            tvAskVolume.setText(DataHelper.formatNum(askVolume, 2, 2));
        }

    }


}
