/*
 * Builds a quotation request packet for statistics on one market and instrument, with the caller's
 * subscription type. The constructor chooses a request id, records market, instrument and subtype,
 * builds the header and a RequestStatistics payload, and prebuilds SubNone, SubOn and SubOff
 * copies of that payload for the base class. The body is generated from the payload set through
 * setMsgData, and the final message combines header and body read back through getters. Because of
 * this, the setters must run in the order shown.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestStatisticsPacket extends BaseQuoPacket {

    public RequestStatisticsPacket(String market, String instrument, ServiceProto.SubType subType) {
        long packetId;
        // SubOff looks up its id in ConnPool by message id, market and instrument; other subtypes
        // use a new id from PacketFactory.
        if (subType == ServiceProto.SubType.SubOff) {
            packetId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqStatistics, market, instrument);
        } else {
            packetId = PacketFactory.generateReqId();
        }
        setMarket(market);
        setInstrument(instrument);
        setSubType(subType);
        BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder()
                .setReqID(packetId)
                .setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqStatistics)
                .build();

        ServiceProto.RequestStatistics msgData = ServiceProto.RequestStatistics.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(subType)
                .build();

        setHead(head);
        setMsgData(msgData);
        setMsgDataSubNone(ServiceProto.RequestStatistics.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubNone)
                .build());

        setMsgDataSubOn(ServiceProto.RequestStatistics.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOn)
                .build());

        setMsgDataSubOff(ServiceProto.RequestStatistics.newBuilder()
                .setMarket(market)
                .setInstrument(instrument)
                .setSub(ServiceProto.SubType.SubOff)
                .build());


        // Encodes the payload with the caller's subtype; the prebuilt variants are stored only and
        // are not serialized here.
        setBody(PacketFactory.generateBody(getMsgData()));

        setMsg(BaseProto.BaseMsg.newBuilder()
                .setHead(getHead())
                .setBody(getBody())
                .build());
    }
}
