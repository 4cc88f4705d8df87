/*
 * Builds a minute-data request for one instrument at a given frequency and wraps it in a BaseMsg
 * envelope. The constructor chooses a request id by sub type and records market, instrument and
 * sub type on the base packet. It builds a RequestMin payload for the caller's sub type and also
 * stores three sub-type payload variants. The body and message are derived last.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestMinPacket extends BaseQuoPacket {

    public RequestMinPacket(String market, String instrument, ServiceProto.SubType subType, ServiceProto.FrequencyType frequencyType) {
        long reqId = 0L;
        // SubOff looks up its id in ConnPool under the message id, market and instrument. SubNone
        // and SubOn get a fresh id from PacketFactory.
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqMin, market, instrument);
        } else {
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqMin).build());
        // This is the only payload encoded into the body below. Frequency is stored only in
        // payloads, not on the base packet.
        setMsgData(ServiceProto.RequestMin.newBuilder().setMarket(market).setInstrument(instrument).setSub(subType).setFrequency(frequencyType).build());
        setMsgDataSubOff(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOff).setFrequency(frequencyType).build());
        setMsgDataSubOn(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubOn).setFrequency(frequencyType).build());
        setMsgDataSubNone(ServiceProto.RequestDyna.newBuilder().setMarket(market).setInstrument(instrument).setSub(ServiceProto.SubType.SubNone).setFrequency(frequencyType).build());

        // The body and message read back the head and payload through getters, so these calls must
        // follow the setters above.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
