/*
 * Keeps landscape quote state for one stock: it holds the Stock, follows quotes from
 * GlobalCommonStockCache and passes changes to a PresenterListener. The constructor registers a
 * cache observer for the current market and symbol and subscribes to EventBus, and
 * onActivityDestroy undoes both. Resume and pause turn the dyna subscription on and off. For Hong
 * Kong or US stocks, onActivityCreate fetches a StockDetail; on success the market and symbol are
 * reset from the stock, the observer is re-registered, and a StockEvent is posted. onStockEvent
 * replaces the held stock when an event carries the same market code.
 */
package com.sina.lcs.quotation.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.event.StockEvent;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.util.GmgSubscriber;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LandscapeQuotationDetailPresenter {
    private Stock stock;
    private AQuote quote;
    private String marketOfInstrument;
    private String instrument;
    /**
     * Set by resume and cleared by pause, so getStockDetail subscribes to the new pair only while
     * the window is showing.
     */
    private boolean windowVisible = false;
    private LifecycleOwner lifecycleOwner;
    private PresenterListener presenterListener;

    /**
     * The observer currently registered with the cache. getStockDetail replaces it, and
     * onActivityDestroy removes whichever one is current.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver observer;

    public LandscapeQuotationDetailPresenter(LifecycleOwner lifecycleOwner, String marketOfInstrument, String instrument, Stock stock, PresenterListener presenterListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.stock = stock;
        this.marketOfInstrument = marketOfInstrument;
        this.instrument = instrument;
        this.presenterListener = presenterListener;

        observer = newObserver();
        GlobalCommonStockCache.getInstance().addObservable(observer);
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The market and symbol are read from the fields, which getStockDetail may later overwrite;
     * it then registers a new observer under the new pair.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver newObserver() {
        return new GlobalCommonStockCache.CommonStockInfoObserver(marketOfInstrument, instrument) {
            @Override
            public boolean update(String market, String symbol, MCommonStockInfo info) {
                // Matches case-insensitively against the current fields, not the values the
                // observer was built with. Every update returns true, whether it matched or not.
                if (market.equalsIgnoreCase(LandscapeQuotationDetailPresenter.this.marketOfInstrument) && symbol.equalsIgnoreCase(LandscapeQuotationDetailPresenter.this.instrument)) {
                    quote = ConvertDataHelper.convertToAQuote(info);
                    if (presenterListener != null) {
                        presenterListener.onBindQuoteInfo(quote);
                    }
                }

                return true;
            }
        };
    }

    public void onActivityCreate() {
        if (stock.isHkExchange() || stock.isUsExchange()) {
            getStockDetail();
        }
    }

    public void onActivityResume() {
        windowVisible = true;
        // An empty market or symbol means no dyna subscription is made. The same check in
        // onActivityPause keeps subscribe and unsubscribe paired.
        if (!TextUtils.isEmpty(marketOfInstrument) && !TextUtils.isEmpty(instrument)) {
            QuotationApi.getInstance().subscribeDyna(marketOfInstrument, instrument);
        }
    }

    public void onActivityPause() {
        windowVisible = false;
        if (!TextUtils.isEmpty(marketOfInstrument) && !TextUtils.isEmpty(instrument)) {
            QuotationApi.getInstance().unsubscribeDyna(marketOfInstrument, instrument);
        }
    }

    public void onActivityDestroy() {
        GlobalCommonStockCache.getInstance().removeObservable(observer);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getStockDetail() {
        RetrofitUtil.getApiServer(FdzqQuoteApi.class, Domain.apistock_fdzq)
                .getStockDetail("", stock.symbol, stock.exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new GmgSubscriber<FdResult<StockDetail>>() {
                    @Override
                    public void onNext(FdResult<StockDetail> result) {
                        // A result that is not a success changes nothing.
                        if (result.isSuccess()) {
                            // The old observer is removed before the fields change, otherwise it
                            // would stay registered and keep its now-outdated pair in the cache.
                            GlobalCommonStockCache.getInstance().removeObservable(observer);
                            marketOfInstrument = stock.market;
                            instrument = stock.symbol;
                            observer = newObserver();
                            GlobalCommonStockCache.getInstance().addObservable(observer);
                            // When hidden, the next onActivityResume subscribes using the updated
                            // fields.
                            if (windowVisible) {
                                QuotationApi.getInstance().subscribeDyna(marketOfInstrument, instrument);
                            }

                            stock.setStockDetail(result.data);
                            if (presenterListener != null) {
                                presenterListener.updatedStockDetail(result.data);
                            }
                            // This presenter is itself registered for StockEvent, so its own
                            // onStockEvent also receives this post and sets stock to the same
                            // object.
                            EventBus.getDefault().post(new StockEvent(stock, 6));
                        }
                    }
                });
    }

    @Subscribe
    public void onStockEvent(StockEvent event) {
        if (stock == null) {
            return;
        }
        if (event.stock == null) return;
        // Events for other stocks are ignored. A match replaces the held stock with the event's
        // instance before notifying the listener.
        if (TextEqualsIgnoreCases.equals(event.stock.getMarketCode(), stock.getMarketCode())) {
            stock = event.stock;
            if (presenterListener != null) {
                presenterListener.onStockEvent(event);
            }
        }
    }

    public AQuote getQuote() {
        return quote;
    }

    public Stock getStock() {
        return stock;
    }

    public interface PresenterListener {
        void updatedStockDetail(StockDetail stockDetail);

        void onStockEvent(StockEvent event);

        void onBindQuoteInfo(AQuote quote);
    }
}
