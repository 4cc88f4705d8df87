/*
 * Turns quote messages pushed over the Fd socket into app state and EventBus posts;
 * LcsQuotationInitHelper registers one instance on FdSocketProxy. Every callback runs the
 * base-class handling first, then acts only when both the stock and its payload are non-null.
 * Static, statistics and dynamic data are copied into the Stock that QuotationHelper returns for
 * the incoming stock, some are saved through FdzqDbHelper, and each is announced as a StockEvent
 * with a numeric code. Order-book and broker data go straight out as MmpEvent or BrokerEvent keyed
 * by market code.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.lcs_quote_service.event.BrokerEvent;
import com.sina.lcs.lcs_quote_service.event.MmpEvent;
import com.sina.lcs.lcs_quote_service.event.StockEvent;
import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdMessageListener;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FdMessageListenerImpl extends FdMessageListener {

    /**
     * Only the base handling runs; no event is posted for the symbol list.
     */
    @Override
    protected void onInstrumentList(Stock type, List<String> symbols) {
        super.onInstrumentList(type, symbols);
    }

    @Override
    protected void onInstrumentStatus(Stock stock, int ms) {
        super.onInstrumentStatus(stock, ms);
        // A zero ms is ignored, so a status of 0 is never written into the Stock or posted.
        if (stock != null && ms != 0) {
            // The status is set on whatever Stock QuotationHelper returns for this one, and that
            // object is what goes out with code 7.
            Stock s = QuotationHelper.getInstance().getStock(stock);
            s.status = ms;
            EventBus.getDefault().post(new StockEvent(s, 7));
            EventBus.getDefault().post(new StockEvent(s, 7));
        }
    }

    @Override
    protected void onStatic(Stock stock, Stock.Static astatic) {
        super.onStatic(stock, astatic);
        if (stock != null && astatic != null) {
            Stock s = QuotationHelper.getInstance().getStock(stock);
            // Created on first use so copy has a target; later calls copy into the same instance
            // instead of replacing it.
            if (s.astatic == null) {
                s.astatic = new Stock.Static();
            }
            s.astatic.copy(astatic);
            // The database call receives the incoming stock, and the code 4 event is posted only
            // after that call returns.
            FdzqDbHelper.getInstance().saveOrUpdateStatic(stock);
            EventBus.getDefault().post(new StockEvent(s, 4));
        }
    }

    /**
     * Same steps as onStatic: create Statistics if missing, copy, save, then post with code 5.
     */
    @Override
    protected void onStatistics(Stock stock, Stock.Statistics statistics) {
        super.onStatistics(stock, statistics);
        if (stock != null && statistics != null) {
            Stock s = QuotationHelper.getInstance().getStock(stock);
            if (s.statistics == null) {
                s.statistics = new Stock.Statistics();
            }
            s.statistics.copy(statistics);
            FdzqDbHelper.getInstance().saveOrUpdateStatistics(stock);
            EventBus.getDefault().post(new StockEvent(s, 5));
        }
    }

    @Override
    protected void onDyna(Stock stock, DynaQuotation dyna) {
        super.onDyna(stock, dyna);
        if (stock != null && dyna != null) {
            Stock s = QuotationHelper.getInstance().getStock(stock);
            // Creating the DynaQuotation here also gives onDynaPre and onDynaPost an existing
            // object to fill; the full dyna is copied over it and posted with code 1.
            if (s.dynaQuotation == null) {
                s.dynaQuotation = new DynaQuotation();
            }
            s.dynaQuotation.copy(dyna);
            FdzqDbHelper.getInstance().saveOrUpdateDynaQuotation(stock);
            EventBus.getDefault().post(new StockEvent(s, 1));
        }
    }

    @Override
    protected void onDynaPre(Stock stock, DynaQuotation.PreData pre) {
        super.onDynaPre(stock, pre);
        // Pre data is nested inside DynaQuotation, so both levels are created if missing before
        // copying; unlike onDyna, nothing is written to the database.
        if (stock != null && pre != null) {
            Stock s = QuotationHelper.getInstance().getStock(stock);
            if (s.dynaQuotation == null) {
                s.dynaQuotation = new DynaQuotation();
            }
            if (s.dynaQuotation.preData == null) {
                s.dynaQuotation.preData = new DynaQuotation.PreData();
            }
            s.dynaQuotation.preData.copy(pre);
            EventBus.getDefault().post(new StockEvent(s, 2));
        }
    }

    @Override
    protected void onDynaPost(Stock stock, DynaQuotation.PostData post) {
        super.onDynaPost(stock, post);
        // Mirrors onDynaPre for the post data and posts code 3, again with no database write.
        if (stock != null && post != null) {
            Stock s = QuotationHelper.getInstance().getStock(stock);
            if (s.dynaQuotation == null) {
                s.dynaQuotation = new DynaQuotation();
            }
            if (s.dynaQuotation.postData == null) {
                s.dynaQuotation.postData = new DynaQuotation.PostData();
            }
            s.dynaQuotation.postData.copy(post);
            EventBus.getDefault().post(new StockEvent(s, 3));
        }
    }

    /**
     * Ticks reach only the base handling; no event is posted.
     */
    @Override
    protected void onTick(Stock stock, List<Tick> tickList) {
        super.onTick(stock, tickList);
    }

    @Override
    protected void onMmp(Stock stock, Mmp mmp) {
        super.onMmp(stock, mmp);
        if (stock != null && mmp != null) {
            // The event carries only the market code and the Mmp; no Stock object is updated.
            EventBus.getDefault().post(new MmpEvent(stock.getMarketCode(), mmp));
        }
    }

    @Override
    protected void onLevel2(Stock type, Mmp mmp) {
        super.onLevel2(type, mmp);
        // Posts the same MmpEvent type as onMmp, so subscribers cannot tell level-2 data from
        // ordinary quotes by event type.
        if (type != null && mmp != null) {
            EventBus.getDefault().post(new MmpEvent(type.getMarketCode(), mmp));
        }
    }

    @Override
    protected void onBrokerRow(Stock type, Broker broker) {
        super.onBrokerRow(type, broker);
        // Each broker row becomes its own BrokerEvent keyed by market code.
        if (type != null && broker != null) {
            EventBus.getDefault().post(new BrokerEvent(type.getMarketCode(), broker));
        }
    }
}
