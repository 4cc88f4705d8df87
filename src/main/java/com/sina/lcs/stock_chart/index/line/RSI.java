/*
 * Computes two smoothed RSI lines whose periods are the first two configured index values.
 * computeUpDown turns closes into per-bar gains and losses, and computeRSI seeds an n-bar mean,
 * then smooths as (previous*(n-1)+today)/n. Per-symbol LastAvg holders in cache keep the last
 * stored averages between calls, so a later window starting past the seed bar can continue the
 * smoothing without the earlier bars.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.RSIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相对强弱指标RSI
 * 1.当RSI大于等于50时，市场处于牛市。即50～80为多头市场；
 * 2.当RSI小于50时，市场处于熊市。即20～50为空头市场；
 * 3.当RSI为80～90或20～10，表明市场已达到超买或超卖区域，行情即将反转，价格走势将要发生逆转。
 *
 * RSI(12)>75 = 超买 ；  65～75=偏高 ; 45～30= 偏低 ;  RSI(12)<25 = 超卖
 */

public class RSI extends LineBase<QuoteData>{

    /**
     * Keyed by symbol plus a suffix, giving four holders per symbol: the up and down averages for
     * each of the two periods.
     */
    private HashMap<String,LastAvg> cache = new HashMap<>();

    public RSI() {
        super(new RSIConfig());
    }

    /**
     *
     * @param symbol 避免分时、日k、分钟k等output计算反复触发导致的缓存出错问题
     */
    @Override
    protected List<IndexLineData> computeIndexData(String symbol,List<QuoteData> list, int fromIndex, int toIndex) {
        if (list == null || list.isEmpty() || !(list.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }
        int indexArray[] = getIndexConfig().getIndexValues();
        int n = indexArray[0];
        int m = indexArray[1];
        // Holders are created once per symbol and then reused, so values written in one call
        // survive to the next.
        if(cache.get(symbol + "_lastUpAvgN") == null){
            cache.put(symbol + "_lastUpAvgN" , new LastAvg());
        }
        if(cache.get(symbol + "_lastDownAvgN") == null){
            cache.put(symbol + "_lastDownAvgN" , new LastAvg());
        }
        if(cache.get(symbol + "_lastUpAvgM") == null){
            cache.put(symbol + "_lastUpAvgM" , new LastAvg());
        }
        if(cache.get(symbol + "_lastDownAvgM") == null){
            cache.put(symbol + "_lastDownAvgM" , new LastAvg());
        }
        LastAvg lastUpAvgN = cache.get(symbol + "_lastUpAvgN");
        LastAvg lastDownAvgN = cache.get(symbol + "_lastDownAvgN");
        LastAvg lastUpAvgM = cache.get(symbol + "_lastUpAvgM");
        LastAvg lastDownAvgM = cache.get(symbol + "_lastDownAvgM");

        float[] up = new float[list.size()];
        float[] down = new float[list.size()];
        computeUpDown(up, down, list);
        float[] retRSIN = computeRSI(list, n, up, down, fromIndex, toIndex, lastUpAvgN, lastDownAvgN, true);
        float[] retRSIM = computeRSI(list, m, up, down, fromIndex, toIndex, lastUpAvgM, lastDownAvgM, true);

        List<IndexLineData> lineDataList = new ArrayList<>();
        // The first line added carries the m-period values with name and color index 0; the second
        // carries the n-period values with index 1.
        IndexLineData M = new IndexLineData(getIndexConfig().getIndexName()[0], retRSIM, getIndexConfig().getIndexColor()[0]);
        IndexLineData N = new IndexLineData(getIndexConfig().getIndexName()[1], retRSIN, getIndexConfig().getIndexColor()[1]);
        lineDataList.add(M);
        lineDataList.add(N);
        return lineDataList;
    }

    private void computeUpDown(float[] up, float[] down, List<QuoteData> list){
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if(i==0){
                // Bar 0 has no previous close, so both are NaN; later bars put a rise in up and a
                // fall in down, the other being 0.
                up[i] = Float.NaN;
                down[i] = Float.NaN;
            }else{
                float currentPrice = list.get(i).close;
                float lastPrice = list.get(i-1).close;
                up[i] = Math.max(currentPrice-lastPrice , 0);
                down[i] = Math.max(lastPrice - currentPrice , 0);
            }
        }
    }



    private float[] computeRSI(List<QuoteData> list, int n1, float[] up, float[] down, int start, int end, LastAvg lastUpAvg, LastAvg lastDownAvg, boolean cache){
        int size = end-start;
        float[] upAvg = new float[size];
        float[] downAvg = new float[size];
        float[] RSI = new float[size];

        int cacheIndex = -1;
        int j=0;

        for(int i=start; i<end; i++,j++){
            if(i<n1){
                upAvg[j] = Float.NaN;
                downAvg[j] = Float.NaN;
                RSI[j] = Float.NaN;
            }else {
                // Seed: the mean of gains for bars 1 through n1, skipping the NaN at bar 0.
                if (i == n1) {
                    upAvg[j] = computeAvg(up, 1, n1 + 1, n1);
                    downAvg[j] = computeAvg(down, 1, n1 + 1, n1);
                }
                if (i >= n1 + 1) {
                    float lastUp;
                    float lastDown;
                    // At the first bar of a window that starts after the seed bar, the previous
                    // average is not in this array, so the value stored by an earlier call is
                    // used; if none was stored it is NaN and the results stay NaN.
                    if(i==start && start>n1){
                        lastUp = lastUpAvg.value;
                        lastDown = lastDownAvg.value;
                    }else{
                        lastUp = upAvg[j-1];
                        lastDown = downAvg[j-1];
                    }
                    upAvg[j] = (lastUp * (n1 - 1) + up[i]) / n1;
                    downAvg[j] = (lastDown * (n1 - 1) + down[i]) / n1;
                }
                if (i >= n1) {
                    // Example: upAvg 0.3 and downAvg 0.1 give 30/0.4 = 75; both zero gives NaN.
                    RSI[j] = upAvg[j] * 100 / (upAvg[j] + downAvg[j]);
                }
                // Remembers the last bar in the window whose quotePrice flag is false; only that
                // bar's averages are written to the holders.
                if (!list.get(i).quotePrice) {
                    cacheIndex = j;
                }
            }
        }
        if(cache && cacheIndex>=0){
            lastUpAvg.value = upAvg[cacheIndex];
            lastDownAvg.value = downAvg[cacheIndex];
        }
        return RSI;
    }

    private float computeAvg(float[] data , int start , int end , int n1){
        float sum=0;
        for(int i=start;i<end ;i++){
            sum += Float.isNaN(data[i]) ? 0 : data[i];
        }
        return sum/n1;
    }

    @Override
    public String getName() {
        return "RSI";
    }



    class LastAvg{
        public float value = Float.NaN;
    }

}
