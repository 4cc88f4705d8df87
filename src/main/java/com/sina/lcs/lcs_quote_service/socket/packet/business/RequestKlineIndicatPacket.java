/*
 * Builds a kline-indicator request for one instrument and wraps it in a BaseMsg envelope. The
 * request is described by indicator type, period, a begin and end time, and a limit. The
 * constructor chooses a request id by sub type and records market, instrument and sub type on the
 * base packet. It then builds the main payload plus SubNone, SubOn and SubOff variants. Finally it
 * derives the body and message from the head and main payload.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineIndicatProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestKlineIndicatPacket extends BaseQuoPacket {

    public RequestKlineIndicatPacket(KlineIndicatProto.KlineIndicatType indicatType,
            String market, String instrument, ServiceProto.SubType subType,
            ServiceProto.PeriodType periodType, long beginTime, long endTime, long limits) {
        long reqId = 0L;
        // The ConnPool key here is message id, market and instrument only. Indicator type and
        // period are not part of it. Two SubOff packets for different indicators or periods of one
        // instrument therefore look up the same key.
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqKlineIndicat, market, instrument);
        } else {
            // SubNone and SubOn take a new id from PacketFactory.
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqKlineIndicat).build());
        // Begin time, end time and limit are passed through unchanged. The constructor does not
        // check their order or range.
        setMsgData(ServiceProto.RequestKlineIndicat.newBuilder()
                .setIndicatType(indicatType)
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(subType)
                .setPeriod(periodType)
                .setBegintime(beginTime)
                .setEndtime(endTime)
                .setLimits(limits).build());

        // Each variant repeats every field of the main payload except sub. A field added to the
        // main payload has to be added to all three builders below as well.
        setMsgDataSubNone(ServiceProto.RequestKlineIndicat.newBuilder()
                .setIndicatType(indicatType)
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubNone)
                .setPeriod(periodType)
                .setBegintime(beginTime)
                .setEndtime(endTime)
                .setLimits(limits).build());

        setMsgDataSubOn(ServiceProto.RequestKlineIndicat.newBuilder()
                .setIndicatType(indicatType)
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOn)
                .setPeriod(periodType)
                .setBegintime(beginTime)
                .setEndtime(endTime)
                .setLimits(limits).build());

        setMsgDataSubOff(ServiceProto.RequestKlineIndicat.newBuilder()
                .setIndicatType(indicatType)
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOff)
                .setPeriod(periodType)
                .setBegintime(beginTime)
                .setEndtime(endTime)
                .setLimits(limits).build());

        // getMsgData returns the payload built with the caller's subType, not any of the variants.
        // These two lines must stay after the setters.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
