/*
 * Event-type strings that LcsEvent's type methods store and that LcsReporter forwards to
 * ReporterManager as the event argument of each report call.
 */
package com.pelredex;

/**
 * Android事件类型
 */

public final class EvtType {
    public static final String APP_START = "LCSAppStart";        //App启动事件
    /**
     * LcsEvent.report() also assigns this type when an event reaches it with a null or empty type.
     */
    public static final String CLICK = "NativeAppClick";         //点击事件
    public static final String ROLL = "NativeAppRoll";           //滚动事件
    public static final String HOLD = "NativeAppHold";           //按住事件
    public static final String LEAVE = "NativeAppLeave";         //离开事件
    public static final String VISIT = "NativeAppVisit";         //访问事件
    public static final String APP_EXPOSURE = "NativeAppExposure";   //曝光事件
    public static final String LIVE_VISIT = "LiveVisit";             //直播间使用时长
    public static final String SHARE = "NativeAppShareLog";         //分享事件
    public static final String QUOT_LOG = "NativeAppQuotLog";       //点击问财行情事件
}
