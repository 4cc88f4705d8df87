/*
 * Produces one moving-average line of closing prices for each period in the configuration, each
 * over the requested start-to-end window. The static helper keeps a running sum. A window starting
 * past 0 first rebuilds the sum of the closes just before start, then continues as if it had run
 * from the beginning.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.MAConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class MA extends LineBase<QuoteData> {

    public MA() {
        super(new MAConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String key, List<QuoteData> datas, int start, int end) {
        if (datas == null || datas.isEmpty()) {
            return new ArrayList<>();
        }

        //判断是否是历史数据
        if (datas.get(0) instanceof QuoteData) {
            List<IndexLineData> indexLineDatas = new ArrayList<>(getIndexConfig().getIndexValues().length);
            // Names, periods and colors are read at the same index, so the three config arrays
            // must line up.
            for (int i = 0; i < getIndexConfig().getIndexValues().length; i++) {
                indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[i], computeIndexData(datas, getIndexConfig().getIndexValues()[i], start, end), getIndexConfig().getIndexColor()[i]));
            }
            return indexLineDatas;
        }
        return new ArrayList<>();
    }

    /**
     * 滑动求和：加上最新的收盘价，去掉窗口外最早的收盘价，再除以周期求均值
     *
     * @param datas 所有数据
     * @param i     周期
     * @param start 开始位置
     * @param end   结束位置
     * @return 均线数据，不足一个周期的位置为NaN
     */
    public static float[] computeIndexData(List<QuoteData> datas, int i, int start, int end) {
        float[] fs = new float[end - start];
        float sum = 0;
        if (start > 0) {
            // Example with period 5 and start 7: the prefill sums closes 2 to 6. At j = 7, close 7
            // is added and close 2 removed, leaving closes 3 to 7.
            sum = computeSumToIndex(datas, start, i);
        }
        for (int j = start, index = 0; j < end; j++, index++) {
            sum += datas.get(j).close;
            // Example with period 5 from 0: positions 0 to 3 are NaN and position 4 holds the
            // average of closes 0 to 4. From position 5 on, the oldest close leaves the sum at
            // each step.
            if (j < i - 1) {
                fs[index] = Float.NaN;
            } else {
                int removeIndex = j - i;
                if (removeIndex >= 0) {
                    sum -= datas.get(removeIndex).close;
                }
                fs[index] = sum / (float) i;
            }
        }
        return fs;
    }

    //计算起始位置之前一个周期内的收盘价之和
    private static float computeSumToIndex(List<QuoteData> datas, int index, int totalSize) {
        if (index == 0) {
            return datas.get(0).close;
        }
        float sum = 0;
        int firstIndex = Math.max(index - totalSize, 0);
        for (int i = firstIndex; i < index; i++) {
            sum += datas.get(i).close;
        }
        return sum;
    }

    // 指标名称，请勿修改
    @Override
    public String getName() {
        return "MA";
    }
}
