// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line, bar, candle and resonance data drawn in one chart. Its data sets are those of all parts,
 * in the order line, bar, candle, resonance; a Highlight's data index names the part.
 */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;
    private ResonanceData mResonanceData;
    /** HSL values, one per bar, that the index bar renderer draws over the bars (may be null). */
    private float[] mHslData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) { mLineData = data; notifyDataChanged(); }
    public void setData(BarData data) { mBarData = data; notifyDataChanged(); }
    public void setData(CandleData data) { mCandleData = data; notifyDataChanged(); }
    public void setData(ResonanceData data) { mResonanceData = data; notifyDataChanged(); }

    @Override
    public void calcMinMax() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        for (BarLineScatterCandleBubbleData data : getAllData()) {
            data.calcMinMax();
            mDataSets.addAll(data.getDataSets());
        }
        super.calcMinMax();
    }

    public void setHslData(float[] hslData) { mHslData = hslData; }
    public void setData(float[] hslData) { mHslData = hslData; }
    /** Drops the HSL values (indexes without them). */
    public void setHSLNull() { mHslData = null; }
    public float[] getHslData() { return mHslData; }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }
    public ResonanceData getResonanceData() { return mResonanceData; }

    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> data = new ArrayList<>();
        if (mLineData != null) data.add(mLineData);
        if (mBarData != null) data.add(mBarData);
        if (mCandleData != null) data.add(mCandleData);
        if (mResonanceData != null) data.add(mResonanceData);
        return data;
    }

    public BarLineScatterCandleBubbleData getDataByIndex(int index) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        return index < 0 || index >= all.size() ? null : all.get(index);
    }

    public int getDataIndex(ChartData data) {
        return getAllData().indexOf(data);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        if (mCandleData != null) mCandleData.notifyDataChanged();
        if (mResonanceData != null) mResonanceData.notifyDataChanged();
        calcMinMax();
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        BarLineScatterCandleBubbleData data = getDataByIndex(highlight.getDataIndex());
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) return null;
        IBarLineScatterCandleBubbleDataSet<? extends Entry> set = (IBarLineScatterCandleBubbleDataSet<? extends Entry>) data.getDataSetByIndex(highlight.getDataSetIndex());
        for (Entry e : set.getEntriesForXValue(highlight.getX())) {
            if (e.getY() == highlight.getY() || Float.isNaN(highlight.getY())) return e;
        }
        // When no entry matches, this stub falls back to the entry nearest to the highlight's x,
        // whereas MPAndroidChart's CombinedData returns null here.
        return set.getEntryForXValue(highlight.getX(), Float.NaN);
    }
}
