/*
 * Builds a level-2 quote request for one instrument at a given frequency and wraps it in a BaseMsg
 * envelope. The constructor chooses a request id by sub type and records market, instrument and
 * sub type on the base packet. It then builds the head, the main payload, and SubNone, SubOn and
 * SubOff payload variants. Finally it encodes the body from the main payload and wraps head and
 * body into the message.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestLevel2Packet extends BaseQuoPacket {

    public RequestLevel2Packet(String market, String instrument, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType) {
        long reqId = 0L;
        // For SubOff, the id is obtained from ConnPool using the message id, market and
        // instrument. For the other sub types it is newly generated by PacketFactory.
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqLevel2, market, instrument);
        } else {
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqLevel2).build());
        // Frequency is carried only in the payloads; it is not recorded on the base packet.
        setMsgData(ServiceProto.RequestLevel2.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).setFrequency(frequencyType).build());
        // The variants differ from the main payload only in the sub field and are stored, not
        // encoded.
        setMsgDataSubNone(ServiceProto.RequestLevel2.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).setFrequency(frequencyType).build());
        setMsgDataSubOn(ServiceProto.RequestLevel2.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).setFrequency(frequencyType).build());
        setMsgDataSubOff(ServiceProto.RequestLevel2.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).setFrequency(frequencyType).build());

        // Both lines read back state set above, so they must remain the last steps.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
