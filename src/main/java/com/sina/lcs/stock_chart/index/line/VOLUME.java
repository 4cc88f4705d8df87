/*
 * Produces one line holding each quote's volume as a float for the window fromIndex to toIndex,
 * labeled with the first configured name and color.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.VOLUMEConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交量图
 */

public class VOLUME extends LineBase<QuoteData> {
    public VOLUME() {
        super(new VOLUMEConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String symbol,List<QuoteData> list, int fromIndex, int toIndex) {
        if (list == null || list.isEmpty() || !(list.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }

        // subList makes the window end-exclusive and throws if the indices fall outside the list
        // or fromIndex exceeds toIndex.
        float[] retVolume = pickAttribute(list.subList(fromIndex,toIndex));

        List<IndexLineData> lineDataList = new ArrayList<>(1);
        IndexLineData indexLineData = new IndexLineData(getIndexConfig().getIndexName()[0], retVolume, getIndexConfig().getIndexColor()[0],true);
        lineDataList.add(indexLineData);
        return lineDataList;
    }

    /**
     * Returns one float per quote in the same order; the float cast can lose precision for very
     * large volumes.
     */
    public static float[] pickAttribute(List<QuoteData> list) {
        int listSize = list.size();
        float[] retVolume = new float[listSize];
        for (int i = 0; i < listSize; i++) {
            retVolume[i] = (float) list.get(i).volume;
        }
        return retVolume;
    }

    @Override
    public String getName() {
        return "VOLUME";
    }
}
