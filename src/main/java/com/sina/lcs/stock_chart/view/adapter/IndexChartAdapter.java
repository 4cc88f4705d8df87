/*
 * Builds the combined data for an index sub-chart over a window [startIndex, endIndex) of the
 * quotes. buildChartData reads lines and values from the IndexFactory index line for the current
 * category and index, makes bar and line data from them, and adds extra layers by index name: a
 * float series for ZJLX, a candle layer for BOLL and resonance data for GKPGZ. buildResonanceData
 * also stores a padded minimum and maximum that getGKPGZAxis later returns. An endIndex of -1
 * stands for the end of the quote list.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 指标图的适配器
 */
public class IndexChartAdapter extends BaseChartAdapter {

    private int startIndex;
    /**
     * -1 until setRange or buildChartData(int, int) supplies an end; getEndIndex turns it into the
     * quote count.
     */
    private int endIndex = -1;

    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        // For example, with 120 quotes and no range set, this returns 120.
        return endIndex == -1 ? (quoteDatas != null ? quoteDatas.size() : 0) : endIndex;
    }

    @Override
    public CombinedData buildChartData() {
        // Without quotes nothing is built, even when main-fund data exists.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        int startIndex = getStartIndex();
        int endIndex = getEndIndex();

        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
        BarData barData = null;
        LineData lineData = null;
        // For ZJLX or GKPGZ on k1d, both layers start as null, and only the name-specific branches
        // below may fill them.
        if (!isGkpSubLine(lineType, indexName)) {
            barData = ChartUtil.newBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
            lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        }
        CombinedData data = new CombinedData();
        // ZJLX takes its HSL series from the first non-bar line and swaps the bar layer for the
        // main-fund variant, whatever the line type.
        if (indexName.equals("ZJLX")) {
            data.setData(buildZJLXHSLData(startIndex, endIndex, indexLine, quoteDatas));
            barData = ChartUtil.newGkpBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        } else {
            data.setHSLNull();
        }

        // Only one of the two layers takes highlights: the line layer if it has entries, otherwise
        // the bar layer.
        if (lineData != null && lineData.getEntryCount() > 0) {
            if (barData != null) {
                barData.setHighlightEnabled(false);
            }
            lineData.setHighlightEnabled(true);
        } else {
            if (barData != null) {
                barData.setHighlightEnabled(true);
            }
            if (lineData != null) {
                lineData.setHighlightEnabled(false);
            }
        }

        // BOLL adds the quotes as candles drawn in the up colour for all three directions, with
        // candle bodies off and highlighting off.
        if (getCurrentIndex().equals("BOLL")) {
            //首先添加外套的K线图
            CandleData candleData = ChartUtil.newCandleData(quoteDatas, getCurrentLineType(), startIndex, endIndex);

            CandleDataSet bollSet = (CandleDataSet) candleData.getDataSets().get(0);
            bollSet.setDecreasingColor(ThemeConfig.themeConfig.common.up_color);
            bollSet.setIncreasingColor(ThemeConfig.themeConfig.common.up_color);
            bollSet.setNeutralColor(ThemeConfig.themeConfig.common.up_color);
            bollSet.setShowCandleBar(false);
            candleData.setHighlightEnabled(false);
            data.setData(candleData);
        }

        // This runs after the highlight choice above, so the replacement GKPGZ line layer keeps
        // whatever highlight state ChartUtil.newGKPLineData gives it.
        if (indexName.equals("GKPGZ")) {
            ResonanceData resonanceData = buildResonanceData(startIndex, endIndex, indexLine);
            data.setData(resonanceData);
            lineData = ChartUtil.newGKPLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        }
        if (barData != null) {
            data.setData(barData);
        }
        if (lineData != null) {
            data.setData(lineData);
        }

        return data;
    }

    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        // Stores the range before building, so getEndIndex and needNotifyChanged later see the
        // same window.
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return buildChartData();
    }


    @Override
    protected boolean needNotifyChanged() {
        // Walks back over the trailing quotePrice points, moving the mark to index+1 each time and
        // stopping at the first other point. With 10 quotes where only 8 and 9 are quotePrice the
        // mark is 9; with none it is 10. Refreshes when the window end reaches the mark. An empty
        // list gives false, and while endIndex is -1 any non-empty list refreshes.
        int firstNoneTradePointIndex = quoteDatas.size();
        for (int index = quoteDatas.size() - 1; index >= 0; index--) {
            QuoteData quoteData = quoteDatas.get(index);
            if (quoteData.quotePrice) {
                firstNoneTradePointIndex = index + 1;
                continue;
            }
            break;
        }
        if (firstNoneTradePointIndex > 0 && getEndIndex() >= firstNoneTradePointIndex) {
            return true;
        }
        return false;
    }

    /**
     * Returns a copy of the first non-bar line that has values, cut to [startIndex, endIndex) with
     * the end clamped to the line length: 80 values with window 30..100 give 50. It returns null
     * when start is not below the clamped end or no line qualifies, and an empty array when
     * indexLine is null or has no lines.
     */
    protected final float[] buildZJLXHSLData(int startIndex, int endIndex, IndexLine indexLine, List<QuoteData> quoteDatas) {
        if (indexLine != null) {
            List<IndexLineData> indexLines = indexLine.getLines(categoryInfo.id, lineType, getFqType());
            if ((indexLines != null) && (!indexLines.isEmpty())) {
                int group = indexLines.size();
                for (int i = 0; i < group; i++) {
                    final IndexLineData indexLineData = indexLines.get(i);
                    if (indexLineData.barLine) continue;
                    final float[] lineDate = indexLineData.data;

                    if (lineDate == null || lineDate.length == 0) continue;
                    int lineSize = lineDate.length;
                    if (endIndex > lineSize) {
                        endIndex = lineSize;
                    }
                    if (startIndex < endIndex) {
                        return Arrays.copyOfRange(lineDate, startIndex, endIndex);
                    } else {
                        return null;
                    }

                }
                return null;
            }
        }
        return new float[0];
    }

    /**
     * Written only by buildResonanceData and read only by getGKPGZAxis.
     */
    private float mMaxValue;
    private float mMinValue;

    //返回轮动共振的指标最大值和最小值
    public float[] getGKPGZAxis() {
        // Returns the minimum first, then the maximum.
        return new float[]{mMinValue, mMaxValue};
    }

    protected final ResonanceData buildResonanceData(int startIndex, int endIndex, IndexLine indexLine) {
        ResonanceData data = new ResonanceData();
        // Starting the maximum at 0 and the minimum at 100 lets any value within 0..100 replace
        // both. These starting values are also what getGKPGZAxis returns after an early exit.
        mMaxValue = 0;
        mMinValue = 100;
        if (!indexName.equals("GKPGZ")) {
            return data;
        }
        if (indexLine != null) {
            List<IndexLineData> indexLines = indexLine.getLines(categoryInfo.id, lineType, getFqType());
            if ((indexLines != null) && (!indexLines.isEmpty())) {
                for (IndexLineData indexLineData : indexLines) {
                    final float[] lineDate = indexLineData.data;
                    // Only lines whose float data is null are read as resonance lines.
                    if (lineDate != null) continue;
                    List<ResonanceEntry> yVals1 = new ArrayList<>();
                    IndexLineData.ResonanceKD[] resonanceFullDate = indexLineData.resonanceData;
                    // An empty resonance array ends the build at once, keeping the sets added so
                    // far and skipping the padding below.
                    if (resonanceFullDate == null || resonanceFullDate.length <= 0)
                        return data;
                    int lineSize = resonanceFullDate.length;

                    // The window is clamped to the resonance length, and entry x values start at
                    // 0, so they are window-relative.
                    endIndex = Math.min(endIndex, lineSize);
                    for (int a = startIndex, index = 0; a < endIndex; a++, index++) {
                        IndexLineData.ResonanceKD g = resonanceFullDate[a];
                        ResonanceEntry gpk = new ResonanceEntry(g.dirRes, g.dataK, g.dataD, index);
                        // Both values read back from each entry widen the range.
                        if (gpk.getDataD() > mMaxValue) {
                            mMaxValue = (float) gpk.getDataD();
                        }
                        if (gpk.getDataD() < mMinValue) {
                            mMinValue = (float) gpk.getDataD();
                        }
                        if (gpk.getDataW() > mMaxValue) {
                            mMaxValue = (float) gpk.getDataW();
                        }
                        if (gpk.getDataW() < mMinValue) {
                            mMinValue = (float) gpk.getDataW();
                        }
                        yVals1.add(gpk);
                    }

                    ResonanceDataSet set1 = new ResonanceDataSet(yVals1, indexLineData.name);
                    set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set1.setHighlightEnabled(false);
                    data.addDataSet(set1);

                }
                // Pads the range by 5 and clamps it to 0..100: a maximum of 93 and minimum of 12
                // become 98 and 7, while 97 and 3 become 100 and 0.
                if (mMaxValue + 5 > 100f) {
                    mMaxValue = 100;
                } else {
                    mMaxValue += 5;
                }
                if (mMinValue - 5 < 0f) {
                    mMinValue = 0;
                } else {
                    mMinValue -= 5;
                }
            }
        }
        return data;

    }
}
