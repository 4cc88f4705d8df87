/*
 * Event whose type is set to EvtType.QUOT_LOG on construction.
 */
package com.pelredex;

/**
 * 问财行情事件模型
 */

public class LcsEventQuotLog extends LcsEvent {

    public LcsEventQuotLog() {
        super.quotLog();
    }
}
