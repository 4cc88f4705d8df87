/*
 * Static entry points that check an LcsEvent and hand a type and its property map to the
 * ReporterManager singleton. Each typed method ignores the event's own type and sends a fixed
 * EvtType constant, while report(LcsEvent) uses the type stored on the event. Every public method
 * returns silently on a null event or an empty event name, and catches any exception and prints
 * its stack trace, so reporting failures never reach callers.
 */
package com.pelredex;

import android.text.TextUtils;

import java.util.Map;

/**
 * 埋点
 */

public class LcsReporter {

    /**
     * App 启动事件
     *
     * @param model 事件对象
     */
    public static void reportAppStart(LcsEvent model) {
        try {
            // Because of the name check, an event built without eventName(...) is dropped, even if
            // it holds other properties added through add().
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            // The event's stored type is not consulted here: an LcsEventClick passed to
            // reportAppStart is sent as APP_START.
            report(EvtType.APP_START, model.getProperties());
        } catch (Exception e) {
            // Exceptions from the manager or the strategy are caught and only printed, so the
            // caller gets no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     *
     * @param model 事件对象
     * @see EvtModel
     */
    public static void reportClick(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            // These checks match reportAppStart; among the typed methods only the EvtType constant
            // differs.
            report(EvtType.CLICK, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动事件
     *
     * @param model 事件对象
     */
    public static void reportRoll(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.ROLL, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按住事件
     *
     * @param model 事件对象
     */
    public static void reportHold(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.HOLD, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开事件
     *
     * @param model 事件对象
     */
    public static void reportLeave(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.LEAVE, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 访问统计事件
     *
     * @param model 事件对象
     */
    public static void reportVisit(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.VISIT, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 曝光事件
     *
     * @param model 事件对象
     */
    public static void reportExposure(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.APP_EXPOSURE, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播间浏览事件
     *
     * @param model 事件对象
     */
    public static void reportLiveVisit(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.LIVE_VISIT, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享事件
     *
     * @param model 事件对象
     */
    public static void reportShare(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.SHARE, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 问财行情事件
     *
     * @param model 事件对象
     */
    public static void reportQuotLog(LcsEvent model) {
        try {
            if (model == null || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            report(EvtType.QUOT_LOG, model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void report(String eventType, Map properties) {
        // Passes the event's own map object, not a copy, so the strategy receives the same
        // instance the event keeps. The raw Map is passed where ReporterStrategy expects
        // Map<String, String>.
        ReporterManager.getInstance().report(eventType, properties);
    }

    /**
     * 按事件自身的类型上报
     *
     * @param model 事件对象
     */
    public static void report(LcsEvent model) {
        try {
            // Unlike the typed methods, this also requires a type. LcsEvent.report() fills in
            // CLICK beforehand, but an event passed here directly with an empty type is dropped.
            if (model == null || TextUtils.isEmpty(model.getEventType()) || TextUtils.isEmpty(model.getEventName())) {
                return;
            }
            // For example, new LcsEventShare().eventName("x") is sent with EvtType.SHARE and a map
            // holding v1_element_content=x.
            report(model.getEventType(), model.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
