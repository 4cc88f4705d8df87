package com.pelredex;

/**
 * 埋点消息类型 reporter Message_type
 */

public final class EvtMsgType {
    //积分
    public static final String POINT = "0";
    //动态
    public static final String DYNAMIC = "1";
    //视频
    public static final String VIDEO = "2";
    //新闻
    public static final String NEWS = "3";
    //交易
    public static final String TRADE_DEP = "4";
    //主题
    public static final String SUBJECT = "5";
    //同意书
    public static final String AGREE = "6";
    //客体
    public static final String OBJECT = "7";
}
