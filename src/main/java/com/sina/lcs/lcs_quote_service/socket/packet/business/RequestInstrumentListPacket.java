/*
 * Builds an instrument-list request for a market and wraps it in a BaseMsg envelope. The list can
 * be narrowed by industry and carries paging bounds (startID, endID), a sort field, an order value
 * and a last-update time. Industry, not instrument, is recorded on the base packet. No sub-type
 * payload variants are stored.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestInstrumentListPacket extends BaseQuoPacket {

    public RequestInstrumentListPacket(String market, String industry, ServiceProto.SubType subType,
                                       long lastUpdateTime, long startID, long endID, String sortField, long orderBy) {

        long reqId = 0L;
        if (subType == ServiceProto.SubType.SubOff) {
            // uses the industry parameter
            reqId = ConnPool.getReqIdInd(MsgIDProto.EnumMsgID.MsgQuotationReqInstrumentList, market, industry);
        } else {
            // Sub types other than SubOff get a fresh id from PacketFactory instead of a ConnPool
            // lookup.
            reqId = PacketFactory.generateReqId();
        }

        setMarket(market);
        setIndustry(industry);
        setSubType(subType);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqInstrumentList).build());

        ServiceProto.RequestInstrumentList.Builder builder = ServiceProto.RequestInstrumentList.newBuilder()
                .setMarket(market).setSub(subType).setLastUpdateTime(lastUpdateTime)
                .setStartID(startID).setEndID(endID).setSortField(sortField).setOrderBy(orderBy);
        // Protobuf-generated setters throw NullPointerException on null. A null industry therefore
        // leaves the field unset instead of failing. Market and sortField have no such guard and
        // must be non-null.
        if (industry != null) {
            builder.setIndustry(industry);
        }
        setMsgData(builder.build());

        // The body is encoded from the payload just stored, so it must come after setMsgData.
        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }
}
