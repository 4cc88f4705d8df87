/*
 * Keeps the candlestick bars of one market, instrument and period in a single in-memory cache,
 * ordered oldest first, and hands that cache to a listener for drawing. initialData seeds the
 * cache from the local database, dropping rows saved on an earlier day, then asks the network for
 * newer bars. History responses and pushed real-time bars both go through addDataToCache, which
 * works out where the new bars fit and which direction to redraw in. History responses are also
 * written back to the database. A live subscription starts only after a history response arrives
 * while resumed; onPause stops it and onDestroy removes the push listener.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.bean.VMKline;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.db.KLineDataHelper;
import com.sina.lcs.stock_chart.model.AddDataDirection;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.utils.TimeOutUtil;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class KLinePresenter {
    private final LineType period;
    private final String instrument;
    private final String market;
    private final int stockType;
    public static final long DAY = 3600 * 24 * 1000;
    public static final long TIME_ZONE = 3600 * 8 * 1000;
    /**
     * Page size: the row limit for database reads and, negated to -75, the offset for network
     * requests that fetch older bars.
     */
    private final int REQ_PER_NUM = 75;
    /**
     * Timeout in milliseconds for a KlineTimeOut, here 5 seconds.
     */
    private final long OUT_TIME = 5 * 1000;
    private KLinePresenterListener kLinePresenterListener;
    /**
     * Set by onResume and setResume. A history response subscribes to live bars only while this is
     * true and subscribed is false.
     */
    private boolean resume = false;
    private boolean subscribed = false;
    /**
     * The direction of the last drawData call, kept so invalidateView can redraw with it.
     */
    private AddDataDirection direction;
    /**
     * Bars ordered by tradeDate, oldest at index 0. Requests read index size-1 as the newest bar.
     */
    private ArrayList<QuoteData> cache;

    public KLinePresenter(LineType period, String market, String instrument, int stockType, KLinePresenterListener kLinePresenterListener) {

        this.period = period;
        this.market = market;
        this.instrument = instrument;
        this.stockType = stockType;
        this.cache = new ArrayList<>();
        this.kLinePresenterListener = kLinePresenterListener;
        // onRtnKLineListener is a field initializer, so it is already set when the constructor
        // body runs. onDestroy must remove it, or pushes keep reaching this presenter.
        QuoListenerManager.getInstance().addListener(onRtnKLineListener);
    }

    public void initialData() {
        // On a reload, clear the cache and unsubscribe. This sets subscribed to false, so the next
        // history response can subscribe again.
        if (!cache.isEmpty()) {
            cache.clear();
            unsubscribeKLine(market, instrument, period);
        }
        //读取库中缓存
        List<QuoteData> history = KLineDataHelper.getInstance().getKlineWithLimit(market + instrument, period, stockType, REQ_PER_NUM);
        long endTime = getTradingTime();
        if (history.size() > 0) {
            DateTime today = new DateTime(System.currentTimeMillis());
            DateTime tradeData = history.get(history.size() - 1).saveDataDate;
            // Compares year and day of year of the newest saved row's saveDataDate with the
            // current time. A cache saved on any earlier day is deleted for BFQ and ignored.
            boolean isSameDay = today.getYear() == tradeData.getYear() && today.dayOfYear().get() == tradeData.dayOfYear().get();
            if (!isSameDay) {
                KLineDataHelper.getInstance().delete(market + instrument, period, stockType, FQType.BFQ);
                history.clear();
            }
        }

        AddDataStatus data = addDataToCache(history);
        if (data != null) {
            drawData(data.direction);
        }
        // With an empty cache, the request asks for the latest 75 bars (offset -75) from time 0.
        // Otherwise it asks from the newest cached bar, in seconds, with offset 0.
        int offset = cache.isEmpty() ? -REQ_PER_NUM : 0;

        long startTime;

        if (cache.isEmpty()) {
            startTime = 0;
        } else {
            startTime = cache.get(cache.size() - 1).tradeDate.getMillis() / 1000;
        }
        if (kLinePresenterListener != null) {
            kLinePresenterListener.onTheFirstLoading();
        }
        // Only this request carries a timer, with INITIAL as its query type, so a slow or failed
        // response still redraws whatever the database supplied.
        reqKLineHistory(startTime, endTime, offset, new KlineTimeOut(AddDataDirection.INITIAL));
    }

    /**
     * 订阅K线
     */
    private void subscribeKLine(String market, String instrument, LineType period) {
        subscribed = true;
        QuotationApi.getInstance().subscribeKLine(market, instrument, period);
    }

    private long getTradingTime() {
        long endTime = GlobalCommonStockCache.getInstance().getTradingTime(market);
        // A trading time below 1 is treated as not yet known. Each such call registers another
        // observer, which reruns initialData once the market's trading time exceeds 1. The update
        // returns false after rerunning and true while still waiting.
        if (endTime < 1) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String currentMarket, String currentInstrument, MCommonStockInfo info) {
                    if (GlobalCommonStockCache.getInstance().getTradingTime(currentMarket) > 1) {
                        initialData();
                        return false;
                    }
                    return true;
                }
            });
        }
        return endTime;
    }

    public boolean isHS() {
        return stockType == 0;
    }

    /**
     * Times are in seconds, matching tradeDate millis / 1000 elsewhere. timeOutUtil may be null,
     * as in onResume and readMoreHistories; then the failure path draws nothing.
     */
    public void reqKLineHistory(long startTime, long endTime, int offset, final KlineTimeOut timeOutUtil) {
        QuotationApi.getInstance().reqKLineHistory(market, instrument, period, startTime, endTime, offset, new UIDataListener<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> vmKlines) {
                if (timeOutUtil != null) {
                    // Reports the response to the timer before merging, so the timeout callback is
                    // not left to handle it.
                    timeOutUtil.onResponse();
                    if (timeOutUtil.queryType == AddDataDirection.INITIAL && kLinePresenterListener != null) {
                        kLinePresenterListener.onRspTheFirstLoading();
                    }
                }

                AddDataStatus data = addDataToCache(vmKlines);
                if (data != null && timeOutUtil != null && timeOutUtil.queryType == AddDataDirection.INITIAL) {
                    // The first load forces an INITIAL redraw, even when the merge itself
                    // classified the bars as LAST or INSERT_OR_REPLACE.
                    data.direction = AddDataDirection.INITIAL;
                }
                if (data != null) {
                    drawData(data.direction);
                    // Saves the whole cache, not just the new bars, under market + instrument.
                    updateDB();
                }

                // Subscription waits for the first history response, so pushed bars merge into a
                // cache that already holds history.
                if (resume && !subscribed) {
                    subscribeKLine(market, instrument, period);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (timeOutUtil != null) {
                    timeOutUtil.onResponse();
                    if (timeOutUtil.queryType == AddDataDirection.INITIAL && kLinePresenterListener != null) {
                        kLinePresenterListener.onRspTheFirstLoading();
                    }
                    // On failure the existing cache is redrawn with the query's direction, which
                    // clears any loading state in the view.
                    drawData(timeOutUtil.getQueryType());
                }

                if (resume && !subscribed) {
                    subscribeKLine(market, instrument, period);
                }
            }
        });
    }

    /**
     * 取消订阅K线
     */
    private void unsubscribeKLine(String market, String instrument, LineType period) {
        subscribed = false;
        QuotationApi.getInstance().unsubscribeKLine(market, instrument, period);
    }


    /**
     * 将增长数据添加到缓存并校验合法性
     */
    private AddDataStatus addDataToCache(List<QuoteData> quoteDataList) {
        // Returns null when nothing is added: for empty input, or when no matching position is
        // found in the cache.
        if (quoteDataList == null || quoteDataList.isEmpty()) {
            return null;
        }

        AddDataStatus data = new AddDataStatus();
        data.quoteDataList = quoteDataList;

        // 如果缓存为空，直接将列表作为缓存
        if (cache.isEmpty()) {
            // An empty cache takes the list as is; the list is expected in the cache's
            // oldest-first order.
            cache.addAll(quoteDataList);
            data.direction = AddDataDirection.INITIAL;
            return data;
        } else {
            // 判断新增的数据与缓存数据是否连续
            long newTimStart = quoteDataList.get(quoteDataList.size() - 1).tradeDate.getMillis() / 1000;
            long oldTimeEnd = cache.get(0).tradeDate.getMillis() / 1000;
            // When the list's newest bar and the cache's oldest bar are matched by IsInnerPeriod,
            // the list replaces that oldest bar at the head.
            if (GlobalCommonStockCache.IsInnerPeriod(newTimStart, oldTimeEnd, period)) {
                data.direction = AddDataDirection.INSERT_OR_REPLACE;
                cache.remove(0);
                cache.addAll(0, quoteDataList);
                return data;
            } else if (newTimStart < oldTimeEnd) {
                // 新增数据是之前的数据，增加入列表头部
                cache.addAll(0, quoteDataList);
                data.direction = AddDataDirection.PREVIOUS;
                return data;
            } else {
                // 判断新增数据是否是缓存之后的数据，即是否与缓存后有间隔
                long newTimeTail = quoteDataList.get(0).tradeDate.getMillis() / 1000;
                long oldTimeTail = cache.get(cache.size() - 1).tradeDate.getMillis() / 1000;
                if (GlobalCommonStockCache.IsInnerPeriod(newTimeTail, oldTimeTail, period)) {
                    data.direction = AddDataDirection.LAST;
                    // The cache's newest bar is replaced by the list, typically an update of the
                    // bar still forming.
                    cache.remove(cache.size() - 1);
                    cache.addAll(quoteDataList);
                    return data;
                } else if (newTimeTail > oldTimeTail) {
                    cache.addAll(quoteDataList);
                    data.direction = AddDataDirection.LAST;
                    return data;
                } else {
                    // 比较每个数据的时间，找出新增数据在旧数据中的位置
                    // 多条数据从缓存尾部向前查找，单条数据从头部向后查找
                    int findPosition = quoteDataList.size() > 1 ? cache.size() - 1 : 0;
                    int step = findPosition > 0 ? -1 : 1;
                    for (; findPosition >= 0 && findPosition < cache.size(); findPosition += step) {
                        long quoteData = cache.get(findPosition).tradeDate.getMillis() / 1000;
                        if (GlobalCommonStockCache.IsInnerPeriod(quoteData, newTimeTail, period)) {
                            break;
                        }
                    }
                    // If the search ran off either end, no bar matched and the method falls
                    // through to return null without changing the cache.
                    if (findPosition >= 0 && findPosition < cache.size()) {
                        // 定位到关联位置，按顺序逐个校验
                        int offset = 0;
                        data.direction = AddDataDirection.INSERT_OR_REPLACE;
                        for (QuoteData quoteData : quoteDataList) {
                            // Once the cursor passes the cache end, the remaining bars are
                            // appended. For example, with 5 bars and offset 2, subList(2, 5)
                            // appends 3 bars and the direction becomes LAST.
                            if (findPosition >= cache.size()) {
                                if (offset < quoteDataList.size()) {
                                    cache.addAll(quoteDataList.subList(offset, quoteDataList.size()));
                                    data.direction = AddDataDirection.LAST;
                                }
                                break;
                            }

                            QuoteData current = cache.get(findPosition);
                            newTimeTail = quoteData.tradeDate.getMillis() / 1000;
                            oldTimeTail = current.tradeDate.getMillis() / 1000;

                            if (GlobalCommonStockCache.IsInnerPeriod(newTimeTail, oldTimeTail, period)) {
                                cache.set(findPosition, quoteData);
                            } else if (newTimeTail < oldTimeTail) {
                                // An older bar is inserted before the current one. After the
                                // increment, the cursor points back at that current bar, so the
                                // next new bar is compared with it.
                                cache.add(findPosition, quoteData);
                            }

                            findPosition++;
                            offset++;
                        }
                        return data;
                    }
                }
            }
        }
        return null;
    }

    private void updateDB() {
        KLineDataHelper.getInstance().saveOrUpdate(cache, market + instrument, stockType, period);
    }

    private List<QuoteData> convertToQuoteData(List<VMKline> kLines) {
        List<QuoteData> quoteDataList = new ArrayList<>();
        VMKline preKline = null;
        for (VMKline kLine : kLines) {
            // Each bar's preClose comes from the previous pushed bar's close. The first bar in the
            // batch keeps QuoteData's default.
            QuoteData quoteData = convertToQuoteData(preKline, kLine);
            quoteDataList.add(quoteData);
            preKline = kLine;
        }
        return quoteDataList;
    }

    private QuoteData convertToQuoteData(VMKline preKline, VMKline kLine) {
        QuoteData quoteData = new QuoteData();
        // Pushed times are in seconds and converted to milliseconds.
        quoteData.tradeDate = new DateTime(kLine.getTime() * 1000L);
        quoteData.volume = kLine.getVolume();
        quoteData.open = (float) kLine.getOpen();
        quoteData.close = (float) kLine.getClose();
        quoteData.high = (float) kLine.getHigh();
        quoteData.low = (float) kLine.getLow();
        quoteData.fqType = FQType.BFQ.getValue();
        if (preKline != null) {
            quoteData.preClose = (float) preKline.getClose();
        }
        return quoteData;
    }

    //K线实时数据回传
    private VMOnQuoMsgListener onRtnKLineListener = new VMOnQuoMsgListener() {
        @Override
        public void onRtnKline(long responseId, String market, String instrument, LineType lineType, List<VMKline> vmKlines) {
            if (lineType == null) {
                return;
            }
            // Pushes for other stocks or periods are ignored. Market and instrument are matched
            // ignoring case.
            if (vmKlines != null && !vmKlines.isEmpty() && isCurrentStock(market, instrument) && lineType == period) {
                // Pushed bars are merged and drawn but not saved to the database; the next history
                // response's updateDB persists them with the cache.
                AddDataStatus data = addDataToCache(convertToQuoteData(vmKlines));
                if (data != null) {
                    drawData(data.direction);
                }
            }
        }
    };

    public void setKLinePresenterListener(KLinePresenterListener kLinePresenterListener) {
        this.kLinePresenterListener = kLinePresenterListener;
    }

    public void readMoreHistories() {
        //先从库中读数据，如果不够或者为空，发起网络请求
        List<QuoteData> history;
        if (cache.isEmpty()) {
            // With an empty cache, this reads the newest saved page. Otherwise it reads the page
            // before the oldest cached bar, passing that time in milliseconds.
            history = KLineDataHelper.getInstance().getKlineWithLimit(market + instrument,
                    period, stockType, REQ_PER_NUM);
        } else {
            history = KLineDataHelper.getInstance().getListsFromStartTime(market + instrument,
                    period, stockType, cache.get(0).tradeDate.getMillis(), REQ_PER_NUM);
        }
        // Database rows are prepended without going through addDataToCache's checks.
        cache.addAll(0, history);

        // A short page, for example 30 of 75 rows, falls back to the network for the 75 bars
        // before the oldest cached one. No timer is passed, so addDataToCache's result alone
        // chooses the direction.
        if (history.size() < REQ_PER_NUM) {
            long endTime = cache.isEmpty() ? getTradingTime() : cache.get(0).tradeDate.getMillis() / 1000;
            reqKLineHistory(0, endTime, -REQ_PER_NUM, null);
        } else {
            // A full page from the database is drawn as older data with no network call.
            drawData(AddDataDirection.PREVIOUS);
        }
    }

    /**
     * 绘制K线
     *
     * @param direction 新增数据方向
     */
    public void drawData(AddDataDirection direction) {
        this.direction = direction;
        if (kLinePresenterListener != null) {
            // The listener receives the live cache list, not a copy.
            kLinePresenterListener.onDrawData(period, cache, direction);
        }
    }

    public void invalidateView() {
        if (kLinePresenterListener != null) {
            kLinePresenterListener.onDrawData(period, cache, direction);
        }
    }

    private boolean isCurrentStock(String market, String instrument) {
        return TextEqualsIgnoreCases.equals(market, this.market)
                && TextEqualsIgnoreCases.equals(instrument, this.instrument);
    }

    /**
     * Fetches bars from the newest cached one up to the current trading time. The live
     * subscription follows in the response handler.
     */
    public void onResume() {
        resume = true;
        long startTime;

        if (cache.isEmpty()) {
            startTime = 0;
        } else {
            startTime = cache.get(cache.size() - 1).tradeDate.getMillis() / 1000;
        }
        reqKLineHistory(startTime, getTradingTime(), 0, null);
    }

    public void onPause() {
        resume = false;
        // Clears subscribed, so the next history response while resumed subscribes again.
        unsubscribeKLine(market, instrument, period);
    }

    public void setResume(boolean resume) {
        // Changes only the flag, with no request or subscription change.
        this.resume = resume;
    }

    public void onDestroy() {
        QuoListenerManager.getInstance().removeListener(onRtnKLineListener);
    }

    /**
     * Carries the redraw direction chosen by addDataToCache together with the list it merged.
     */
    public class AddDataStatus {
        List<QuoteData> quoteDataList;
        AddDataDirection direction;
    }

    public interface KLinePresenterListener {
        /**
         * data is the presenter's cache itself; direction tells the view how it changed.
         */
        void onDrawData(LineType period, List<QuoteData> data, AddDataDirection direction);

        void onTheFirstLoading();

        void onRspTheFirstLoading();
    }

    /**
     * Redraws with queryType if no response arrives within OUT_TIME. The callbacks read queryType
     * to send onRspTheFirstLoading for the first load.
     */
    public class KlineTimeOut extends TimeOutUtil {
        private AddDataDirection queryType;

        public KlineTimeOut(final AddDataDirection queryType) {
            super(OUT_TIME, new TimeOutListener() {
                @Override
                public void onTimeOut(Object object) {
                }

                @Override
                public void onTimeOut() {
                    drawData(queryType);
                }
            });
            this.queryType = queryType;
        }

        public AddDataDirection getQueryType() {
            return queryType;
        }
    }
}
