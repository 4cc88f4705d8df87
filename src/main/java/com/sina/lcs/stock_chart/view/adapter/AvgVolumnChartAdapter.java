/*
 * A volume-bar variant of the time-share chart adapter that keeps the parent's axis and count
 * logic. It registers quotes under the "VOLUME" index and builds BarData over the whole quote
 * list, passing openPrice to ChartUtil.newBarData. openPrice is 0 unless setOpenPrice is called
 * before a build.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.util.Log;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.List;

public class AvgVolumnChartAdapter extends AvgChartAdapter {
    private float openPrice;

    public AvgVolumnChartAdapter() {

        // The no-argument form fixes preClose at 0.
        super(0);
    }

    public AvgVolumnChartAdapter(double preClose) {
        super(preClose);

    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    @Override
    public void setData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType) {
        // Uses the "VOLUME" index with no price adjustment in place of the parent's "AVG".
        setData(quoteDatas, categoryInfo, lineType, "VOLUME", FQType.BFQ);
    }



    @Override
    public CombinedData buildChartData() {
        //数据源为空
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return new CombinedData();
        }
        long startTime = System.currentTimeMillis();
        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
        int toIndex = quoteDatas.size();
        // The bars span every point from 0 to size; the true flag and openPrice go straight to
        // ChartUtil.newBarData.
        BarData barData = ChartUtil.newBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), true,  openPrice, 0, toIndex);
        barData.setHighlightEnabled(true);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        long endTime = System.currentTimeMillis();
        Log.i("TAG", "AvgVolumnChartAdapter----buildChartData: " + (endTime - startTime));

        return combinedData;
    }
    @Override
    public CombinedData buildChartData(int start, int end) {
       // The range is ignored, as in the parent, so the full series is always rebuilt.
       return buildChartData();
    }

}
