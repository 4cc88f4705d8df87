/*
 * Fills bands between the two series of each ResonanceEntry, getDataD and getDataW, for data set 0
 * (built by buildDayDatas) and data set 1 (built by buildWeekDatas). initBuffers must run before
 * drawData. It splits each set into runs of entries with the same direction sign, keeps each run
 * in a ResonanceBuffer, and records the value range in shared fields. drawData turns every run
 * into one closed polygon, forward along getDataD and back along getDataW, and fills it with a
 * colour chosen by the run's direction. Week bands are drawn first, so day bands paint over them
 * where they overlap.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.ResonanceBuffer;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ResonanceDataProvider;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResonanceRenderer extends DataRenderer {
    protected ResonanceDataProvider mChart;

    /**
     * Day runs use COLOR_RED when dirRes is positive and COLOR_GREEN otherwise; week runs use
     * COLOR_PURPLE and COLOR_BLUE in the same way.
     */
    private static int COLOR_RED = Color.parseColor("#F22323");
    private static int COLOR_GREEN = Color.parseColor("#ff00A000");
    private static int COLOR_PURPLE = Color.parseColor("#ffff5fe0");
    private static int COLOR_BLUE = Color.parseColor("#2100FF");

    /**
     * One buffer per same-direction run, in data order. With no data they are zero-length, so
     * drawData draws nothing.
     */
    private ResonanceBuffer[] mResonanceDayBuffers;
    private ResonanceBuffer[] mResonanceWeekBuffers;
    /**
     * A single anti-aliased fill paint is recoloured before each run is filled.
     */
    private Paint mPaint;

    /**
     * Range of all getDataD and getDataW values from both sets, padded by 5 and clamped to 0..100
     * in initBuffers. drawData copies them into locals for its log line.
     */
    private float mMinValue;
    private float mMaxValue;

    public ResonanceRenderer(ResonanceDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
        ResonanceData minuteData = mChart.getResonanceData();
        // Missing or empty data leaves zero-length arrays. A non-empty list must hold at least two
        // sets, because buildWeekDatas reads set 1.
        if (minuteData == null || minuteData.getDataSets() == null || minuteData.getDataSets().isEmpty()) {
            mResonanceDayBuffers = new ResonanceBuffer[0];
            mResonanceWeekBuffers = new ResonanceBuffer[0];
            return;
        }

        // The scan starts from max 0 and min 100. Values from 12 to 97 end as min 7 and max 100,
        // since 97 + 5 exceeds 100 and is clamped.
        mMaxValue = 0;
        mMinValue = 100;

        // Both builders widen the same min and max, so the padding is applied once, after both
        // have run.
        buildWeekDatas(minuteData);
        buildDayDatas(minuteData);
        if (mMaxValue + 5 > 100) {
            mMaxValue = 100;
        } else {
            mMaxValue += 5;
        }
        if (mMinValue - 5 < 0) {
            mMinValue = 0;
        } else {
            mMinValue -= 5;
        }
    }

    /**
     * 按方向将日线共振数据分段
     */
    private void buildDayDatas(ResonanceData minuteData) {
        List<List<ResonanceEntry>> mResonanceSets = new ArrayList<List<ResonanceEntry>>();
        List<ResonanceEntry> resonList = new ArrayList<ResonanceEntry>();

        ResonanceDataSet resonDataSet = minuteData.getDataSets().get(0);

        // -1001 means no entry has been seen yet; after the first entry, curDir is always 1 or -1.
        int curDir = -1001;
        for (int i = 0; i < resonDataSet.getValues().size(); i++) {
            ResonanceEntry entry = resonDataSet.getEntryForIndex(i);

            if (entry.getDataD() > mMaxValue) {
                mMaxValue = (float) entry.getDataD();
            }
            if (entry.getDataD() < mMinValue) {
                mMinValue = (float) entry.getDataD();
            }
            if (entry.getDataW() > mMaxValue) {
                mMaxValue = (float) entry.getDataW();
            }
            if (entry.getDataW() < mMinValue) {
                mMinValue = (float) entry.getDataW();
            }

            // Only the sign counts: a dirRes of zero or below is treated as -1.
            int tempDir = entry.getDirRes() > 0 ? 1 : -1;
            if (curDir == -1001) {
                curDir = tempDir;
                resonList.add(entry);
            } else {
                // With both directions being ±1, negating curDir makes it equal tempDir. For
                // example, signs +, +, - give the runs [e0, e1] and [copy of e1 carrying e2's
                // dirRes, e2].
                if (curDir != tempDir) {
                    curDir = curDir * -1;
                    mResonanceSets.add(resonList);
                    // On a direction change, the last entry of the old run also starts the new run
                    // so the filled bands join without a gap. The new run gets a copy of it with
                    // the new direction; the entry itself stays as it is in the previous run.
                    ResonanceEntry overlap = resonList.get(resonList.size() - 1);
                    resonList = new ArrayList<ResonanceEntry>();
                    resonList.add(new ResonanceEntry(entry.getDirRes(), overlap.getDataW(), overlap.getDataD(), overlap.getXIndex()));
                }
                resonList.add(entry);
            }
        }

        // Every stored run holds at least one entry, which drawData relies on when it calls
        // get(0). An empty data set yields no runs.
        if (!resonList.isEmpty()) {
            mResonanceSets.add(resonList);
        }
        mResonanceDayBuffers = new ResonanceBuffer[mResonanceSets.size()];
        for (int i = 0; i < mResonanceSets.size(); i++) {
            // Each buffer is sized to its run and fed that run's entries; drawData reads them back
            // through getBuffers.
            ResonanceBuffer buffer = new ResonanceBuffer(mResonanceSets.get(i).size());
            buffer.feed(mResonanceSets.get(i));
            mResonanceDayBuffers[i] = buffer;
        }
    }

    /**
     * 按方向将周线共振数据分段
     */
    private void buildWeekDatas(ResonanceData minuteData) {
        List<List<ResonanceEntry>> mResonanceSets = new ArrayList<List<ResonanceEntry>>();
        List<ResonanceEntry> resonList = new ArrayList<ResonanceEntry>();
        // Same run splitting and range tracking as buildDayDatas, applied to set 1.
        ResonanceDataSet resonDataSet = minuteData.getDataSets().get(1);


        int curDir = -1001;
        for (int i = 0; i < resonDataSet.getValues().size(); i++) {
            ResonanceEntry entry = resonDataSet.getEntryForIndex(i);

            if (entry.getDataD() > mMaxValue) {
                mMaxValue = (float) entry.getDataD();
            }
            if (entry.getDataD() < mMinValue) {
                mMinValue = (float) entry.getDataD();
            }
            if (entry.getDataW() > mMaxValue) {
                mMaxValue = (float) entry.getDataW();
            }
            if (entry.getDataW() < mMinValue) {
                mMinValue = (float) entry.getDataW();
            }

            int tempDir = entry.getDirRes() > 0 ? 1 : -1;
            if (curDir == -1001) {
                curDir = tempDir;
                resonList.add(entry);
            } else {
                if (curDir != tempDir) {
                    curDir = curDir * -1;
                    mResonanceSets.add(resonList);
                    ResonanceEntry overlap = resonList.get(resonList.size() - 1);
                    resonList = new ArrayList<ResonanceEntry>();
                    resonList.add(new ResonanceEntry(entry.getDirRes(), overlap.getDataW(), overlap.getDataD(), overlap.getXIndex()));
                }
                resonList.add(entry);
            }
        }

        if (!resonList.isEmpty()) {
            mResonanceSets.add(resonList);
        }
        mResonanceWeekBuffers = new ResonanceBuffer[mResonanceSets.size()];
        for (int i = 0; i < mResonanceSets.size(); i++) {
            ResonanceBuffer buffer = new ResonanceBuffer(mResonanceSets.get(i).size());
            buffer.feed(mResonanceSets.get(i));
            mResonanceWeekBuffers[i] = buffer;
        }
    }

    @Override
    public void drawData(Canvas c) {
        ResonanceData minuteData = mChart.getResonanceData();
        if (minuteData == null || minuteData.getDataSets() == null || minuteData.getDataSets().isEmpty()) {
            mResonanceDayBuffers = new ResonanceBuffer[0];
            mResonanceWeekBuffers = new ResonanceBuffer[0];
            return;
        }

        ResonanceDataSet set = minuteData.getDataSetByIndex(0);
        // The transformer of set 0's axis maps values to pixels for both the day and the week
        // bands.
        Transformer trans = mChart.getTransformer(set.getAxisDependency());

        float minValue = mMinValue;
        float maxValue = mMaxValue;
        float chartHeight = maxValue - minValue;

        Log.i("ResonRenderer", "ChartHeight：" + chartHeight + "  all " + (maxValue - minValue) + ":" + maxValue);

        for (int j = 0; j < mResonanceWeekBuffers.length; j++) {
            Path mPath = new Path();
            List<ResonanceEntry> resonDatas = mResonanceWeekBuffers[j].getBuffers();

            // Skips leading entries whose two values are both 0 or both NaN. A run of 0/0, 0/0,
            // 3/5 leaves entry0 as the third entry and xStartIndex 2 after the decrement. If every
            // entry is empty, entry0 is the last one.
            int xStartIndex = 1;
            ResonanceEntry entry0 = resonDatas.get(0);
            while (((entry0.getDataW() == 0d && entry0.getDataD() == 0d)
                    || (Double.isNaN(entry0.getDataW()) && Double.isNaN(entry0.getDataD())))
                    && xStartIndex < resonDatas.size()) {
                entry0 = resonDatas.get(xStartIndex++);
            }
            xStartIndex = xStartIndex - 1;

            // The outline starts at the first kept entry's getDataD point, in pixels.
            float[] point = new float[]{entry0.getXIndex(), (float) entry0.getDataD()};
            trans.pointValuesToPixel(point);
            mPath.moveTo(point[0], point[1]);

            // In value space, the outline takes the getDataD points left to right, then the
            // getDataW points right to left, so the polygon runs along one series and comes back
            // along the other.
            List<PathEntry> under = new ArrayList<PathEntry>();//区域线上数据点
            ResonanceEntry entry;
            for (int e = xStartIndex; e < resonDatas.size(); e++) {
                entry = resonDatas.get(e);
                under.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataD()));
            }
            PathEntry pathEntry;
            for (int e = resonDatas.size() - 1; e >= xStartIndex; e--) {
                entry = resonDatas.get(e);
                under.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataW()));
            }
            // Each point goes to the transformer with its x index as the x value.
            for (Iterator iterator = under.iterator(); iterator.hasNext(); ) {
                pathEntry = (PathEntry) iterator.next();
                float[] pointf = new float[]{pathEntry.index, pathEntry.y};
                trans.pointValuesToPixel(pointf);
                mPath.lineTo(pointf[0], pointf[1]);
            }
            // Ending at entry0's getDataW point and closing back to the start seals the band's
            // left edge.
            point = new float[]{entry0.getXIndex(), (float) entry0.getDataW()};
            trans.pointValuesToPixel(point);
            mPath.lineTo(point[0], point[1]);
            mPath.close();
            // Color is taken from the run's first entry; it shares the run's direction because
            // overlap copies take the new run's direction.
            mPaint.setColor(resonDatas.get(0).getDirRes() > 0 ? COLOR_PURPLE : COLOR_BLUE);
            c.drawPath(mPath, mPaint);
        }

        for (int j = 0; j < mResonanceDayBuffers.length; j++) {
            Path mPath = new Path();
            List<ResonanceEntry> resonDatas = mResonanceDayBuffers[j].getBuffers();

            int xStartIndex = 1;
            ResonanceEntry entry0 = resonDatas.get(0);
            while (((entry0.getDataW() == 0d && entry0.getDataD() == 0d)
                    || (Double.isNaN(entry0.getDataW()) && Double.isNaN(entry0.getDataD())))
                    && xStartIndex < resonDatas.size()) {
                entry0 = resonDatas.get(xStartIndex++);
            }
            xStartIndex = xStartIndex - 1;

            float[] point = new float[]{entry0.getXIndex(), (float) entry0.getDataD()};
            trans.pointValuesToPixel(point);
            mPath.moveTo(point[0], point[1]);

            List<PathEntry> under = new ArrayList<PathEntry>();//区域线上数据点
            ResonanceEntry entry;
            for (int e = xStartIndex; e < resonDatas.size(); e++) {
                entry = resonDatas.get(e);
                under.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataD()));
            }
            PathEntry pathEntry;
            // The reverse walk stops above xStartIndex; the getDataW point at entry0 is added by
            // the lineTo after this loop.
            for (int e = resonDatas.size() - 1; e > xStartIndex; e--) {
                entry = resonDatas.get(e);
                under.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataW()));
            }
            for (Iterator iterator = under.iterator(); iterator.hasNext(); ) {
                pathEntry = (PathEntry) iterator.next();
                float[] pointf = new float[]{pathEntry.index, pathEntry.y};
                trans.pointValuesToPixel(pointf);
                mPath.lineTo(pointf[0], pointf[1]);
            }
            point = new float[]{entry0.getXIndex(), (float) entry0.getDataW()};
            trans.pointValuesToPixel(point);
            mPath.lineTo(point[0], point[1]);
            mPath.close();
            // Day bands take their colour from the run's first entry, as the week bands do, and
            // are painted after the week bands.
            mPaint.setColor(resonDatas.get(0).getDirRes() > 0 ? COLOR_RED : COLOR_GREEN);
            c.drawPath(mPath, mPaint);
        }
    }

    /**
     * Outline point in value space: index is passed to the transformer as the x value, and y is
     * the series value.
     */
    class PathEntry {

        int index;
        float x;
        float y;

        public PathEntry(int xIndex, float x, float y) {
            this.index = xIndex;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Only the bands are drawn; values, extras and highlights have no drawing here.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
