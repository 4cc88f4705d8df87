package com.sina.licaishi_library.stock.chart;

import android.webkit.JavascriptInterface;

import java.util.List;

/**
 * JS接口
 */
public interface LineInterface {

    /**
     * 分时图数据
     *
     * @param json
     */
    @JavascriptInterface
    void onMinLine(String json);

    /**
     * K线数据
     *
     * @param json
     */
    @JavascriptInterface
    void onKLine(String json);

    /**
     * 解密后的图数据
     *
     * @param obj      数据列表
     * @param lineType 图类型
     */
    void onLine(List<?> obj, int lineType);

    /**
     * 前/后复权数据
     *
     * @param obj      原始传回的js数组
     * @param lineType 图类型
     */
    @JavascriptInterface
    void onLine(String obj, int lineType);

}
