/*
 * Keeps one watch-list of MOptionalModel rows in step with live quotes. subscribeQuote subscribes
 * each row's market and instrument through QuotationApi and asks for the status of the joined
 * symbols, while the listener that the constructor registers with GlobalCommonStockCache receives
 * pushed quotes. A push is accepted only after onResume has set isSubscribed and while the list is
 * non-empty, and is then moved to the network executor, where updateAdapterList writes the new
 * price, change, rate and volume into the matching row. Results go back to the price listeners on
 * the main-thread executor. Callers set the type, list and listeners through chained setters
 * before subscribing, and unSubscribeQuote releases each row's subscription.
 */
package com.sina.lcs.quotation.optional;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.enums.SocketMsgType;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance hands out one shared instance, but the constructor is public and each construction
 * registers one more cache listener.
 */
public class MyStockSubscribeHelper {

    private static final Object object = new Object();
    private static MyStockSubscribeHelper Instance;
    public static final int STOCK_TYPE_CN = 1;          //沪深
    public static final int STOCK_TYPE_HK = 2;
    public static final int STOCK_TYPE_US = 3;
    public static final int STOCK_TYPE_TD = 5;

    private String TAG = MyStockSubscribeHelper.class.getSimpleName();
    /**
     * Zero is the only value this class tests: with 0, setStocks copies the incoming list and
     * subscribeQuote always resubscribes.
     */
    private int stockType;
    private String indexMarket, indexCode;
    /**
     * Set by onResume and onPause; pushed quotes are dropped while it is false.
     */
    private boolean isSubscribed = false;                     //界面不可见时为 false
    private ArrayList<MOptionalModel> stocks = null;
    /**
     * Chooses how a pushed quote is reported: true sends the whole list, false only the updated
     * row.
     */
    private boolean isSun = false;
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<>();
    private MyStockSubscribeHelper.OnUpdateIndexPriceListener onUpdateIndexPriceListener = null;
    /**
     * Starts true so the first subscribeQuote does a full subscription; setStocks recomputes it on
     * each call.
     */
    private boolean isDataChange = true;

    public MyStockSubscribeHelper() {
        //update 委托
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(this.onUpdateCommonStockInfoListener);
    }

    /**
     * Rechecks Instance inside the class lock so that threads passing the first null test together
     * do not each create one.
     */
    public static MyStockSubscribeHelper getInstance() {
        //普通单例
        if (Instance == null) {
            synchronized (MyStockSubscribeHelper.class) {
                if (Instance == null) {
                    Instance = new MyStockSubscribeHelper();
                }
            }

        }
        return Instance;
    }

    public MyStockSubscribeHelper setIndexMarketAndSymbol(String market, String code) {
        indexMarket = market;
        indexCode = code;
        return this;
    }

    public MyStockSubscribeHelper setStockType(int stockType) {
        this.stockType = stockType;
        return this;
    }


    /**
     * A null argument counts as empty. The flag compares old with new before any copy: held 3 and
     * new 5 gives true, held 5 and new 3 gives false. The held list is replaced only when
     * stockType is 0, otherwise its contents stay while the flag still changes.
     */
    public synchronized MyStockSubscribeHelper setStocks(ArrayList<MOptionalModel> stocks) {
        if (stocks == null) {
            stocks = new ArrayList<>();
        }

        if (this.stocks == null) {
            this.stocks = new ArrayList<>();
        }
        isDataChange = this.stocks.isEmpty() || this.stocks.size() < stocks.size();
        if (stockType == 0) {
            this.stocks.clear();
            this.stocks.addAll(stocks);
        }
        return this;
    }

    public MyStockSubscribeHelper setIsSun(boolean isSun) {
        this.isSun = isSun;
        return this;
    }

    /**
     * A non-null listener clears all earlier ones first, so only the newest non-null listener
     * stays; a null one is appended without clearing.
     */
    public MyStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener listener) {
        if (listener != null) {
            onUpdatePriceListeners.clear();
        }
        onUpdatePriceListeners.add(listener);
        return this;
    }

    /**
     * Same behaviour and same list as setOnUpdatePriceListener, so the two calls replace each
     * other's listener.
     */
    public MyStockSubscribeHelper setOnUpdateItemPriceListener(OnUpdatePriceListener listener) {
        if (listener != null) {
            onUpdatePriceListeners.clear();
        }
        onUpdatePriceListeners.add(listener);
        return this;
    }


    public MyStockSubscribeHelper setOnUpdateIndexPriceListener(MyStockSubscribeHelper.OnUpdateIndexPriceListener listener) {
        onUpdateIndexPriceListener = listener;
        return this;
    }

    private void updateIndexPrice(final VMDyna vmDyna) {
        if (onUpdateIndexPriceListener != null) {
            onUpdateIndexPriceListener.onUpdateIndexPrice(vmDyna);
        }
    }


    /**
     * Null entries in the listener list are skipped.
     */
    private void onUpdatePrice(final List<MOptionalModel> datas) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener listener : onUpdatePriceListeners) {
                if (listener != null)
                    listener.onUpdatePrice(datas);
            }
        }
    }

    private void onUpdateItemPrice(final MOptionalModel data) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener listener : onUpdatePriceListeners) {
                if (listener != null)
                    listener.onItemUpdatePrice(data);
            }
        }
    }

    /**
     * Runs on the network executor and shares the instance lock with setStocks, so the list cannot
     * be replaced during the scan. A row matches when its lower-cased market plus instrument
     * equals the quote's, e.g. "SZ"+"000001" matches "sz"+"000001"; rows or quotes with an empty
     * key are passed over.
     */
    private synchronized void updateAdapterList(final MCommonStockInfo info) {
        if (info != null) {
            String market = info.getReqParamMarket();
            String instrument = info.getReqParamInstrument();
            double last_price = info.getLastPrice();
            MOptionalModel model = null;
            int i = 0;
            // i advances on every skip and every mismatch, so it equals j until a match breaks
            // out.
            for (int j = 0; j < stocks.size(); j++) {
                model = stocks.get(i);
                if (model == null || TextUtils.isEmpty(model.market) || TextUtils.isEmpty(model.instrument)
                        || TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
                    i++;
                    continue;
                }
                String mkt = market.toLowerCase();
                String mkt1 = model.market.toLowerCase();
                String mkd = instrument.toLowerCase();
                String mkd1 = model.instrument.toLowerCase();
                if ((mkt + mkd).equals(mkt1 + mkd1)) {
                    //满足条件赋值
                    String last_price_str = "" + NumberUtil.formatWithTwoDecimal(last_price);
                    // Stops without notifying when the formatted price is empty, equals the row's
                    // current price, or is the text "null" or "0.0", so repeated ticks at one
                    // price cause no listener call.
                    if (TextUtils.isEmpty(last_price_str) || (!TextUtils.isEmpty(model.getCur_price()) && model.getCur_price().equals(last_price_str))
                            || last_price_str.equals("null") || last_price_str.equals("0.0")) {
                        return;
                    }
                    model.setCur_price(last_price_str);
                    double close_price = GlobalCommonStockCache.getInstance().getPrePrice(info);
                    double price_change = last_price - close_price;
                    // A previous close of 0 gives rate 0 instead of a division by zero. Example:
                    // last 10.5 and close 10 give change 0.5 and rate 0.05, which is passed as 5
                    // to formatWithTwoDecimal.
                    double drift_rate = close_price != 0 ? ((last_price - close_price) / close_price) : 0.0;
                    String drift_rate_ = "" + NumberUtil.formatWithTwoDecimal(drift_rate * 100);
                    String price_change_ = "" + NumberUtil.formatWithTwoDecimal(price_change);
                    model.setDrift_rate(drift_rate_);
                    // The price change is stored in both drift_date and pre_cl_pri; the volume
                    // goes into all_rate, "0" when the quote has no dyna.
                    model.setDrift_date(price_change_);
                    String vol = info.getDyna() == null ? "0" : "" + info.getDyna().getVolume();
                    model.setAll_rate(vol);
                    model.setPre_cl_pri(price_change_);
                    break;
                } else {
                    i++;
                    continue;
                }
            }
            // Captured in a final local so the runnable below can use it.
            MOptionalModel finalOptionalModel = model;
            // The row was updated on the network executor; listeners are called on the main
            // thread.
            MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (isSun) {
                        onUpdatePrice(stocks);
                    } else {
                        onUpdateItemPrice(finalOptionalModel);
                    }
                }
            });
        }

    }

    /**
     * 处理股票状态
     */
    private void updateStockStatusList(final List<NStockStatus> statuses) {

        // Each row is checked against every status, so when two statuses share a symbol the later
        // one wins; rows with itemType 0 never get a status.
        if (stocks != null && stocks.size() > 0 && statuses != null) {
            for (int i = 0; i < stocks.size(); i++) {
                for (NStockStatus statusResponse : statuses) {
                    if (!TextUtils.isEmpty(statusResponse.getSymbol()) && !TextUtils.isEmpty(stocks.get(i).getSymbol()) && stocks.get(i).itemType != 0 && statusResponse.getSymbol().equals(stocks.get(i).getSymbol())) {
                        stocks.get(i).setStock_status(statusResponse);
                    }
                }
            }
        }
        // Runs even when no row matched, so listeners always get the whole list after a status
        // reply.
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });
    }

    public void onResume() {
        isSubscribed = true;
    }

    public void onPause() {
        isSubscribed = false;
    }

    /**
     * Does nothing on an empty list. With stockType 0 or changed data it joins the symbols with
     * commas, e.g. "a,b,c" with no trailing comma, asks for their status and subscribes each row.
     * A quote that subscribeDyna returns from cache is handed to the cache listener at once;
     * otherwise only the current list is republished.
     */
    public void subscribeQuote() {
        if (stocks == null || stocks.size() == 0) {
            return;
        }

        if (stockType == 0 || isDataChange) {
            StringBuilder codeBuilder = new StringBuilder();
            for (int i = 0; i < stocks.size(); i++) {
                codeBuilder.append(stocks.get(i).getSymbol()).append(i + 1 == stocks.size() ? "" : ",");
            }
            if (TextUtils.isEmpty(codeBuilder.toString())) {
                return;
            }
            getStockStatus(codeBuilder.toString());
            for (MOptionalModel model : stocks) {
                MCommonStockInfo cachedInfo = QuotationApi.getInstance().subscribeDyna(model.market, model.instrument);
                if (cachedInfo != null && this.onUpdateCommonStockInfoListener != null) {
                    this.onUpdateCommonStockInfoListener.onUpdate(model.market, model.instrument, cachedInfo);
                }
            }
        } else {
            onUpdatePrice(stocks);
        }
    }

    /**
     * A non-empty reply updates row statuses, and an empty one notifies no listener. On error the
     * current list is still republished on the main thread, so the list refreshes without status.
     */
    private void getStockStatus(String symbol) {
        IMOptStockImpl.getOptionStockController().getStockInfo(symbol)
                .subscribe(new ConsumerResult<List<NStockStatus>>() {
                    @Override
                    public void accept(List<NStockStatus> statuses) {
                        if (statuses != null && statuses.size() > 0) {
                            updateStockStatusList(statuses);
                        }
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String error) {
                        Log.e("MyStockTabFragment", error);
                        if (stocks != null && stocks.size() != 0) {
                            MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    onUpdatePrice(stocks);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Only rows with both keys set are unsubscribed; the list itself stays held.
     */
    public void unSubscribeQuote() {
        if (stocks != null && !stocks.isEmpty()) {
            for (MOptionalModel model : stocks) {
                if (!TextUtils.isEmpty(model.market) && !TextUtils.isEmpty(model.instrument)) {
                    QuotationApi.getInstance().unsubscribeDyna(model.market, model.instrument);
                }
            }
        }
    }

    /**
     * Drops quotes whose last price is 0, any that arrive while paused, and all of them when there
     * is no list, then hands the rest to the network executor.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoWithMsgTypeListener onUpdateCommonStockInfoListener = new GlobalCommonStockCache.OnUpdateCommonStockInfoWithMsgTypeListener() {
        @Override
        public void onUpdate(final String market, final String instrument, final MCommonStockInfo info, SocketMsgType socketMsgType) {
            Log.d("OptionQuotationApi", "自选行情接收数据:msgType:" + socketMsgType.name() + "," + market + ",code:" + instrument + ",price:" + info.getLastPrice());
            if (info.getLastPrice() == 0) {
                return;
            }
            if (!isSubscribed) {
                return;
            }

            if (stocks == null || stocks.size() == 0) {
                return;
            }
            MyStockExecutors.getInstance().netWorkIO().execute(new Runnable() {
                @Override
                public void run() {
                    updateAdapterList(info);
                }
            });
        }
    };

    /**
     * For pushed quotes isSun decides which method fires; status replies and status errors always
     * use onUpdatePrice.
     */
    public interface OnUpdatePriceListener {
        void onUpdatePrice(List<MOptionalModel> datas);

        void onItemUpdatePrice(MOptionalModel data);
    }

    public interface OnUpdateIndexPriceListener {
        void onUpdateIndexPrice(VMDyna vmDyna);
    }

}
