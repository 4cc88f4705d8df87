/*
 * Builds one analytics event as a type string plus a map of string properties keyed by the
 * EvtProperty names, filled through chained setters that each return this. The type methods such
 * as click() or share() only set the type, and each subclass calls one of them in its constructor.
 * Getters read entries back from the map, and isFirst() also consults shared preferences to decide
 * the first-trigger flag. report() checks the event, defaults the type to click and passes the
 * event to LcsReporter, which forwards the type and the map to the reporting manager.
 */
package com.pelredex;

import android.text.TextUtils;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * LcsEvent是Lcs所有使用的事件抽象
 * <p>
 * 支持直接添加事件属性
 * {@link #eventType(String)}设置事件
 *
 * @see #appStart() App 启动事件
 * @see #click() 点击事件
 * @see #roll() 滚动事件
 * @see #hold() 按住事件
 * @see #leave() 离开事件
 * @see #visit() 访问统计事件
 * @see #exposure() 曝光事件
 * @see #liveVisit() 直播浏览统计事件
 * @see #share() 分享事件
 * @see #quotLog() 问财行情事件
 */

public class LcsEvent {

    /**
     * Starts empty rather than null, so an event on which no type method was called still reaches
     * report() and is sent as EvtType.CLICK.
     */
    private String mEventType = "";
    /**
     * Maps property name to value. Setting the same property twice keeps only the last value, and
     * HashMap stores null values as given.
     */
    private Map<String, String> mPropertiesMap;

    public LcsEvent() {
        mPropertiesMap = new HashMap<String, String>();
    }

    /**
     * Returns the map object itself, so later add() calls show up in whatever holds it. It is
     * raw-typed, but this class only puts String keys and values into it.
     */
    public Map getProperties() {
        return mPropertiesMap;
    }

    /**
     * add custom properties
     */
    public LcsEvent add(String key, String value) {
        // Every named setter below, and isFirst(), routes through here, so this is the single
        // place a property enters the map.
        mPropertiesMap.put(key, value);
        return this;
    }

    /**
     * event Type
     * 事件类型
     */
    public LcsEvent eventType(String type) {
        // Overwrites any type set earlier, so calling click() and then share() leaves the share
        // type.
        mEventType = type;
        return this;
    }

    public String getEventType() {
        return mEventType;
    }

    /**
     * 描述：app启动统计事件
     */
    public LcsEvent appStart() {
        // Each type method only delegates to eventType with an EvtType constant; for example,
        // appStart() stores "LCSAppStart".
        eventType(EvtType.APP_START);
        return this;
    }

    /**
     * 描述：点击事件属性
     */
    public LcsEvent click() {
        eventType(EvtType.CLICK);
        return this;
    }


    /**
     * 描述：滚动事件属性
     */
    public LcsEvent roll() {
        eventType(EvtType.ROLL);
        return this;
    }


    /**
     * 描述：停顿事件属性
     */
    public LcsEvent hold() {
        eventType(EvtType.HOLD);
        return this;
    }


    /**
     * 描述：离开事件属性
     */
    public LcsEvent leave() {
        eventType(EvtType.LEAVE);
        return this;
    }


    /**
     * 描述：访问事件属性
     */
    public LcsEvent visit() {
        eventType(EvtType.VISIT);
        return this;
    }


    /**
     * 描述：曝光事件属性
     */
    public LcsEvent exposure() {
        eventType(EvtType.APP_EXPOSURE);
        return this;
    }


    /**
     * 描述：直播间浏览事件属性
     */
    public LcsEvent liveVisit() {
        eventType(EvtType.LIVE_VISIT);
        return this;
    }


    /**
     * 描述：分享事件属性
     */
    public LcsEvent share() {
        eventType(EvtType.SHARE);
        return this;
    }

    /**
     * 描述：问财行情事件属性
     */
    public LcsEvent quotLog() {
        eventType(EvtType.QUOT_LOG);
        return this;
    }

    /**
     * 事件名称
     */
    public LcsEvent eventName(String name) {
        add(EvtProperty.EVT_NAME, name);
        return this;
    }

    /**
     * Returns null when eventName() was never called. report(), isFirst() and every LcsReporter
     * method drop or skip the event when this is empty.
     */
    public String getEventName() {
        return mPropertiesMap.get(EvtProperty.EVT_NAME);
    }

    /**
     * 消息标题
     */
    public LcsEvent messageTitle(String title) {
        add(EvtProperty.EVT_MSG_TITLE, title);
        return this;
    }

    public String getMessageTitle() {
        return mPropertiesMap.get(EvtProperty.EVT_MSG_TITLE);
    }

    /**
     * 消息ID
     *
     * @param messageId 消息ID
     */
    public LcsEvent messageId(String messageId) {
        add(EvtProperty.EVT_MSG_ID, messageId);
        return this;
    }

    public String getMessageId() {
        return mPropertiesMap.get(EvtProperty.EVT_MSG_ID);
    }

    /**
     * 消息类型：动态(1)、视频(2)、新闻(3)、交易(4)、主题(5)、同意书(6)、客体(7)、积分(0)
     */
    public LcsEvent messageType(String messageType) {
        add(EvtProperty.EVT_MSG_TYPE, messageType);
        return this;
    }

    public String getMessageType() {
        return mPropertiesMap.get(EvtProperty.EVT_MSG_TYPE);
    }

    /**
     * 股票代码
     */
    public LcsEvent symbo(String symbo) {
        add(EvtProperty.EVT_SYMBO, symbo);
        return this;
    }

    public String getSymbo() {
        return mPropertiesMap.get(EvtProperty.EVT_SYMBO);
    }

    /**
     * 股票名称
     */
    public LcsEvent stockName(String stockName) {
        add(EvtProperty.EVT_STOCK_NAME, stockName);
        return this;
    }

    public String getStockName() {
        return mPropertiesMap.get(EvtProperty.EVT_STOCK_NAME);
    }


    /**
     * 理财师名称
     */
    public LcsEvent lcsName(String lcsName) {
        add(EvtProperty.EVT_LCS_NAME, lcsName);
        return this;
    }

    public String getLcsName() {
        return mPropertiesMap.get(EvtProperty.EVT_LCS_NAME);
    }

    /**
     * 理财师ID
     */
    public LcsEvent lcsId(String lcsId) {
        add(EvtProperty.EVT_LCS_ID, lcsId);
        return this;
    }

    public String getLcsId() {
        return mPropertiesMap.get(EvtProperty.EVT_LCS_ID);
    }


    /**
     * 来源
     */
    public LcsEvent source(String source) {
        add(EvtProperty.EVT_SOURCE, source);
        return this;
    }

    public String getSource() {
        return mPropertiesMap.get(EvtProperty.EVT_SOURCE);
    }

    /**
     * 位置：点击的次序、直播间榜单名次
     */
    public LcsEvent order(String order) {
        add(EvtProperty.EVT_ORDER, order);
        return this;
    }

    public String getOrder() {
        return mPropertiesMap.get(EvtProperty.EVT_ORDER);
    }

    /**
     * 点击直播间的剩余次数
     */
    public LcsEvent remain(String remain) {
        add(EvtProperty.EVT_REMAIN, remain);
        return this;
    }

    public String getRemain() {
        return mPropertiesMap.get(EvtProperty.EVT_REMAIN);
    }


    /**
     * 分享渠道：微信好友(0)、微信朋友圈(1)、微博(2)、保存图片(3)、复制链接(4)
     */
    public LcsEvent shareChannel(String shareChannel) {
        add(EvtProperty.EVT_SHARE_CHL, shareChannel);
        return this;
    }

    public String getShareChannel() {
        return mPropertiesMap.get(EvtProperty.EVT_SHARE_CHL);
    }

    /**
     * 是否付费用户
     */
    public LcsEvent payingUser(String payingUser) {
        add(EvtProperty.EVT_PAY_USER, payingUser);
        return this;
    }

    public String getPayingUser() {
        return mPropertiesMap.get(EvtProperty.EVT_PAY_USER);
    }


    /**
     * 自定义参数1
     */
    public LcsEvent customParams(String customParams) {
        add(EvtProperty.EVT_CUSTOM_PARAM, customParams);
        return this;
    }

    public String getCustomParams() {
        return mPropertiesMap.get(EvtProperty.EVT_CUSTOM_PARAM);
    }

    /**
     * 自定义参数2
     */
    public LcsEvent customParams2(String customParams2) {
        add(EvtProperty.EVT_CUSTOM_PARAM2, customParams2);
        return this;
    }

    public String getCustomParams2() {
        return mPropertiesMap.get(EvtProperty.EVT_CUSTOM_PARAM2);
    }


    /**
     * v1_ispush 是/否点击新消息：0-否； 1-是
     */
    public LcsEvent isPush(String isPush) {
        add(EvtProperty.EVT_IS_PUSH, isPush);
        return this;
    }

    public String getIsPush() {
        return mPropertiesMap.get(EvtProperty.EVT_IS_PUSH);
    }

    /**
     * v1_ishot    是/否是新闻热点快讯：0-否； 1-是
     */
    public LcsEvent isHot(String isHot) {
        add(EvtProperty.EVT_IS_HOT, isHot);
        return this;
    }

    public String getIsHot() {
        return mPropertiesMap.get(EvtProperty.EVT_IS_HOT);
    }

    /**
     * v1_isfirst    是/否首次触发该事件：0-否； 1-是
     */
    public LcsEvent isFirst() {
        // eventName() must be called first: with no name the flag is always "0" and nothing is
        // recorded. The preference key is the event name alone, so events of different types that
        // share a name share one first-time record. The record is written here, even if the event
        // is never reported afterwards.
        if (!TextUtils.isEmpty(getEventName()) && !SharedPreferencesUtil.contains(FrameworkApp.getInstance(), getEventName())) {
            //首次触发该事件
            add(EvtProperty.EVT_IS_FIRST, EvtConstants.IS_FIRST_TRUE);
            //记录该事件已触发过
            SharedPreferencesUtil.setParam(FrameworkApp.getInstance(), getEventName(), 1);
        } else {
            // Reached both when the name is empty and when preferences already hold a record for
            // this name.
            add(EvtProperty.EVT_IS_FIRST, EvtConstants.IS_FIRST_FALSE);
        }
        return this;
    }

    public String getIsFirst() {
        return mPropertiesMap.get(EvtProperty.EVT_IS_FIRST);
    }


    /**
     * 公告ID
     */
    public LcsEvent noticeId(String noticeId) {
        add(EvtProperty.EVT_NOTICE_ID, noticeId);
        return this;
    }

    public String getNoticeId() {
        return mPropertiesMap.get(EvtProperty.EVT_NOTICE_ID);
    }

    public void report() {
        // An unnamed event is dropped here before any default type is applied; for example, new
        // LcsEventClick().isPush("1").report() sends nothing.
        if (mPropertiesMap.size() == 0 || TextUtils.isEmpty(getEventName())) {
            return;
        }
        // TextUtils.isEmpty treats null as empty, so eventType(null) also falls back to CLICK
        // here.
        if (TextUtils.isEmpty(mEventType)) {
            mEventType = EvtType.CLICK;
        }
        // LcsReporter.report repeats the null and name checks, then forwards getEventType()
        // together with the map itself.
        LcsReporter.report(this);
    }
}
