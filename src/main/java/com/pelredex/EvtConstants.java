package com.pelredex;

/**
 * 埋点上报属性 reporter constants
 */

public final class EvtConstants {
    //是/否点击新消息：0-否； 1-是
    public static final String IS_PUSH_FALSE = "0";
    /**
     * All three flags use the same "0"/"1" string pair, matching the EvtModel field comments.
     */
    public static final String IS_PUSH_TRUE = "1";

    //是/否首次触发该事件：0-否； 1-是
    public static final String IS_FIRST_FALSE = "0";
    public static final String IS_FIRST_TRUE = "1";

    //是/否是热点快讯：0-否； 1-是
    public static final String IS_HOT_FALSE = "0";
    public static final String IS_HOT_TRUE = "1";

}
