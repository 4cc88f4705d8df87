/*
 * Builds a dyna quote request for one instrument and wraps it in a BaseMsg envelope. The
 * constructor chooses a request id by sub type and records market, instrument and sub type on the
 * base packet. It then builds the head and the payload for the requested sub type. It also builds
 * SubOff, SubOn and SubNone copies of that payload, which differ only in the sub field. Finally it
 * derives the body and message from the head and main payload.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestDynaPacket extends BaseQuoPacket {

    public RequestDynaPacket(String market, String instrument, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType) {
        long reqId = 0L;
        // A SubOff packet gets its id from ConnPool, keyed on message id, market and instrument.
        // Every other sub type gets a new id from PacketFactory.
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqDyna, market, instrument);
        } else {
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqDyna).build());
        setMsgData(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).setFrequency(frequencyType).build());
        // The variant order here does not matter, because each setter fills its own slot. The body
        // is encoded from getMsgData only.
        setMsgDataSubOff(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).setFrequency(frequencyType).build());
        setMsgDataSubOn(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).setFrequency(frequencyType).build());
        setMsgDataSubNone(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).setFrequency(frequencyType).build());

        // This must follow setHead and setMsgData, because both lines read those values back
        // through the getters.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
