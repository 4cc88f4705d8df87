/*
 * Holds one shared copy of a list of MOptionalModel entries, subscribes each to real-time quotes
 * through QuotationApi, fetches their trading status, and pushes the updated data to listeners on
 * the main thread. Callers set it up with the chained setters and then call subscribeQuote (or
 * onResume). That call releases the earlier subscriptions, rebuilds the market-split symbol array,
 * subscribes every stock and requests its status. Quotes that arrive through mQuoteListener patch
 * the price fields of the matching entry, and status and score results are merged by exact symbol.
 * isSun decides whether a quote update reports the whole list or just the changed entry.
 */
package com.sina.lcs.quotation.optional.ui.strategy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.asocket.MessageListener;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StrategyStockSubscribeHelper {
    /**
     * prepareJson compares these codes with getStockType(); subscribeQuote handles a stock type of
     * 0 separately.
     */
    public static final int STOCK_TYPE_CN = 1;
    public static final int STOCK_TYPE_HK = 2;
    public static final int STOCK_TYPE_US = 3;
    private String TAG = "StrategyStockHelper";

    private int stockType;
    /**
     * setStocks copies the elements into this list, so the caller's list object is not kept. The
     * MOptionalModel entries themselves are shared, and the update methods change them in place.
     */
    private ArrayList<MOptionalModel> stocks = null;
    private SubArrayNew mSubArray;
    private SubArrayNew mIndexSubArray;
    /**
     * When true, a quote update calls onUpdatePrice with the whole list; when false, it calls
     * onItemUpdatePrice with the single entry.
     */
    private boolean isSun = false;

    private static StrategyStockSubscribeHelper Instance = null;

    public static StrategyStockSubscribeHelper getInstance() {
        if (Instance == null) {
            synchronized (StrategyStockSubscribeHelper.class) {
                if (Instance == null) {
                    Instance = new StrategyStockSubscribeHelper();
                }
            }
        }
        return Instance;
    }

    public StrategyStockSubscribeHelper setStockType(int stockType) {
        this.stockType = stockType;
        return this;
    }

    /**
     * A null argument is treated as empty. The existing list instance is cleared and refilled, not
     * replaced.
     */
    public StrategyStockSubscribeHelper setStocks(ArrayList<MOptionalModel> stocks) {
        if (stocks == null) {
            stocks = new ArrayList<>();
        }
        if (this.stocks == null) {
            this.stocks = new ArrayList<>();
        }
        this.stocks.clear();
        this.stocks.addAll(stocks);
        return this;
    }

    public StrategyStockSubscribeHelper setIsSun(boolean isSun) {
        this.isSun = isSun;
        return this;
    }

    /**
     * Every listener callback is posted through this handler, so it runs on the main thread
     * whatever thread delivered the data.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<>();

    public interface OnUpdatePriceListener {
        void onUpdatePrice(List<MOptionalModel> stocks);

        void onItemUpdatePrice(MOptionalModel optionalModel);
    }

    public interface OnUpdateIndexPriceListener {
        void onUpdateIndexPrice(AQuote aQuote);
    }

    /**
     * Both setters write to the same list. A non-null listener clears the previous ones, so only
     * the latest survives. A null listener is appended without clearing and is skipped when
     * listeners are notified.
     */
    public StrategyStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener listener) {
        if (listener != null) onUpdatePriceListeners.clear();

        onUpdatePriceListeners.add(listener);
        return this;
    }

    public StrategyStockSubscribeHelper setOnUpdateItemPriceListener(OnUpdatePriceListener listener) {
        if (listener != null) onUpdatePriceListeners.clear();

        onUpdatePriceListeners.add(listener);
        return this;
    }

    private void onUpdatePrice(List<MOptionalModel> stocks) {
        if (onUpdatePriceListeners.isEmpty()) return;

        for (OnUpdatePriceListener listener : onUpdatePriceListeners) {
            if (listener != null) {
                listener.onUpdatePrice(stocks);
            }
        }
    }

    private void onUpdateItemPrice(MOptionalModel optionalModel) {
        if (onUpdatePriceListeners.isEmpty()) return;

        for (OnUpdatePriceListener listener : onUpdatePriceListeners) {
            if (listener != null) {
                listener.onItemUpdatePrice(optionalModel);
            }
        }
    }

    private boolean isDataChange = true;

    /**
     * Finds the entry whose lowercased symbol, with every dot removed, equals the lowercased
     * quoteId. Example: symbol "Ab.c" becomes "abc" and matches quoteId "ABC".
     */
    private void updateAdapterList(AQuote aQuote) {
        if (stocks == null || stocks.size() <= 0 || aQuote == null) {
            return;
        }
        MOptionalModel optionalModel = null;
        int j = 0;
        for (int i = 0; i < stocks.size(); i++) {
            optionalModel = stocks.get(j);

            if (optionalModel == null) {
                j++;
                continue;
            }
            if (TextUtils.isEmpty(optionalModel.getSymbol())) {
                j++;
                continue;
            }

            String quoteId = aQuote.quoteId.toLowerCase();
            String oSymbol = optionalModel.getSymbol().toLowerCase();

            if (oSymbol.contains(".")) {
                oSymbol = oSymbol.replace(".", "");
            }

            if (!quoteId.equals(oSymbol)) {
                j++;
                continue;
            }

            // Example: LsPri 11 and PreClPri 10 give drift_rate 0.1, which is passed on as 10 for
            // the percentage, and drift_date 1.
            optionalModel.setCur_price(NumberUtil.formatWithTwoDecimal(aQuote.LsPri) + "");
            double drift_rate = 0.0;
            // The guard avoids dividing by zero; a previous close of 0 leaves the rate at 0.
            if (aQuote.PreClPri != 0.0) {
                drift_rate = (aQuote.LsPri - aQuote.PreClPri) / aQuote.PreClPri;
            }
            double drift_date = aQuote.LsPri - aQuote.PreClPri;
            optionalModel.setDrift_rate(NumberUtil.formatWithTwoDecimal(drift_rate * 100) + "");
            optionalModel.setDrift_date(NumberUtil.formatWithTwoDecimal(drift_date) + "");

            optionalModel.setAll_rate(aQuote.TotVal + "");

            optionalModel.setPre_cl_pri(NumberUtil.formatWithTwoDecimal(drift_date) + "");

            // Only the first matching entry is updated.
            break;
        }

        // If no entry matches, the variable holds the last entry examined, unchanged. In the item
        // mode that entry is still reported.
        final MOptionalModel finalOptionalModel = optionalModel;
        // isSun is read when the runnable runs on the main thread, not when the quote arrived.
        mainThreadHandler.post(new Runnable() {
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

    /**
     * Each entry is compared with every score, so when a symbol appears twice in the score list
     * the later one wins. Entries with itemType 0 are never scored. The whole list is posted to
     * listeners even when the input was null or nothing matched.
     */
    private void updateAdapterScoreList(List<MStockScore> mStockScoreList) {
        if (stocks != null && stocks.size() > 0 && mStockScoreList != null) {
            for (int i = 0; i < stocks.size(); i++) {//data
                for (MStockScore mStockScore : mStockScoreList) {//score list
                    if (TextUtils.isEmpty(mStockScore.getSymbol())) {
                        continue;
                    }
                    if (TextUtils.isEmpty(stocks.get(i).getSymbol())) {
                        continue;
                    }
                    if (stocks.get(i).itemType == 0) {
                        continue;
                    }
                    if (!mStockScore.getSymbol().equals(stocks.get(i).getSymbol())) {
                        continue;
                    }
                    stocks.get(i).setScore(mStockScore.getScore());
                    stocks.get(i).setScoreType(mStockScore.getType());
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
     * Follows the same matching rules as the score merge: exact, case-sensitive symbol equality;
     * itemType 0 entries skipped; later duplicates overwrite earlier ones.
     */
    private void updateStockStatusList(List<NStockStatus> statusList) {
        if (stocks != null && stocks.size() > 0 && statusList != null) {
            for (int i = 0; i < stocks.size(); i++) {//data
                for (NStockStatus status : statusList) {//status list
                    if (TextUtils.isEmpty(status.getSymbol())) {
                        continue;
                    }
                    if (TextUtils.isEmpty(stocks.get(i).getSymbol())) {
                        continue;
                    }
                    if (stocks.get(i).itemType == 0) {
                        continue;
                    }
                    if (!status.getSymbol().equals(stocks.get(i).getSymbol())) {
                        continue;
                    }
                    stocks.get(i).setStock_status(status);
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
     * Sorts non-empty symbols into CN, HK and US lists by stock type; entries of any other type
     * are left out. An empty list returns early and keeps the previous mSubArray.
     */
    private void prepareJson() {
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        List<String> mSymbolListCn = new ArrayList<>();
        List<String> mSymbolListHk = new ArrayList<>();
        List<String> mSymbolListUs = new ArrayList<>();

        for (int i = 0; i < stocks.size(); i++) {
            MOptionalModel dataEntity = stocks.get(i);
            if (dataEntity != null) {
                if (dataEntity.getStockType() == STOCK_TYPE_CN) {
                    String symbol = dataEntity.getSymbol();
                    if (!TextUtils.isEmpty(symbol)) {
                        mSymbolListCn.add(symbol);
                    }
                } else if (dataEntity.getStockType() == STOCK_TYPE_HK) {
                    String symbol = dataEntity.getSymbol();
                    if (!TextUtils.isEmpty(symbol)) {
                        // Uppercases the symbol, then turns each "HK" back to lowercase: "hkabc"
                        // becomes "hkABC".
                        mSymbolListHk.add(symbol.toUpperCase().replace("HK", "hk"));
                    }
                } else if (dataEntity.getStockType() == STOCK_TYPE_US) {
                    // A US stock with an empty or null symbol is skipped, as in the CN and HK
                    // branches.
                    String symbol = dataEntity.getSymbol();
                    if (TextUtils.isEmpty(symbol)) continue;
                    String nasdaqSymbol = "";
                    // ".abc" becomes "abc"; "ab.cd" becomes "AB" plus "cd", giving "ABcd"; "abc"
                    // becomes "ABC". Only the first part after a dot is kept, so "a.b.c" becomes
                    // "Ab".
                    if (symbol.startsWith(".")) {
                        symbol = symbol.substring(1);
                        nasdaqSymbol = symbol.toLowerCase();
                    } else if (symbol.contains(".")) {
                        String[] resultSymbolArray = symbol.split("\\.");
                        String resultSuffix = "";
                        if (resultSymbolArray.length > 1) {
                            resultSuffix = resultSymbolArray[1].toLowerCase();
                        }
                        nasdaqSymbol = resultSymbolArray[0].toUpperCase() + resultSuffix;
                    } else nasdaqSymbol = symbol.toUpperCase();
                    mSymbolListUs.add(nasdaqSymbol);
                }
            }
        }
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        subAryBean.setCn(mSymbolListCn);
        subAryBean.setHk(mSymbolListHk);
        subAryBean.setUs(mSymbolListUs);

        mSubArray = new SubArrayNew();
        mSubArray.setSubAry(subAryBean);
    }

    /**
     * onResume and onPause pair up, so quotes are received only between them.
     */
    public void onResume() {
        subscribeQuote();
    }

    public void onPause() {
        unSubscribeQuote();
    }


    /**
     * Records each pair passed to subscribeDyna so unSubscribeQuote can release it. Arrays hash by
     * identity, so equal pairs are not merged.
     */
    private HashSet<String[]> subscribedParams = new HashSet<>();

    /**
     * 订阅
     */
    public void subscribeQuote() {
        // Releasing first keeps the pairs from an earlier call from staying subscribed when the
        // list has changed.
        unSubscribeQuote();
        prepareJson();
        if (stocks != null && !stocks.isEmpty()) {
            for (MOptionalModel optionalStockEntity: stocks) {
                // For type 0, the market is the symbol with its digits removed and the instrument
                // is the symbol with its letters removed: "ab123" gives "ab" and "123". Other
                // types use their own market and instrument fields and are skipped when either is
                // empty.
                if (optionalStockEntity.getStockType() == 0) {
                    if (TextUtils.isEmpty(optionalStockEntity.getSymbol())) continue;
                    String market = optionalStockEntity.getSymbol().replaceAll("[0-9]", "");
                    String instrument = optionalStockEntity.getSymbol().replaceAll("[a-zA-Z]", "");
                    subscribedParams.add(new String[] {market, instrument});
                    QuotationApi.getInstance().subscribeDyna(market,instrument);
                } else {
                    if (!TextUtils.isEmpty(optionalStockEntity.market) && !TextUtils.isEmpty(optionalStockEntity.instrument)) {
                        subscribedParams.add(new String[] {optionalStockEntity.market, optionalStockEntity.instrument});
                        QuotationApi.getInstance().subscribeDyna(optionalStockEntity.market,optionalStockEntity.instrument);
                    }
                }
            }
        }

        // With stocks null there is nothing to query; a null symbol is appended as the text "null".
        if (stocks == null) return;
        // Builds a comma-joined symbol list: three entries give "a,b,c". An empty list, or a
        // single empty symbol, yields "" and stops the status request.
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i < stocks.size();i ++){
            sb.append(stocks.get(i).getSymbol());
            sb.append(i + 1 == stocks.size() ? "" :",");
        }
        if (TextUtils.isEmpty(sb.toString())) return;
        getStockStatus(sb.toString());
    }

    /**
     * A non-empty result is merged into the entries. An empty result sends no notification. On
     * error, listeners still receive the current, unchanged list when it is non-empty.
     */
    private void getStockStatus(String symbols) {
        IMOptStockImpl.getOptionStockController().getStockInfo(symbols)
                .subscribe(new ConsumerResult<List<NStockStatus>>() {
                    @Override
                    public void accept(List<NStockStatus> stockStatusList) {
                        if (stockStatusList != null && stockStatusList.size() > 0) {
                            updateStockStatusList(stockStatusList);
                        }
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        Log.e("SignalStockHelper",message);
                        if (stocks != null && stocks.size() > 0) {
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUpdatePrice(stocks);
                                }
                            });
                        }
                        Log.d("SignalStockHelper","message=" + message);
                    }
                });
    }


    /**
     * 取消订阅
     */
    public void unSubscribeQuote() {
        // Every recorded pair with at least two elements is unsubscribed, then the set is cleared
        // so a later subscribeQuote starts from nothing.
        if (!subscribedParams.isEmpty()) {
            for (String[] params : subscribedParams) {
                if (params != null && params.length >= 2) {
                    QuotationApi.getInstance().unsubscribeDyna(params[0],params[1]);
                }
            }
            subscribedParams.clear();
        }

    }

    /**
     * onProcess ignores kind and returns early when the list is empty. onFailure takes no action.
     */
    MessageListener mQuoteListener = new MessageListener() {
        @Override
        public void onProcess(int kind, AQuote aQuote) {
            Log.d(TAG, "==========mQuoteListener result=" + aQuote);
            if (stocks == null || stocks.size() <= 0) {
                return;
            }
            updateAdapterList(aQuote);
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };
}
