/*
 * Builds a heartbeat message once at construction, with a fresh request id, and frames it for the
 * socket library by prefixing its length.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PulsePacket implements IPulseSendable {

	public BaseProto.BaseHead head;
	public BaseProto.BaseMsg msg;

	public PulsePacket() {
		// Heartbeats draw ids from the same counter as requests.
		long reqId = PacketFactory.generateReqId();
		head = BaseProto.BaseHead.newBuilder()
				.setReqID(reqId)
				.setMsgID(MsgIDProto.EnumMsgID.MsgHeartbeat)
				.build();

		msg = BaseProto.BaseMsg.newBuilder()
				.setHead(head)
				.build();
	}


	@Override
	public byte[] parse() {
		byte[] uBytes = msg.toByteArray();

		// 4-byte big-endian length prefix followed by the message
		int uQueueCount = uBytes.length;
		// A 10-byte message yields a 14-byte array beginning 00 00 00 0A.
		ByteBuffer byteBuffer = ByteBuffer.allocate(4 + uQueueCount);
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		byteBuffer.putInt(uQueueCount);
		byteBuffer.put(uBytes);
		return byteBuffer.array();
	}
}
