/*
 * Derives buy and sell markers from closing prices using two adaptive moving averages, and plots
 * the shorter one as the KP line. Each pass recomputes over the whole list. sigStra returns buy
 * flags, sell flags and the average. The flags are written into the kpBs field of the QuoteData
 * objects in the list, and only the start-to-end slice of the average is returned as a line.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.config.KPConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KP extends LineBase<QuoteData> {

    public KP() {
        super(new KPConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String key, List<QuoteData> datas, int start, int end) {

        List<IndexLineData> indexLineDatas = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return indexLineDatas;
        }
        //判断是否是历史数据
        if (datas.get(0) instanceof QuoteData) {

            // Null bars become 0 in the close array, so every position still lines up with the
            // list.
            float[] closes = convertQuotesToData(datas, 0, datas.size(), kline -> kline.close);
            float[][] data;
            try {
                List<QuoteData> original = datas.subList(0, datas.size());
                // The fixed arguments give a 7-period average with widths 5 and 9 for the signal
                // line, and a 17-period average with widths 15 and 14 that filters buys.
                data = sigStra(closes, 7, 5f, 9f, 17, 15f, 14f);
                // 标记买卖点：1 买入，0 卖出
                for (int i = 0; i < original.size(); i++) {
                    QuoteData kLineData = original.get(i);
                    // A bar with neither flag keeps whatever kpBs it already had. Both flags
                    // cannot be set on one bar, because a buy needs the close above the average
                    // and a sell needs it below.
                    if (data[0][i] == 1)
                        kLineData.kpBs = 1;
                    if (data[1][i] == 1)
                        kLineData.kpBs = 0;
                }
                float[] sData = Arrays.copyOfRange(data[2], start, end);
                indexLineDatas.add(new IndexLineData(getIndexConfig().getIndexName()[0], sData, getIndexConfig().getIndexColor()[0]));
                return indexLineDatas;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return indexLineDatas;
    }

    private float[] convertQuotesToData(List<QuoteData> datas, int start, int end, Function<QuoteData, Float> getFun) {
        float[] data = new float[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            QuoteData item = datas.get(i);
            if (item != null) {
                data[index] = getFun.apply(item);
            } else {
                data[index] = 0f;
            }
            index++;
        }
        return data;
    }

    /**
     * param x  close
     * param n1 period
     * param f1 peak_width
     * param f2 trough_width
     * param n2 roc period
     * param f3 roc peak_width
     * param f4 roc trough_width
     **/
    public static float[][] sigStra(float[] x, int n1, float f1, float f2, int n2, float f3, float f4) throws Exception {
        // A buy is a bar where the close moves from at or below the n1-period average to above it,
        // while the n2-period average rose by less than 0.3 percent from the previous bar. A sell
        // is a bar where the close moves from at or above the n1-period average to below it.
        float[] ax = autoMoving(x, n1, f1, f2);
        float[] bx = autoMoving(x, n2, f3, f4);
        float[] pbx = new float[bx.length];
        // The ratio needs a previous bar, so index 0 gets 0; bp[0] is 0 as well, so bar 0 never
        // signals.
        pbx[0] = 0;
        for (int i = 1; i < bx.length; i++) {
            pbx[i] = bx[i] / bx[i - 1];
        }
        if (ax.length == 1) {
            float temp = 1;
            int dim = x.length;
            ax = new float[dim];
            for (int i = 0; i < dim; i++)
                ax[i] = temp;
        }
        if (x.length == 1) {
            float temp = 1;
            int dim = ax.length;
            x = new float[dim];
            for (int i = 0; i < dim; i++)
                x[i] = temp;
        }
        float[] diff = new float[ax.length];
        for (int i = 0; i < ax.length; i++) {
            diff[i] = x[i] - ax[i];
        }
        float[] bp = new float[ax.length];
        bp[0] = 0;
        for (int i = 1; i < bp.length; i++) {
            bp[i] = ((diff[i - 1] <= 0 ? 1 : 0) * (diff[i] > 0 ? 1 : 0));
        }
        float[] bf = new float[bp.length];
        for (int i = 0; i < bp.length; i++) {
            bf[i] = bp[i] * (pbx[i] < 1.003 ? 1 : 0);
        }
        float[] sdiff = new float[ax.length];
        for (int i = 0; i < ax.length; i++) {
            sdiff[i] = ax[i] - x[i];
        }
        float[] sp = new float[ax.length];
        sp[0] = 0;
        for (int i = 1; i < sp.length; i++) {
            sp[i] = ((sdiff[i - 1] <= 0 ? 1 : 0) * (sdiff[i] > 0 ? 1 : 0));
        }
        return new float[][]{bf, sp, ax};
    }

    public static float[] autoMoving(float[] x, int n, float ufast, float uslow) throws Exception {
        // Adaptive moving average. The efficiency ratio er is the net change over n steps divided
        // by the sum of the absolute step changes. It picks a smoothing constant between the slow
        // and fast ones, which is then squared. Example with ufast 5 and uslow 9: sc = 1/3 and ss
        // = 0.2, so er = 1 gives c ≈ 0.111 and er = 0 gives c = 0.04.
        float sc = 2f / (ufast + 1f);
        float ss = 2f / (uslow + 1f);
        float[] y = new float[x.length];
        if (x.length <= n) throw new Exception("data is to short to calculate");
        // The first n outputs copy the input, so the recurrence has a starting value at y[n - 1].
        System.arraycopy(x, 0, y, 0, n);
        for (int i = n; i < x.length; i++) {
            float direction = Math.abs(x[i] - x[i - n]);
            float volatility = 0.0f;
            for (int k = i; k >= (i - n) + 1; k--) {
                volatility += Math.abs(x[k] - x[k - 1]);
            }
            float er = 0f;
            // A flat window leaves er at 0, which avoids a division by zero and applies the
            // slowest smoothing.
            if (volatility != 0f)
                er = direction / volatility;
            float c = (float) Math.pow(er * (sc - ss) + ss, 2.0f);
            y[i] = y[i - 1] + c * (x[i] - y[i - 1]);
        }
        return y;
    }

    // 指标名称，请勿修改
    @Override
    public String getName() {
        return "KP";
    }
}
