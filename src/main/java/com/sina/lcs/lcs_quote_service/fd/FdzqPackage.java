/*
 * Wraps one quote-service request as a protobuf BaseMsg for the FD socket. A package is made
 * either from a ready BaseMsg or from a head and a typed request body. getBaseMsg builds the
 * message from the head and the serialized body on first call, then caches it. isPush and
 * toByteString recognise the same eleven request types by instanceof, so a new request type needs
 * a branch in both. The static builders set the head's request and message ids, taking the request
 * id from FdSocketProxy when none is given.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseBody;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseHead;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseMsg;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestBrokerRow;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestDyna;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestInstStatus;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestInstrumentList;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestKline;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestLevel2;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestMin;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestMmp;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestStatic;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestStatistics;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestTick;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.SubType;

public class FdzqPackage implements IOPackage{

    /**
     * Optional stock the request concerns; it is not written into the built message.
     */
    private Stock stock;
    private BaseHead head;
    /**
     * A protobuf request of one of the types isPush handles; any other type yields a message with
     * no body.
     */
    private Object body;
    /**
     * Either given to a constructor or built and cached by getBaseMsg.
     */
    private BaseMsg baseMsg;


    public Stock getStock() {
        return stock;
    }

    public BaseHead getHead() {
        return head;
    }

    public Object getBody() {
        return body;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * True only when the body is a recognised request whose sub field is SubOn; a null or
     * unrecognised body returns false.
     */
    public boolean isPush() {
        if (body != null) {
            if (body instanceof RequestInstrumentList) {
                return (((RequestInstrumentList) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestInstStatus) {
                return (((RequestInstStatus) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestStatic) {
                return (((RequestStatic) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestStatistics) {
                return (((RequestStatistics) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestDyna) {
                return (((RequestDyna) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestTick) {
                return (((RequestTick) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestMmp) {
                return (((RequestMmp) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestLevel2) {
                return (((RequestLevel2) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestBrokerRow) {
                return (((RequestBrokerRow) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestKline) {
                return (((RequestKline) body).getSub() == SubType.SubOn);
            } else if (body instanceof RequestMin) {
                return (((RequestMin) body).getSub() == SubType.SubOn);
            }

        }
        return false;
    }

    /**
     * Casts the body to its concrete type to serialize it; a null or unrecognised body returns
     * null, which getBaseMsg treats as no body.
     */
    public ByteString toByteString() {
        if (body != null) {
            if (body instanceof RequestInstrumentList) {
                return ((RequestInstrumentList) body).toByteString();
            } else if (body instanceof RequestInstStatus) {
                return ((RequestInstStatus) body).toByteString();
            } else if (body instanceof RequestStatic) {
                return ((RequestStatic) body).toByteString();
            } else if (body instanceof RequestStatistics) {
                return ((RequestStatistics) body).toByteString();
            } else if (body instanceof RequestDyna) {
                return ((RequestDyna) body).toByteString();
            } else if (body instanceof RequestTick) {
                return ((RequestTick) body).toByteString();
            } else if (body instanceof RequestMmp) {
                return ((RequestMmp) body).toByteString();
            } else if (body instanceof RequestLevel2) {
                return ((RequestLevel2) body).toByteString();
            } else if (body instanceof RequestBrokerRow) {
                return ((RequestBrokerRow) body).toByteString();
            } else if (body instanceof RequestKline) {
                return ((RequestKline) body).toByteString();
            } else if (body instanceof RequestMin) {
                return ((RequestMin) body).toByteString();
            }
        }
        return null;
    }

    /**
     * These three return fixed values: a package never expires, parses to an empty array and has
     * no text form.
     */
    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public String toText() {
        return null;
    }

    /**
     * Head and body stay null here, so getType and getPrimaryKey fall back to the message's head.
     */
    public FdzqPackage(BaseMsg baseMsg) {
        this.baseMsg = baseMsg;
    }


    public FdzqPackage(BaseHead head, Object body) {
        this.head = head;
        this.body = body;
    }

    public FdzqPackage(BaseMsg baseMsg, BaseHead head, Object body, Stock stock) {
        this.head = head;
        this.body = body;
        this.baseMsg = baseMsg;
        this.stock = stock;
    }

    /**
     * The message is cached on first call, so it reflects the head and body as they were then.
     */
    public BaseMsg getBaseMsg() {
        if(baseMsg != null)
            return baseMsg;

        ByteString msgData = toByteString();
        BaseMsg.Builder builder = BaseMsg.newBuilder().setHead(head);

        // A head-only message results when the body type is not recognised.
        if (msgData != null && body != null){
            builder.setBody(BaseBody.newBuilder().setMsgData(msgData).build());
        }
        baseMsg = builder.build();

        return baseMsg;
    }

    @Override
    public int getType() {
        // Prefers the message's head when one exists, so a package built from a BaseMsg alone is
        // classified too.
        BaseHead locHead = baseMsg != null ? baseMsg.getHead() : head;

        // 1: heartbeat, 3: regular message
        if (locHead.getMsgID() == EnumMsgID.MsgHeartbeat)
            return 1;

        return 3;
    }

    /**
     * Gives the request id as a decimal string, so 1000001 gives "1000001". It reads the head
     * first, falling back to the message's head for a package made from a BaseMsg alone.
     */
    @Override
    public String getPrimaryKey() {
        if (head != null){
            return "" + head.getReqID();
        }

        return "" + baseMsg.getHead().getReqID();
    }


    /**
     * 创建BaseMsg
     */
    public static BaseMsg buildBaseMsg(long reqID, EnumMsgID msgID, ByteString msgData) {
        BaseBody body = null;
        if (msgData != null) {
            body = BaseBody.newBuilder().setMsgData(msgData).build();
        }
        return buildBaseMsg(reqID, msgID, body);
    }

    /**
     * 创建BaseMsg
     */
    public static BaseMsg buildBaseMsg(long reqID, EnumMsgID msgID, BaseBody body) {
        BaseMsg.Builder builder = BaseMsg.newBuilder()
                .setHead(BaseHead.newBuilder()
                        .setReqID(reqID)
                        .setMsgID(msgID)
                        .build());
        if (body != null) {
            builder.setBody(body);
        }
        return builder.build();
    }


    /**
     * Heartbeat with a fixed request id and no body, so isPush is false and getType returns 1.
     */
    public static FdzqPackage buildHeartbeatPackage() {
        return buildFdzqPackage(12, EnumMsgID.MsgHeartbeat, null, null);
    }

    /**
     * The int request id widens to the head's long field; the body stays unserialized until
     * getBaseMsg.
     */
    public static FdzqPackage buildFdzqPackage(int reqID, EnumMsgID msgID, Object body, Stock stock) {
        BaseHead head = BaseHead.newBuilder()
                .setReqID(reqID)
                .setMsgID(msgID)
                .build();

        FdzqPackage fp = new FdzqPackage(head, body);
        fp.setStock(stock);
        return fp;

    }

    //内部生成
    public static FdzqPackage buildFdzqPackage(EnumMsgID msgID, Object body, Stock stock) {
        return buildFdzqPackage(FdSocketProxy.getInstance().generateReqId(), msgID, body, stock);

    }

    public static FdzqPackage buildFdzqPackage(BaseMsg baseMsg, Stock stock) {
        FdzqPackage fp = new FdzqPackage(baseMsg);
        fp.setStock(stock);
        return fp;
    }
}
