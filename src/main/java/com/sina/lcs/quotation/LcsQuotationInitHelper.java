/*
 * Static init wires up the quotation services for an Application: three quote socket proxies on
 * port 9550, the Fd message listener, the HTTP helper, the database, the optional-stock
 * implementation, and QuotationHelper with a fixed Provider. The singleton from getInstance is
 * created separately, on the first call, and starts a SubscribeThreadWrapper in its constructor.
 */
package com.sina.lcs.quotation;

import android.app.Application;

import com.sina.ggt.SubscribeThreadWrapper;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.QuotationHelper;

import io.reactivex.Observable;

import java.util.HashMap;

public class LcsQuotationInitHelper {

    /**
     * Static and set only by init, so getContext returns null until init has run.
     */
    private static Application context;

    /**
     * Public, so every new instance, not only the singleton, creates and starts its own subscribe
     * thread.
     */
    public LcsQuotationInitHelper() {
        initSubscribeThread();
    }

    public Application getContext() {
        return context;
    }

    public static LcsQuotationInitHelper getInstance() {
        return Hold.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the subscribe thread starts
     * then rather than in init.
     */
    private static class Hold {
        public static LcsQuotationInitHelper INSTANCE = new LcsQuotationInitHelper();
    }

    public static void init(Application app, boolean isTest) {
        context = app;
        // A-share quote initialization
        AQuoteProxy.init("quote-proxy.example",9550);
        AQuoteManager.init("quote-manager.example", 9550);
        // HK/US quote initialization
        FdSocketProxy.init("quote-fd.example", 9550);

        // registered once, receives the data pushed by the server
        FdSocketProxy.getInstance().addMessageListener(new FdMessageListenerImpl());

        LcsQuotationHttpServiceHelper.init(app,isTest);

        // initialize the database
        DatabaseCreator.init(app);
        IMOptStockImpl.init(app);
        // initialize the quotation helper
        QuotationHelper.getInstance().init(app, new HashMap<>());

        // The Provider answers with constants: isChina true, isLevel2 false, no optional stocks,
        // no quote storage, and isShowKp emits a single false.
        QuotationHelper.getInstance().setProvider(new QuotationHelper.Provider() {

            @Override
            public boolean isChina() {

                return true;
            }

            @Override
            public boolean isLevel2() {
                return false;
            }

            @Override
            public boolean isExistOptional(Stock stock) {
                return false;
            }

            // Does nothing, which matches isExistOptional always returning false.
            @Override
            public void storeOptional(Stock stock) {

            }

            @Override
            public Observable<Boolean> isShowKp(Stock stock) {
                return Observable.just(false);
            }

            @Override
            public boolean removeOptional(Stock stock) {

                return false;
            }

            @Override
            public boolean canStoreQuote() {
                return false;
            }
        });
    }


    public SubscribeThreadWrapper subscribeThreadWrapper;


    private void initSubscribeThread() {
        subscribeThreadWrapper = new SubscribeThreadWrapper();
        subscribeThreadWrapper.start();
    }

    public static void setLcsQuotationNavigator(QuotationHelper.Navigator navigator) {
        QuotationHelper.getInstance().setNavigator(navigator);
    }
}
