/*
 * Groups the string codes for stock and sector lookups and for search-result types, plus two int
 * states for whether a searched stock is already added; it holds constants only.
 */
package com.sina.lcs.aquote.constant;

public class SearchStockConstants {

    /**
     * 高层接口对应
     */
    //股票接口
    public static final String MAP_TYPE_STCK_AI = "11";   // A股以及A股指数
    public static final String MAP_TYPE_STCK_HK = "31";    // 港股以及港股指数
    public static final String MAP_TYPE_STCK_US = "41";    // 美股以及美股指数
    //板块接口
    public static final String MAP_TYPE_GNBK = "GNBK";//概念板块
    public static final String MAP_TYPE_HYBK = "HYBK"; //行业板块
    public static final String MAP_TYPE_DYBK = "DYBK"; //地域板块
    //搜索结果类型
    public static final String SUB_TYPE_GNBK = "GNBK";//概念板块
    /**
     * These values are the same strings as the MAP_TYPE sector codes, so a value alone cannot show
     * which group it came from.
     */
    public static final String SUB_TYPE_HYBK = "HYBK"; //行业板块
    public static final String SUB_TYPE_DYBK = "DYBK"; //地域板块
    public static final String SUB_TYPE_STK_HK = "stock_hk";
    public static final String SUB_TYPE_STK_US = "stock_us";
    public static final String SUB_TYPE_STK_A_SH = "stock_A_SH";//沪股
    public static final String SUB_TYPE_STK_A_SZ = "stock_A_SZ"; //深股
    /**
     * Equality with stock_A does not match stock_A_SH or stock_A_SZ.
     */
    public static final String SUB_TYPE_STK_A = "stock_A"; //A股未分沪深
    public static final String SUB_TYPE_STK_I = "stock_I"; //指数
    public static final String SUB_TYPE_STK_K = "stock_K"; //科创股


    public static final String TYPE_PLATE = "plate"; //搜索结果类型：[板块]搜索结果
    public static final String TYPE_SYMBOL = "symbol"; //搜索结果类型：股票搜索结果

    //搜索加自选 选中状态 1 已添加 2没有添加
    public static final int OPTION_HAS_ADDED = 1;
    /**
     * Only 1 and 2 are defined, so 0 is neither state.
     */
    public static final int OPTION_TO_ADD = 2;

}
