/*
 * Decodes quote response packets and hands each decoded response to a protected hook that
 * subclasses override. onQuoMsgReceive reads the message ID from the packet's message head.
 * PacketFactory.parseResp turns the body into the matching ServiceProto response, which is cast
 * and passed, with the instrument code padded through getInstrument, to the one hook for that ID,
 * together with the packet's request id and market. Every hook here is empty, so a listener that
 * overrides none of them reacts to nothing. Any failure during dispatch, including one thrown by
 * an overriding hook, is caught and printed rather than passed to the caller.
 */
package com.sina.lcs.lcs_quote_service.socket.listener;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

public class OnQuoMsgListener {

    /**
     * Message IDs without a case below fall through the switch and nothing happens; a packet whose
     * message is null throws inside the try and is dropped in the catch.
     */
    public void onQuoMsgReceive(BaseQuoPacket packet) {
        try {
            // The ID is read from the wrapped BaseMsg head, not from packet.getHead(); the two
            // hold the same value for packets built from OriginalData, but the setters can make
            // them differ.
            MsgIDProto.EnumMsgID msgID=packet.getMsg().getHead().getMsgID();
            String market;
            String instrument;
            // Both are filled in every case, so each hook gets the market unchanged and the
            // instrument normalized by getInstrument.
            switch (msgID) {
                case MsgQuotationRspAuth: //鉴权应答

                    // parseResp returns a general object, and the cast relies on it matching the
                    // message ID; a mismatch raises ClassCastException, which the outer catch
                    // swallows.
                    ServiceProto.ResponseAuth rspAuth=(ServiceProto.ResponseAuth) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    // Padding is applied per response, so when Stock.isHkExchange accepts the
                    // market, a code such as "5" reaches the hook as "00005" whatever form the
                    // packet carried.
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseAuth(packet.getReqId(),market,instrument,rspAuth);
                    break;
                case MsgQuotationRspInstrumentList://返回品种列表
                    ServiceProto.ResponseInstrumentList rspInstList=(ServiceProto.ResponseInstrumentList) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseInstrumentList(packet.getReqId(),market,instrument,rspInstList);
                    break;
                case MsgQuotationRspInstrumentStatus: //返回品种增量更新信息
                    ServiceProto.ResponseInstStatus responseInstStatus=(ServiceProto.ResponseInstStatus) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseInstStatus(packet.getReqId(),market,instrument,responseInstStatus);
                    break;


                case MsgQuotationRspStatic: //返回品种固定信息数据
                    ServiceProto.ResponseStatic responseStatic=(ServiceProto.ResponseStatic) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseStatic(packet.getReqId(),market,instrument,responseStatic);
                    break;
                case MsgQuotationRspStatistics: //返回品种统计信息
                    ServiceProto.ResponseStatistics responseStatistics=(ServiceProto.ResponseStatistics) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseStatistics(packet.getReqId(),market,instrument,responseStatistics);
                    break;
                // The case bodies differ only in response type and target hook; a new message ID
                // needs its own case here plus a matching hook, or its packets are ignored.
                case MsgQuotationRspDyna:  //返回品种动态信息

                    ServiceProto.ResponseDyna rspDyna=(ServiceProto.ResponseDyna) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseDyna(packet.getReqId(),market,instrument,rspDyna);
                    break;

                case MsgQuotationRspDynaPre :    //返回品种盘前信息
                    ServiceProto.ResponseDyna rspDynaPre=(ServiceProto.ResponseDyna) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseDynaPre(packet.getReqId(),market,instrument,rspDynaPre);
                    break;
                case MsgQuotationRspDynaPost: //返回品种盘后信息
                    ServiceProto.ResponseDyna rspDynaPost=(ServiceProto.ResponseDyna) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseDynaPost(packet.getReqId(),market,instrument,rspDynaPost);
                    break;

                case MsgQuotationRspTick :   //返回品种分笔信息
                    ServiceProto.ResponseTick rspTick=(ServiceProto.ResponseTick) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseTick(packet.getReqId(),market,instrument,rspTick);
                    break;

                case MsgQuotationRspMmp: //返回品种MMP信息
                    ServiceProto.ResponseMmp rspMmp=(ServiceProto.ResponseMmp) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseMmp(packet.getReqId(),market,instrument,rspMmp);
                    break;
                case MsgQuotationRspLevel2: //返回品种Level2行情信息
                    ServiceProto.ResponseLevel2 rspLevle2=(ServiceProto.ResponseLevel2) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseLevel2(packet.getReqId(),market,instrument,rspLevle2);
                    break;
                case MsgQuotationRspBrokerRow: //返回品种队列信息
                    ServiceProto.ResponseBrokerRow rspBrokerRow=(ServiceProto.ResponseBrokerRow) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseBrokerRow(packet.getReqId(),market,instrument,rspBrokerRow);
                    break;

                // Kline is the only case that passes a fourth value. The period type comes from
                // the packet object, not from the parsed response, and the OriginalData
                // constructor of BaseQuoPacket does not set it.
                case MsgQuotationRspKline :   //返回Kline线信息
                    ServiceProto.ResponseKline rspKline=(ServiceProto.ResponseKline) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseKline(packet.getReqId(),market,instrument,packet.getPeriodType(),rspKline);
                    break;
                case MsgQuotationRspMin :   //返回分时数据
                    ServiceProto.ResponseMin rspMin=(ServiceProto.ResponseMin) PacketFactory.parseResp(packet.getMsg());
                    market=packet.getMarket();
                    instrument=getInstrument(packet.getMarket(),packet.getInstrument());
                    onResponseMin(packet.getReqId(),market,instrument,rspMin);
                    // Debug log of the request id, message id, full head and number of minute
                    // entries. It runs after onResponseMin, so a hook that throws skips it.
                    Logger.d("MinTest","=OK=============onQuoMsgReceive=======reqId=="+packet.getReqId()+"==MsgId=="+packet.getHead().getMsgID()+"==\n"+packet.getHead().toString()+"\n"+rspMin.getMinDataCount());
                    break;


            }
        }catch (Exception e){
            // An exception from parsing, casting or a hook ends handling of this packet only; it
            // is printed, not rethrown, so callers cannot tell that dispatch failed.
            e.printStackTrace();
        }
    }

    // 港股代码不足5位时补前导0
    public static String getInstrument(String market, String instrument){
        // TextUtils.isEmpty treats null and zero-length strings alike, so either kind of market or
        // instrument is returned as given without padding.
        if(TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)){
            return instrument;
        }
        // Adds leading zeros until the code has five characters: "700" becomes "00700" and
        // "0700" becomes "00700".
        if(Stock.isHkExchange(market) && instrument.length() <= 4){
            // The length test also keeps the substring index in range: codes of five or more
            // characters, such as "00700" or "123456", skip this branch and come back unchanged,
            // while a one-character code like "5" takes substring(1) and becomes "00005". The
            // method is static and keeps no state, so it can be called without a listener.
            return "00000".substring(instrument.length()) + instrument;
        }
        return instrument;

    }
    //market是市场 比如A股 HK US
    //instrument是每一个股票的代码

    protected void onResponseAuth(long reqId,String market,String instrument,ServiceProto.ResponseAuth rspAuth){

    }
    /**
     * Like the other hooks, an empty default called at most once per packet from onQuoMsgReceive;
     * reqId is 0 when the packet has no head.
     */
    protected void onResponseInstrumentList(long reqId,String market,String instrument,ServiceProto.ResponseInstrumentList rspInstList){

    }
    /**
     * Receives the incremental instrument status response; overriding this hook is the only way a
     * listener sees that message.
     */
    protected void onResponseInstStatus(long reqId,String market,String instrument,ServiceProto.ResponseInstStatus responseInstStatus){

    }
    //market是市场 比如A股 HK US
    //instrument是每一个股票的代码
    //reqid是请求号
    protected void onResponseStatic(long reqId,String market,String instrument,ServiceProto.ResponseStatic responseStatic){}

    protected void onResponseStatistics(long reqId,String market,String instrument,ServiceProto.ResponseStatistics responseStatistics){}

    /**
     * Shares the ResponseDyna type with the two hooks below; the caller tells them apart by
     * message ID, not by content.
     */
    protected void onResponseDyna(long reqId,String market,String instrument,ServiceProto.ResponseDyna responseDyna){}
    protected void onResponseDynaPre(long reqId,String market,String instrument,ServiceProto.ResponseDyna responseDynaPre){}
    protected void onResponseDynaPost(long reqId,String market,String instrument,ServiceProto.ResponseDyna responseDynaPost){}

    protected void onResponseTick(long reqId,String market,String instrument,ServiceProto.ResponseTick responseTick){}

    protected void onResponseMmp(long reqId,String market,String instrument,ServiceProto.ResponseMmp responseMmp){}
    protected void onResponseLevel2(long reqId,String market,String instrument,ServiceProto.ResponseLevel2 responseLevel2){}
    protected void onResponseBrokerRow(long reqId,String market,String instrument,ServiceProto.ResponseBrokerRow responseBrokerRow){}

    /**
     * periodType may be null for the reason given at the Kline case, so an override should check
     * it before use.
     */
    protected void onResponseKline(long reqId,String market,String instrument, ServiceProto.PeriodType periodType,ServiceProto.ResponseKline responseKline){}
    /**
     * Runs before the minute-data debug log in onQuoMsgReceive.
     */
    protected void onResponseMin(long reqId,String market,String instrument,ServiceProto.ResponseMin responseMin){}




}
