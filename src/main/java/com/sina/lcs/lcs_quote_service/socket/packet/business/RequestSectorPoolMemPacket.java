/*
 * Builds a request for the members of a stock pool in a market and wraps it in a BaseMsg envelope.
 * The constructor chooses a request id by sub type. It records market, pool code and sub type on
 * the base packet, then builds the head and the main payload. It also builds three sub-type
 * variants that differ only in the sub field. Unlike the quote packets, these payloads carry no
 * frequency field. The body and message are derived last.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestSectorPoolMemPacket extends BaseQuoPacket {

    public RequestSectorPoolMemPacket(String market, String stockPoolCode, ServiceProto.SubType subType) {
        long reqId = 0L;
        // This branch runs before setInstrument below, so it passes stockPoolCode directly
        // as the instrument.
        if (subType == ServiceProto.SubType.SubOff) {
            // uses the pool code, which setInstrument below stores as the instrument
            reqId = ConnPool.getReqIdInst(MsgIDProto.EnumMsgID.MsgQuotationReqSectorPoolMem, market, stockPoolCode);
        } else {
            // SubNone and SubOn bypass ConnPool and take a fresh id from PacketFactory.
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        // Code that calls getInstrument on this packet gets the pool code, while the payload field
        // is stockPoolCode.
        setInstrument(stockPoolCode);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqSectorPoolMem).build());
        setMsgData(ServiceProto.RequestSectorPoolMem.newBuilder().setMarket(market).setStockPoolCode(stockPoolCode).setSub(subType).build());

        // These variants are stored on the base packet; only the payload set just above goes into
        // the body.
        setMsgDataSubNone(ServiceProto.RequestSectorPoolMem.newBuilder().setMarket(market).setStockPoolCode(stockPoolCode).setSub(ServiceProto.SubType.SubNone).build());
        setMsgDataSubOn(ServiceProto.RequestSectorPoolMem.newBuilder().setMarket(market).setStockPoolCode(stockPoolCode).setSub(ServiceProto.SubType.SubOn).build());
        setMsgDataSubOff(ServiceProto.RequestSectorPoolMem.newBuilder().setMarket(market).setStockPoolCode(stockPoolCode).setSub(ServiceProto.SubType.SubOff).build());

        // Both lines read back the head, payload and body through getters, so they must remain
        // after the setters.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
