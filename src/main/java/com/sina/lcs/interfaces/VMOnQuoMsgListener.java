/*
 * Adapts raw quote-service protobuf responses into view-model objects and forwards them to empty
 * onRtn hooks, which subclasses override to receive data. Every handler first requires non-empty
 * market and types, and a response that fails this check is dropped silently. Dyna, Mmp and
 * instrument status use only the first entry and are skipped when the list is empty. K-line needs
 * at least one row, while tick and minute lists are forwarded even when empty. Auth and
 * instrument-list responses pass on to the superclass, and the remaining response kinds stop here
 * without reaching any hook.
 */
package com.sina.lcs.interfaces;

import android.text.TextUtils;

import com.sina.lcs.aquote.bean.VMKline;
import com.sina.lcs.aquote.bean.VMMmp;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.quotation.model.StockStatus;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.List;

public class VMOnQuoMsgListener extends OnQuoMsgListener {

    @Override
    public void onQuoMsgReceive(BaseQuoPacket basePacket) {
        super.onQuoMsgReceive(basePacket);
    }

    @Override
    protected void onResponseAuth(long reqId, String market, String types, ServiceProto.ResponseAuth response) {
        // Only responses with both market and types set are passed up to the superclass handling.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
        super.onResponseAuth(reqId, market, types, response);
    }

    @Override
    protected void onResponseInstrumentList(long reqId, String market, String types, ServiceProto.ResponseInstrumentList response) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
        super.onResponseInstrumentList(reqId, market, types, response);
    }

    @Override
    protected void onResponseInstStatus(long reqId, String market, String types, ServiceProto.ResponseInstStatus response) {
        // Only the first status entry is converted; with no entries nothing is forwarded, so a
        // subclass sees onRspInstStatus only with a real status.
        if (response.getInstStatusDataCount() > 0 && !TextUtils.isEmpty(market) && !TextUtils.isEmpty(types)) {
            onRspInstStatus(reqId, market, types, StockStatus.convert(response.getInstStatusData(0)));
        }
    }

    /**
     * Hook for the converted status; the base version only performs the market and types check, so
     * subclasses override it to act on the status.
     */
    public void onRspInstStatus(long reqId, String market, String types, StockStatus response) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseStatic(long reqId, String market, String types, ServiceProto.ResponseStatic response) {
        // Static responses end here after the check: this override calls neither super nor any
        // hook.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseStatistics(long reqId, String market, String types, ServiceProto.ResponseStatistics response) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseDyna(long reqId, String market, String types, ServiceProto.ResponseDyna response) {
        // As with status, only the first dyna entry is used, so a response carrying several
        // entries forwards just one.
        if (response.getDynaDataCount() > 0 && !TextUtils.isEmpty(market) && !TextUtils.isEmpty(types)) {
            VMDyna vmDyna = VMDyna.convert(response.getDynaData(0));
            // The request's market and types are written onto the converted object so the hook
            // receives it tagged with both.
            vmDyna.setMarket(market);
            vmDyna.setInstrument(types);
            onRtnDyna(reqId, market, types, vmDyna);
        }
    }

    /**
     * Override to receive the converted dyna snapshot; the base implementation ignores it.
     */
    protected void onRtnDyna(long reqId, String market, String types, VMDyna response) {

    }

    @Override
    protected void onResponseDynaPre(long reqId, String market, String types, ServiceProto.ResponseDyna response) {
        // Pre-market dyna responses, like the post-market ones below, stop after the check;
        // neither reaches onRtnDyna.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseDynaPost(long reqId, String market, String types, ServiceProto.ResponseDyna response) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseTick(long reqId, String market, String types, ServiceProto.ResponseTick response) {
        // Unlike dyna, ticks have no count check, so an empty tick list still reaches onRtnTick.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
        List<VMTick> list = VMTick.convert(response.getTickDataList());
        onRtnTick(reqId, market, types, list);
    }

    protected void onRtnTick(long reqId, String market, String types, List<VMTick> list) {

    }

    @Override
    protected void onResponseMmp(long reqId, String market, String types, ServiceProto.ResponseMmp response) {
        // Only the first Mmp entry is converted, and unlike dyna, market and instrument are not
        // written onto it.
        if (response.getMmpDataCount() > 0 && !TextUtils.isEmpty(market) && !TextUtils.isEmpty(types)) {
            VMMmp vmMmp = VMMmp.convert(response.getMmpData(0));
            onRtnMmp(reqId, market, types, vmMmp);
        }
    }

    protected void onRtnMmp(long reqId, String market, String types, VMMmp response) {

    }

    @Override
    protected void onResponseLevel2(long reqId, String market, String types, ServiceProto.ResponseLevel2 response) {
        // Level2 and broker-row responses also end after the check without any hook.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseBrokerRow(long reqId, String market, String types, ServiceProto.ResponseBrokerRow response) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
    }

    @Override
    protected void onResponseKline(long reqId, String market, String types, ServiceProto.PeriodType period, ServiceProto.ResponseKline response) {
        // The protobuf period is turned into a LineType so the hook gets the chart's own line kind
        // along with every converted K-line row.
        if (response.getKlineDataCount() > 0 && !TextUtils.isEmpty(market) && !TextUtils.isEmpty(types)) {
            onRtnKline(reqId, market, types, LineType.convertToLineType(period), VMKline.convert(response.getKlineDataList()));
        }
    }

    protected void onRtnKline(long reqId, String market, String types, LineType lineType, List<VMKline> list) {

    }

    @Override
    protected void onResponseMin(long reqId, String market, String types, ServiceProto.ResponseMin response) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(types)) {
            return;
        }
        // Minute data is passed as raw protobuf Min objects rather than converted view models, and
        // may be empty.
        List<MinProto.Min> minList = response.getMinDataList();
        onRtnMin(reqId, market, types, minList);
    }

    protected void onRtnMin(long reqId, String market, String types, List<MinProto.Min> minList) {

    }
}
