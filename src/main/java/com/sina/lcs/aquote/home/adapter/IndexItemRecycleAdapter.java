/*
 * Shows a fixed number of index quote rows, each with a name, last price, change amount and change
 * percent colored by direction. Row data lives in an array of slots sized at construction. refresh
 * puts a pushed quote into one slot and redraws that row; a bind that finds its slot empty looks
 * the index up in GlobalCommonStockCache and stores any hit there. Type 0 takes names and symbols
 * from the domestic tables; any other type maps positions 0 to 2 to Hong Kong indexes and later
 * positions to US ones. A tap reports a click event and opens the stock detail page for the row's
 * symbol.
 */
package com.sina.lcs.aquote.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.home.fragment.DomesticIndexFragment;
import com.sina.lcs.aquote.home.fragment.IndexFragment;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;

public class IndexItemRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Also used to open stock detail pages; the constructor refuses null.
     */
    private Activity mContext = null;
    private LayoutInflater inflater;

    //类型 - 0为国内 其余为其他
    private int type;

    /**
     * One slot per row, indexed by position; a null slot means no quote has been stored for that
     * row yet.
     */
    private MCommonStockInfo[] homeRecycleItems;

    /**
     * 传入上下文对象
     */
    public IndexItemRecycleAdapter(Activity context, int size, int type) {
        this.mContext = context;

        this.type = type;

        // size fixes the row count for the adapter's lifetime, and every position must also exist
        // in the name and symbol tables read during binding.
        homeRecycleItems = new MCommonStockInfo[size];

        // The check runs after the fields are assigned, so a null context throws a
        // RuntimeException before LayoutInflater.from is reached.
        if (mContext == null) {
            throw new RuntimeException("context can not be empty");
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * position must lie within the constructor's size, or the array store throws. Passing null
     * empties the slot, so the next bind falls back to the cache.
     */
    public void refresh(int position, MCommonStockInfo info) {
        homeRecycleItems[position] = info;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuotePriceViewHolder(inflater.inflate(R.layout.quote_item_quote_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof QuotePriceViewHolder) {
            QuotePriceViewHolder quoteHolder = (QuotePriceViewHolder) holder;
            //名称
            if (type == 0) {
                // The name is set before any data check, so a row with no quote still shows its
                // name.
                quoteHolder.nameText.setText(IndexFragment.MAIN_NAMES[position]);
            } else {
                quoteHolder.nameText.setText(IndexFragment.OTHER_NAMES[position]);
            }

            MCommonStockInfo info = homeRecycleItems[position];
            if (info == null) {
                if (type == 0) {
                    // Splits the symbol into its letters and its digits, so a symbol ab123 becomes
                    // market ab and code 123.
                    String market = DomesticIndexFragment.MAIN_PLATES_SYMBOLS[position].replaceAll("[0-9]", "");
                    String code = DomesticIndexFragment.MAIN_PLATES_SYMBOLS[position].replaceAll("[a-zA-Z]", "");

                    info = GlobalCommonStockCache.getInstance().getInfo(market, code);
                } else {
                    String market;
                    String code;
                    // Positions 0 to 2 are Hong Kong indexes and later ones are US, so position 4
                    // reads US_PLATES_SYMBOLS[1].
                    if (position > 2) {
                        code = DomesticIndexFragment.US_PLATES_SYMBOLS[position - 3];
                        market = ConvertDataHelper.getUSIndexMarket(code);
                    } else {
                        // The Hong Kong market is fixed to HKIDX, and the code is element 1 of the
                        // array the helper returns.
                        String[] index = ConvertDataHelper.getHKIndexMarketInstrument(DomesticIndexFragment.HK_PLATES_SYMBOLS[position]);
                        market = "HKIDX";
                        code = index[1];
                    }

                    info = GlobalCommonStockCache.getInstance().getInfo(market, code);
                }

                // When neither refresh nor the cache has data, only the name is set. The price
                // fields and the click listener are cleared so nothing carries over from a recycled row.
                if (info == null) {
                    quoteHolder.priceText.setText("");
                    quoteHolder.priceFloatText.setText("");
                    quoteHolder.priceFloatPercentText.setText("");
                    quoteHolder.viewContainer.setOnClickListener(null);
                    return;
                } else {
                    // Storing the hit means later binds of this row skip the cache lookup until
                    // refresh replaces the slot.
                    homeRecycleItems[position] = info;
                }
            }

            //价格
            String price = info.getLastPrice() + "";
            // The price is turned into a string and parsed back to a double, then formatted to 2
            // decimals.
            quoteHolder.priceText.setText(QuoteUtil.formatWithDefault(Double.valueOf(price), 2));
            //涨跌幅
            double udrWithoutPercentDouble = GlobalCommonStockCache.getInstance().getUDRWithoutPercentDouble(info);

            // Only a strictly positive change gets a plus sign, because a negative value already
            // prints its minus and zero gets none; 1.5 shows +1.5% and -0.3 shows -0.3%.
            quoteHolder.priceFloatPercentText.setText((udrWithoutPercentDouble > 0 ? "+" : "") + udrWithoutPercentDouble + "%");
            //涨跌额
            quoteHolder.priceFloatText.setText((udrWithoutPercentDouble > 0 ? "+" : "") + GlobalCommonStockCache.getInstance().getUD(info));

            //红绿相关
            int color;
            // The same percent picks one color for all three price texts: rise above 0, fall below
            // 0, and equal at exactly 0.
            if (udrWithoutPercentDouble > 0) {
                color = ColorValue.COLOR_RISE;
            } else if (udrWithoutPercentDouble < 0) {
                color = ColorValue.COLOR_FALL;
            } else {
                color = ColorValue.COLOR_EQUAL;
            }
            quoteHolder.priceText.setTextColor(color);
            quoteHolder.priceFloatText.setTextColor(color);
            quoteHolder.priceFloatPercentText.setTextColor(color);

            //事件
            quoteHolder.viewContainer.setOnClickListener(v -> {

                // The symbol is chosen again at tap time, using the same position split as the
                // cache lookup above.
                String symbol;
                if (type == 0) {
                    symbol = DomesticIndexFragment.MAIN_PLATES_SYMBOLS[position];


                    new LcsEventClick().eventName("行情_指数页_点击国内指数_股票")
                            .stockName(quoteHolder.nameText.getText().toString()).symbo(symbol).report();
                } else {

                    if (position > 2) {
                        symbol = DomesticIndexFragment.US_PLATES_SYMBOLS[position - 3];
                    } else {
                        symbol = DomesticIndexFragment.HK_PLATES_SYMBOLS[position];
                    }

                    new LcsEventClick().eventName("行情_指数页_点击其他指数_股票")
                            .stockName(quoteHolder.nameText.getText().toString()).symbo(symbol).report();
                }
                // 去掉港股前缀后进入股票详情
                String code = symbol.replace("hk", "");
                StockDetailNavHelper.startStockDetailActivity(mContext, code, quoteHolder.nameText.getText().toString());
            });
        }
    }

    @Override


    public int getItemCount() {
        // Counts every slot, including empty ones, so rows without data still appear with only
        // their name.
        return homeRecycleItems.length;
    }

    static class QuotePriceViewHolder extends RecyclerView.ViewHolder {
        View viewContainer;
        TextView nameText;
        TextView priceText;
        TextView priceFloatText;
        TextView priceFloatPercentText;

        public QuotePriceViewHolder(View itemView) {
            super(itemView);

            viewContainer = itemView.findViewById(R.id.cl_container);
            nameText = itemView.findViewById(R.id.tv_category_name);
            priceText = itemView.findViewById(R.id.tv_category_price);
            priceFloatText = itemView.findViewById(R.id.tv_category_price_float);
            priceFloatPercentText = itemView.findViewById(R.id.tv_category_price_float_percent);
        }
    }
}
