/*
 * Computes one On-Balance Volume line over a window of quotes: computeIndexData checks the input,
 * calls computeDmi, and wraps the array with the first configured name and color. computeDmi
 * builds the running total from the first quote, so each windowed value includes all earlier
 * history. Within it, caculate picks the sign and modifyVolume scales each day's volume.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.OBVConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * OBV指标
 */
public class OBV extends LineBase<QuoteData> {
    public OBV() {
        super(new OBVConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String symbol, List<QuoteData> list, int fromIndex, int toIndex) {
        // Empty or missing input yields an empty list instead of a line.
        if (list == null || list.isEmpty() || !(list.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }
        float[] indexLine = computeDmi(list, fromIndex, toIndex);

        List<IndexLineData> lineDataList = new ArrayList<>();
        IndexLineData line = new IndexLineData(getIndexConfig().getIndexName()[0], indexLine,
                getIndexConfig().getIndexColor()[0]);
        lineDataList.add(line);

        return lineDataList;
    }

    //OBV=某日收盘价高于或等于昨日收盘价,当日OBV=前日OBV+当日成交量*修正系数|某日收盘价低于昨日收盘价，当日OBV=前日OBV-当日成交量*修正系数
    //修正系数=[（收盘价-最低价）-（最高价-收盘价）]/（最高价-最低价）
    public static float[] computeDmi(List<QuoteData> list, int startIndex, int endIndex) {
        // Running totals cover indices 0 to endIndex-1, but only the slice from startIndex on is
        // returned; with an empty list the returned array stays all zeros.
        float[] OBV = new float[endIndex];
        float[] retOBV = new float[endIndex-startIndex];
        if (list == null || list.size() == 0) {
            return retOBV;
        }
        // j always equals i here. Example: high 10, low 8, close 9.5, and a close not below
        // yesterday's give coefficient (1.5-0.5)/2 = 0.5, so a volume of 1000 adds 500.
        for (int i = 0, j=0; i < endIndex; i++, j++) {
            QuoteData data = list.get(i);
            float initOBV;
            if (j == 0) {
                initOBV = (float) data.volume;
                OBV[j] = initOBV;
            } else {
                QuoteData prevData = list.get(i - 1);
                float modelVolume = modifyVolume((float)data.volume,data.high , data.low, data.close, caculate(data.close , prevData.close));
                OBV[j] = OBV[j-1] + modelVolume;
            }
            if (i >= startIndex) {
                retOBV[i - startIndex] = OBV[j];
            }
        }
        return retOBV;
    }

    //收盘价高于或等于昨日收盘价时为正，低于时为负
    private static int caculate(float currentPrice , float lastPrice){
        if(currentPrice >= lastPrice){
            return 1;
        }
        return -1;
    }

    //修正系数=[（收盘价-最低价）-（最高价-收盘价）]/（最高价-最低价），最高价等于最低价时取1
    private static float modifyVolume(float volume, float high , float low,float currentPrice , int plusOrMinus){
        if(high == low){
            return volume * plusOrMinus;
        }
        return ((currentPrice - low) - (high - currentPrice)) / (high - low) * volume * plusOrMinus;
    }

    @Override
    public String getName() {
        return "OBV";
    }
}
