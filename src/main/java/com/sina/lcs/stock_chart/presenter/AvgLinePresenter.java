/*
 * Keeps an intraday price and average-price series for one market and instrument, built from
 * pushed minute bars. Each push goes through update, which clears the series on a new trading day.
 * It then goes to updateAll, which maps the bar's minute to a slot through timePeriods and
 * converts it with convertAvgData. Finally drawData hands the series to listeners. The previous
 * close, prePrice, seeds the first point and any placeholders; while it is invalid, an observer on
 * the stock cache waits for it and then backfills the series.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto.Min;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.utils.TextEqualsIgnoreCases;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

public class AvgLinePresenter {

    public static final long DAY           = 86400000L;
    /**
     * Eight hours in milliseconds, added to epoch times so day numbers and minutes of day are
     * counted eight hours ahead of UTC.
     */
    public static final long TIME_ZONE = 8 * 60 * 60 * 1000;

    private boolean flagSubscribed = false;
    private final String market;
    private final String instrument;
    private HashSet<AvgLinePresenterListener> avgLinePresenterListeners;
    /**
     * Slot i holds the bar for the i-th trading minute as counted by countInsertIndex.
     */
    private ArrayList<QuoteData> cache;
    private int[][] timePeriods;


    public interface AvgLinePresenterListener {
        void onDrawData(List<QuoteData> datas);
    }

    private double prePrice = 0;

    public AvgLinePresenter(String market, String instrument, int[][] timePeriods) {
        this.market = market;
        this.instrument = instrument;
        this.timePeriods = timePeriods;
        avgLinePresenterListeners = new HashSet<>();
        cache = new ArrayList<>();
        MCommonStockInfo info = GlobalCommonStockCache.getInstance().getInfo(market, instrument);
        if (info != null) {
            prePrice = GlobalCommonStockCache.getInstance().getPrePrice(info);
        }
        if(!MCommonStockInfo.IsValidPrice(prePrice)){
            initPrePrice();
        }
        QuoListenerManager.getInstance().addListener(onQuoMsgListener);
    }

    private void initPrePrice() {
        // The callback returns false once a valid close has been applied and true while it is
        // still invalid; points whose LsPri is still invalid take the close as price and average
        // before the redraw.
        GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
            @Override
            public boolean update(String market, String instrument, MCommonStockInfo info) {
                prePrice = GlobalCommonStockCache.getInstance().getPrePrice(info);
                if(MCommonStockInfo.IsValidPrice(prePrice)){
                    for(QuoteData data: cache){
                        if(!MCommonStockInfo.IsValidPrice(data.LsPri)){
                            data.close = (float) prePrice;
                            data.LsPri = prePrice;
                            data.avg = (float) prePrice;
                        }
                    }
                    drawData();
                    return false;
                }
                return true;
            }
        });
    }

    //最后一个非空时间段的收盘分钟数
    private int getCloseMinutes() {
        if (timePeriods == null || timePeriods.length == 0) {
            return 0;
        }
        for (int i = timePeriods.length - 1; i >= 0; --i) {
            int[] tp = timePeriods[i];
            if (tp != null && tp.length > 0) {
                return tp[tp.length - 1];
            }
        }
        return 0;
    }

    /**
     * @desc 根据当前timePeriods获取min对应的index
     */
    private int countInsertIndex(int minute) {
        if (timePeriods == null || timePeriods.length == 0) {
            return -1;
        }
        if (minute < timePeriods[0][0]) {//盘前推送，则忽略
            return -1;
        }
        if (minute == timePeriods[0][0]) {
            return 0;
        }
        // Minutes after the last close are moved back one day so they can match a period written
        // with earlier minute values.
        if (minute > getCloseMinutes()) {//盘后交易
            minute -= 1440;
        }
        // Adds the full length of each passed period plus the offset into the period holding the
        // minute. With periods {{570,690},{780,900}}, minute 800 gives 120 + 20 = 140, and minute
        // 700 falls in the gap and gives -1.
        int count = 0;
        for (int[] tp : timePeriods) {
            if (minute <= tp[1]) {
                if (minute < tp[0]) {
                    return -1;
                }
                count += minute - tp[0];
                break;
            } else {
                count += tp[1] - tp[0];
            }
        }
        return count;
    }

    /**
     * Clearing flagSubscribed lets the next subscribeMin subscribe again, and the quote listener
     * is re-added if onDestroy removed it.
     */
    public void onReuse(AvgLinePresenterListener avgLinePresenterListener) {
        flagSubscribed = false;
        if (!QuoListenerManager.getInstance().contains(onQuoMsgListener)) {
            QuoListenerManager.getInstance().addListener(onQuoMsgListener);
        }
        avgLinePresenterListeners.add(avgLinePresenterListener);
    }

    public void addAvgLinePresenterListeners(AvgLinePresenterListener avgLinePresenterListener) {
        avgLinePresenterListeners.add(avgLinePresenterListener);
    }

    public void removeAvgLinePresenterListeners(AvgLinePresenterListener avgLinePresenterListener) {
        avgLinePresenterListeners.remove(avgLinePresenterListener);
    }

    private void drawData() {
        for (AvgLinePresenterListener avgLinePresenterListener : avgLinePresenterListeners) {
            if (avgLinePresenterListener != null) {
                // Listeners get the live cache list itself, so later updates change what they
                // hold.
                avgLinePresenterListener.onDrawData(cache);
            }
        }
    }

    private VMOnQuoMsgListener onQuoMsgListener = new VMOnQuoMsgListener() {
        @Override
        protected void onRtnMin(long time, String market, String instrument, List<Min> mins) {
            if (TextEqualsIgnoreCases.equals(market, AvgLinePresenter.this.market) && TextEqualsIgnoreCases.equals(instrument, AvgLinePresenter.this.instrument)) {
                if (null != cache && !cache.isEmpty() && null != mins) {
                    mins.size();
                }
                update(mins);
            }
        }
    };

    public void subscribeMin() {
        // The flag blocks repeat subscriptions until unsubscribeMin or onReuse clears it.
        if (!flagSubscribed) {
            flagSubscribed = true;
            QuotationApi.getInstance().subscribeMin(market, instrument);
        }
    }

    public void unsubscribeMin() {
        flagSubscribed = false;
        QuotationApi.getInstance().unsubscribeMin(market, instrument);
    }


    public void onPause() {

    }

    public void onDestroy() {
        // Only detaches the listener; the minute subscription stays until unsubscribeMin is
        // called.
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
    }


    //与缓存中最后一条数据不是同一交易日时清空缓存
    private boolean verifyTheSameTradeDay(long l) {
        boolean result = true;
        if (!cache.isEmpty()) {
            long lastDate = cache.get(cache.size() - 1).tradeDate.getMillis();
            // The incoming trading day gets the eight-hour shift here, while stored tradeDate
            // values already carry it from convertAvgData; an empty cache counts as the same day.
            result = ((l + TIME_ZONE) / DAY == lastDate / DAY);
            if (!result) {
                cache.clear();
            }
        }
        return result;
    }

    private QuoteData convertAvgData(QuoteData lastData, Min t) {
        // With no previous point, the previous close seeds price and average, and the volume
        // baseline is 0.
        long lastVolume = lastData == null ? 0 : (long) lastData.totalVolume;
        double PRPri = lastData == null ? prePrice : lastData.LsPri;
        float lastAvg = lastData == null ? (float) prePrice : lastData.avg;
        boolean isTD = Stock.isTD(market);
        QuoteData data = new QuoteData();
        long date = t.getTime() * 1000L;
        long day = t.getTradingDay() * 1000L;
        data.tradeDate = new DateTime(date % DAY + day + TIME_ZONE);
        data.LsPri = MCommonStockInfo.IsValidPrice(t.getPrice()) ? t.getPrice() : PRPri;
        data.close = (float) data.LsPri;
        data.NP = t.getInner();
        data.WP = t.getOutter();
        // Bar volumes are cumulative, so the minute's own volume is the difference from the
        // previous point.
        long currentV = t.getVolume() - lastVolume;
        data.totalVolume = t.getVolume();
        data.volume = currentV;
        data.TradeVol = currentV;
        // For TD markets the amount is summed here as price times minute volume; otherwise the
        // bar's own amount is taken. In both cases avg is amount over cumulative volume and keeps
        // the last value while volume is 0. Example: previous amount 10000 and 500 new shares at
        // 11 reaching 1500 give 15500 and an avg of about 10.33.
        if (isTD) {
            double a = (lastData == null ? 0 : lastData.getAmount()) + data.LsPri * data.volume;
            if (t.getVolume() == 0) {
                data.avg = lastAvg;
            } else {
                data.avg = (float) (a / t.getVolume());
            }
            data.setAmount(a);
        } else {
            if (t.getVolume() == 0) {
                data.avg = lastAvg;
            } else {
                data.avg = (float) (t.getAmount() / t.getVolume());
            }
            data.setAmount(t.getAmount());
        }
        return data;
    }

    public ArrayList<QuoteData> getCache() {
        return cache;
    }

    /**
     * @param index 根据cache数据计算对应的分钟数
     * @return 结果为分钟数
     */
    private int countMinutesForDataIndex(int index) {
        int count = 0;
        for (int[] tp : timePeriods) {
            // Each period adds one fewer slot than its length. With {{570,690},{780,900}}, index
            // 10 stops in the first period with count 119, giving 690 - 109 - 1 = 580; an index
            // past every period gives 0.
            count += tp[1] - tp[0] - 1;//期间范围0~1但只有1个数据
            if (count >= index) {
                return tp[1] - (count - index) - 1;
            }
        }
        return 0;
    }

    private void fillEmptyData(int beginIndex, int count) {
        for (int i = 0; i < count; ++i) {
            QuoteData quoteData = new QuoteData();
            quoteData.close = (float) prePrice;
            quoteData.LsPri = prePrice;
            quoteData.avg = (float) prePrice;
            // Time is today's UTC midnight plus the slot's minutes minus the eight-hour shift.
            quoteData.tradeDate = new DateTime((System.currentTimeMillis() / 86400000L) * 86400000L + countMinutesForDataIndex(i + beginIndex) * 1000 * 60 - TIME_ZONE);
            // Inserts rather than appends, though updateAll always passes the cache size as
            // beginIndex.
            cache.add(beginIndex + i, quoteData);
        }
    }


    private void updateAll(List<Min> mins) {
        for (Min min : mins) {
            // Minute of day, eight hours ahead of UTC, from the bar time in seconds; bars outside
            // the periods give -1 and are skipped.
            int index = countInsertIndex((int) (((min.getTime() * 1000L) + TIME_ZONE) % DAY / 60000));
            if (index < 0) {
                continue;
            }
            int currentIndex = cache.size();

            // The previous point is picked before any placeholders are added. Example: with size 5
            // and index 8, entry 4 is used, placeholders fill slots 5 to 7, and the bar lands at
            // 8.
            QuoteData lastData = null;
            if (index >= 1 && index <= currentIndex) {
                lastData = cache.get(index - 1);
            } else if (index > currentIndex && !cache.isEmpty()) {
                lastData = cache.get(cache.size() - 1);
            }

            if (index == currentIndex) {
                //append data
                cache.add(convertAvgData(lastData, min));
            } else if (index < currentIndex) {
                //fill data
                cache.set(index, convertAvgData(lastData, min));
            } else {
                fillEmptyData(currentIndex, index - currentIndex);
                cache.add(convertAvgData(lastData, min));
            }
        }
    }

    private void update(List<Min> mins) {
        if(mins == null || mins.isEmpty()){
            return;
        }
        // The first bar's trading day decides whether the whole batch starts a new day; if it
        // does, the previous close is fetched again.
        long min = mins.get(0).getTradingDay() * 1000L;
        if (!verifyTheSameTradeDay(min)) {
            initPrePrice();
            cache.clear();
        }
        updateAll(mins);
        drawData();
    }

}
