/*
 * Creates request ids from one shared atomic counter, serializes the known request message types
 * into a ByteString, and wraps that in a BaseBody for sending. It also reports whether a request
 * asks for a push subscription, and decodes response bodies by the message id in their header.
 * Both the serializer and the push check dispatch by instanceof over the same request types. A
 * request type outside those lists gives null bytes and a false push flag.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.util.concurrent.atomic.AtomicInteger;

public class PacketFactory {
	private static final int REQ_ID_START = 2000000;

	/**
	 * Shared counter; incrementAndGet keeps ids unique across threads.
	 */
	private static AtomicInteger integer = new AtomicInteger();

	public static long generateReqId() {

		// The first call returns 2000001, the second 2000002, and so on.
		return integer.incrementAndGet() + REQ_ID_START;
	}

	private static long COMMON_REQ_ID = 12345678;

	/**
	 * Draws from the same counter as generateReqId, so every call gives a new id.
	 */
	public static long getCommonReqId() {

		return generateReqId();
	}

	/**
	 * Returns null for a null request, for a type not listed below, or when serialization throws.
	 */
	public static ByteString toByteString(Object request) {
		try {
			if (null != request) {
				if (request instanceof ServiceProto.RequestInstrumentList) {
					return ((ServiceProto.RequestInstrumentList) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestInstStatus) {
					return ((ServiceProto.RequestInstStatus) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestStatic) {
					return ((ServiceProto.RequestStatic) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestStatistics) {
					return ((ServiceProto.RequestStatistics) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestDyna) {
					return ((ServiceProto.RequestDyna) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestTick) {
					return ((ServiceProto.RequestTick) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestMmp) {
					return ((ServiceProto.RequestMmp) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestLevel2) {
					return ((ServiceProto.RequestLevel2) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestBrokerRow) {
					return ((ServiceProto.RequestBrokerRow) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestKline) {
					return ((ServiceProto.RequestKline) request).toByteString();
				}

				if (request instanceof ServiceProto.RequestMin) {
					return ((ServiceProto.RequestMin) request).toByteString();
				}

				// RequestAuth is serialized here, but isPush has no branch for it, so isPush
				// always reports false for it.
				if (request instanceof ServiceProto.RequestAuth) {
					return ((ServiceProto.RequestAuth) request).toByteString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True only when the request's sub field is SubOn; null and unlisted types give false.
	 */
	public static boolean isPush(Object request) {
		if (null != request) {
			if (request instanceof ServiceProto.RequestInstrumentList) {
				return ((ServiceProto.RequestInstrumentList) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestInstStatus) {
				return ((ServiceProto.RequestInstStatus) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestStatic) {
				return ((ServiceProto.RequestStatic) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestStatistics) {
				return ((ServiceProto.RequestStatistics) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestDyna) {
				return ((ServiceProto.RequestDyna) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestTick) {
				return ((ServiceProto.RequestTick) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestMmp) {
				return ((ServiceProto.RequestMmp) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestLevel2) {
				return ((ServiceProto.RequestLevel2) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestBrokerRow) {
				return ((ServiceProto.RequestBrokerRow) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestKline) {
				return ((ServiceProto.RequestKline) request).getSub() == ServiceProto.SubType.SubOn;
			}

			if (request instanceof ServiceProto.RequestMin) {
				return ((ServiceProto.RequestMin) request).getSub() == ServiceProto.SubType.SubOn;
			}
		}

		return false;
	}

	/**
	 * The request is serialized by toByteString and placed in the body's msgData field.
	 */
	public static BaseProto.BaseBody generateBody(Object request) {
		return BaseProto.BaseBody.newBuilder()
				.setMsgData(toByteString(request))
				.build();
	}

	public static Object parseResp(BaseProto.BaseMsg baseMsg) {
		// Starts as a plain Object, so an unmatched message id or a parse exception returns that
		// placeholder instead of null; callers must test the type with instanceof.
		Object response = new Object();
		try {
			switch (baseMsg.getHead().getMsgID()) {
				case MsgQuotationRspAuth:
					response = ServiceProto.ResponseAuth.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspInstrumentList:
					response = ServiceProto.ResponseInstrumentList.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspInstrumentStatus:
					response = ServiceProto.ResponseInstStatus.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspStatic:
					response = ServiceProto.ResponseStatic.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspStatistics:
					response = ServiceProto.ResponseStatistics.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspDyna:
					response = ServiceProto.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
					break;
				// The pre- and post-session variants share the ResponseDyna message type with the
				// regular one.
				case MsgQuotationRspDynaPre:
					response = ServiceProto.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspDynaPost:
					response = ServiceProto.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspTick:
					response = ServiceProto.ResponseTick.parseFrom(baseMsg.getBody().getMsgData());
					break;
				// This case matches the response id MsgQuotationRspMmp and parses the body as
				// ResponseMmp.
				case MsgQuotationRspMmp:
					response = ServiceProto.ResponseMmp.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspLevel2:
					response = ServiceProto.ResponseLevel2.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspBrokerRow:
					response = ServiceProto.ResponseBrokerRow.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspKline:
					response = ServiceProto.ResponseKline.parseFrom(baseMsg.getBody().getMsgData());
					break;
				case MsgQuotationRspMin:
					response = ServiceProto.ResponseMin.parseFrom(baseMsg.getBody().getMsgData());
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
