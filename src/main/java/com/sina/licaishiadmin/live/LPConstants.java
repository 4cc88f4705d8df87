/*
 * Shared constants for the live module: message display modes, list item types, a request code, a
 * preference key and switch values.
 */
package com.sina.licaishiadmin.live;

/**
 * des: 常量类
 */

public class LPConstants {

    public static final int TYPE_WIDGET_MSG_NONE        = 0x01; // 显示消息：不显示消息
    public static final int TYPE_WIDGET_MSG_SINGLE_LINE = 0x02; // 显示消息：单行滚动
    public static final int TYPE_WIDGET_MSG_LIST        = 0x03; // 显示消息：列表展示

    /**
     * These values overlap with the message-mode group above (0x01, 0x02), so the two groups must
     * not be mixed.
     */
    public static final int TYPE_TITLE   = 0x01; // 标题
    public static final int TYPE_ITEM    = 0x02; // 列表项
    public static final int TYPE_LIVE_MENU      = 0x04;         // 直播菜单

    public static final int CAPTURE_PERMISSION_REQUEST_CODE = 0x1123;

    public static final String SP_LIVE_TIME_START = "sp_live_time_start";

    /**
     * Switch states are the strings "1" and "-1", so compare them with equals.
     */
    public static final String LIVE_SWITCH_ON = "1";
    public static final String LIVE_SWITCH_OFF = "-1";
}
