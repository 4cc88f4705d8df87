/*
 * Every FdMessageListener hook here is final, calls super first, then casts its payload to T and
 * hands it to onSuccess. The cast is unchecked, so a T that does not match the hook's payload
 * surfaces as a ClassCastException only where the subclass uses the value. The Stock argument is
 * never forwarded, so a callback must be tied to one request to know which instrument answered.
 * Unsubscribe and error messages map to the no-argument hooks onSubOff and onError.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.util.List;

/**
 * Funnels each typed quote callback into a single onSuccess.
 * @param <T>
 */
public abstract class SocketCallback<T> extends FdMessageListener {

    @Override
    protected final void onInstrumentList(Stock stock, List<String> groups) {
        super.onInstrumentList(stock, groups);
        onSuccess((T)groups);
    }

    @Override
    protected final void onInstrumentStatus(Stock stock, int status) {
        super.onInstrumentStatus(stock, status);
        // The int is boxed to Integer before the cast, so T must be Integer for status replies.
        onSuccess((T)(Integer)status);

    }

    @Override
    protected final void onStatic(Stock stock, Stock.Static aStatic) {
        super.onStatic(stock, aStatic);
        onSuccess((T)aStatic);
    }

    @Override
    protected final void onStatistics(Stock stock, Stock.Statistics statistics) {
        super.onStatistics(stock, statistics);
        onSuccess((T)statistics);
    }

    @Override
    protected final void onDyna(Stock stock, DynaQuotation dyna) {
        super.onDyna(stock, dyna);
        onSuccess((T)dyna);
    }

    @Override
    protected final void onDynaPre(Stock stock, DynaQuotation.PreData preData) {
        super.onDynaPre(stock, preData);
        onSuccess((T)preData);
    }

    @Override
    protected final void onDynaPost(Stock stock, DynaQuotation.PostData postData) {
        super.onDynaPost(stock, postData);
        onSuccess((T)postData);
    }

    @Override
    protected final void onTick(Stock stock, List<Tick> ticks) {
        super.onTick(stock, ticks);
        onSuccess((T)ticks);
    }

    @Override
    protected final void onMmp(Stock stock, Mmp mmp) {
        super.onMmp(stock, mmp);
        onSuccess((T)mmp);
    }

    @Override
    protected final void onLevel2(Stock stock, Mmp level2) {
        super.onLevel2(stock, level2);
        onSuccess((T)level2);
    }

    @Override
    protected final void onBrokerRow(Stock stock, Broker broker) {
        super.onBrokerRow(stock, broker);
        onSuccess((T)broker);
    }

    @Override
    protected final void onKlineDatas(Stock stock, ServiceProto.PeriodType type, List<FdzqQuotation> quotations) {
        super.onKlineDatas(stock, type, quotations);
        // The period type is dropped, so a subscriber cannot tell kline periods apart from the
        // payload alone.
        onSuccess((T)quotations);
    }

    @Override
    protected final void onMinDatas(Stock stock, List<FdzqQuotation> quotations) {
        super.onMinDatas(stock, quotations);
        onSuccess((T)quotations);
    }

    @Override
    public final void onSubOff(FdzqPackage data) {
        super.onSubOff(data);
        onSubOff();
    }

    /**
     * Empty defaults; subclasses override only when they care about unsubscription or errors.
     */
    protected void onSubOff(){}

    protected void onError(){}

    @Override
    public final void onErrorMessage(FdzqPackage data) {
        super.onErrorMessage(data);
        onError();
    }

    /**
     * Runs on whatever thread invokes the listener hooks; MainUICallback reposts it to the main
     * thread.
     */
    protected abstract void onSuccess(T t);



}
