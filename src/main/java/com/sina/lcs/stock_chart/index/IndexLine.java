/*
 * Contract for an indicator line over data of type T. Callers feed input lists through setDatas,
 * preDatas or addOrUpdateLastedDatas, then read results back with getData and getLines. Every call
 * names a symbol, a LineType and an FQType, and getIndexConfig exposes the line's settings.
 */
package com.sina.lcs.stock_chart.index;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.List;

public interface IndexLine<T> extends Index{
    /**
     * 设置指标计算数据
     *
     * @param needReCalc K线图需要重绘
     */
    void setDatas(String symbol, LineType lineType, List<T> dataListInput,
                  FQType type, boolean needReCalc);

    /**
     * 设置指标最后一个计算数据 k线
     */
    void addOrUpdateLastedDatas(String symbol, LineType lineType, List<T> dataListInput,
                                FQType type);

    void setDatas(String symbol, LineType lineType,
                              List<T> dataListInput, FQType type);

    void preDatas(String symbol, LineType lineType,
                              List<T> dataListInput, FQType type);

    void clear();

    /**
     * Reads back using the same symbol, line type and FQType triple that was given when the data
     * was set.
     */
    List<T> getData(String symbol, LineType lineType, FQType type);

    List<IndexLineData> getLines(String symbol, LineType lineType, FQType type);

    IndexConfig getIndexConfig();
}
