/*
 * Builds a one-shot request for a market's custom sector list of a given sector type, wrapped in a
 * BaseMsg envelope. The envelope's head carries a fresh request id.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestCustomSectorListPacket extends BaseQuoPacket {

    public RequestCustomSectorListPacket(String market, String sectorType) {

        // No sub type is taken, so the id always comes from PacketFactory and no sub-type payload
        // variants are stored.
        long reqId = PacketFactory.generateReqId();
        setMarket(market);
        setHead(BaseProto.BaseHead.newBuilder().setReqID(reqId).setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqCustomSectorList).build());
        // Only market is also recorded on the base packet; sectorType goes into the payload alone.
        setMsgData(ServiceProto.RequestCustomSectorList.newBuilder().setMarket(market).setSectorType(sectorType).build());

        setBody(PacketFactory.generateBody(getMsgData()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }

}
