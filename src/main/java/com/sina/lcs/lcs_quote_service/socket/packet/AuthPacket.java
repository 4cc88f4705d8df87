/*
 * Builds an authentication request and frames it for the socket. The constructor assembles
 * everything once: a head with a request id from PacketFactory.generateReqId and the auth message
 * ID, a RequestAuth payload with organisation code, token and tag, a body from
 * PacketFactory.generateBody, and the BaseMsg joining them. parse emits the same length-prefixed
 * framing as BaseQuoPacket.parse.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AuthPacket implements IPulseSendable {

    public BaseProto.BaseHead head;
    public Object msgData ;
    public BaseProto.BaseBody body;
    public BaseProto.BaseMsg msg;


    public AuthPacket(){
        long reqID= PacketFactory.generateReqId();
        MsgIDProto.EnumMsgID msgID= MsgIDProto.EnumMsgID.MsgQuotationReqAuth;
        head=BaseProto.BaseHead.newBuilder().setReqID(reqID).setMsgID(msgID).build();

        msgData=ServiceProto.RequestAuth.newBuilder().setOrgCode("lcs").setToken("YOUR_TOKEN").setTag("YOUR_TAG").build();


        body=PacketFactory.generateBody(msgData);

        // msg must be built last; parse serializes only msg.
        msg= BaseProto.BaseMsg.newBuilder().setHead(head).setBody(body).build();
    }

    @Override
    public byte[] parse(){
        byte[] bodyBytes=msg.toByteArray();
        // 4字节大端长度头 + 消息体
        ByteBuffer byteBuffer=ByteBuffer.allocate(4+bodyBytes.length);
        // ByteBuffer is big-endian by default; setting it explicitly fixes the wire order.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.putInt(bodyBytes.length);
        byteBuffer.put(bodyBytes);

        byte[] headerAndBodyBytes=byteBuffer.array();
        return headerAndBodyBytes;
    }


}
