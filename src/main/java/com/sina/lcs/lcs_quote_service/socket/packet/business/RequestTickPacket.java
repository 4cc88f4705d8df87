/*
 * Builds a tick-data quotation request for one market and instrument, with the caller's
 * subscription type, a limits count and a frequency type. The constructor chooses a request id,
 * records market, instrument and subtype, and builds the header and a RequestTick payload. It also
 * prebuilds SubNone, SubOn and SubOff copies that keep the same limits and frequency. The body is
 * encoded from the payload set through setMsgData. The final message wraps header and body fetched
 * back through getters, so those setters must run before setMsg.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestTickPacket extends BaseQuoPacket {

    public RequestTickPacket(String market, String instrument, ServiceProto.SubType subType, long limits, ServiceProto.FrequencyType frequencyType) {
        long packetId;
        // SubOff looks its id up in ConnPool by message id, market and instrument; any other
        // subtype gets a new id from PacketFactory.
        if (subType == ServiceProto.SubType.SubOff) {
            packetId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqTick, market, instrument);
        } else {
            packetId = PacketFactory.generateReqId();
        }
        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder()
                .setReqID(packetId)
                .setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqTick)
                .build();

        ServiceProto.RequestTick msgData = ServiceProto.RequestTick.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(subType)
                .setLimits(limits)
                .setFrequency(frequencyType)
                .build();

        setHead(head);
        setMsgData(msgData);

        // Limits and frequency are copied into every variant, so switching subscription state
        // keeps the same tick window and frequency.
        setMsgDataSubNone(ServiceProto.RequestTick.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubNone)
                .setLimits(limits).setFrequency(frequencyType)
                .build());

        setMsgDataSubOn(ServiceProto.RequestTick.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOn)
                .setLimits(limits).setFrequency(frequencyType)
                .build());

        setMsgDataSubOff(ServiceProto.RequestTick.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOff)
                .setLimits(limits).setFrequency(frequencyType)
                .build());


        // Only the payload with the caller's subtype is encoded into the body.
        setBody(PacketFactory.generateBody(getMsgData()));

        setMsg(BaseProto.BaseMsg.newBuilder()
                .setHead(getHead())
                .setBody(getBody())
                .build());
    }
}
