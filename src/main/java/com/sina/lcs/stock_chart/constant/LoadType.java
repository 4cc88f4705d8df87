/*
 * Enumerates three load kinds: refresh, normal load, and loading more data.
 */
package com.sina.lcs.stock_chart.constant;

public enum LoadType {
    //刷新
    TYPE_LOAD_REFRESH,

    //正常加载
    TYPE_LOAD_NORMAL,

    //加载更多数据
    TYPE_LOAD_MORE,

}
