/*
 * Shows a fixed number of index quotes, one per slot of an array sized at construction, and fills
 * slots one at a time through refresh, which redraws just that row. Each bound row shows code,
 * name, formatted last price and change percent, colored by the sign of the change. Tapping a row
 * opens the detail screen for that quote.
 */
package com.sina.lcs.aquote.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;

public class DomesticIndexAdapter extends RecyclerView.Adapter {
    private Activity mContext;

    /**
     * One slot per row; slots stay null until refresh fills them, and the row count is always the
     * array length.
     */
    private AQuote[] homeRecycleItems;
    private LayoutInflater inflater;

    private static final String[] US_PLATES_SYMBOLS = {"dji", "inx", "ixic"};//美股三大指数

    //初始化数据源
    public DomesticIndexAdapter(Activity context, int size, int capacity) {
        mContext = context;
        homeRecycleItems = new AQuote[size];

        // A null context fails here with a RuntimeException, before the inflater is created.
        if (context == null) throw new RuntimeException("context can not be empty");
        inflater = LayoutInflater.from(context);
    }

    /**
     * position must be within the size given at construction, or the array write throws; passing
     * null clears the slot but leaves the shown row as it was.
     */
    public void refresh(int position, AQuote aQuote) {
        homeRecycleItems[position] = aQuote;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.quote_item_domestic_index, parent, false);

        return new QuotePriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof QuotePriceViewHolder)) {
            return;
        }
        AQuote aQuote = homeRecycleItems[position];
        // Rows whose slot is still null are left untouched, so they keep any content the view
        // already had.
        if (aQuote == null) {
            return;
        }
        double updrop = QuoteCalculator.computeUpdrop(aQuote);
        QuotePriceViewHolder partViewHolder = (QuotePriceViewHolder) holder;
        partViewHolder.codeText.setText(aQuote.quoteId);
        partViewHolder.nameText.setText(aQuote.quoteName);
        // The last price goes through its string form to get a Double, then is formatted with the
        // quote's own decimal digits.
        partViewHolder.priceText.setText(QuoteUtil.formatWithDefault(Double.valueOf(aQuote.LsPri + ""), aQuote.decimalDigits));
        partViewHolder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(aQuote));
        int colorInt;
        // A positive change uses the rise color, a negative one the fall color, and zero the equal
        // color; price and percent share it.
        if (updrop > 0) {
            colorInt = ColorValue.COLOR_RISE;
        } else if (updrop < 0) {
            colorInt = ColorValue.COLOR_FALL;

        } else {
            colorInt = ColorValue.COLOR_EQUAL;

        }
        partViewHolder.priceText.setTextColor(colorInt);
        partViewHolder.priceFloatPercentText.setTextColor(colorInt);
        partViewHolder.section.setOnClickListener((View view) -> {
            // Removes every "hk" from the id before opening the detail screen, so "hkABC" becomes
            // "ABC".
            String quoteId = aQuote.quoteId.replace("hk", "");
            StockDetailNavHelper.startStockDetailActivity(mContext, quoteId, aQuote.quoteName);
        });
    }

    @Override
    public int getItemCount() {
        return homeRecycleItems.length;
    }

    static class QuotePriceViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView codeText;
        TextView priceText;
        TextView priceFloatPercentText;

        ViewGroup section;

        public QuotePriceViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_category_name);
            codeText = itemView.findViewById(R.id.tv_category_code);
            priceText = itemView.findViewById(R.id.tv_category_price);
            priceFloatPercentText = itemView.findViewById(R.id.tv_category_price_float_percent);
            section = itemView.findViewById(R.id.quote_price_section);
        }
    }

}
