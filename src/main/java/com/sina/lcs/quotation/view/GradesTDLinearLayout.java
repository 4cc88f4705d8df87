/*
 * Shows a five-level order book: five bid rows and five ask rows, each with a price view and a
 * volume view, filled from four parallel lists by setData. Prices are formatted against a
 * previous-settlement price read from GlobalCommonStockCache. If the cache has no entry yet, one
 * observer is registered. When a valid price arrives, the observer calls setData again with the
 * lists held in the fields, so every row is redrawn against that price. Missing levels show a
 * price of 0 and a volume of "--".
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

public class GradesTDLinearLayout extends LinearLayout {
    /**
     * Picks the argument that setItemPrice passes to DataHelper.setNum: 3 when true, 2 when false.
     */
    private boolean isHKorUS = false;
    /**
     * Reference price for every row. 0 means it is not known yet, and any value above 0.0001 is
     * reused without another cache lookup.
     */
    private double prePrice = 0;
    private String market;
    private String instrument;
    /**
     * Kept, with the other three lists, so the cache observer can call setData again with the
     * latest book.
     */
    private List<Double> bidPrices;
    private List<Double> askPrices;
    private List<Long> bidVolume;
    private List<Long> askVolume;
    /**
     * True while an observer registered by getPrePrice is still waiting, so repeated setData calls
     * add at most one observer.
     */
    private boolean observingPreClose;
    private NumberTextView tvSellPrice5;
    private NumberTextView tvSellPrice4;
    private NumberTextView tvSellPrice3;
    private NumberTextView tvSellPrice2;
    private NumberTextView tvSellPrice;
    private NumberTextView tvSellVolume5;
    private NumberTextView tvSellVolume4;
    private NumberTextView tvSellVolume3;
    private NumberTextView tvSellVolume2;
    private NumberTextView tvSellVolume;
    private NumberTextView tvBuyPrice;
    private NumberTextView tvBuyPrice2;
    private NumberTextView tvBuyPrice3;
    private NumberTextView tvBuyPrice4;
    private NumberTextView tvBuyPrice5;
    private NumberTextView tvBuyVolume;
    private NumberTextView tvBuyVolume2;
    private NumberTextView tvBuyVolume3;
    private NumberTextView tvBuyVolume4;
    private NumberTextView tvBuyVolume5;


    public GradesTDLinearLayout(Context context) {
        this(context, null);
    }

    public GradesTDLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Lays the view out horizontally, inflates the grade layout into itself and binds the twenty
     * price and volume views. Each id found must be a NumberTextView, otherwise the cast throws.
     */
    public GradesTDLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.linear_layout_td_grades, this);
        setBackgroundResource(R.drawable.bg_td_grades);
        tvSellPrice5 = (NumberTextView) findViewById(R.id.tv_sell_price5);
        tvSellPrice4 = (NumberTextView) findViewById(R.id.tv_sell_price4);
        tvSellPrice3 = (NumberTextView) findViewById(R.id.tv_sell_price3);
        tvSellPrice2 = (NumberTextView) findViewById(R.id.tv_sell_price2);
        tvSellPrice = (NumberTextView) findViewById(R.id.tv_sell_price);
        tvSellVolume5 = (NumberTextView) findViewById(R.id.tv_sell_volume5);
        tvSellVolume4 = (NumberTextView) findViewById(R.id.tv_sell_volume4);
        tvSellVolume3 = (NumberTextView) findViewById(R.id.tv_sell_volume3);
        tvSellVolume2 = (NumberTextView) findViewById(R.id.tv_sell_volume2);
        tvSellVolume = (NumberTextView) findViewById(R.id.tv_sell_volume);
        tvBuyPrice = (NumberTextView) findViewById(R.id.tv_buy_price);
        tvBuyPrice2 = (NumberTextView) findViewById(R.id.tv_buy_price2);
        tvBuyPrice3 = (NumberTextView) findViewById(R.id.tv_buy_price3);
        tvBuyPrice4 = (NumberTextView) findViewById(R.id.tv_buy_price4);
        tvBuyPrice5 = (NumberTextView) findViewById(R.id.tv_buy_price5);
        tvBuyVolume = (NumberTextView) findViewById(R.id.tv_buy_volume);
        tvBuyVolume2 = (NumberTextView) findViewById(R.id.tv_buy_volume2);
        tvBuyVolume3 = (NumberTextView) findViewById(R.id.tv_buy_volume3);
        tvBuyVolume4 = (NumberTextView) findViewById(R.id.tv_buy_volume4);
        tvBuyVolume5 = (NumberTextView) findViewById(R.id.tv_buy_volume5);

    }

    public void setHKorUS(boolean isHKorUS) {
        this.isHKorUS = isHKorUS;
    }

    /**
     * Returns prePrice when it is positive; otherwise it reads the previous settlement price from
     * the cache, stores it and returns it. When the cache has no entry, it returns 0 and registers
     * an observer only if none is pending.
     */
    private double getPrePrice(String market, String instrument) {
        if (prePrice > 0.0001) {
            return prePrice;
        }
        Double preClose = GlobalCommonStockCache.getInstance().getPreSettlementPrice(market, instrument);
        if (preClose == null) {
            // Already waiting for the price, so it returns 0 without stacking another observer.
            if (observingPreClose) {
                return 0;
            }
            observingPreClose = true;
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo info) {
                    // Example: the first setData finds no entry, so rows are drawn against 0. When
                    // an update carries a valid price, prePrice is set and setData redraws all
                    // rows from the stored lists. The callback returns false here and true while
                    // the price stays invalid.
                    if (MCommonStockInfo.IsValidPrice(info.getPreSettlementPrice())) {
                        observingPreClose = false;
                        prePrice = info.getPreSettlementPrice();
                        setData(market, instrument, bidPrices, askPrices, bidVolume, askVolume);
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            return 0;
        }
        // Later calls take the early return above, even when they pass a different market or
        // instrument.
        prePrice = preClose;
        return prePrice;
    }

    /**
     * Maps a level index to its view: 0 is the first bid row (tvBuyPrice) and 4 is the fifth. Any
     * other index gives null; setData passes only 0 to 4.
     */
    private TextView getTvBuyPrice(int pos) {
        switch (pos) {
            case 0:
                return tvBuyPrice;
            case 1:
                return tvBuyPrice2;
            case 2:
                return tvBuyPrice3;
            case 3:
                return tvBuyPrice4;
            case 4:
                return tvBuyPrice5;
            default:
                return null;
        }
    }

    private TextView getTvBuyVolume(int pos) {
        switch (pos) {
            case 0:
                return tvBuyVolume;
            case 1:
                return tvBuyVolume2;
            case 2:
                return tvBuyVolume3;
            case 3:
                return tvBuyVolume4;
            case 4:
                return tvBuyVolume5;
            default:
                return null;
        }
    }

    /**
     * Uses the same index scheme for the ask side: index 0 is tvSellPrice and 4 is tvSellPrice5.
     */
    private TextView getTvSellPrice(int pos) {
        switch (pos) {
            case 0:
                return tvSellPrice;
            case 1:
                return tvSellPrice2;
            case 2:
                return tvSellPrice3;
            case 3:
                return tvSellPrice4;
            case 4:
                return tvSellPrice5;
            default:
                return null;
        }
    }

    private TextView getTvSellVolume(int pos) {
        switch (pos) {
            case 0:
                return tvSellVolume;
            case 1:
                return tvSellVolume2;
            case 2:
                return tvSellVolume3;
            case 3:
                return tvSellVolume4;
            case 4:
                return tvSellVolume5;
            default:
                return null;
        }
    }


    /**
     * Stores the market, instrument and all four lists and resolves the reference price. It then
     * fills bid prices, bid volumes, ask prices and ask volumes in that order, five rows each. The
     * lists must be non-null, but any of them may be shorter than five. Example: a bidPrices list
     * of size 3 fills rows 0 to 2 from the list and rows 3 and 4 with price 0.
     */
    public void setData(String market, String instrument, List<Double> bidPrices, List<Double> askPrices,
                        List<Long> bidVolume, List<Long> askVolume) {
        this.market = market;
        this.instrument = instrument;
        this.bidPrices = bidPrices;
        this.bidVolume = bidVolume;
        this.askPrices = askPrices;
        this.askVolume = askVolume;
        // Must run before the loops, since every row is formatted against this value. It is 0
        // while the price is still being awaited.
        prePrice = getPrePrice(market, instrument);
        for (int i = 0; i < 5; i++) {
            if (i >= bidPrices.size()) {
                setItemPrice(prePrice, getTvBuyPrice(i), 0);
            } else {
                setItemPrice(prePrice, getTvBuyPrice(i), bidPrices.get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (i >= bidVolume.size()) {
                // -1 is the sentinel that setItemVolume turns into "--".
                setItemVolume(getTvBuyVolume(i), -1);
            } else {
                setItemVolume(getTvBuyVolume(i), bidVolume.get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (i >= askPrices.size()) {
                setItemPrice(prePrice, getTvSellPrice(i), 0);
            } else {
                setItemPrice(prePrice, getTvSellPrice(i), askPrices.get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (i >= askVolume.size()) {
                setItemVolume(getTvSellVolume(i), -1);
            } else {
                setItemVolume(getTvSellVolume(i), askVolume.get(i));
            }
        }
    }

    /**
     * Passes the reference price and the isHKorUS-dependent 3 or 2 to DataHelper.setNum, giving
     * the same view as both target arguments.
     */
    private void setItemPrice(double pre, TextView tv, double price) {
        DataHelper.setNum(tv, tv, price, isHKorUS ? 3 : 2, pre, true,
                1, 0, 2);
    }

    /**
     * Negative volumes print "--" and others go through DataHelper.setFormatBigNum. Either way the
     * text colour is reset to tab_trade, so volumes are never coloured by side.
     */
    private void setItemVolume(TextView tv, long volume) {
        if (volume < 0) {
            tv.setText("--");
        } else {
            DataHelper.setFormatBigNum(tv, volume, 0);
        }
        tv.setTextColor(getResources().getColor(R.color.tab_trade));
    }
}
