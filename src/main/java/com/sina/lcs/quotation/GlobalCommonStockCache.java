/*
 * Keeps one process-wide cache of per-instrument quote data built from socket messages, and
 * derives prices, changes and limits from it. The private constructor registers a head listener
 * with QuoListenerManager whose callbacks merge live quotes, static data, statistics and trading
 * status into the MCommonStockInfo stored under MCommonStockInfo.CombineKey(market, code). Each
 * merge goes through the private updateMap, which stores the object and then notifies global
 * update listeners and per-key observers in that order. Trading-day messages also refresh two
 * trading times, one for TD markets and one for all others, which isInnerPeriod uses to bucket
 * chart times. TD-stock and HK/US-stock lists are kept in separate maps filled by callers.
 */
package com.sina.lcs.quotation;

import android.text.TextUtils;

import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.MHKUSStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.enums.SocketMsgType;
import com.sina.lcs.quotation.model.StockStatus;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class GlobalCommonStockCache {

    /**
     * Adjusted trading time in epoch seconds for TD markets, set from dyna and statistics
     * messages; stays 0 until the first such message, which makes isInnerPeriod return false.
     */
    private long tdTradingTime = 0;
    /**
     * Adjusted trading time in epoch seconds for every non-TD market, written by the same
     * callbacks as the TD value.
     */
    private long normalTradingTime = 0;

    /**
     * key = CombineKey(market, instrument); value = observers
     */
    private ConcurrentHashMap<String, CopyOnWriteArraySet<CommonStockInfoObserver>> mapObservers = new ConcurrentHashMap<>();
    /**
     * Merged quote data keyed by CombineKey; written only by the private updateMap and read by
     * every getter below.
     */
    private HashMap<String, MCommonStockInfo> mapInfo = new HashMap();
    /**
     * TD stocks keyed by TDStock.getStockKey(), replaced wholesale by setTDStocks.
     */
    private HashMap<String, TDStock> mapTDStock = new HashMap();
    /**
     * HK/US stock info keyed by the upper-cased key, so lookups ignore case.
     */
    private HashMap<String, MHKUSStockInfo> mapHKUSStockInfo = new HashMap();
    /**
     * Global listeners told of every stored update, whatever its key; a copy-on-write set lets
     * them register or unregister while updateMap iterates.
     */
    private CopyOnWriteArraySet<OnUpdateCommonStockInfoListener> onUpdateCommonStockInfoListeners = new CopyOnWriteArraySet<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GlobalCommonStockCache ourInstance;

    /**
     * Lazily builds the singleton; the second null check inside the lock stops two threads that
     * both saw null from creating two caches and registering two head listeners.
     */
    public static GlobalCommonStockCache getInstance() {
        if (ourInstance == null) {
            synchronized (GlobalCommonStockCache.class) {
                if (ourInstance == null) {
                    ourInstance = new GlobalCommonStockCache();
                }
            }
        }
        return ourInstance;
    }

    private GlobalCommonStockCache() {
        // The callbacks reach the cache through getInstance() rather than this, so they work on
        // the singleton once it is published.
        QuoListenerManager.getInstance().setHeadListener(new VMOnQuoMsgListener() {

            @Override
            protected void onRtnDyna(long msgID, String market, String code, VMDyna dyna) {
                // Messages without market or code cannot form a key and are dropped before
                // touching the trading time.
                if(TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) return;
                // The trading day of each live quote refreshes the trading time of its market
                // group before the quote is stored.
                if(Stock.isTD(market)) {
                    setTdTradingTime(dyna.getTradingDay());
                } else {
                    setNormalTradingTime(dyna.getTradingDay());
                }
                // The market and code are stamped onto the dyna so consumers of info.getDyna() can
                // identify it on their own.
                dyna.setMarket(market);
                dyna.setInstrument(code);
                String key = MCommonStockInfo.CombineKey(market, code);
                if(key == null) return;
                // Reuses the cached object when present so static and statistics fields already
                // merged are kept; a new object only records the request market and code.
                MCommonStockInfo stockInfo = getInstance().getInfo(key);
                if (stockInfo == null) {
                    stockInfo = new MCommonStockInfo();
                    stockInfo.setReqParamMarket(market);
                    stockInfo.setReqParamInstrument(code);
                }
                // Unlike the other callbacks, a live quote is always stored and broadcast, with no
                // change check.
                stockInfo.setDyna(dyna);
                getInstance().updateMap(market, code, stockInfo, SocketMsgType.Dyna);
            }

            @Override
            protected void onResponseStatic(long msgID, String market, String code, ServiceProto.ResponseStatic responseStatic) {
                super.onResponseStatic(msgID, market, code, responseStatic);
                // An empty response carries nothing to merge; only the first Static entry is read
                // below.
                if (responseStatic.getStaticDataCount() <= 0) {
                    return;
                }
                if(TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) return;
                StaticProto.Static s = responseStatic.getStaticData(0);
                String key = MCommonStockInfo.CombineKey(market, code);
                if(key == null) return;
                MCommonStockInfo info = getInstance().getInfo(key);
                // Set when the entry is new or any field changed, so listeners are notified only
                // for real changes; fields are written straight into the cached object, so readers
                // see them even when no notification follows.
                boolean update = false;
                if(info == null) {
                    info = new MCommonStockInfo();
                    info.setReqParamMarket(market);
                    info.setReqParamInstrument(code);
                    update = true;
                }
                // Names and IDs are compared with TextEqualsIgnoreCases, so a difference in letter
                // case alone is not treated as a change.
                if(!TextEqualsIgnoreCases.equals(info.getInstrumentID(), s.getInstrumentID())) {
                    info.setInstrumentID(s.getInstrumentID());
                    update = true;
                }
                if(!TextEqualsIgnoreCases.equals(info.getExchangeID(), s.getExchangeID())) {
                    info.setExchangeID(s.getExchangeID());
                    update = true;
                }
                if(!TextEqualsIgnoreCases.equals(info.getInstrumentName(), s.getInstrumentName())) {
                    info.setInstrumentName(s.getInstrumentName());
                    update = true;
                }
                if(!TextEqualsIgnoreCases.equals(info.getExchangeName(), s.getExchangeName())) {
                    info.setExchangeName(s.getExchangeName());
                    update = true;
                }
                // The trade-time duration list and timezone come from the Static message's
                // Tradetime section.
                if (info.getDuration() != s.getTradetime().getDurationList()) {
                    info.setDuration(s.getTradetime().getDurationList());
                    update = true;
                }
                if (info.getTimezone() != s.getTradetime().getTimezone()) {
                    info.setTimezone(s.getTradetime().getTimezone());
                    update = true;
                }
                if (info.getMinPriceChange() != info.getMinPriceChange()) {
                    info.setMinPriceChange(info.getMinPriceChange());
                    update = true;
                }
                // The decimal digit count comes from the Static message.
                if (info.getPriceDecimalBitNum() != s.getPriceDecimalBitNum()) {
                    info.setPriceDecimalBitNum(s.getPriceDecimalBitNum());
                    update = true;
                }
                // Trading unit is the last field merged; any one changed field is enough to
                // trigger a Static notification.
                if(info.getTradingUnit() != s.getTradingUnit()) {
                    info.setTradingUnit(s.getTradingUnit());
                    update = true;
                }
                if(update) {
                    getInstance().updateMap(market, code, info, SocketMsgType.Static);
                }
            }

            @Override
            protected void onResponseStatistics(long msgID, String market, String code, ServiceProto.ResponseStatistics responseStatistics) {
                super.onResponseStatistics(msgID, market, code, responseStatistics);
                // Only the first Statistics entry is read; an empty response leaves cache and
                // trading time unchanged.
                if (responseStatistics.getStatisticsDataCount() <= 0) {
                    return;
                }
                if(TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) return;
                StatisticsProto.Statistics data = responseStatistics.getStatisticsData(0);
                // The trading time is refreshed even if the key below turns out null and nothing
                // is stored.
                if(Stock.isTD(market)) {
                    setTdTradingTime(data.getTradingDay());
                } else {
                    setNormalTradingTime(data.getTradingDay());
                }
                String key = MCommonStockInfo.CombineKey(market, code);
                if(key == null) return;
                MCommonStockInfo info = getInstance().getInfo(key);
                boolean update = false;
                if(info == null) {
                    info = new MCommonStockInfo();
                    info.setReqParamMarket(market);
                    info.setReqParamInstrument(code);
                    update = true;
                }
                // Each price and day field is copied only when it differs, with exact !=
                // comparison on the values.
                if(info.getClosePrice() != data.getClosePrice()) {
                    info.setClosePrice(data.getClosePrice());
                    update = true;
                }
                if(info.getOpenPrice() != data.getOpenPrice()) {
                    info.setOpenPrice(data.getOpenPrice());
                    update = true;
                }
                if(info.getPreClosePrice() != data.getPreClosePrice()) {
                    info.setPreClosePrice(data.getPreClosePrice());
                    update = true;
                }
                if(info.getPreSettlementPrice() != data.getPreSettlementPrice()) {
                    info.setPreSettlementPrice(data.getPreSettlementPrice());
                    update = true;
                }
                if(info.getSettlementPrice() != data.getSettlementPrice()) {
                    info.setSettlementPrice(data.getSettlementPrice());
                    update = true;
                }
                if(info.getTradingDay() != data.getTradingDay()) {
                    info.setTradingDay(data.getTradingDay());
                    update = true;
                }
                if(info.getPreTradingDay() != data.getPreTradingDay()) {
                    info.setPreTradingDay(data.getPreTradingDay());
                    update = true;
                }
                if(info.getPreOpenInterest() != data.getPreOpenInterest()) {
                    info.setPreOpenInterest(data.getPreOpenInterest());
                    update = true;
                }
                if(info.getUpperLimitPrice() != data.getUpperLimitPrice()) {
                    info.setUpperLimitPrice(data.getUpperLimitPrice());
                    update = true;
                }
                if(info.getLowerLimitPrice() != data.getLowerLimitPrice()) {
                    info.setLowerLimitPrice(data.getLowerLimitPrice());
                    update = true;
                }
                // Listeners receive SocketMsgType.Statistics so typed listeners can tell this
                // merge from a live quote.
                if(update) {
                    getInstance().updateMap(market, code, info, SocketMsgType.Statistics);
                }
            }

            @Override
            protected void onRtnMin(long msgID, String market, String code, List<MinProto.Min> minList) {
                super.onRtnMin(msgID, market, code, minList);
            }

            @Override
            protected void onRtnTick(long msgID, String market, String code, List<VMTick> tickList) {
                super.onRtnTick(msgID, market, code, tickList);
            }

            @Override
            public void onRspInstStatus(long msgID, String market, String code, StockStatus stockStatus) {
                super.onRspInstStatus(msgID, market, code, stockStatus);
                // Status updates follow the same merge rule: a new entry or a different status
                // triggers a broadcast.
                if(TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) return;
                String key = MCommonStockInfo.CombineKey(market, code);
                if(key == null) return;
                MCommonStockInfo info = getInstance().getInfo(key);
                boolean update = false;
                if(info == null) {
                    info = new MCommonStockInfo();
                    info.setReqParamMarket(market);
                    info.setReqParamInstrument(code);
                    update = true;
                }
                // Status values are compared by reference, so an equal but distinct StockStatus
                // object counts as a change.
                if(info.getStatus() != stockStatus) {
                    info.setStatus(stockStatus);
                    update = true;
                }
                if(update) {
                    getInstance().updateMap(market, code, info, SocketMsgType.InstStatus);
                }
            }
        });

    }

    private void setNormalTradingTime(long tradingTime) {
        this.normalTradingTime = countDetailTradeTime(tradingTime);
    }

    private void setTdTradingTime(long tradingTime) {
        this.tdTradingTime = countDetailTradeTime(tradingTime);
    }

    /**
     * Returns tradingTime unchanged when its second-of-day lies within 60 s of the current
     * second-of-day; otherwise keeps the day from tradingTime and substitutes the local clock's
     * second-of-day. Example: tradingTime 864000 with the clock at second 3600 gives a gap of
     * 3600, so the result is 86400 * ((864000 + 28800) / 86400) + 3600 = 86400 * 10 + 3600 =
     * 867600.
     */
    private long countDetailTradeTime(long tradingTime) {
        //当天零点起的秒数
        long timeUnit = tradingTime % 86400;
        //本地时间当天零点起的秒数
        long timeUnitCur = System.currentTimeMillis() / 1000 % 86400;
        // Math.abs makes the 60-second tolerance apply whether the message time is ahead of or
        // behind the clock.
        if(Math.abs(timeUnit - timeUnitCur) < 60) {
            return tradingTime;
        } else {
            return 86400 * ((tradingTime + 28800) / 86400) + timeUnitCur;
        }
    }

    public long getNormalTradingTime() {
        return this.normalTradingTime;
    }

    public long getTdTradingTime() {
        return this.tdTradingTime;
    }

    /**
     * Picks the TD or non-TD trading time through Stock.isTD; either can be 0 before its first
     * message.
     */
    public long getTradingTime(String market) {
        if(Stock.isTD(market)) {
            return tdTradingTime;
        } else {
            return normalTradingTime;
        }
    }

    /**
     * A null or empty list leaves the current TD stocks in place; otherwise the map is fully
     * replaced, and with duplicate stock keys the last one in the list wins.
     */
    public void setTDStocks(List<TDStock> tdStockList) {
        if(tdStockList == null || tdStockList.isEmpty()) return;
        mapTDStock.clear();
        for (TDStock tdStock : tdStockList) {
            mapTDStock.put(tdStock.getStockKey(), tdStock);
        }
    }

    public TDStock getTDStock(String stockKey) {
        return mapTDStock.get(stockKey);
    }

    /**
     * Upper-cases the key so getHKUSStockInfo finds it in any case; a null key throws
     * NullPointerException from toUpperCase.
     */
    public void updateMap(String key, MHKUSStockInfo mhkusStockInfo) {
        mapHKUSStockInfo.put(key.toUpperCase(), mhkusStockInfo);
    }
    public MHKUSStockInfo getHKUSStockInfo(String key) {
        return mapHKUSStockInfo.get(key.toUpperCase());
    }

    /**
     * Stores the object first, so any listener or observer that calls getInfo during notification
     * already sees the new data.
     */
    private void updateMap(String market, String code, MCommonStockInfo info, SocketMsgType socketMsgType) {
        String key = MCommonStockInfo.CombineKey(market, code);
        if(key == null) return;
        mapInfo.put(key, info);
        for (OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener : onUpdateCommonStockInfoListeners) {
            if (onUpdateCommonStockInfoListener != null) {
                // Typed listeners get the four-argument callback with the message type; plain ones
                // get the three-argument callback, so neither receives both.
                if (onUpdateCommonStockInfoListener instanceof OnUpdateCommonStockInfoWithMsgTypeListener) {
                    ((OnUpdateCommonStockInfoWithMsgTypeListener) onUpdateCommonStockInfoListener).onUpdate(market, code, info, socketMsgType);
                } else {
                    onUpdateCommonStockInfoListener.onUpdate(market, code, info);
                }
            }
        }
        // Observers are notified after all global listeners, and only those registered for this
        // exact CombineKey.
        CopyOnWriteArraySet<CommonStockInfoObserver> oldSet = mapObservers.get(key);
        if (oldSet == null) return;
        for (CommonStockInfoObserver commonStockInfoObserver : oldSet) {
            // An observer returning false is dropped; removing from a CopyOnWriteArraySet while
            // iterating is allowed, and the loop keeps working on its snapshot.
            if (commonStockInfoObserver != null && !commonStockInfoObserver.update(market, code, info)) {
                oldSet.remove(commonStockInfoObserver);
            }
        }
    }

    /**
     * Takes a key already built by CombineKey; returns null when absent.
     */
    public MCommonStockInfo getInfo(String key) {
        if (!mapInfo.containsKey(key)) {
            return null;
        }
        return mapInfo.get(key);
    }

    /**
     * Builds the key itself; a null key from CombineKey gives null, the same as a cache miss.
     */
    public MCommonStockInfo getInfo(String market, String code) {
        String key = MCommonStockInfo.CombineKey(market, code);
        if(key == null) return null;
        if (!mapInfo.containsKey(key)) {
            return null;
        }
        return mapInfo.get(key);
    }

    /**
     * Per-instrument observer whose market and instrument decide which key addObservable files it
     * under, so both must be set at construction.
     */
    public abstract static class CommonStockInfoObserver {
        private String market;
        private String instrument;

        public CommonStockInfoObserver(String market, String instrument) {
            this.market = market;
            this.instrument = instrument;
        }

        public boolean theSameKey(String market, String code) {
            return this.market.equalsIgnoreCase(market)
                    && this.instrument.equalsIgnoreCase(code);
        }

        /**
         * Returning false unregisters the observer after the current update.
         */
        public abstract boolean update(String market, String instrument, MCommonStockInfo info);
    }

    /**
     * Synchronized with removeObservable so get-then-put on the observer map is not interleaved; a
     * null key from CombineKey leaves the observer unregistered.
     */
    public synchronized void addObservable(CommonStockInfoObserver o) {
        String key = MCommonStockInfo.CombineKey(o.market, o.instrument);
        if(key == null) return;
        CopyOnWriteArraySet<CommonStockInfoObserver> oldSet = mapObservers.get(key);
        if (oldSet == null) {
            oldSet = new CopyOnWriteArraySet<CommonStockInfoObserver>();
            oldSet.add(o);
        } else {
            oldSet.add(o);
        }
        mapObservers.put(key, oldSet);
    }

    /**
     * Drops the key's set once it is empty, or if it was already missing or empty, so the map does
     * not keep empty entries.
     */
    public synchronized void removeObservable(CommonStockInfoObserver o) {
        if (o == null) return;
        String key = MCommonStockInfo.CombineKey(o.market, o.instrument);
        if(key == null) return;
        CopyOnWriteArraySet<CommonStockInfoObserver> oldSet = mapObservers.get(key);
        if (oldSet == null || oldSet.isEmpty()) {
            mapObservers.remove(key);
        } else {
            oldSet.remove(o);
            if(oldSet.isEmpty()) {
                mapObservers.remove(key);
            }
        }
    }

    @Deprecated
    public interface OnUpdateCommonStockInfoListener {

        /**
         * The second argument receives the instrument code passed to updateMap.
         */
        void onUpdate(String market, String deprecated, MCommonStockInfo info);
    }

    /**
     * 带消息类型的报价回调
     */
    public abstract static class OnUpdateCommonStockInfoWithMsgTypeListener implements OnUpdateCommonStockInfoListener {

        /**
         * Receives every update together with the message type that produced it.
         */
        public abstract void onUpdate(String market, String deprecated, MCommonStockInfo info, SocketMsgType socketMsgType);

        @Override
        public void onUpdate(String market, String deprecated, MCommonStockInfo info) {
            //此回调不接收消息
        }
    }

    /**
     * Listeners stay registered until removed; adding the same instance twice has no effect
     * because the set ignores duplicates.
     */
    public void addOnUpdateCommonStockInfoListener(OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener) {
        onUpdateCommonStockInfoListeners.add(onUpdateCommonStockInfoListener);
    }

    public void removeOnUpdateCommonStockInfoListener(OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener) {
        onUpdateCommonStockInfoListeners.remove(onUpdateCommonStockInfoListener);
    }

    /**
     * 获取最近的成交价：优先获取最新价dyna.lastPrice， 无最新价再取昨收
     */
    public double getLastPrice(String market, String instrument) {
        // A missing entry yields 0.0; otherwise the fallback to getPrePrice cannot return null
        // because info is non-null.
        MCommonStockInfo info = getInstance().getInfo(market, instrument);
        if (info == null) {
            return 0.0;
        }
        if(info.getDyna() != null && MCommonStockInfo.IsValidPrice(info.getDyna().getLastPrice())) {
            return info.getDyna().getLastPrice();
        }
        else {
            return getPrePrice(info);
        }
    }

    /**
     * Same rule as the keyed overload, for an object the caller already holds.
     */
    public double getLastPrice(MCommonStockInfo stockSubInfo) {
        if(stockSubInfo == null) {
            return 0.0;
        }
        if(stockSubInfo.getDyna() != null && MCommonStockInfo.IsValidPrice(stockSubInfo.getDyna().getLastPrice())) {
            return stockSubInfo.getDyna().getLastPrice();
        }
        else {
            return getPrePrice(stockSubInfo);
        }
    }

    /**
     * Returns null, not 0, when key or entry is missing, so callers can tell "no data" from a zero
     * price.
     */
    public Double getPreClosePrice(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return null;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return null;
        return info.getPreClosePrice();
    }

    public Double getPreSettlementPrice(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return null;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return null;
        return info.getPreSettlementPrice();
    }

    /**
     * TD markets other than "GOLD" use the previous settlement price as reference; "GOLD" and all
     * non-TD markets use the previous close.
     */
    public Double getPrePrice(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return null;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return null;
        if (Stock.isTD(market) && !"GOLD".equalsIgnoreCase(market)) {
            return info.getPreSettlementPrice();
        } else {
            return info.getPreClosePrice();
        }
    }

    /**
     * Same reference-price rule, with the market taken from the request market stored on the
     * object.
     */
    public Double getPrePrice(MCommonStockInfo info) {
        if (info == null) return null;
        if (Stock.isTD(info.getReqParamMarket()) && !"GOLD".equalsIgnoreCase(info.getReqParamMarket())) {
            return info.getPreSettlementPrice();
        } else {
            return info.getPreClosePrice();
        }
    }

    /**
     * Percentage change as a number string with two decimals and no percent sign; null when there
     * is no entry or no live quote yet. Example: last 10.5 over a previous close of 10 gives (10.5
     * - 10) / 10 = 0.05, so 5.0 is formatted.
     */
    public String getUDRWithoutPercentChar(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return null;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return null;
        if (info.getDyna() == null) return null;
        double udr = 0;
        double denominator;
        // The divisor here follows Stock.isTD alone, while the last price may come from
        // getPrePrice, which applies the "GOLD" rule.
        if (Stock.isTD(market)) {
            denominator = info.getPreSettlementPrice();
        } else {
            denominator = info.getPreClosePrice();
        }
        // A zero divisor leaves udr at 0, so the result is a formatted zero rather than infinity
        // or NaN.
        if (denominator != 0) {
            udr = (getLastPrice(info) - denominator) / denominator;
        }
        return QuoteUtil.format(udr * 100, 2);
    }

    /**
     * Same calculation as the keyed overload for a held object, using its request market.
     */
    public String getUDRWithoutPercentChar(MCommonStockInfo info) {
        if (info == null) return null;
        if (info.getDyna() == null) return null;
        double udr = 0;
        double denominator;
        if (Stock.isTD(info.getReqParamMarket())) {
            denominator = info.getPreSettlementPrice();
        } else {
            denominator = info.getPreClosePrice();
        }
        if (denominator != 0) {
            udr = (getLastPrice(info) - denominator) / denominator;
        }
        return QuoteUtil.format(udr * 100, 2);
    }

    /**
     * Numeric variant rounded to two decimals by QuoteUtil.scale; missing data gives 0.0 instead
     * of null.
     */
    public double getUDRWithoutPercentDouble(MCommonStockInfo info) {
        if (info == null) return 0.0;
        if (info.getDyna() == null) return 0.0;
        double udr = 0;
        double denominator;
        if (Stock.isTD(info.getReqParamMarket())) {
            denominator = info.getPreSettlementPrice();
        } else {
            denominator = info.getPreClosePrice();
        }
        if (denominator != 0) {
            udr = (getLastPrice(info) - denominator) / denominator;
        }
        return QuoteUtil.scale(udr * 100, 2);
    }
    /**
     * Same ratio as getUDRWithoutPercentChar, formatted by QuoteUtil.formatPercent with two
     * digits.
     */
    public String getUDR(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return null;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return null;
        if (info.getDyna() == null) return null;
        double udr = 0;
        double denominator;
        if (Stock.isTD(market)) {
            denominator = info.getPreSettlementPrice();
        } else {
            denominator = info.getPreClosePrice();
        }
        if (denominator != 0) {
            udr = (getLastPrice(info) - denominator) / denominator;
        }
        return QuoteUtil.formatPercent(udr * 100, 2);
    }

    /**
     * Held-object form of getUDR; null when the object or its live quote is missing.
     */
    public String getUDR(MCommonStockInfo info) {
        if (info == null) return null;
        if (info.getDyna() == null) return null;
        double udr = 0;
        double denominator;
        if (Stock.isTD(info.getReqParamMarket())) {
            denominator = info.getPreSettlementPrice();
        } else {
            denominator = info.getPreClosePrice();
        }
        if (denominator != 0) {
            udr = (getLastPrice(info) - denominator) / denominator;
        }
        return QuoteUtil.formatPercent(udr * 100, 2);
    }

    /**
     * A null key passes null info on, which getUD turns into a null result.
     */
    public String getUD(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return null;
        MCommonStockInfo info = mapInfo.get(key);
        return getUD(info);
    }

    /**
     * Absolute change with two decimals; there is no zero guard because nothing is divided.
     * Example: last 10.5 and previous close 10 give 0.5.
     */
    public String getUD(MCommonStockInfo info) {
        if (info == null) return null;
        if (info.getDyna() == null) return null;
        double denominator;
        if (Stock.isTD(info.getReqParamMarket())) {
            denominator = info.getPreSettlementPrice();
        } else {
            denominator = info.getPreClosePrice();
        }
        return QuoteUtil.format(getLastPrice(info) - denominator, 2);
    }

    /**
     * The key must already be in CombineKey form; returns null when absent.
     */
    public String getRealName(String key) {
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) {
            return null;
        }
        return info.getInstrumentName();
    }

    /**
     * Prefers the live quote's limit-up; if there is no live quote or its value fails
     * IsValidPrice, falls back to the statistics upper limit; 0.0 when the key or entry is
     * missing.
     */
    public double getLimitUp(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return 0.0;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return 0.0;
        double dLimitUp = 0.0;
        if (info.getDyna() != null) {
            dLimitUp = info.getDyna().getLimitUp();
        }
        if (!MCommonStockInfo.IsValidPrice(dLimitUp)) dLimitUp = info.getUpperLimitPrice();
        return dLimitUp;
    }

    /**
     * Mirror of getLimitUp using the live limit-down and the statistics lower limit.
     */
    public double getLimitDown(String market, String instrument) {
        String key = MCommonStockInfo.CombineKey(market, instrument);
        if(key == null) return 0.0;
        MCommonStockInfo info = mapInfo.get(key);
        if (info == null) return 0.0;
        double dLimitDown = 0.0;
        if (info.getDyna() != null) {
            dLimitDown = info.getDyna().getLimitDown();
        }
        if (!MCommonStockInfo.IsValidPrice(dLimitDown)) dLimitDown = info.getLowerLimitPrice();
        return dLimitDown;
    }

    /**
     * Same fallback as the keyed getLimitUp for a held object.
     */
    public double getLimitUp(MCommonStockInfo info) {
        if (info == null) return 0.0;
        double dUplimit = 0.0;
        if (info.getDyna() != null) {
            dUplimit = info.getDyna().getLimitUp();
        }
        if (!MCommonStockInfo.IsValidPrice(dUplimit)) dUplimit = info.getUpperLimitPrice();
        return dUplimit;
    }

    /**
     * Same fallback as the keyed getLimitDown for a held object.
     */
    public double getLimitDown(MCommonStockInfo info) {
        if (info == null) return 0.0;
        double dDownlimit = 0.0;
        if (info.getDyna() != null) {
            dDownlimit = info.getDyna().getLimitDown();
        }
        if (!MCommonStockInfo.IsValidPrice(dDownlimit)) dDownlimit = info.getLowerLimitPrice();
        return dDownlimit;
    }

    /**
     * Tells whether time1 falls in the same chart period as the market's current trading time. The
     * body returns during the first pass of the loop, so the result depends only on the two times
     * and the line type, and an empty cache or a trading time below 1 gives false.
     */
    public boolean isInnerPeriod(long time1, String market, LineType lineType) {
        long tradingTime = getTradingTime(market);
        if(tradingTime < 1) return false;
        for (MCommonStockInfo info : mapInfo.values()) {
            Calendar time = Calendar.getInstance();
            // Weeks start on Monday so WEEK_OF_YEAR groups Monday to Sunday for the weekly case.
            time.setFirstDayOfWeek(Calendar.MONDAY);
            //股票本地服务器时间(秒)
            time.setTime(new Date(tradingTime * 1000));
            final int day1 = time.get(Calendar.DAY_OF_YEAR);
            final int week1 = time.get(Calendar.WEEK_OF_YEAR);
            final int month1 = time.get(Calendar.MONTH);
            final int year1 = time.get(Calendar.YEAR);
            // Minute and hour buckets come from integer division of epoch seconds, so they ignore
            // the calendar timezone; day, week, month and year come from the Calendar in the
            // default timezone.
            final int min1 = (int) (tradingTime / 60);
            final int min5 = (int) (tradingTime / (5 * 60));
            final int min15 = (int) (tradingTime / (15 * 60));
            final int min30 = (int) (tradingTime / (30 * 60));
            final int hours = (int) (tradingTime / (60 * 60));

            //数据时间（秒）
            time.setTime(new Date(time1 * 1000));
            final int day2 = time.get(Calendar.DAY_OF_YEAR);
            final int week2 = time.get(Calendar.WEEK_OF_YEAR);
            final int month2 = time.get(Calendar.MONTH);
            final int year2 = time.get(Calendar.YEAR);
            final int min1_2 = (int) (time1 / 60);
            final int min5_2 = (int) (time1 / (5 * 60));
            final int min15_2 = (int) (time1 / (15 * 60));
            final int min30_2 = (int) (time1 / (30 * 60));
            final int hours2 = (int) (time1 / (60 * 60));

            // Data from a later year than the trading time, or more than one year earlier, is
            // never in the same period.
            if (year2 > year1)
            {
                return false;
            }

            int yearDis = year1 - year2;
            if (yearDis > 1) {
                return false;
            }

            // Example for k5m: trading time 600 and data time 899 both give bucket 2 and match,
            // while 900 gives bucket 3 and does not.
            switch (lineType) {
                case avg:
                case avg5d:
                case k1m:
                    return min1 == min1_2;
                case k5m:
                    return min5 == min5_2;
                case k15m:
                    return min15 == min15_2;
                case k30m:
                    return min30 == min30_2;
                case k60m:
                    return hours == hours2;
                case k1d:
                    return (year1 == year2 && day1 == day2);
                case k1w: {
                    if (year1 == year2) {
                        return week1 == week2;
                    }
                    // Across a year boundary only December data paired with a January trading time
                    // and the same week number counts as the same week; any other k1w case breaks
                    // out and returns false.
                    if (month2 == Calendar.DECEMBER && month1 == Calendar.JANUARY && week1 == week2) {
                        return true;
                    }
                }
                break;
                case k1M:
                    return (year1 == year2 && month1 == month2);
            }
        }
        // Reached for an empty cache, a failed k1w check, or a line type not listed in the switch.
        return false;
    }

    /**
     * Static form of the same period test for two arbitrary epoch-second times, with time1 as the
     * reference; it uses no cached state, so it can be called before any message arrives.
     */
    public static boolean IsInnerPeriod(long time1, long time2, LineType lineType) {
        Calendar time = Calendar.getInstance();
        time.setFirstDayOfWeek(Calendar.MONDAY);
        time.setTime(new Date(time1 * 1000));
        final int day1 = time.get(Calendar.DAY_OF_YEAR);
        final int week1 = time.get(Calendar.WEEK_OF_YEAR);
        final int month1 = time.get(Calendar.MONTH);
        final int year1 = time.get(Calendar.YEAR);
        final int min1 = (int) (time1 / 60);
        final int min5 = (int) (time1 / (5 * 60));
        final int min15 = (int) (time1 / (15 * 60));
        final int min30 = (int) (time1 / (30 * 60));
        final int hours = (int) (time1 / (60 * 60));

        //数据时间（秒）
        time.setTime(new Date(time2 * 1000));
        final int day2 = time.get(Calendar.DAY_OF_YEAR);
        final int week2 = time.get(Calendar.WEEK_OF_YEAR);
        final int month2 = time.get(Calendar.MONTH);
        final int year2 = time.get(Calendar.YEAR);
        final int min1_2 = (int) (time2 / 60);
        final int min5_2 = (int) (time2 / (5 * 60));
        final int min15_2 = (int) (time2 / (15 * 60));
        final int min30_2 = (int) (time2 / (30 * 60));
        final int hours2 = (int) (time2 / (60 * 60));

        // Same year window as isInnerPeriod: time2 in a later year, or more than one year before
        // time1, fails.
        if (year2 > year1)
        {
            return false;
        }

        int yearDis = year1 - year2;
        if (yearDis > 1) {
            return false;
        }

        // Intraday types compare integer-division buckets; k1d, k1w and k1M compare calendar
        // fields, with the same December/January rule for weeks.
        switch (lineType) {
            case avg:
            case avg5d:
            case k1m:
                return min1 == min1_2;
            case k5m:
                return min5 == min5_2;
            case k15m:
                return min15 == min15_2;
            case k30m:
                return min30 == min30_2;
            case k60m:
                return hours == hours2;
            case k1d:
                return (year1 == year2 && day1 == day2);
            case k1w: {
                if (year1 == year2) {
                    return week1 == week2;
                }
                if (month2 == Calendar.DECEMBER
                        && month1 == Calendar.JANUARY
                        && week1 == week2) {
                    return true;
                }
            }
            break;
            case k1M:
                return (year1 == year2 && month1 == month2);
        }
        // Line types not named in the switch, and weekly pairs that fail both checks, end here as
        // not in the same period.
        return false;
    }
}
