/*
 * Builds a quotation request packet for the static data of one market and instrument, carrying the
 * caller's subscription type. The constructor picks a request id, stores market, instrument and
 * subtype on the base packet, then builds the header and a RequestStatic payload. It also
 * prebuilds three payload copies that differ only in subtype (SubNone, SubOn, SubOff), so the base
 * class holds each variant. The body is derived from the payload via getMsgData, and the final
 * message reads the header and body back through getters, so setHead, setMsgData and setBody must
 * all run before setMsg.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestStaticPacket extends BaseQuoPacket {

    public RequestStaticPacket(String market, String instrument, ServiceProto.SubType subType) {
        long packetId;
        // A SubOff request takes its id from ConnPool, looked up by message id, market and
        // instrument; every other subtype gets a freshly generated id.
        if (subType == ServiceProto.SubType.SubOff) {
            packetId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqStatic, market, instrument);
        } else {
            packetId = PacketFactory.generateReqId();
        }
        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder()
                .setReqID(packetId)
                .setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqStatic)
                .build();

        ServiceProto.RequestStatic msgData = ServiceProto.RequestStatic.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(subType)
                .build();

        setHead(head);

        setMsgData(msgData);
        setMsgDataSubNone(ServiceProto.RequestStatic.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubNone)
                .build());

        setMsgDataSubOn(ServiceProto.RequestStatic.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOn)
                .build());

        setMsgDataSubOff(ServiceProto.RequestStatic.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOff)
                .build());

        // The body is encoded from the payload carrying the caller's subType, not from any of the
        // three prebuilt variants.
        setBody(PacketFactory.generateBody(getMsgData()));

        setMsg(BaseProto.BaseMsg.newBuilder()
                .setHead(getHead())
                .setBody(getBody())
                .build());
    }
}
