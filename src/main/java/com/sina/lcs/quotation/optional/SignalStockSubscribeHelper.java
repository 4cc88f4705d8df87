/*
 * Keeps one shared list of watchlist stocks, subscribes each one to live quotes, and passes price
 * and trading-status changes to a registered listener on the main thread. Callers set it up
 * through chained setters (stocks, isSun flag, listener), then subscribeQuote or onResume
 * registers a cache listener with GlobalCommonStockCache and subscribes every stock through
 * QuotationApi; unSubscribeQuote or onPause undoes both. Incoming market data is converted to an
 * AQuote, matched to a model by symbol, and written into that model's price fields before
 * listeners are told. subscribeQuote also asks for trading status of all symbols in one
 * comma-joined request. Because the class is a singleton, the stock list, the listeners and the
 * subscribed pairs are shared by every caller.
 */
package com.sina.lcs.quotation.optional;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SignalStockSubscribeHelper{

    /**
     * The one instance handed out by getInstance.
     */
    private static SignalStockSubscribeHelper Instance;

    private int stockType;


    /**
     * Market codes compared with MOptionalModel.getStockType() in prepareJson to sort symbols into
     * the cn, hk and us lists.
     */
    public static final int STOCK_TYPE_CN = 1;
    public static final int STOCK_TYPE_HK = 2;
    public static final int STOCK_TYPE_US = 3;


    /**
     * Rebuilt by every prepareJson call that has stocks, holding the current symbols grouped by
     * market.
     */
    private SubArrayNew mSubArray;

    private SubArrayNew mIndexSubArray;

    private String TAG = "SignalStockHelper";

    /**
     * Filled by setStocks with the same model objects the caller passed, so updates written here
     * show up on the caller's models too; listeners receive this internal list.
     */
    private ArrayList<MOptionalModel> stocks = null;

    /**
     * Picks how a quote update is reported: true sends the whole stock list to onUpdatePrice,
     * false sends only the updated model to onItemUpdatePrice.
     */
    private boolean isSun = false;

    /**
     * Every listener callback is posted through this main-looper handler, so listeners run on the
     * UI thread whichever thread delivered the data.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Both listener setters write to this one list, and a non-null listener clears it first, so at
     * most one non-null listener is held at a time.
     */
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<>();

    private boolean isDataChange = true;


    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from creating two instances.
     */
    public static SignalStockSubscribeHelper getInstance(){
        if(Instance == null){
            synchronized (SignalStockSubscribeHelper.class){
                if(Instance == null){
                    Instance = new SignalStockSubscribeHelper();
                }
            }
        }
        return Instance;
    }

    public SignalStockSubscribeHelper setStockType(int stockType){
        this.stockType = stockType;
        return this;
    }

    /**
     * A null list is treated as empty. The contents are replaced but the field keeps the same list
     * object once created; new symbols are only subscribed on the next subscribeQuote.
     */
    public SignalStockSubscribeHelper setStocks(ArrayList<MOptionalModel> list){
        if(list == null){
            list = new ArrayList<>();
        }
        if(this.stocks == null){
            this.stocks = new ArrayList<>();
        }
        this.stocks.clear();
        this.stocks.addAll(list);
        return this;
    }

    public SignalStockSubscribeHelper setIsSun(boolean isSun){
        this.isSun = isSun;
        return this;
    }

    /**
     * 在本对象销毁前如果再调用setUpdatePriceListener()方法，之前的OnUpdatePriceListener对象将会被清除
     */
    public SignalStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener){
        // A null argument skips the clear, so the current listener stays and a null entry is
        // added; dispatch skips null entries.
        if(onUpdatePriceListener != null){
            onUpdatePriceListeners.clear();
        }
        onUpdatePriceListeners.add(onUpdatePriceListener);
        return this;
    }

    /**
     * 在本对象销毁前如果再调用setUpdatePriceListener()方法，之前的OnUpdatePriceListener对象将会被清除
     */
    public SignalStockSubscribeHelper setOnUpdateItemPriceListener(OnUpdatePriceListener onUpdatePriceListener){
        // Shares the list with setOnUpdatePriceListener, so setting a listener here replaces one
        // set there, and the reverse.
        if(onUpdatePriceListener != null){
            onUpdatePriceListeners.clear();
        }
        onUpdatePriceListeners.add(onUpdatePriceListener);
        return this;
    }

    /**
     * Removes a listener set above, for a screen that goes away; once no listener is left the quote
     * subscription is dropped too. A listener already replaced by another caller's is not there, so
     * that caller keeps its quotes.
     */
    public void removeOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener){
        // remove is true only when this listener was present; a null entry left by a setter keeps
        // the list non-empty, so quotes stay subscribed.
        if(onUpdatePriceListeners.remove(onUpdatePriceListener) && onUpdatePriceListeners.isEmpty()){
            unSubscribeQuote();
        }
    }

    /**
     * Runs only from runnables posted on mainThreadHandler.
     */
    private void onUpdatePrice(List<MOptionalModel> stocks){
        if(!onUpdatePriceListeners.isEmpty()){
            for(OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners){
                if(onUpdatePriceListener != null){
                    onUpdatePriceListener.onUpdatePrice(stocks);
                }
            }
        }
    }

    private void onUpdateItemPrice(MOptionalModel stock){
        if(!onUpdatePriceListeners.isEmpty()){
            for(OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners){
                if(onUpdatePriceListener != null){
                    onUpdatePriceListener.onItemUpdatePrice(stock);
                }
            }
        }
    }

    public interface OnUpdatePriceListener{

        void onUpdatePrice(List<MOptionalModel> stocks);

        void onItemUpdatePrice(MOptionalModel stock);
    }

    public interface OnUpdateIndexPriceListener{
        void onUpdateIndexPrice(AQuote mQuote);
    }


    /**
     * Finds the model whose symbol matches the quote and refreshes its price fields. Matching
     * ignores case and strips dots from the symbol, so "BRK.B" becomes "brkb" and matches quoteId
     * "BRKB". Example: LsPri 11 and PreClPri 10 give a change of 1 and a rate of (11 - 10) / 10 =
     * 0.1, passed on as 10 after multiplying by 100.
     */
    private void updateAdapterList(AQuote mQuote) {

        if (stocks == null || stocks.size() <= 0 || mQuote == null)
            return;

        MOptionalModel optionalModel = null;
        for (int j = 0; j < stocks.size(); j++) {
            optionalModel = stocks.get(j);
            if (optionalModel == null || TextUtils.isEmpty(optionalModel.getSymbol())) continue;
            String quoteId = mQuote.quoteId.toLowerCase();
            String symbol = optionalModel.getSymbol().toLowerCase();
            if (symbol.contains(".")) {
                symbol = symbol.replace(".", "");
            }
            if (quoteId.equals(symbol)) {
                optionalModel.setCur_price("" + NumberUtil.formatWithTwoDecimal(mQuote.LsPri));

                double drift_rate = 0;
                // With no previous close the rate stays 0 rather than dividing by zero.
                if (mQuote.PreClPri != 0.0) {
                    drift_rate = (mQuote.LsPri - mQuote.PreClPri) / mQuote.PreClPri;
                }
                double drfit_date = mQuote.LsPri - mQuote.PreClPri;
                optionalModel.setDrift_rate("" + NumberUtil.formatWithTwoDecimal(drift_rate * 100));
                optionalModel.setDrift_date("" + NumberUtil.formatWithTwoDecimal(drfit_date));
                optionalModel.setAll_rate("" + mQuote.TotVal);
                optionalModel.setPre_cl_pri("" + NumberUtil.formatWithTwoDecimal(drfit_date));
                break;
            }
        }
        final MOptionalModel finalOptionalModel = optionalModel;
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // isSun decides between a full-list refresh and a single-item refresh.
                if (isSun) {
                    onUpdatePrice(stocks);
                } else {
                    onUpdateItemPrice(finalOptionalModel);
                }
            }
        });
    }

    private void updateAdapterScoreList(final List<MStockScore> mStockScore) {

        if (stocks != null && stocks.size() > 0 && mStockScore != null) {
            for (int i = 0; i < stocks.size(); i++) {
                for (MStockScore temp : mStockScore) {
                    if (TextUtils.isEmpty(temp.getSymbol()) || TextUtils.isEmpty(stocks.get(i).getSymbol()) || stocks.get(i).itemType == 0)
                        continue;
                    if (temp.getSymbol().equals(stocks.get(i).getSymbol())) {
                        stocks.get(i).setScore(temp.getScore());
                        stocks.get(i).setScoreType(temp.getType());
                    }

                }
            }
        }

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });
    }


    /**
     * Copies each returned status onto every model with the same symbol, compared
     * case-sensitively; models with itemType 0 or an empty symbol are left alone. Listeners get
     * the whole list afterwards even if nothing matched.
     */
    private void updateStockStatusList(final List<NStockStatus> mStockStatus) {

        if (stocks != null && stocks.size() > 0 && mStockStatus != null) {
            for (int i = 0; i < stocks.size(); i++) {
                for (NStockStatus temp : mStockStatus) {
                    if (TextUtils.isEmpty(temp.getSymbol()) || TextUtils.isEmpty(stocks.get(i).getSymbol()) || stocks.get(i).itemType == 0)
                        continue;
                    if (temp.getSymbol().equals(stocks.get(i).getSymbol())) {
                        stocks.get(i).setStock_status(temp);
                    }

                }
            }
        }

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });
    }

    /**
     * 准备需要的json
     */

    private void prepareJson() {
        // With no stocks it returns early and mSubArray keeps whatever the last call built.
        if (stocks == null || stocks.size() == 0)
            return;

        List<String> cn = new ArrayList<>();
        List<String> hk = new ArrayList<>();
        List<String> us = new ArrayList<>();


        for (int i = 0; i < stocks.size(); i++) {

            MOptionalModel model = stocks.get(i);

            if (model == null)
                continue;
            if (model.getStockType() == STOCK_TYPE_CN) {
                String mSym = model.getSymbol();
                if (TextUtils.isEmpty(mSym)) continue;
                cn.add(mSym);
            } else if (model.getStockType() == STOCK_TYPE_HK) {
                String mSym = model.getSymbol();
                if (TextUtils.isEmpty(mSym)) continue;
                // Upper-cases the symbol and then lowers every "HK", so "hk00700" stays "hk00700"
                // and "Hk00700" becomes "hk00700".
                mSym = mSym.toUpperCase().replace("HK", "hk");
                hk.add(mSym);
            } else if (model.getStockType() == STOCK_TYPE_US) {
                // For US symbols an empty or null symbol is skipped, as for the other markets.
                String mSym = model.getSymbol();
                if (TextUtils.isEmpty(mSym)) continue;
                // A leading dot marks a symbol that is passed on lower-cased without the dot, e.g.
                // ".DJI" gives "dji". Otherwise the part before the first dot is upper-cased and
                // the part after it lower-cased and joined, e.g. "brk.B" gives "BRKb"; "A." splits
                // to one part and gives "A".
                if (mSym.startsWith(".")) {
                    mSym = mSym.substring(1).toLowerCase();
                } else {
                    if (mSym.contains(".")) {
                        String temp[] = mSym.split("\\.");
                        String suffix = "";
                        if (temp.length > 1) {
                            suffix = temp[1].toLowerCase();
                        }
                        mSym = temp[0].toUpperCase() + suffix;
                    } else {
                        mSym = mSym.toUpperCase();
                    }

                }

                us.add(mSym);
            }
        }

        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        subAryBean.setCn(cn);
        subAryBean.setHk(hk);
        subAryBean.setUs(us);

        mSubArray = new SubArrayNew();
        mSubArray.setSubAry(subAryBean);

    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onResume() {
        // Ties the quote subscription to the screen being visible; onPause undoes it.
        subscribeQuote();
    }

    public void onPause() {
        unSubscribeQuote();
    }


    // 获取实时报价的订阅
    public void subscribeQuote() {
        // Running the unsubscribe first also empties subscribedParams, so the set then holds only
        // the pairs subscribed below.
        unSubscribeQuote();//避免重复订阅
        //监听
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);

        prepareJson();
        if (stocks != null && !stocks.isEmpty()) {
            for (MOptionalModel optionalModel : stocks) {
                //订阅动态数据
                if (optionalModel.getStockType() == 1) {
                    if (TextUtils.isEmpty(optionalModel.getSymbol())) continue;
                    String market = optionalModel.getSymbol().replaceAll("[0-9]", "");
                    String code = optionalModel.getSymbol().replaceAll("[a-zA-Z]", "");
                    optionalModel.market = market;
                    optionalModel.instrument = code;
                    //订阅数据
                    subscribedParams.add(new String[]{market, code});
                    // When subscribeDyna returns data straight away, it is passed through the same
                    // listener so prices show before the first pushed update.
                    MCommonStockInfo marketData = QuotationApi.getInstance().subscribeDyna(market, code);
                    if (marketData != null && onUpdateCommonStockInfoListener != null) {
                        onUpdateCommonStockInfoListener.onUpdate(optionalModel.market, optionalModel.instrument, marketData);
                    }
                } else {
                    if (!TextUtils.isEmpty(optionalModel.market) && !TextUtils.isEmpty(optionalModel.instrument)) {
                        subscribedParams.add(new String[]{optionalModel.market, optionalModel.instrument});
                        MCommonStockInfo marketData = QuotationApi.getInstance().subscribeDyna(optionalModel.market, optionalModel.instrument);
                        if (marketData != null && onUpdateCommonStockInfoListener != null) {
                            onUpdateCommonStockInfoListener.onUpdate(optionalModel.market, optionalModel.instrument, marketData);
                        }
                    }
                }
            }
        }
        // Joins every symbol with commas, e.g. "sh600000,hk00700"; an empty stock list gives an
        // empty string and no status request.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; stocks != null && i < stocks.size(); i++) {
            MOptionalModel stock = stocks.get(i);
            builder.append(stock.getSymbol());
            if (i + 1 != stocks.size()) {
                builder.append(",");
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            getStockStatus(builder.toString());
        }

    }

    //获取停牌，涨跌停等状态信息
    private void getStockStatus(String symbol) {
        // A non-empty result updates the models' status and refreshes listeners; a null or empty
        // result leaves everything as it is.
        IMOptStockImpl.getOptionStockController().getStockInfo(symbol).subscribe(new ConsumerResult<List<NStockStatus>>() {
            @Override
            public void accept(List<NStockStatus> result) {
                if (result != null && result.size() > 0)
                    updateStockStatusList(result);
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String message) {
                Log.e(TAG, message);
                // On failure listeners still get the current list, so the screen refreshes even
                // without status data.
                if (stocks != null && stocks.size() > 0) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpdatePrice(stocks);
                        }
                    });
                }
                Log.d(TAG, "message=" + message);

            }
        });
    }

    /**
     * Each entry is a market and code pair passed to subscribeDyna, kept so unSubscribeQuote can
     * release each subscription.
     */
    private HashSet<String[]> subscribedParams = new HashSet<>();

    /**
     * Called by GlobalCommonStockCache for each market update. It stops at the first model whose
     * market and instrument match ignoring case, converts the data to an AQuote, and lets
     * updateAdapterList match it again by quote id. Updates for stocks not in the list are
     * ignored.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = (market, code, marketData) -> {
        if (stocks == null || stocks.isEmpty()) {
            return;
        }
        for (MOptionalModel optionalModel : stocks) {
            if (market.equalsIgnoreCase(optionalModel.market) && code.equalsIgnoreCase(optionalModel.instrument)) {
                updateAdapterList(ConvertDataHelper.convertToAQuote(marketData));
                return;
            }
        }
    };


    // 取消订阅
    public void unSubscribeQuote() {
        //解除监听
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        // Releases every stored pair, skipping entries with fewer than two values, then empties
        // the set so a later call releases nothing twice.
        if (!subscribedParams.isEmpty()) {
            for (String[] strings : subscribedParams) {
                if (strings == null || strings.length < 2) {
                    continue;
                }
                QuotationApi.getInstance().unsubscribeDyna(strings[0], strings[1]);
            }
            subscribedParams.clear();
        }
    }

    public void unSubscribeIndexQuote() {
        if (mIndexSubArray != null) {
            String json = mIndexSubArray.toJson().replace("SubAry", "UnSubAry");
        }
    }

}
