/*
 * Renders one row of the TD instrument list: name, code, last price, volume and change rate. The
 * row's TDStock is stored as the item view's tag, so one OnClickListener shared by all rows can
 * tell which instrument was tapped. Quote values come from MCommonStockInfo, and the reference
 * price is looked up in GlobalCommonStockCache.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;

public class TDQuotationListViewHolder extends BaseHandicapViewHolder {
    private TextView tvStockName, tvStockSymbol;

    /**
     * The listener is set once at creation. Rows are told apart only through the tag set in bind.
     */
    public TDQuotationListViewHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_td_quotation_list, parent, false));
        tvStockName = itemView.findViewById(R.id.tv_stock_name);
        tvStockSymbol = itemView.findViewById(R.id.tv_stock_symbol);
        itemView.setOnClickListener(onClickListener);
    }

    public void bind(TDStock tdStock, MCommonStockInfo stockInfo) {
        // The tag is set before anything else, so a click works even when no quote has arrived.
        itemView.setTag(tdStock);
        // Uses the quote's instrument name when it exists and is non-empty; otherwise falls back
        // to the static TDStock name.
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.getInstrumentName()))
            tvStockName.setText(stockInfo.getInstrumentName());
        else
            tvStockName.setText(tdStock.getName());
        tvStockSymbol.setText(tdStock.getCode());
        // Without a quote, the price, volume and change fields keep their previous contents.
        if (stockInfo == null) {
            return;
        }
        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
        // An invalid last price shows "--" in the neutral gray instead of a colored number.
        if (!MCommonStockInfo.IsValidPrice(stockInfo.getLastPrice())) {
            tvPrice.setText("--");
            tvPrice.setTextColor(tvPrice.getResources().getColor(R.color.equal_gray));
        } else {
            setPrice(stockInfo.getLastPrice(), prePrice, true);
        }
        // No dynamic data is shown as a volume of 0, printed as a plain integer with no
        // formatting.
        tvVolume.setText(Long.toString(stockInfo.getDyna() == null ? 0 : stockInfo.getDyna().getVolume()));

        // The change rate needs both the reference and the last price to be valid, which stops a
        // division by an invalid reference from being displayed.
        if (MCommonStockInfo.IsValidPrice(prePrice, stockInfo.getLastPrice()))
            setUDRWithChar(stockInfo.getLastPrice(), prePrice, true);
        else {
            tvUDR.setText("--");
            tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
        }

    }
}
