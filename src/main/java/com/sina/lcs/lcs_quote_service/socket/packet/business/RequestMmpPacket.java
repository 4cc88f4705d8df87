/*
 * Builds an Mmp quote request for one instrument at a given frequency and wraps it in a BaseMsg
 * envelope. The constructor chooses a request id by sub type and records market, instrument and
 * sub type on the base packet. It then builds the head, the main payload, and SubNone, SubOn and
 * SubOff variants that differ only in the sub field. Finally it derives the body and message.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestMmpPacket extends BaseQuoPacket {

    public RequestMmpPacket(String market, String instrument, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType) {
        long reqId = 0L;
        // Only the SubOff case reads an id from ConnPool, keyed on message id, market and
        // instrument. All others use a new PacketFactory id.
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqMmp, market, instrument);
        } else {
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqMmp).build());
        // This payload carries the caller's subType and is the one encoded into the body. The
        // three variants below are stored but not encoded here.
        setMsgData(ServiceProto.RequestMmp.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).setFrequency(frequencyType).build());
        setMsgDataSubNone(ServiceProto.RequestMmp.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).setFrequency(frequencyType).build());
        setMsgDataSubOn(ServiceProto.RequestMmp.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).setFrequency(frequencyType).build());
        setMsgDataSubOff(ServiceProto.RequestMmp.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).setFrequency(frequencyType).build());

        // These two calls depend on the head, payload and body set before them, so they must run
        // last.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
