/*
 * Shows up to ten recent trades, each row holding an HH:mm time, a price and a volume. setData
 * walks the tick list, and setItem picks each row's three views by index. Prices are coloured
 * against a previous-settlement price, and volumes by the trade's order direction. The reference
 * price comes from GlobalCommonStockCache and is cached once positive. Until then it is 0, with
 * one pending observer that calls setData again with the stored ticks when a valid price arrives.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.bean.TypeOrderDirection;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

import org.joda.time.DateTime;

public class MarketDetailsTDLinearLayout extends LinearLayout {

    /**
     * Picks 3 or 2 as the DataHelper.setNum argument in setPrice, and the plain-or-k volume form
     * in setVolume.
     */
    private boolean isHKUS;
    /**
     * 0 until a reference price is known. Any value above 0.0001 is reused without another lookup.
     */
    private double prePrice = 0;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private TextView tvTime4;
    private TextView tvTime5;
    private NumberTextView tvPrice1;
    private NumberTextView tvPrice2;
    private NumberTextView tvPrice3;
    private NumberTextView tvPrice4;
    private NumberTextView tvPrice5;
    private NumberTextView tvVolume1;
    private NumberTextView tvVolume2;
    private NumberTextView tvVolume3;
    private NumberTextView tvVolume4;
    private NumberTextView tvVolume5;
    private TextView tvTime6;
    private TextView tvTime7;
    private TextView tvTime8;
    private TextView tvTime9;
    private TextView tvTime10;
    private NumberTextView tvPrice6;
    private NumberTextView tvPrice7;
    private NumberTextView tvPrice8;
    private NumberTextView tvPrice9;
    private NumberTextView tvPrice10;
    private NumberTextView tvVolume6;
    private NumberTextView tvVolume7;
    private NumberTextView tvVolume8;
    private NumberTextView tvVolume9;
    private NumberTextView tvVolume10;
    private String market;
    private String instrument;
    /**
     * Held so the cache observer can redraw the last list once the reference price arrives.
     */
    private List<VMTick> ticks;
    /**
     * Set while an observer is pending, so at most one is registered.
     */
    private boolean observingPreClose;

    /**
     * Lays out horizontally, inflates the market-details layout into itself and binds thirty
     * views: ten rows of time, price and volume. Each price and volume id must resolve to a
     * NumberTextView for the casts to pass.
     */
    public MarketDetailsTDLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.linear_layout_td_market_details, this);
        setBackgroundResource(R.drawable.bg_td_grades);
        tvTime1 = (TextView) findViewById(R.id.tv_time_1);
        tvTime2 = (TextView) findViewById(R.id.tv_time_2);
        tvTime3 = (TextView) findViewById(R.id.tv_time_3);
        tvTime4 = (TextView) findViewById(R.id.tv_time_4);
        tvTime5 = (TextView) findViewById(R.id.tv_time_5);
        tvPrice1 = (NumberTextView) findViewById(R.id.tv_price1);
        tvPrice2 = (NumberTextView) findViewById(R.id.tv_price2);
        tvPrice3 = (NumberTextView) findViewById(R.id.tv_price3);
        tvPrice4 = (NumberTextView) findViewById(R.id.tv_price4);
        tvPrice5 = (NumberTextView) findViewById(R.id.tv_price5);
        tvVolume1 = (NumberTextView) findViewById(R.id.tv_volume1);
        tvVolume2 = (NumberTextView) findViewById(R.id.tv_volume2);
        tvVolume3 = (NumberTextView) findViewById(R.id.tv_volume3);
        tvVolume4 = (NumberTextView) findViewById(R.id.tv_volume4);
        tvVolume5 = (NumberTextView) findViewById(R.id.tv_volume5);

        // Binds rows six to ten in the same pattern as rows one to five.
        tvTime6 = (TextView) findViewById(R.id.tv_time_6);
        tvTime7 = (TextView) findViewById(R.id.tv_time_7);
        tvTime8 = (TextView) findViewById(R.id.tv_time_8);
        tvTime9 = (TextView) findViewById(R.id.tv_time_9);
        tvTime10 = (TextView) findViewById(R.id.tv_time_10);
        tvPrice6 = (NumberTextView) findViewById(R.id.tv_price6);
        tvPrice7 = (NumberTextView) findViewById(R.id.tv_price7);
        tvPrice8 = (NumberTextView) findViewById(R.id.tv_price8);
        tvPrice9 = (NumberTextView) findViewById(R.id.tv_price9);
        tvPrice10 = (NumberTextView) findViewById(R.id.tv_price10);
        tvVolume6 = (NumberTextView) findViewById(R.id.tv_volume6);
        tvVolume7 = (NumberTextView) findViewById(R.id.tv_volume7);
        tvVolume8 = (NumberTextView) findViewById(R.id.tv_volume8);
        tvVolume9 = (NumberTextView) findViewById(R.id.tv_volume9);
        tvVolume10 = (NumberTextView) findViewById(R.id.tv_volume10);
    }

    public MarketDetailsTDLinearLayout(Context context) {
        this(context, null);
    }

    public MarketDetailsTDLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHKUS(boolean HKUS) {
        isHKUS = HKUS;
    }

    /**
     * Returns the cached price, or reads it from the cache and stores it. With no cache entry it
     * returns 0 and registers an observer only if none is pending. Once a price is stored, later
     * calls return it whatever market or instrument they pass.
     */
    private double getPreClosePrice(String market, String instrument) {
        if (prePrice > 0.0001) {
            return prePrice;
        }
        Double preClose = GlobalCommonStockCache.getInstance().getPreSettlementPrice(market, instrument);
        if (preClose == null) {
            if (observingPreClose) {
                return 0;
            }
            observingPreClose = true;
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo info) {
                    if (MCommonStockInfo.IsValidPrice(info.getPreSettlementPrice())) {
                        observingPreClose = false;
                        prePrice = info.getPreSettlementPrice();
                        // Skipped when the last setData carried null ticks, since there is nothing
                        // to redraw.
                        if (ticks != null) {
                            setData(market, instrument, ticks);
                        }
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            return 0;
        }
        prePrice = preClose;
        return prePrice;
    }


    /**
     * Stores the arguments even when ticks is null, then returns early. Otherwise it fills rows
     * from the start of the list, stopping at ten or at the list size. Rows past the list size are
     * not cleared and keep their earlier text.
     */
    public void setData(String market, String instrument, List<VMTick> ticks) {
        this.ticks = ticks;
        this.market = market;
        this.instrument = instrument;
        if (ticks == null)
            return;
        for (int i = 0; i < 10; i++) {
            if (i >= ticks.size()) {
                break;
            }
            VMTick tick = ticks.get(i);

            // Treats tick time as seconds and scales it to milliseconds for DateTime. The
            // reference price is looked up for each row, but after the first success it comes from
            // the cache.
            setItem(i, new DateTime(tick.getTime() * 1000L), getPreClosePrice(market, instrument), tick.getPrice(), tick.getVolume(), tick.getProperty());

        }

    }

    /**
     * Picks the time, price and volume views for row pos, from 0 to 9. It then writes the time,
     * the price coloured by comparison with pre, and the volume coloured by direction. A null time
     * fills all three views with "--".
     */
    private void setItem(int pos, DateTime dataTime, double pre, double price, long volume, TypeOrderDirection direction) {

        if (pos > 9)
            return;
        TextView timeTv = null;
        NumberTextView priceTv = null;
        TextView volumeTv = null;
        switch (pos) {
            case 0:
                timeTv = this.tvTime1;
                priceTv = this.tvPrice1;
                volumeTv = this.tvVolume1;
                break;
            case 1:
                timeTv = this.tvTime2;
                priceTv = this.tvPrice2;
                volumeTv = this.tvVolume2;
                break;
            case 2:
                timeTv = this.tvTime3;
                priceTv = this.tvPrice3;
                volumeTv = this.tvVolume3;
                break;
            case 3:
                timeTv = this.tvTime4;
                priceTv = this.tvPrice4;
                volumeTv = this.tvVolume4;
                break;
            case 4:
                timeTv = this.tvTime5;
                priceTv = this.tvPrice5;
                volumeTv = this.tvVolume5;
                break;
            case 5:
                timeTv = this.tvTime6;
                priceTv = this.tvPrice6;
                volumeTv = this.tvVolume6;
                break;
            case 6:
                timeTv = this.tvTime7;
                priceTv = this.tvPrice7;
                volumeTv = this.tvVolume7;
                break;
            case 7:
                timeTv = this.tvTime8;
                priceTv = this.tvPrice8;
                volumeTv = this.tvVolume8;
                break;
            case 8:
                timeTv = this.tvTime9;
                priceTv = this.tvPrice9;
                volumeTv = this.tvVolume9;
                break;
            case 9:
                timeTv = this.tvTime10;
                priceTv = this.tvPrice10;
                volumeTv = this.tvVolume10;
                break;
        }
        if (timeTv == null)
            return;
        if (dataTime == null) {
            timeTv.setText("--");
            priceTv.setText("--");
            volumeTv.setText("--");
        } else {
            setTime(timeTv, dataTime);
            if (priceTv == null)
                return;
            // A NumberFormatException during price formatting ends the row there, leaving its
            // volume as it was.
            try {
                setPrice(priceTv, pre, price, getCompareColor(price, pre));
                if (volumeTv == null)
                    return;
            } catch (NumberFormatException e) {
                return;
            }
            int color;

            // Order_In shows in red_rise and Order_Out in green_fall. Any other direction, null
            // included, shows in equal_gray.
            if (direction == TypeOrderDirection.Order_In) {
                color = getResources().getColor(R.color.red_rise);
            } else if (direction == TypeOrderDirection.Order_Out) {
                color = getResources().getColor(R.color.green_fall);
            } else {
                color = getResources().getColor(R.color.equal_gray);
            }
            setVolume(volumeTv, volume, color);
        }
    }

    private void setTime(TextView timeTv, DateTime time) {
        DataHelper.setDate(timeTv, time, "HH:mm");
    }

    /**
     * Prices at or below 0.001 show "--" in ColorValue.COLOR_EQUAL. Others go through
     * DataHelper.setNum with the reference price and take the given colour. Example: while the
     * reference price is still 0, a price of 12.5 compares above it and is coloured red_rise.
     */
    private void setPrice(TextView timeTv, double pre, double price, int color) {

        if (price <= 0.001) {
            timeTv.setText("--");
            timeTv.setTextColor(ColorValue.COLOR_EQUAL);
        } else {
            DataHelper.setNum(timeTv, timeTv, price, isHKUS ? 3 : 2, pre, true, 1, 0, 2);
            timeTv.setTextColor(color);
        }
    }

    /**
     * With isHKUS, volumes under 1000 print as they are, and larger ones as whole thousands with
     * "k", truncated: 12345 becomes 12345 / 1000 = 12, shown as "12k". Otherwise
     * DataHelper.setFormatBigNum formats the volume.
     */
    private void setVolume(TextView timeTv, long volume, int color) {
        timeTv.setTextColor(color);
        if (isHKUS) {
            if (volume < 1000) {
                timeTv.setText(Long.toString(volume));
            } else {
                long v = volume / 1000;
                timeTv.setText(v + "k");
            }
        } else {
            DataHelper.setFormatBigNum(timeTv, volume, 0);
        }
    }

    /**
     * Compares the price with the second argument, which callers fill with the reference price:
     * higher gives red_rise, lower gives green_fall and equal gives black_equal.
     */
    private int getCompareColor(double currentPrice, double openPrice) {
        if (currentPrice > openPrice) {
            return getResources().getColor(R.color.red_rise);
        } else if (currentPrice < openPrice) {
            return getResources().getColor(R.color.green_fall);
        } else {
            return getResources().getColor(R.color.black_equal);
        }
    }

}
