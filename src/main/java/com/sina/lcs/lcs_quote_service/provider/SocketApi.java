/*
 * Static entry points that turn a quote request for one instrument into a protobuf request, wrap
 * it in an FdzqPackage with the matching message ID, and hand it to the FdSocketProxy singleton.
 * Most methods follow the same path: copy the stock's code and market, pick a subscription type
 * from the isSub flag, read a push frequency from SettingsFactory, send, and return the
 * SocketSubscription that sendPackage gives back. Results reach the caller only through the
 * SocketCallback passed in. Cancelling works in two ways: the matching subOff method sends an
 * explicit SubOff request, while unsubscribe on the returned SocketSubscription only drops the
 * local pending request. The instrument-list query goes through QuoSocketApi instead and reports
 * into an RxJava emitter.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.util.Log;

import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.SocketCallback;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述　:socket api<br/>
 */
public class SocketApi {
    /**
     * 返回空的组合订阅
     * @param stocks 股票列表
     */
    public static SocketCombineSubscription subscribeStocks(List<Stock> stocks) {
        // Sends nothing and ignores the stocks; the returned holder starts with no entries, so
        // calling unsubscribe on it has no effect.
        return new SocketCombineSubscription();
    }

    /**
     * 返回空的组合订阅
     * @param stock 股票
     */
    public static  SocketCombineSubscription subscribeStock(Stock stock) {
        // Same as the list form: no request is made for the stock, and an empty holder comes back.
        return new SocketCombineSubscription();
    }

    public static SocketSubscription requestInstStatus(Stock stock, SocketCallback<Integer> callback) {
        // Defaults isSub to true, but the market check below still applies, so stocks outside the
        // HS and US exchanges get only a one-shot reply.
        return requestInstStatus(stock, true, callback);
    }

    public static SocketSubscription requestInstStatus(Stock stock,boolean isSub, SocketCallback<Integer> callback) {
        // The subscription is turned on only when isSub is true and the stock is on the HS or US
        // exchange; for example, a stock on neither with isSub true is still sent as SubNone.
        ServiceProto.RequestInstStatus requestInstStatus = ServiceProto.RequestInstStatus.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub && (stock.isHsExchange() || stock.isUsExchange()) ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .build();
        // The package carries the message ID, the request and the stock; the request ID in its
        // head is what SocketSubscription.unsubscribe later removes from the proxy.
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqInstrumentStatus,requestInstStatus,stock),callback);
    }

    public static SocketSubscription requestStatistic(Stock stock,boolean isSub, SocketCallback<Stock.Statistics> callback) {
        // Unlike the other subscription requests here, no frequency is set, so none comes from
        // SettingsFactory.
        ServiceProto.RequestStatistics requestK = ServiceProto.RequestStatistics.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqStatistics,requestK,stock),callback);
    }

    /**
     *  静态行情订阅
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestStatic(Stock stock,boolean isSub, SocketCallback<Stock.Static> callback) {
        // Same shape as requestStatistic: code, market and sub type only, with no frequency.
        ServiceProto.RequestStatic requestK = ServiceProto.RequestStatic.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqStatic,requestK,stock),callback);
    }

    /**
     * 动态行情订阅
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestDyna(Stock stock,boolean isSub, SocketCallback<DynaQuotation> callback) {
        // forNumber maps the stored setting to the enum and returns null for a number it does not
        // know; a protobuf builder setter rejects null with a NullPointerException, so the setting
        // must hold a defined FrequencyType number.
        ServiceProto.RequestDyna requestK = ServiceProto.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.forNumber(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqDyna,requestK,stock),callback);
    }

    /**
     *
     * @param stock
     * @param isSub true 发起普通订阅，false 不订阅
     * @param callback
     * @return
     */
    public static SocketSubscription requestDynaPre(Stock stock, boolean isSub, SocketCallback<DynaQuotation.PreData> callback) {
        // Builds the same RequestDyna body as requestDyna; only the message ID sent below differs,
        // and that ID selects the pre-market reply type.
        ServiceProto.RequestDyna requestK = ServiceProto.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqDynaPre,requestK,stock),callback);
    }

    /**
     *
     * @param stock
     * @param isSub true 发起普通订阅，false 不订阅
     * @param callback
     * @return
     */
    public static SocketSubscription requestDynaPost(Stock stock, boolean isSub, SocketCallback<DynaQuotation.PostData> callback) {
        // Identical body to requestDynaPre; the MsgQuotationReqDynaPost ID is the only thing that
        // selects the post-market reply.
        ServiceProto.RequestDyna requestK = ServiceProto.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqDynaPost,requestK,stock),callback);
    }

    /***
     * 获取日K线
     *
     * @param stock
     * @param type
     * @param callback
     */
    public static SocketSubscription requestDayKlineDatas(Stock stock, int type,boolean isSub, SocketCallback<List<FdzqQuotation>> callback) {
        // type is passed to PeriodType by its protobuf number. No begin time is set here, unlike
        // requestMinuteKlineDatas, which shares the same message ID.
        ServiceProto.RequestKline requestK = ServiceProto.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(ServiceProto.PeriodType.valueOf(type))
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyKline()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqKline,requestK,stock),callback);
    }

    /***
     * 获取分时K线
     * @param stock
     * @param type
     */
    public static SocketSubscription requestMinuteKlineDatas(Stock stock, int type,long startId,boolean isSub, SocketCallback<List<FdzqQuotation>> callback) {
        // startId is sent as the begin time, so this can ask for bars from a given point while
        // using the same Kline message as the day form.
        ServiceProto.RequestKline requestKLine = ServiceProto.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(ServiceProto.PeriodType.valueOf(type))
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setBegintime(startId)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyKline()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqKline,requestKLine,stock),callback);
    }

    public static SocketSubscription requestMinDatas(Stock stock, SocketCallback<List<FdzqQuotation>> callback) {
        // Defaults isSub to true, so a plain call both fetches the minute data and keeps receiving
        // pushes.
        return requestMinDatas(stock, true, callback);
    }

    /***
     * 获取分时
     * @param stock
     * @param callback
     */
    public static SocketSubscription requestMinDatas(Stock stock,boolean isSub, SocketCallback<List<FdzqQuotation>> callback) {
        // Uses the minute frequency setting, which is separate from the K-line and tick settings.
        ServiceProto.RequestMin requestK = ServiceProto.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMin()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqMin,requestK,stock),callback);
    }

    /**
     * 查询历史成交
     * @param stock
     * @param startId 截止tickid
     * @param callback
     * @return
     */
    public static SocketSubscription requestTickHistory(Stock stock, long startId, SocketCallback<List<Tick>> callback) {
        // startId is the end tick ID named in the Javadoc. It is applied as EndID below, not as
        // StartID, and the limit stays at the same value as in requestTickHistV2.
        ServiceProto.RequestTick.Builder builder = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .setLimits(-100);
        // A positive startId pages back from that tick without subscribing. For example, startId
        // 5000 gives EndID 5000 and SubNone, while startId 0 sends no end ID and turns the
        // subscription on.
        if(startId>0) {
            builder.setEndID(startId);
            builder.setSub(ServiceProto.SubType.SubNone);
        } else {
            builder.setSub(ServiceProto.SubType.SubOn);
        }
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqTick,builder.build(),stock),callback);
    }

    /**
     * 查询最新成交历史
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestTickHistV2(Stock stock, SocketCallback<List<Tick>> callback) {
        // Same request as requestTickHistory with startId 0, except that no subscription is
        // opened, so only the latest batch comes back.
        ServiceProto.RequestTick.Builder builder = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .setLimits(-100);

        // SubNone, so this call never starts a push stream for the stock.
        builder.setSub(ServiceProto.SubType.SubNone);
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqTick,builder.build(),stock),callback);
    }

    public static SocketSubscription requestTick(Stock stock, long startId, SocketCallback<List<Tick>> callback) {
        // Defaults isSub to true, so each call also subscribes to new ticks from startId on.
        return requestTick(stock, true, startId, callback);
    }

    /***
     * 逐笔成交
     * @param stock
     * @param startId
     * @param callback
     */
    public static SocketSubscription requestTick(Stock stock,boolean isSub, long startId, SocketCallback<List<Tick>> callback) {
        // StartID with limit 0 asks from a tick forward, in contrast to the EndID and
        // negative-limit form used for history.
        ServiceProto.RequestTick requestMMP = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setStartID(startId)
                .setLimits(0)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqTick,requestMMP,stock),callback);
    }

    /**
     * 逐笔成交取消订阅
     * @param stock
     * @param startId
     * @param callback
     */
    public static SocketSubscription subOffTick(Stock stock, long startId, SocketCallback<List<Tick>> callback) {
        // Must carry the same code, market, startId and frequency as the earlier requestTick for
        // the server to match it. Only the sub type becomes SubOff.
        ServiceProto.RequestTick requestMMP = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(ServiceProto.SubType.SubOff)
                .setStartID(startId)
                .setLimits(0)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqTick,requestMMP,stock),callback);
    }


    /**
     * 有些需要订阅level2盘口，有些需要订阅mmp盘口
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestMMPOfHQ(Stock stock,boolean isSub, SocketCallback<Mmp> callback) {
        // HS and US stocks use the MMP book, and all other markets use Level2. subOffMMPOfHQ must
        // make the same choice so that cancelling reaches the stream that was opened.
        if(stock.isUsExchange() || stock.isHsExchange()) {
            return requestMMP(stock,isSub, callback);
        } else {
            return requestLevel2(stock,isSub,callback);
        }
    }

    /**
     * 有些需要订阅level2盘口，有些需要订阅mmp盘口
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription subOffMMPOfHQ(Stock stock, SocketCallback<Mmp> callback) {
        // Mirrors requestMMPOfHQ's market test exactly. If one test changes, the other must change
        // too, or the unsubscribe will target the wrong book.
        if(stock.isUsExchange() || stock.isHsExchange()) {
            return subOffMMP(stock, callback);
        } else {
            return subOffLevel2(stock,callback);
        }
    }

    /**
     * mmp
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestMMP(Stock stock,boolean isSub, SocketCallback<Mmp> callback) {
        // The body reuses the RequestMin message type; the MsgQuotationReqMmp ID sent below is
        // what makes this a book request.
        ServiceProto.RequestMin requestMMP = ServiceProto.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqMmp,requestMMP,stock),callback);
    }

    /**
     * mmp
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription subOffMMP(Stock stock, SocketCallback<Mmp> callback) {
        // Same RequestMin body and MMP frequency as requestMMP, with SubOff.
        ServiceProto.RequestMin requestMMP = ServiceProto.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(ServiceProto.SubType.SubOff)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqMmp,requestMMP,stock),callback);
    }

    /**
     * Level2 盘口
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestLevel2(Stock stock,boolean isSub, SocketCallback<Mmp> callback) {
        // Shares the MMP frequency setting with requestMMP and replies with the same Mmp type, so
        // callers of requestMMPOfHQ see one callback type for both books.
        ServiceProto.RequestLevel2 requestMMP = ServiceProto.RequestLevel2.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqLevel2,requestMMP,stock),callback);
    }

    /**
     * Level2 盘口 取消订阅
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription subOffLevel2(Stock stock, SocketCallback<Mmp> callback) {
        // The SubOff counterpart of requestLevel2, built with the same fields.
        ServiceProto.RequestLevel2 requestMMP = ServiceProto.RequestLevel2.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(ServiceProto.SubType.SubOff)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqLevel2,requestMMP,stock),callback);
    }

    /**
     * 经纪队列
     * @param stock
     * @param callback
     * @return
     */
    public static SocketSubscription requestBrokerRow(Stock stock,boolean isSub,SocketCallback<Broker> callback) {
        // Uses its own broker frequency setting. isSub switches between a one-shot reply and a
        // live push.
        ServiceProto.RequestBrokerRow requestBrokerRow = ServiceProto.RequestBrokerRow.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(isSub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyBroker()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.MsgQuotationReqBrokerRow,requestBrokerRow,stock),callback);
    }

    /**
     * 查询合约列表
     * @param industry
     */
    public static void requestInstrumentList(Industry industry, long page, long pageSize, ObservableEmitter<List<String>> emitter) {
        // Markets starting with HK send the industry symbol, SZ and SH markets send "GT", and any
        // other market leaves operId null.
        String operId = null;

        if(industry.getMarket().startsWith("HK")) {
            operId = industry.getSymbol();
        } else if (industry.getMarket().startsWith("SZ") || industry.getMarket().startsWith("SH")) {
            operId = "GT";
        }

        // Forwards the socket reply into the RxJava emitter. Nothing is returned to cancel the
        // request, so the emitter ends only when one of these two callbacks fires.
        QuoSocketCallback<ServiceProto.ResponseInstrumentList> callback = new QuoSocketCallback<ServiceProto.ResponseInstrumentList>() {

            @Override
            public void onSuccess(ServiceProto.ResponseInstrumentList result) {
                Log.d("港美股列表", "查询合约列表onSuccess():" + result.toString());
                ArrayList<String> list = new ArrayList<>();
                // Both branches build the same list of codes; the HK branch copies the codes one
                // at a time and the other adds them in bulk.
                if(Stock.isHkExchange(industry.getExchange())) {
                  for (String code : result.getInstrumentDataList()) {
                      list.add(code);
                  }
                } else {
                    list.addAll(result.getInstrumentDataList());
                }
                // Emits exactly one list and then completes, so a subscriber sees one page per
                // call.
                emitter.onNext(list);
                emitter.onComplete();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.d("港美股列表", "查询合约列表onFailed():" + errorMsg);
                // Only the error message is kept, and errorCode does not reach the subscriber.
                emitter.onError(new Exception(errorMsg));

            }
        };
        // No subscription is requested. The literal 0L and the "UPDOWN" key are fixed here, and
        // page, pageSize and the industry's up/down value are passed through as they are.
        QuoSocketApi.requestInstrumentList(industry.getMarket(), operId, ServiceProto.SubType.SubNone, 0L, page, pageSize, "UPDOWN", Integer.valueOf(industry.getUpDown()).intValue(), callback);
    }
}
