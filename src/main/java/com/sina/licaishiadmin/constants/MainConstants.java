/*
 * Positions of the five main tabs, 0 to 4, with the middle add button at 2, and the string key for
 * a tab id.
 */
package com.sina.licaishiadmin.constants;

/**
 * 存放首页信息
 */
public class MainConstants {
    public static final int MAIN_TAB_HOME = 0;
    public static final int MAIN_TAB_MSG = 1;
    public static final int MAIN_TAB_ADD = 2;            //中间的添加按钮
    public static final int MAIN_TAB_STATISTICS = 3;
    public static final int MAIN_TAB_STOCK = 4;

    public static final String KEY_MAIN_TAB_ID = "TabId";


}
