/*
 * Turns a market and instrument into a quote request packet and hands it to one of two socket
 * managers. Each method builds its own packet type, upper-cases the market and instrument codes
 * when Stock.isHkExchange or Stock.isUsExchange is true, and routes by the packet's own type.
 * PktType.TD packets go to the QuoTDSocketManager singleton and all others go to
 * QuoQasSocketManager. The methods return nothing and keep no state; replies come back through the
 * managers, and only requestInstrumentList attaches a callback to its packet.
 */
package com.sina.lcs.lcs_quote_service.socket.api;

import android.util.Log;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestDynaPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestInstStatusPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestInstrumentListPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestKlinePacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestMinPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestMmpPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestStaticPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestStatisticsPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestTickPacket;

public class QuoSocketApi {

    /**
     * 请求动态行情
     * @param market
     * @param inst
     * @param subType
     */
    public static void requestDyna(String market, String inst, ServiceProto.SubType subType){
        // isLimitCase is true only for markets that Stock classes as HK or US exchanges; in that
        // case the codes are upper-cased, e.g. inst "aapl" is sent as "AAPL", while other markets
        // keep the caller's casing exactly.
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // Dynamic quotes always request FrequencyType.FreqDefault, so callers cannot choose a
        // frequency through this method.
        BaseQuoPacket packet = new RequestDynaPacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType, ServiceProto.FrequencyType.FreqDefault);
        // The route is taken from the packet, not from the market argument, so which socket
        // receives the request depends on how the packet class sets its type.
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求静态行情
     * @param market
     * @param inst
     * @param subType
     */
    public static void requestStatic(String market, String inst, ServiceProto.SubType subType){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // Same normalisation and routing as requestDyna, but static quotes carry no frequency.
        BaseQuoPacket packet = new RequestStaticPacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求行情统计量
     * @param market
     * @param inst
     * @param subType
     */
    public static void requestStatistics(String market, String inst, ServiceProto.SubType subType){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // The packet is held as RequestStatisticsPacket rather than BaseQuoPacket, and it is
        // routed by getType the same way.
        RequestStatisticsPacket packet = new RequestStatisticsPacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求k线数据
     * @param market
     * @param inst
     * @param subType
     * @param periodType
     * @param frequencyType
     */
    public static void requestKline(String market, String inst, ServiceProto.SubType subType, ServiceProto.PeriodType periodType, ServiceProto.FrequencyType frequencyType){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // Period and frequency are passed to the packet unchanged.
        BaseQuoPacket packet = new RequestKlinePacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType, periodType, frequencyType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
        // The log runs after sendRequest and reads the request id from the packet; a null
        // periodType makes this line throw after the request has already gone out.
        Log.d("K线测试-发送请求","reqId=" + packet.getReqId() + ",period=" + periodType.name());
    }

    /**
     * 请求逐笔行情
     * @param market
     * @param inst
     * @param subType
     * @param xending
     * @param frequencyType
     */
    public static void requestTick(String market, String inst, ServiceProto.SubType subType, long xending, ServiceProto.FrequencyType frequencyType){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // xending goes straight into the tick packet without any check.
        BaseQuoPacket packet = new RequestTickPacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType, xending, frequencyType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求分钟线
     * @param marker
     * @param inst
     * @param subType
     * @param frequencyType
     */
    public static void requestMin(String marker, String inst, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType){
        // marker plays the market role here and is tested and upper-cased in the same way.
        boolean isLimitCase = (Stock.isHkExchange(marker) || Stock.isUsExchange(marker));
        BaseQuoPacket packet = new RequestMinPacket(isLimitCase ? marker.toUpperCase() : marker, isLimitCase ? inst.toUpperCase() : inst, subType, frequencyType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求品种状态信息
     * @param market
     * @param inst
     * @param subType
     */
    public static void requestInstStatus(String market, String inst, ServiceProto.SubType subType){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // Apart from market and inst, instrument status takes only the subscription type.
        BaseQuoPacket packet = new RequestInstStatusPacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求做市商行情
     * @param market
     * @param inst
     * @param subType
     * @param frequencyType
     */
    public static void requestMmp(String market, String inst, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // Takes a frequency, as requestMin and requestTick do, and is routed the same way.
        BaseQuoPacket packet = new RequestMmpPacket(isLimitCase ? market.toUpperCase() : market, isLimitCase ? inst.toUpperCase() : inst, subType, frequencyType);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }

    /**
     * 请求品种列表信息
     * @param market
     * @param inst
     * @param subType
     * @param startFeedSeq
     * @param endFeedSeq
     * @param feedVersion
     * @param reqType
     * @param constraints
     * @param callback
     */
    public static void requestInstrumentList(String market, String inst, ServiceProto.SubType subType, long startFeedSeq,long endFeedSeq, long feedVersion, String reqType, long constraints, QuoSocketCallback<ServiceProto.ResponseInstrumentList> callback){
        boolean isLimitCase = (Stock.isHkExchange(market) || Stock.isUsExchange(market));
        // Only market is upper-cased here; inst is passed as given even for HK or US markets,
        // together with the feed sequence range, feed version, request type and constraints.
        BaseQuoPacket packet = new RequestInstrumentListPacket(isLimitCase ? market.toUpperCase() : market, inst, subType, startFeedSeq, endFeedSeq, feedVersion, reqType, constraints);
        // The callback is set before sendRequest, so it is already on the packet when the manager
        // receives it; the other methods send packets with no callback.
        packet.setCallback(callback);
        if(packet.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(packet);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(packet);
        }
    }
}
