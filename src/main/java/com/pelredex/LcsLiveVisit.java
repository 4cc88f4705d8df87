/*
 * Event whose type is set to EvtType.LIVE_VISIT on construction.
 */
package com.pelredex;

/**
 * 直播间浏览事件模型，统计直播间使用时长
 */

public class LcsLiveVisit extends LcsEvent {

    public LcsLiveVisit() {
        super.liveVisit();
    }
}
