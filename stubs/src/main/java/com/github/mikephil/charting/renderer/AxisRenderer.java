// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Computes an axis' label values and draws its line, grid and labels. */
public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;
    protected Paint mLimitLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAlpha(90);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() { return mAxisLabelPaint; }
    public Paint getPaintGrid() { return mGridPaint; }
    public Paint getPaintAxisLine() { return mAxisLinePaint; }
    public Transformer getTransformer() { return mTrans; }

    /** Works out the visible value range (from the content edges when zoomed) and the label values. */
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler != null && mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutY()) {
            MPPointD p1 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD p2 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
            if (!inverted) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }
        }
        computeAxisValues(min, max);
    }

    /**
     * Fills mAxis.mEntries: with forced labels, labelCount values spread evenly from min to max;
     * otherwise the multiples of a round step (about range / labelCount) that lie in the range.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs((double) max - min);
        if (labelCount <= 0 || !(range > 0) || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        double step;
        float[] values;
        // No centered positions are worked out for the library's centered-label option, so only
        // the values themselves are stored.
        if (mAxis.isForceLabelsEnabled()) {
            step = range / Math.max(1, labelCount - 1);
            values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) values[i] = (float) (min + step * i);
        } else {
            step = Utils.niceStep(range / labelCount);
            if (mAxis.isGranularityEnabled() && step < mAxis.getGranularity()) step = mAxis.getGranularity();
            double lo = Math.min(min, max);
            double hi = Math.max(min, max);
            long first = (long) Math.ceil(lo / step - 1e-9);
            long last = (long) Math.floor(hi / step + 1e-9);
            int n = (int) Math.max(0, last - first + 1);
            values = new float[n];
            for (int i = 0; i < n; i++) {
                double v = (first + i) * step;
                values[i] = v == 0 ? 0f : (float) v;
            }
        }
        mAxis.mEntries = values;
        mAxis.mEntryCount = values.length;
        mAxis.mDecimals = step < 1 ? (int) Math.ceil(-Math.log10(step) - 1e-9) : 0;
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderLimitLines(Canvas c);
}
