/*
 * Sends quote queries and subscriptions for a market/code pair over a socket API, or fetches
 * K-line history over HTTP, choosing the branch by Stock.isTD(market). Most methods check only the
 * market argument, log, then send a SubOn, SubOff or SubNone request. On the non-TD path, a Hong
 * Kong code longer than four characters loses its first character before sending. subscribeDyna
 * first sends the static, statistics and status queries, then the live subscription, and returns
 * the cache entry for the pair. K-line and minute subscriptions are recorded in two sets on the
 * shared instance, so subscribing again sends a SubOff before the new SubOn.
 */
package com.sina.lcs;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoHttpApi;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

public class QuotationApi {

    /**
     * Eagerly created singleton. The subscription sets below are instance fields, so every caller
     * of getInstance shares them.
     */
    private static final QuotationApi ourInstance = new QuotationApi();

    public static QuotationApi getInstance() {
        return ourInstance;
    }

    private static final String TAG = "QuotationApi：";

    /**
     * 校验传入的正确性
     * @param key
     * @return
     */
    private boolean isValidParam(String key) {
        // TextUtils.isEmpty counts null as empty, so this is true only for a non-null string of
        // length at least one.
        return TextUtils.isEmpty(key) == false;
    }

    /**
     * 只校验第一个参数
     */
    private boolean isValidParams(String... keys) {
        // Only keys[0] is checked, so for (market, code) an empty or null code still passes. A
        // call with no arguments counts as valid.
        if (keys.length>0) {
            return TextUtils.isEmpty(keys[0]) == false;
        }
        return true;
    }

    /**
     * 是否是通过TD接口查询 true：TD查询，false：DDS查询
     *
     * ------------------------------------
     * @param market
     * @return
     */
    private boolean isTD(String market){
        // Picks the request route for every method below: true takes the TD branch, false the DDS
        // branch with its Hong Kong code trimming.
        return Stock.isTD(market);
    }

    /**--------------------------静态资料-------------------------------------*/

    /**
     * 静态资料
     * ------------------------------------
     * @param market
     * @param code
     */
    public void requestStatic(String market, String code) {
        if (isValidParams(market,code) == false) return;

        Log.d(TAG + "查询静态码表","requestStatic()-market:"+market + ",code:"+code);

        // Both branches send the same request; they differ only in whether a Hong Kong code is
        // trimmed first.
        boolean isTD = isTD(market);
        if (isTD) {
            QuoSocketApi.requestStatic(market, code, ServiceProto.SubType.SubNone);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                // For example "00700" is sent as "0700", while the four-character "0700" is sent
                // unchanged. The first character is dropped whatever it is.
                code = code.substring(1);
            }
            QuoSocketApi.requestStatic(market, code, ServiceProto.SubType.SubNone);
        }
    }

    /**--------------------------动态资料-------------------------------------*/

    /**
     * 动态资料
     * ------------------------------------
     * @param market
     * @param code
     */
    public void requestStatistics(String market, String code)  {
        if (isValidParams(market,code) == false) return;

        Log.d(TAG + "查询动态码表","requestStatistics()-market:"+market + ",code:"+code);

        boolean isTD = isTD(market);

        if (isTD) {
            QuoSocketApi.requestStatistics(market, code, ServiceProto.SubType.SubNone);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestStatistics(market, code, ServiceProto.SubType.SubNone);
        }
    }

    /**--------------------------行情-------------------------------------*/

    /**
     * 订阅实时行情
     * @param market
     * @param code
     */
    public MCommonStockInfo subscribeDyna(String market, String code) {
        // Order is static, statistics, status, then the live SubOn. If the market is empty nothing
        // is sent, but the cache lookup below still runs.
        if (isValidParams(market,code)) {
            requestStatic(market, code);
            requestStatistics(market, code);
            requestInstStatus(market, code);

            Log.d(TAG + "订阅行情","subscribeDyna()-market:"+market + ",code:"+code);

            boolean isTD = isTD(market);

            if (isTD) {
                // On the TD path the code is sent as given, even for a five-character code.
                QuoSocketApi.requestDyna(market, code, ServiceProto.SubType.SubOn);
            } else if (Stock.isHkExchange(market) && code.length() > 4) {
                // 港股的查询，如果是5位，就去掉第一位
                QuoSocketApi.requestDyna(market, code.substring(1), ServiceProto.SubType.SubOn);
            } else {
                // The code is trimmed inline rather than reassigned, so the cache lookup below
                // still uses the caller's untrimmed code.
                QuoSocketApi.requestDyna(market, code, ServiceProto.SubType.SubOn);
            }
        }

        // 返回获取到的值
        return GlobalCommonStockCache.getInstance().getInfo(market, code);
    }

    /**
     * 订阅实时行情
     * @param market
     * @param code
     * @param listener 实时监听行情数据更新
     */
    public void subscribeDyna(String market, String code, GlobalCommonStockCache.OnUpdateCommonStockInfoListener listener) {
        // The listener is called at most once here, with the value returned at call time. This
        // method does not register it anywhere for later updates.
        MCommonStockInfo info = subscribeDyna(market, code);

        if (info != null && listener != null) {
            listener.onUpdate(market, code, info);
        }
    }

    /**
     * 订阅实时行情
     * @param market
     * @param code
     * @param observer 实时观察行情数据更新
     */
    public void subscribeDyna(String market, String code, GlobalCommonStockCache.CommonStockInfoObserver observer) {
        // Same as the listener overload: one immediate update if the cache returned a value,
        // otherwise nothing.
        MCommonStockInfo info = subscribeDyna(market, code);

        if (info != null && observer != null) {
            observer.update(market, code, info);
        }
    }


    /**
     * 取消订阅行情
     * @param market
     * @param code
     */
    public void unsubscribeDyna(String market, String code)  {
        if (isValidParams(market,code) == false) return;

        // Unlike isValidParams, this check also rejects an empty code, logging an error instead of
        // sending SubOff.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            Log.e(TAG + "取消订阅行情","market code is null");
            return;
        }

        Log.d(TAG + "取消订阅行情","unsubscribeDyna()-market:"+market + ",code:"+code);

        boolean isTD = isTD(market);

        if (isTD) {
            QuoSocketApi.requestDyna(market, code, ServiceProto.SubType.SubOff);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestDyna(market, code, ServiceProto.SubType.SubOff);
        }
    }

    /**
     * 订阅k线
     * @param market
     * @param code
     * @param period
     */
    private HashSet<String> subscribedKLine = new HashSet<>();
    /**
     * subscribedKLine holds keys made of CombineKey(market, code) plus period.value, one per
     * instrument and period. The set is the only record of what this instance has subscribed.
     */
    public void subscribeKLine(String market, String code, LineType period)  {
        if (isValidParams(market,code) == false) return;

        // The key is built before any trimming, so subscribe and unsubscribe calls with the same
        // untrimmed code produce the same key.
        String key = MCommonStockInfo.CombineKey(market, code) + period.value;
        if (subscribedKLine.contains(key)) {
            // A repeat subscription for the same key sends SubOff first. unsubscribeKLine removes
            // the key, and the next line adds it back, leaving one entry.
            unsubscribeKLine(market, code, period);
        }

        subscribedKLine.add(key);

        Log.d(TAG + "订阅k线", "subscribeKLine()-market:" + market + ",code:" + code + ",period:" + period.name);

        if (isTD(market)) {
            // The LineType is mapped to the service period enum, and updates are requested at the
            // OnceIn2Second frequency.
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOn, LineType.convertToServicePeriodType(period), ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOn, LineType.convertToServicePeriodType(period), ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 取消订阅k线
     * ------------------------------------
     * @param market
     * @param code
     * @param period
     */
    public void unsubscribeKLine(String market, String code, LineType period)  {
        if (isValidParams(market,code) == false) return;

        String key = MCommonStockInfo.CombineKey(market, code) + period.value;
        // The key is removed and SubOff is sent even if this instance never subscribed that key.
        subscribedKLine.remove(key);

        Log.d(TAG + "取消订阅K线","unsubscribeKLine()-market:"+market + ",code:"+code + ",period:"+period.name);

        if (isTD(market)) {
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOff, LineType.convertToServicePeriodType(period), ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOff, LineType.convertToServicePeriodType(period), ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * Produces the upper-case period names used by the TD history query. For example k15m gives
     * "MIN15". Any LineType not listed gives an empty string, unlike getHttpPeriod, which returns
     * null.
     */
    private String tempConvertPeriod(LineType period) {
        String tempConvertPeriod = "";
        if (period == LineType.k1m) {
            tempConvertPeriod = "MIN1";
        } else if (period == LineType.k5m) {
            tempConvertPeriod = "MIN5";
        } else if (period == LineType.k15m) {
            tempConvertPeriod = "MIN15";
        } else if (period == LineType.k30m) {
            tempConvertPeriod = "MIN30";
        } else if (period == LineType.k60m) {
            tempConvertPeriod = "MIN60";
        } else if (period == LineType.k1d) {
            tempConvertPeriod = "DAY";
        } else if (period == LineType.k1w) {
            tempConvertPeriod = "WEEK";
        } else if (period == LineType.k1M) {
            tempConvertPeriod = "MONTH";
        }
        return tempConvertPeriod;
    }

    /**
     * 查询k线的历史
     * ------------------------------------
     * @param market
     * @param code
     * @param period
     * @param beginTime
     * @param endTime
     * @param limits
     */
    public void reqKLineHistory(String market, String code, LineType period, long beginTime, long endTime, long limits,
                                final UIDataListener<List<QuoteData>> dataListener) {
        // With an empty market the method returns without calling dataListener at all, so the
        // caller gets neither success nor failure.
        if (isValidParams(market,code) == false) return;

        Log.d(TAG + "查询K线历史","reqKLineHistory()-market："+market + ",code="+code
                + ",period=" + tempConvertPeriod(period) + ",beginTime=" + beginTime +",endTime=" + endTime + ",limits=" + limits);
        // The TD path passes market and code as given with the upper-case period names. The DDS
        // path upper-cases market and code and uses getHttpPeriod. Neither path trims Hong Kong
        // codes here.
        if (isTD(market)) {
            // 调用TD接口
            QuoHttpApi.requestKline(market, code, tempConvertPeriod(period),
                    beginTime, endTime, limits, new UIDataListener<List<RspHistoryQuotationData>>() {
                        @Override
                        public void onSuccess(List<RspHistoryQuotationData> rspHistoryQuotationDatas) {
                            // A null response is treated as an empty list, so the log and loop
                            // still run and the listener gets an empty list rather than null.
                            if (rspHistoryQuotationDatas == null) {
                                rspHistoryQuotationDatas = new ArrayList<>();
                            }
                            Log.d(TAG + "查询K线历史响应", "onSuccess()-size：" + rspHistoryQuotationDatas.size() + "，rspStartTime:" + (rspHistoryQuotationDatas.isEmpty() ? "空数组响应":rspHistoryQuotationDatas.get(0).getTime())
                                    + "，rspEndTime:" + (!rspHistoryQuotationDatas.isEmpty() ? rspHistoryQuotationDatas.get(rspHistoryQuotationDatas.size() - 1).getTime():"空数组响应"));

                            List<QuoteData> datas = new ArrayList<>();

                            QuoteData lastData = null;
                            for (RspHistoryQuotationData data : rspHistoryQuotationDatas) {
                                QuoteData quoteData = new QuoteData();
                                quoteData.high = (float) data.getHigh();
                                quoteData.open = (float) data.getOpen();
                                quoteData.low = (float) data.getLow();
                                quoteData.close = (float) data.getClose();
                                quoteData.volume = data.getVolume();
                                // Only the TD path marks rows with the BFQ adjustment type; DDS
                                // rows keep the QuoteData default.
                                quoteData.fqType = FQType.BFQ.getValue();
                                quoteData.setPreClose(data.getPreClose());
                                quoteData.setPreSettlement(data.getPreSettlement());
                                // The response time is multiplied by 1000L to get milliseconds for
                                // DateTime, so a time of 60 becomes 60000 ms. The long multiply
                                // avoids int overflow.
                                quoteData.tradeDate = new DateTime(data.getTime() * 1000L);

                                // For every row after the first, the preClose field is then set to
                                // the previous row's close, chained in list order. For closes 10.0
                                // and 10.5, the second row's preClose becomes 10.0. The first row
                                // keeps the value set from the response.
                                if (lastData != null) {
                                    quoteData.preClose = lastData.close;
                                }
                                lastData = quoteData;
                                datas.add(quoteData);
                            }

                            // The listener is optional; when it is null, the converted list is
                            // built and discarded.
                            if (dataListener != null) {
                                dataListener.onSuccess(datas);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // The failure code and message are forwarded unchanged, after a debug
                            // log.
                            Log.d(TAG + "查询K线历史响应","onFailure()-msg："+msg);
                            if (dataListener != null) {
                                dataListener.onFailure(code,msg);
                            }
                        }
                    });
        } else {
            // 调用dds接口
            QuoHttpApi.requestKlineHSorUSorHK(market.toUpperCase(), code.toUpperCase(), getHttpPeriod(period),
                    beginTime, endTime, limits, new UIDataListener<List<RspHistoryQuotationData>>() {
                        @Override
                        public void onSuccess(List<RspHistoryQuotationData> rspHistoryQuotationDatas) {
                            if (rspHistoryQuotationDatas == null) {
                                rspHistoryQuotationDatas = new ArrayList<>();
                            }
                            Log.d(TAG + "查询K线历史响应", "onSuccess()-size：" + rspHistoryQuotationDatas.size() + "，rspStartTime:" + (rspHistoryQuotationDatas.isEmpty() ? "空数组响应":rspHistoryQuotationDatas.get(0).getTime())
                                    + "，rspEndTime:" + (!rspHistoryQuotationDatas.isEmpty() ? rspHistoryQuotationDatas.get(rspHistoryQuotationDatas.size() - 1).getTime():"空数组响应"));

                            List<QuoteData> datas = new ArrayList<>();
                            // An empty response skips the loop and delivers an empty list, the
                            // same outcome as the TD branch.
                            if (rspHistoryQuotationDatas.size() > 0) {

                                QuoteData lastData = null;
                                for (RspHistoryQuotationData data : rspHistoryQuotationDatas) {
                                    QuoteData quoteData = new QuoteData();
                                    quoteData.high = (float) data.getHigh();
                                    quoteData.open = (float) data.getOpen();
                                    quoteData.low = (float) data.getLow();
                                    quoteData.close = (float) data.getClose();
                                    quoteData.volume = data.getVolume();
                                    quoteData.setPreClose(data.getPreClose());
                                    quoteData.setPreSettlement(data.getPreSettlement());
                                    quoteData.tradeDate = new DateTime(data.getTime() * 1000L);

                                    if (lastData != null) {
                                        quoteData.preClose = lastData.close;
                                    }
                                    lastData = quoteData;
                                    datas.add(quoteData);
                                }
                            }

                            if (dataListener != null) {
                                dataListener.onSuccess(datas);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d(TAG + "查询K线历史响应","onFailure()-msg："+msg);
                            if (dataListener != null) {
                                dataListener.onFailure(code,msg);
                            }
                        }
                    });
        }
    }

    /**
     * 订阅明细
     * ------------------------------------
     * @param market
     * @param code
     */
    public void subscribeTick(String market, String code, int limits) {
        // limits is forwarded as-is with SubOn. Unlike K-line and minute data, tick subscriptions
        // are not recorded in a set.
        if (isValidParams(market,code) == false) return;

        Log.d(TAG + "订阅明细","subscribeTick()-market:" + market + ",code:" + code);

        boolean isTD = isTD(market);
        if (isTD) {
            QuoSocketApi.requestTick(market,code, ServiceProto.SubType.SubOn, limits, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestTick(market,code, ServiceProto.SubType.SubOn, limits, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 取消订阅明细
     * ------------------------------------
     * @param market
     * @param code
     */
    public void unsubscribeTick(String market, String code) {
        if (isValidParams(market,code) == false) return;

        Log.d(TAG + "取消订阅明细","unsubscribeTick()-market:" + market + ",code:" + code);

        boolean isTD = isTD(market);
        if (isTD) {
            // Unsubscribing sends a limit of 0L, since no tick count is needed to stop.
            QuoSocketApi.requestTick(market, code, ServiceProto.SubType.SubOff, 0L, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestTick(market, code, ServiceProto.SubType.SubOff, 0L, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 订阅分时
     * ------------------------------------
     * @param market
     * @param code
     */
    private HashSet<String> subscribedMin = new HashSet<>();
    /**
     * subscribedMin is keyed by CombineKey(market, code) only, so each instrument has at most one
     * minute-data entry, whatever the period.
     */
    public void subscribeMin(String market, String code) {
        if (isValidParams(market,code) == false) return;

        String key = MCommonStockInfo.CombineKey(market, code);
        if (subscribedMin.contains(key)) {
            // A repeat subscribe sends SubOff and then SubOn for the same instrument, mirroring
            // subscribeKLine.
            unsubscribeMin(market, code);
        }

        subscribedMin.add(MCommonStockInfo.CombineKey(market, code));

        Log.d(TAG + "订阅分时","subscribeMin()-market:" + market + ",code:" + code);

        boolean isTD = isTD(market);
        if (isTD) {
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOn, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOn, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 取消订阅分时
     * ------------------------------------
     * @param market
     * @param code
     */
    public void unsubscribeMin(String market, String code) {
        if (isValidParams(market,code) == false) return;

        // The entry is removed before SubOff is sent, and the request goes out even if the key was
        // absent.
        subscribedMin.remove(MCommonStockInfo.CombineKey(market, code));

        Log.d(TAG + "取消订阅分时","unsubscribeMin()-market:" + market + ",code:" + code);

        boolean isTD = isTD(market);
        if (isTD) {
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOff, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOff, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 请求股票状态
     * ------------------------------------
     * @param market
     * @param code
     */
    public void requestInstStatus(String market, String code) {
        // A one-off SubNone query; subscribeDyna also calls it before subscribing.
        if (isValidParams(market,code) == false) return;

        Log.d(TAG + "请求股票状态","requestInstStatus()-market:" + market + ",code:" + code);

        boolean isTD = isTD(market);
        if (isTD) {
            QuoSocketApi.requestInstStatus(market, code, ServiceProto.SubType.SubNone);
        } else {
            // 港股的查询，如果是5位，就去掉第一位
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestInstStatus(market, code, ServiceProto.SubType.SubNone);
        }
    }

    /**
     * 请求股票列表
     * ------------------------------------
     * @param market
     * @param code
     */
    public void requestInstrumentList(String market, String code, ServiceProto.SubType subType,
                                      long start, long end, long limit, String sort, long pageIndex,
                                      QuoSocketCallback<ServiceProto.ResponseInstrumentList> callback) {
        // Only market is validated; code, paging, sort and callback are passed through unchecked,
        // so an empty code is allowed.
        if (isValidParams(market) == false) return;

        Log.d(TAG + "请求合约列表","requestInstrumentList()-market:" + market);

        boolean isTD = isTD(market);
        // Both branches make the identical call, so the TD check only affects the route taken, not
        // the request.
        if (isTD) {
            QuoSocketApi.requestInstrumentList(market, code, subType, start, end, limit, sort, pageIndex, callback);
        } else {
            QuoSocketApi.requestInstrumentList(market, code, subType, start, end, limit, sort, pageIndex, callback);
        }
    }

    /**
     * 查询k线历史时使用的周期参数
     */
    public static String getHttpPeriod(LineType period) {
        // Mixed-case period names for the DDS history query. Month is k1M, giving "Month", while
        // k1m gives "Min1". Any other value returns null, and a null period makes the switch throw
        // NullPointerException.
        switch (period) {
            case k1d:
                return "Day";
            case k1w:
                return "Week";
            case k1M:
                return "Month";
            case k1m:
                return "Min1";
            case k5m:
                return "Min5";
            case k15m:
                return "Min15";
            case k30m:
                return "Min30";
            case k60m:
                return "Min60";
        }
        return null;
    }
}
