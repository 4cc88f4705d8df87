/*
 * Carries one quote request or response as a protobuf BaseMsg plus the request parameters around
 * it. Outgoing packets start from the no-argument constructor and get market, instrument and
 * related fields set. They store up to three payloads, one per subscription mode, and
 * makeSubOffPkt, makeSubNonePkt or makeSubOnPkt wraps the chosen one into body and msg. Incoming
 * packets come from the socket library's OriginalData, whose bytes are parsed into msg, head and
 * body. parse frames msg for sending, and getType sorts the packet into a PktType group by market.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BaseQuoPacket implements ISendable {
    private static final String TAG = "BaseQuoPacket";

    /**
     * head, body and msg are kept in step by the makeSub methods and the OriginalData constructor;
     * the plain setters change one without touching the others.
     */
    private BaseProto.BaseHead head;
    private Object msgData;
    private BaseProto.BaseBody body;
    private BaseProto.BaseMsg msg;

    protected String market;
    protected String industry;
    protected String stockPoolCode;
    protected String instrument;
    protected ServiceProto.SubType subType;

    protected ServiceProto.PeriodType periodType;

    private QuoSocketCallback callback;
    /**
     * One payload per SubType; the matching makeSub method wraps it, and a payload left null is
     * passed to PacketFactory.generateBody as null.
     */
    private Object msgDataSubOff;
    private Object msgDataSubNone;
    private Object msgDataSubOn;

    /**
     * Defaults for outgoing packets: period ConnPool.DEFAULT_PERIOD and subscription type SubNone;
     * head, msg and the payloads stay null until set.
     */
    public BaseQuoPacket(){
        super();
        periodType= ConnPool.DEFAULT_PERIOD;
        subType= ServiceProto.SubType.SubNone;
    }

    /**
     * A null OriginalData or unparsable bytes leave msg, head, body, periodType and subType null:
     * getReqId then gives 0, getMsgID gives null, and parse throws NullPointerException.
     */
    public BaseQuoPacket(OriginalData originalData) {
        super();
        if(originalData==null) return;

        try{
            byte[] bodyBytes=originalData.getBodyBytes();
            // Only the body part of OriginalData is parsed; its head bytes are not read here.
            BaseProto.BaseMsg baseMsg=BaseProto.BaseMsg.parseFrom(bodyBytes);
            msg=baseMsg;
            head=baseMsg.getHead();
            body=baseMsg.getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 0 stands in for a missing head, so callers cannot tell it from a real request id of 0.
     */
    public long getReqId(){
        long reqId=0;
        if(head!=null){
            reqId=head.getReqID();
        }
        return reqId;
    }

    public MsgIDProto.EnumMsgID getMsgID(){
        MsgIDProto.EnumMsgID msgID=null;
        if(head!=null){
            msgID=head.getMsgID();
        }
        return msgID;
    }

    public QuoSocketCallback getCallback() {
        return callback;
    }

    public void setCallback(QuoSocketCallback callback) {
        this.callback = callback;
    }

    public String getMarket() {
        return market;
    }

    public String getInstrument() {
        return instrument;
    }

    public BaseProto.BaseMsg getMsg() {
        return msg;
    }

    public void setMsg(BaseProto.BaseMsg msg) {
        this.msg = msg;
    }

    public BaseProto.BaseHead getHead() {
        return head;
    }

    public void setHead(BaseProto.BaseHead head) {
        this.head = head;
    }

    public BaseProto.BaseBody getBody() {
        return body;
    }

    public void setBody(BaseProto.BaseBody body) {
        this.body = body;
    }

    public Object getMsgData() {
        return msgData;
    }

    public void setMsgData(Object msgData) {
        this.msgData = msgData;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public ServiceProto.PeriodType getPeriodType() {
        return periodType;
    }

    public void setPeriodType(ServiceProto.PeriodType periodType) {
        this.periodType = periodType;
    }

    public ServiceProto.SubType getSubType() {
        return subType;
    }

    public void setSubType(ServiceProto.SubType subType) {
        this.subType = subType;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getStockPoolCode() {
        return stockPoolCode;
    }

    public void setStockPoolCode(String stockPoolCode) {
        this.stockPoolCode = stockPoolCode;
    }

    public Object getMsgDataSubOff() {
        return msgDataSubOff;
    }

    public void setMsgDataSubOff(Object msgDataSubOff) {
        this.msgDataSubOff = msgDataSubOff;
    }

    public Object getMsgDataSubNone() {
        return msgDataSubNone;
    }

    public void setMsgDataSubNone(Object msgDataSubNone) {
        this.msgDataSubNone = msgDataSubNone;
    }

    public Object getMsgDataSubOn() {
        return msgDataSubOn;
    }

    public void setMsgDataSubOn(Object msgDataSubOn) {
        this.msgDataSubOn = msgDataSubOn;
    }

    /**
     * Mutates and returns this packet, not a copy. subType, body and msg are replaced while head
     * is reused, so the request id stays the same across mode changes. Expects head and the off
     * payload to be set first.
     */
    public BaseQuoPacket makeSubOffPkt() {
        setSubType(ServiceProto.SubType.SubOff);
        setBody(PacketFactory.generateBody(getMsgDataSubOff()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());//新的msg数据
        return this;
    }

    /**
     * Same steps as makeSubOffPkt, using the SubNone payload; makeSubOnPkt below does the same
     * with the SubOn payload.
     */
    public BaseQuoPacket makeSubNonePkt() {
        setSubType(ServiceProto.SubType.SubNone);
        setBody(PacketFactory.generateBody(getMsgDataSubNone()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());//新的msg数据
        return this;
    }

    public BaseQuoPacket makeSubOnPkt() {
        setSubType(ServiceProto.SubType.SubOn);
        setBody(PacketFactory.generateBody(getMsgDataSubOn()));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());//新的msg数据
        return this;
    }

    public PktType getType(){
        // The comparison ignores case and accepts a null market: "sge" gives TD, while null gives
        // A_HK_US.
        if("GOLD".equalsIgnoreCase(market) || "SGE".equalsIgnoreCase(market)){
            return PktType.TD;
        }
        return PktType.A_HK_US;
    }

    @Override
    public byte[] parse() {
        // Frame: the 4-byte big-endian length of the serialized msg, then the msg bytes. A 10-byte
        // message yields 14 bytes starting 00 00 00 0A. allocate fixes the exact size, so array()
        // returns the whole frame with no spare capacity. msg must be set first.
        byte[] bodyBytes=msg.toByteArray();
        ByteBuffer byteBuffer=ByteBuffer.allocate(4+bodyBytes.length);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.putInt(bodyBytes.length);
        byteBuffer.put(bodyBytes);

        byte[] headerAndBodyBytes=byteBuffer.array();
        return headerAndBodyBytes;
    }

    @Override
    public String toString() {
        // reqID goes through getReqId, so a packet without a head prints 0 instead of failing.
        return "BaseQuoPacket{" +
                "market='" + market + '\'' +
                ", instrument='" + instrument + '\'' +
                ", subType=" + subType +
                ", periodType=" + periodType +
                ", reqID=" + getReqId() +
                '}';
    }


}
