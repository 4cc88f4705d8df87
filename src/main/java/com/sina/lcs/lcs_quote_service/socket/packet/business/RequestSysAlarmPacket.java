/*
 * Builds a system-alarm quotation request for one market and one alarm rule type, with the
 * caller's subscription type. No instrument is involved, so the request id for SubOff is looked up
 * per market only. The constructor builds the header and a RequestSysAlarm payload, and prebuilds
 * SubNone, SubOn and SubOff copies that keep the same market and rule type. The body comes from
 * the payload stored by setMsgData. The outer message wraps the header and body read back through
 * getters, so those setters must come first.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class RequestSysAlarmPacket extends BaseQuoPacket {

    public RequestSysAlarmPacket(String market, SysAlarmProto.EnumRuleType enumRuleType, ServiceProto.SubType subType) {
        long packetId;
        // SubOff gets its id from ConnPool keyed by message id and market alone, unlike the
        // instrument-keyed lookups; other subtypes get a new id.
        if (subType == ServiceProto.SubType.SubOff) {
            packetId = ConnPool.getReqIdMarket(MsgIDProto.EnumMsgID.MsgQuotationReqSysAlarm, market);
        } else {
            packetId = PacketFactory.generateReqId();
        }
        setMarket(market);
        setSubType(subType);
        BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder()
                .setReqID(packetId)
                .setMsgID(MsgIDProto.EnumMsgID.MsgQuotationReqSysAlarm)
                .build();

        ServiceProto.RequestSysAlarm msgData = ServiceProto.RequestSysAlarm.newBuilder()
                .setMarket(market)
                .setRuleType(enumRuleType)
                .setSub(subType)
                .build();

        setHead(head);
        setMsgData(msgData);

        // Each variant repeats the rule type, so only the subscription field differs between the
        // stored payloads.
        setMsgDataSubNone(ServiceProto.RequestSysAlarm.newBuilder()
                .setMarket(market)
                .setRuleType(enumRuleType)
                .setSub(ServiceProto.SubType.SubNone)
                .build());

        setMsgDataSubOn(ServiceProto.RequestSysAlarm.newBuilder()
                .setMarket(market)
                .setRuleType(enumRuleType)
                .setSub(ServiceProto.SubType.SubOn)
                .build());

        setMsgDataSubOff(ServiceProto.RequestSysAlarm.newBuilder()
                .setMarket(market)
                .setRuleType(enumRuleType)
                .setSub(ServiceProto.SubType.SubOff)
                .build());

        setBody(PacketFactory.generateBody(getMsgData()));

        setMsg(BaseProto.BaseMsg.newBuilder()
                .setHead(getHead())
                .setBody(getBody())
                .build());
    }
}
