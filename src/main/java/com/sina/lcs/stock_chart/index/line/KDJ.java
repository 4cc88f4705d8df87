/*
 * Computes the K, D and J lines of KDJ from QuoteData bars. The first config value sets the RSV
 * window, the second the K smoothing and the third the D smoothing. A pass from index 0 starts
 * from a seed of 50. A pass starting later resumes from the K and D cached under the same key,
 * which hold the values at the last bar not flagged quotePrice in the previous pass.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.KDJConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KDJ extends LineBase<QuoteData> {

    // 按key缓存最后一条非实时行情的K、D值
    private HashMap<String, Float> cache = new HashMap<>();

    public KDJ() {
        super(new KDJConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String key, List<QuoteData> datas, int start, int end) {
        if (datas == null || datas.isEmpty()) {
            return new ArrayList<>();
        }
        //判断是否是历史数据
        if (datas.get(0) instanceof QuoteData) {
            int[] values = getIndexConfig().getIndexValues();
            int n = values[0];
            int m = values[1];
            int j = values[2];

            //计算
            float[] rsv = new float[end - start];
            float[] k = new float[end - start];
            float[] d = new float[end - start];
            float[] jData = new float[end - start];

            //实时行情缓存值，包括缓存前的值
            float pk = cache.get(key + "_lastK") == null ? Float.NaN : cache.get(key + "_lastK");
            float pd = cache.get(key + "_lastD") == null ? Float.NaN : cache.get(key + "_lastD");
            int cacheIndex = -1;
            for (int i = start, index = 0; i < end; i++, index++) {
                // The first two bars are seeded with 50 in all four arrays. From bar 1 on RSV is
                // computed, and K, D and J overwrite the seed once their own conditions below are
                // met.
                if (i < 2) {
                    rsv[index] = 50f;
                    k[index] = 50f;
                    d[index] = 50f;
                    jData[index] = 50f;
                }
                if (i >= 1) {
                    rsv[index] = computeRSV(datas, i, n);
                }
                float yk, yd;
                if (i == start && i >= 1) {
                    yk = pk;
                    yd = pd;
                } else if (i == 0) {
                    //第一条数据
                    yk = 50f;
                    yd = 50f;
                } else {
                    yk = k[index - 1];
                    yd = d[index - 1];
                }
                //求K 当前RSV的1/m加上前一日K的m-1/m
                if (i == 1) {
                    k[index] = computeSMA(rsv[index], 50f, m);
                } else if (i > 1) {
                    k[index] = computeSMA(rsv[index], yk, m);
                }
                //求D 当前K的1/m加上前一日D的m-1/m
                if (i == 2) {
                    d[index] = computeSMA(k[index], yk, j);
                } else if (i > 2) {
                    d[index] = computeSMA(k[index], yd, j);
                }

                //J
                if (i >= 2) {
                    jData[index] = 3 * k[index] - 2 * d[index];
                }
                //记录缓存中的最后的k和d，包括在缓存前的
                if (!datas.get(i).quotePrice) {
                    cacheIndex = index;
                }
            }
            List<IndexLineData> indexLineDatas = new ArrayList<>(values.length);
            indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[0], k, getIndexConfig().getIndexColor()[0]));
            indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[1], d, getIndexConfig().getIndexColor()[1]));
            indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[2], jData, getIndexConfig().getIndexColor()[2]));

            if (cacheIndex >= 0) {
                cache.put(key + "_lastK", k[cacheIndex]);
                cache.put(key + "_lastD", d[cacheIndex]);
            }
            return indexLineDatas;
        }
        return new ArrayList<>();
    }

    //求RSV
    private float computeRSV(List<QuoteData> datas, int round, int n) {
        if (round <= n - 1) {
            return 50.0f;
        }

        float min = datas.get(round).low;
        float max = datas.get(round).high;
        for (int i = round - n; ++i < round; ) {
            max = Math.max(datas.get(i).high, max);
            min = Math.min(datas.get(i).low, min);
        }
        if (max == min) {
            return 50.0f;
        }
        return (datas.get(round).close - min) / (max - min) * 100.0f;
    }

    //求KD
    private float computeSMA(float rRSV, float rLastRSV, float floatm) {
        return (rRSV + (floatm - 1) * rLastRSV) / floatm;
    }

    // 指标名称，请勿修改
    @Override
    public String getName() {
        return "KDJ";
    }
}
