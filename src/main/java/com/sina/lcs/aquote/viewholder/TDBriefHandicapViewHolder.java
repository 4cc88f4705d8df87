/*
 * Fills the shared brief handicap layout with quote fields for one instrument. Every price is
 * handed to the base class setters with the previous price as the reference. Which row is visible
 * depends on the request market: GOLD shows the previous-price row, and any other market shows the
 * amount row. Callers must call bind again with each new quote to refresh the view.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.R;
import com.sina.lcs.viewmodels.VMDyna;

public class TDBriefHandicapViewHolder extends BaseHandicapViewHolder {
    private TextView tvAmountText, tvPrePriceText;


    public TDBriefHandicapViewHolder(Context context) {
        // Inflating with a null parent means the layout root's XML layout params are not applied;
        // use the ViewGroup constructor when a parent is available.
        this(LayoutInflater.from(context).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, null, false));
    }

    public TDBriefHandicapViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, parent, false));
    }

    public TDBriefHandicapViewHolder(View itemView) {
        super(itemView);
        tvAmountText = itemView.findViewById(R.id.tv_amount_text);
        tvPrePriceText = itemView.findViewById(R.id.tv_pre_close_text);
    }

    public void bind(MCommonStockInfo stockInfo) {
        // A null quote leaves the view as it was, so a reused view keeps the values from its last
        // bind.
        if (stockInfo == null) {
            return;
        }
        double prePrice = stockInfo.getPrePrice();
        setTodayOpen(stockInfo.getOpenPrice(), prePrice, true);
        setPrice(stockInfo.getLastPrice(), prePrice, true);
        setUD(stockInfo.getLastPrice(), prePrice, true);
        setUDR(stockInfo.getLastPrice(), prePrice, true);
        VMDyna vmDyna = stockInfo.getDyna();
        // Without dynamic data the high, low and amount fields are not touched and keep whatever
        // they showed before.
        if (vmDyna != null) {
            setHighest(vmDyna.getHighestPrice(), prePrice, true);
            setLowest(vmDyna.getLowestPrice(), prePrice, true);
            setAmount(vmDyna.getAmount());
        }
        String market = stockInfo.getReqParamMarket();
        // The market match ignores case, so "gold" and "Gold" take this branch too. Each branch
        // sets all four views to visible or gone, so a reused holder never shows both rows at
        // once.
        if ("GOLD".equalsIgnoreCase(market)) {
            setPreClose(prePrice);
            tvPrePriceText.setVisibility(View.VISIBLE);
            tvPreClose.setVisibility(View.VISIBLE);
            tvAmount.setVisibility(View.GONE);
            tvAmountText.setVisibility(View.GONE);
        } else {
            tvAmount.setVisibility(View.VISIBLE);
            tvAmountText.setVisibility(View.VISIBLE);
            tvPrePriceText.setVisibility(View.GONE);
            tvPreClose.setVisibility(View.GONE);
        }

    }
}
