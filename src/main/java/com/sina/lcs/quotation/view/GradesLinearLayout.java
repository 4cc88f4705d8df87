/*
 * Shows a five-level order book of five bid and five ask prices, each with its volume, in
 * NumberTextViews found once in the constructor. setData stores the latest lists, gets the
 * previous close price through getPrePrice and then fills every level, using the index-to-view
 * lookups to reach level i. Each price is formatted by DataHelper.setNum with the previous close
 * passed in for comparison. When the cache has no previous close yet, getPrePrice registers an
 * observer that stores the price once it is valid and calls setData again with the stored lists.
 * Levels missing from a list show "--".
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

public class GradesLinearLayout extends LinearLayout {
    private String market, instrument;
    private List<Double> bidPrices, askPrices;
    private List<Long> bidVolume, askVolume;
    /**
     * When true, setItemPrice uses three price decimals instead of two.
     */
    private boolean isHKorUS = false;
    /**
     * Cached previous close; any value above 0.0001 counts as known and is reused without asking
     * the cache again.
     */
    private double prePrice = 0;

    public GradesLinearLayout(Context context) {
        this(context, null);
    }

    public GradesLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradesLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        inflate(context, R.layout.linear_layout_grades, this);
        tvBuyPrice = findViewById(R.id.tv_buy_price);
        tvBuyVolume = findViewById(R.id.tv_buy_amount);
        tvBuyPrice2 = findViewById(R.id.tv_buy_price2);
        tvBuyVolume2 = findViewById(R.id.tv_buy_amount2);
        tvBuyPrice3 = findViewById(R.id.tv_buy_price3);
        tvBuyVolume3 = findViewById(R.id.tv_buy_amount3);
        tvBuyPrice4 = findViewById(R.id.tv_buy_price4);
        tvBuyVolume4 = findViewById(R.id.tv_buy_amount4);
        tvBuyPrice5 = findViewById(R.id.tv_buy_price5);
        tvBuyVolume5 = findViewById(R.id.tv_buy_amount5);
        tvSellPrice = findViewById(R.id.tv_sell_price);
        tvSellVolume = findViewById(R.id.tv_sell_amount);
        tvSellPrice2 = findViewById(R.id.tv_sell_price2);
        tvSellVolume2 = findViewById(R.id.tv_sell_amount2);
        tvSellPrice3 = findViewById(R.id.tv_sell_price3);
        tvSellVolume3 = findViewById(R.id.tv_sell_amount3);
        tvSellPrice4 = findViewById(R.id.tv_sell_price4);
        tvSellVolume4 = findViewById(R.id.tv_sell_amount4);
        tvSellPrice5 = findViewById(R.id.tv_sell_price5);
        tvSellVolume5 = findViewById(R.id.tv_sell_amount5);
    }

    public void setHKUS(boolean isHK) {
        this.isHKorUS = isHK;
    }

    /**
     * Returns 0 when the cache has no entry yet, so the first draw uses 0 as its reference price.
     * Each call made while the cache returns null registers another observer. A non-null value at
     * or below 0.0001 is stored but fails the check on the next call, so the cache is asked again.
     */
    private double getPrePrice(String market, String instrument) {
        if (prePrice > 0.0001) {
            return prePrice;
        }
        Double pre = GlobalCommonStockCache.getInstance().getPreClosePrice(market, instrument);
        if (pre == null) {
            // redraw once the previous close price becomes available
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo stockInfo) {
                    // The callback's market and instrument parameters shadow the fields. The
                    // redraw uses them with the last lists given to setData, and those lists are
                    // always set here because this observer is only registered from inside
                    // setData, after they are stored.
                    if (MCommonStockInfo.IsValidPrice(stockInfo.getPreClosePrice())) {
                        prePrice = stockInfo.getPreClosePrice();
                    } else {
                        return true;
                    }
                    setData(market, instrument, GradesLinearLayout.this.bidPrices, GradesLinearLayout.this.askPrices,
                            GradesLinearLayout.this.bidVolume, GradesLinearLayout.this.askVolume);
                    // Returns false after a valid price has been stored and redrawn, and true
                    // while the price is still invalid.
                    return false;
                }
            });
            return 0;
        } else {
            prePrice = pre;
        }
        return prePrice;
    }

    /**
     * The views without a suffix are level 1, and the suffixes 2 to 5 are levels 2 to 5 on each
     * side.
     */
    private NumberTextView tvBuyPrice;
    private NumberTextView tvBuyVolume;
    private NumberTextView tvSellPrice;
    private NumberTextView tvSellVolume;
    private NumberTextView tvBuyPrice2;
    private NumberTextView tvBuyVolume2;
    private NumberTextView tvBuyPrice3;
    private NumberTextView tvBuyVolume3;
    private NumberTextView tvBuyPrice4;
    private NumberTextView tvBuyVolume4;
    private NumberTextView tvBuyPrice5;
    private NumberTextView tvBuyVolume5;
    private NumberTextView tvSellPrice2;
    private NumberTextView tvSellVolume2;
    private NumberTextView tvSellPrice3;
    private NumberTextView tvSellVolume3;
    private NumberTextView tvSellPrice4;
    private NumberTextView tvSellVolume4;
    private NumberTextView tvSellPrice5;
    private NumberTextView tvSellVolume5;

    /**
     * Maps a 0-based level to its view, where 0 is tvBuyPrice and 4 is tvBuyPrice5, and any other
     * index returns null. The three lookups below use the same mapping.
     */
    private TextView getTvBuyPrice(int i) {
        TextView result = null;
        switch (i) {
            case 0:
                result = tvBuyPrice;
                break;
            case 1:
                result = tvBuyPrice2;
                break;
            case 2:
                result = tvBuyPrice3;
                break;
            case 3:
                result = tvBuyPrice4;
                break;
            case 4:
                result = tvBuyPrice5;
                break;
        }
        return result;
    }

    private TextView getTvBuyVolume(int i) {
        TextView result = null;
        switch (i) {
            case 0:
                result = tvBuyVolume;
                break;
            case 1:
                result = tvBuyVolume2;
                break;
            case 2:
                result = tvBuyVolume3;
                break;
            case 3:
                result = tvBuyVolume4;
                break;
            case 4:
                result = tvBuyVolume5;
                break;
        }
        return result;
    }

    private TextView getTvSellPrice(int i) {
        TextView result = null;
        switch (i) {
            case 0:
                result = tvSellPrice;
                break;
            case 1:
                result = tvSellPrice2;
                break;
            case 2:
                result = tvSellPrice3;
                break;
            case 3:
                result = tvSellPrice4;
                break;
            case 4:
                result = tvSellPrice5;
                break;
        }
        return result;
    }

    private TextView getTvSellVolume(int i) {
        TextView result = null;
        switch (i) {
            case 0:
                result = tvSellVolume;
                break;
            case 1:
                result = tvSellVolume2;
                break;
            case 2:
                result = tvSellVolume3;
                break;
            case 3:
                result = tvSellVolume4;
                break;
            case 4:
                result = tvSellVolume5;
                break;
        }
        return result;
    }

    /**
     * All four lists must be non-null because size() is read on each; only the first five entries
     * of a longer list are shown. For example, three bids fill bid levels 1 to 3, and levels 4 and
     * 5 show "--".
     */
    public void setData(String market, String instrument, List<Double> bidPrices, List<Double> askPrices, List<Long> bidVolume, List<Long> askVolume) {
        this.market = market;
        this.instrument = instrument;
        this.bidPrices = bidPrices;
        this.bidVolume = bidVolume;
        this.askPrices = askPrices;
        this.askVolume = askVolume;

        // The lists are stored above before this call, so an observer registered inside it can
        // redraw with them.
        prePrice = getPrePrice(market, instrument);
        for (int i = 0; i < 5; i++) {
            if (i >= bidPrices.size()) {
                TextView item = getTvBuyPrice(i);
                if (item != null) {
                    item.setText("--");
                    item.setTextColor(getResources().getColor(R.color.equal_gray));
                }
            } else {
                setItemPrice(this.prePrice, getTvBuyPrice(i), bidPrices.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= bidVolume.size()) {
                TextView item = getTvBuyVolume(i);
                // -1 is the marker that setItemVolume turns into "--".
                setItemVolume(item, -1);
            } else {
                TextView item = getTvBuyVolume(i);
                setItemVolume(item, bidVolume.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= askPrices.size()) {
                TextView item = getTvSellPrice(i);
                if (item != null) {
                    item.setText("--");
                    item.setTextColor(getResources().getColor(R.color.equal_gray));
                }
            } else {
                setItemPrice(this.prePrice, getTvSellPrice(i), askPrices.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= askVolume.size()) {
                TextView item = getTvSellVolume(i);
                setItemVolume(item, -1);
            } else {
                TextView item = getTvSellVolume(i);
                setItemVolume(item, askVolume.get(i));
            }
        }
    }

    private void setItemPrice(double prePrice, TextView item, double price) {
        // Uses 3 decimals for HK/US and 2 otherwise; the same view is passed twice, along with the
        // previous close for comparison with the price.
        DataHelper.setNum(item, item, price, isHKorUS ? 3 : 2, prePrice, true, 1, 0, 2);
    }

    private void setItemVolume(TextView volumeTv, long volume) {
        // Any negative volume prints "--". Otherwise volume / 100.0 is formatted, so 12345 becomes
        // 123.45 before formatting. The text colour is tab_trade in both cases.
        if (volume < 0) {
            volumeTv.setText("--");
        } else {
            DataHelper.formatGradeVolume(volumeTv, volume / 100.0);
        }
        volumeTv.setTextColor(getResources().getColor(R.color.tab_trade));
    }
}
