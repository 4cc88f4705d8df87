/*
 * Computes the MACD lines from closing prices. Two EMAs of the close give their difference as DIF,
 * an EMA of DIF gives DEA, and a histogram of twice DIF minus DEA is flagged true in
 * IndexLineData. The window from start to end is computed on its own. When start is past 0, each
 * EMA resumes from the value cached under the key, which holds the EMAs at the last bar not
 * flagged quotePrice in the previous pass. Missing cache entries read as 0.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.config.MACDConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MACD extends LineBase<QuoteData> {

    // 按key缓存最后一条非实时行情的EMA、DEA值
    private HashMap<String, Float> cache = new HashMap<>();

    public MACD() {
        super(new MACDConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String key, List<QuoteData> datas, int start, int end) {
        if (datas == null || datas.isEmpty()) {
            return new ArrayList<>();
        }
        //判断是否是历史数据
        if (datas.get(0) instanceof QuoteData) {
            int size = end - start;
            // An empty window returns null rather than an empty list.
            if (size == 0) return null;

            float lastAX = cache.get(key + "_lastAX") == null ? 0 : cache.get(key + "_lastAX");
            float lastBX = cache.get(key + "_lastBX") == null ? 0 : cache.get(key + "_lastBX");
            float lastDEA = cache.get(key + "_lastDEA") == null ? 0 : cache.get(key + "_lastDEA");

            int[] values = getIndexConfig().getIndexValues();
            float[] caculateData = pickAttribute(datas, start, end, kline -> kline.close);
            int short_term = values[0];
            int long_term = values[1];
            int mid_term = values[2];
            // The first EMA uses values[0] and the second uses values[2]; values[1] is the DEA
            // period.
            float[] a = computeEMA(caculateData, short_term, start, end, lastAX);
            float[] b = computeEMA(caculateData, mid_term, start, end, lastBX);
            float[] dif = transform(a, b, (diff, mid) -> diff - mid);
            float[] dea = computeEMA(dif, long_term, start, end, lastDEA);
            float[] macd_data = transform(dif, dea, (difValue, deaValue) -> (2f * (difValue - deaValue)));

            List<IndexLineData> indexLineDatas = new ArrayList<>(3);
            indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[0], dif, getIndexConfig().getIndexColor()[0]));
            indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[1], dea, getIndexConfig().getIndexColor()[1]));
            indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[2], macd_data, getIndexConfig().getIndexColor()[2], true));

            // Counts trailing realtime quotes in the window so the cache skips them. Example: in a
            // window of 3 whose last bar is a quote, position 1 is cached. If every bar is a
            // quote, index goes negative and the cache stays as it was.
            int removeNum = 0;
            for (int i = end - 1; i >= start; i--) {
                if (datas.get(i).quotePrice) {
                    removeNum++;
                } else {
                    break;
                }
            }
            int index = a.length - 1 - removeNum;
            if (index >= 0) {
                cache.put(key + "_lastAX", a[index]);
                cache.put(key + "_lastBX", b[index]);
                cache.put(key + "_lastDEA", dea[index]);
            }
            return indexLineDatas;
        }
        return new ArrayList<>();
    }

    private float[] pickAttribute(List<QuoteData> datas, int start, int end, Function<QuoteData, Float> fun) {
        float[] list = new float[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            QuoteData item = datas.get(i);
            list[index] = fun.apply(item);
            index++;
        }
        return list;
    }

    /**
     * caculateData is indexed from 0 while i walks absolute positions. Bar 0 is seeded with its
     * own value, the first bar of a later window starts from lastValue, and every other bar moves
     * toward the input by the multiplier. Example with term 12: the multiplier is 2 / 13 ≈ 0.154,
     * so a previous 10 and an input of 23 give 12.
     */
    private float[] computeEMA(float[] caculateData, int term, int start, int end, float lastValue) {
        float[] datas = new float[end - start];
        float ratio = getMultiplier(term);
        for (int i = start, index = 0; i < end; i++, index++) {
            if (i == 0) {
                datas[index] = caculateData[index];
            } else {
                float lastData;
                if (i == start) {
                    lastData = lastValue;
                } else {
                    lastData = datas[index - 1];
                }
                datas[index] = lastData + ratio * (caculateData[index] - lastData);
            }
        }
        return datas;
    }

    /**
     * Applies fun pairwise. The length comes from oneDatas, so twoDatas must be at least as long.
     */
    private float[] transform(float[] oneDatas, float[] twoDatas, Functional<Float, Float, Float> fun) {
        int size = oneDatas.length;
        float[] datas = new float[size];
        for (int i = 0; i < size; i++) {
            datas[i] = fun.apply(oneDatas[i], twoDatas[i]);
        }
        return datas;
    }

    private float getMultiplier(int term) {
        return 2.0f / (term + 1f);
    }

    /**
     * Two-argument function used by transform to combine paired values.
     */
    public interface Functional<F1, F2, T> {
        T apply(F1 f1, F2 f2);
    }

    @Override
    public String getName() {
        return "MACD";
    }
}
