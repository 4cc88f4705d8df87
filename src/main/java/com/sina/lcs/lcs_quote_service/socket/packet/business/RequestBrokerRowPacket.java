/*
 * Builds a broker-row quote request for one instrument and wraps it in a BaseMsg envelope. The
 * constructor first picks a request id. It then records market, instrument and sub type on the
 * BaseQuoPacket base and builds the head. Next it builds the payload for the requested sub type,
 * plus three variants that differ only in their sub field. The body and the message are built
 * last.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestBrokerRowPacket extends BaseQuoPacket {

    public RequestBrokerRowPacket(String market, String instrument, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType) {
        // Only SubOff takes its id from ConnPool.getReqIdInst, keyed on the message id, market and
        // instrument. SubNone and SubOn get a fresh id from PacketFactory.
        long reqId = 0L;
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqBrokerRow, market, instrument);
        } else {
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setMarket(market);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqBrokerRow).build());
        setMsgData(ServiceProto.RequestBrokerRow.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).setFrequency(frequencyType).build());
        // These variants are stored on the base packet but are not encoded here. The body below
        // carries only the payload built with the caller's subType.
        setMsgDataSubNone(ServiceProto.RequestBrokerRow.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).setFrequency(frequencyType).build());
        setMsgDataSubOn(ServiceProto.RequestBrokerRow.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).setFrequency(frequencyType).build());
        setMsgDataSubOff(ServiceProto.RequestBrokerRow.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).setFrequency(frequencyType).build());

        // The body and message are read back through getMsgData, getHead and getBody, so these two
        // calls must stay after the setters above.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
