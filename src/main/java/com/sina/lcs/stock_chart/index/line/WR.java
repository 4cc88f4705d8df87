/*
 * Computes one Williams %R line per configured period over a window of quotes. computeIndexData
 * loops over the period list, calls computeWR for each, and pairs each result with the matching
 * configured name and color. computeWR takes the highest high and lowest low of the trailing n
 * quotes from getCycleHighAndLow.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.WRConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WR指标
 */
public class WR extends LineBase<QuoteData> {
    public WR() {
        super(new WRConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String symbol, List<QuoteData> list, int fromIndex, int toIndex) {
        if (list == null || list.isEmpty() || !(list.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }
        int[] indexArray = getIndexConfig().getIndexValues();

        List<IndexLineData> lineDataList = new ArrayList<>(indexArray.length);
        for (int i = 0; i < indexArray.length; i++) {
            float[] bOLL = computeWR(list, indexArray[i], fromIndex , toIndex);
            IndexLineData indexLineData = new IndexLineData(getIndexConfig().getIndexName()[i], bOLL, getIndexConfig().getIndexColor()[i]);
            lineDataList.add(indexLineData);
        }
        return lineDataList;
    }

    /**
     * 通过一段时间内的最高价和最低价来评判现在的收盘价在全局的高低层面
     * WR = 100*（Hn-C）/（Hn-Ln） : C:现在、即将或正在发生的时刻  Hn：N日内最高价  Ln:N日内最低价
     * WR<20时，市场处于超买状
     * WR>80时，市场处于超卖状
     *
     * @param list        原始数据
     * @param n               周期
     * @param startIndex      开始计算的点
     * @param endIndex        结束计算的点
     */
    public static float[] computeWR(List<QuoteData> list, int n, int startIndex , int endIndex) {
        float[] ret = new float[endIndex - startIndex];
        // The loop also stops at the list end, so when endIndex exceeds the list size the
        // remaining slots stay 0.
        for (int i = startIndex,j=0; i < endIndex && i < list.size(); i++,j++) {
            // Fewer than n quotes exist up to i, so no full period is available.
            if (i < n - 1) {
                ret[j] = Float.NaN;
            } else {
                float[] HLP = getCycleHighAndLow(list.subList(i - n + 1, i + 1));
                // Example: highest 12, lowest 8, close 9 give (12-9)/(12-8)*100 = 75; a flat
                // window with equal high and low gives NaN.
                float wr = (HLP[0] - list.get(i).close) / (HLP[0] - HLP[1]) * 100;
                ret[j] = wr;
            }
        }
        return ret;
    }

    private static float[] getCycleHighAndLow(List<QuoteData> list){
        if(list == null){
            return null;
        }
        float[] high = new float[list.size()];
        float[] low = new float[list.size()];
        for (int j = 0; j < list.size(); j++) {
            high[j] = list.get(j).high;
            low[j] = list.get(j).low;
        }
        // Sorting the copies leaves the maximum high last and the minimum low first.
        Arrays.sort(high);
        Arrays.sort(low);
        return new float[]{high[list.size() - 1], low[0]};
    }

    @Override
    public String getName() {
        return "WR";
    }
}
