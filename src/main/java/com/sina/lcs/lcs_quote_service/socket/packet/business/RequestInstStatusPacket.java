/*
 * Builds an instrument-status request for one instrument and wraps it in a BaseMsg envelope. A
 * request id is chosen by sub type, and market, instrument and sub type are recorded on the base
 * packet. The main payload and three sub-type variants are then built, and the body and message
 * are derived last. Unlike the quote packets, these payloads carry no frequency field.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestInstStatusPacket extends BaseQuoPacket {

    public RequestInstStatusPacket(String market, String instrument, ServiceProto.SubType subType) {
        long reqId = 0L;
        // For SubOff, the id comes from ConnPool under the message id, market and instrument. For
        // SubNone or SubOn, PacketFactory issues a new one.
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqInstrumentStatus, market, instrument);
        } else {
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqInstrumentStatus).build());
        setMsgData(ServiceProto.RequestInstStatus.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).build());
        // The three variants match the main payload except for the sub field, and they are not
        // part of the encoded body.
        setMsgDataSubNone(ServiceProto.RequestInstStatus.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).build());
        setMsgDataSubOn(ServiceProto.RequestInstStatus.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).build());
        setMsgDataSubOff(ServiceProto.RequestInstStatus.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).build());

        // The body and message are read back through the getters, so these lines must run after
        // the head and payload are set.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
