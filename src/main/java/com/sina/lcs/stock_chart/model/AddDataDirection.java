package com.sina.lcs.stock_chart.model;

/**
 * 加载数据的方向
 *
 */

public enum AddDataDirection {
    /**
     * Orders the entries so loaders can tell which edge of the series new data attaches to.
     */
    INITIAL,//首次加载数据
    LAST,//加载之后的数据
    PREVIOUS,//加载之前的数据
    INSERT_OR_REPLACE//插入数据到中间或者替换数据
}
