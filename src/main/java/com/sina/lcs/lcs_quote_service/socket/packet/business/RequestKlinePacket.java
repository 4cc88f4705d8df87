/*
 * Builds a kline request for one instrument, period and frequency and wraps it in a BaseMsg
 * envelope. The constructor chooses a request id by sub type. It records market, instrument,
 * period and sub type on the base packet. It then builds the main payload and three variants that
 * differ only in the sub field. The body and message are derived last from the head and main
 * payload.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestKlinePacket extends BaseQuoPacket {

    public RequestKlinePacket(String market, String instrument, ServiceProto.SubType subType, ServiceProto.PeriodType periodType, ServiceProto.FrequencyType frequencyType) {
        long reqId = 0L;
        if (subType == ServiceProto.SubType.SubOff) {
            // Unlike most of the instrument packets, the ConnPool key for SubOff also includes
            // periodType. Unsubscribing two periods of the same instrument therefore looks up two
            // distinct keys.
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqKline, market, instrument, periodType);
        } else {
            // Any sub type other than SubOff gets a new id from PacketFactory.
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        // The period is recorded on the base packet, matching its part in the SubOff key.
        // Frequency goes only into the payloads.
        setPeriodType(periodType);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqKline).build());
        setMsgData(ServiceProto.RequestKline.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).setPeriod(periodType).setFrequency(frequencyType).build());
        setMsgDataSubNone(ServiceProto.RequestKline.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).setPeriod(periodType).setFrequency(frequencyType).build());
        setMsgDataSubOn(ServiceProto.RequestKline.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).setPeriod(periodType).setFrequency(frequencyType).build());
        setMsgDataSubOff(ServiceProto.RequestKline.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).setPeriod(periodType).setFrequency(frequencyType).build());

        // This must run after setMsgData, and setMsg must run after setHead and setBody, since
        // each reads values back through the getters.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
