// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    /** Data set whose entries the x axis entry formatter labels (set by the chart). */
    private IDataSet<? extends Entry> mLabelDataSet;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setColor(0xff000000);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setLabelDataSet(IDataSet<? extends Entry> set) { mLabelDataSet = set; }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutX()) {
            MPPointD p1 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD p2 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
            min = (float) (inverted ? p2.x : p1.x);
            max = (float) (inverted ? p1.x : p2.x);
        }
        computeAxisValues(min, max);
        computeSize();
    }

    protected void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        String longest = mXAxis.getLongestLabel();
        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, longest);
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        // Rotated sizes copy the flat ones whatever the label rotation angle, unlike
        // MPAndroidChart, which sizes the rotated label box, so rotated labels get only the space
        // of unrotated text.
        mXAxis.mLabelRotatedWidth = mXAxis.mLabelWidth;
        mXAxis.mLabelRotatedHeight = mXAxis.mLabelHeight;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float yoffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - yoffset, MPPointF.getInstance(0.5f, 1.0f));
        } else if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.contentTop() + yoffset + mXAxis.mLabelRotatedHeight, MPPointF.getInstance(0.5f, 1.0f));
        } else if (pos == XAxis.XAxisPosition.BOTTOM) {
            drawLabels(c, mViewPortHandler.contentBottom() + yoffset, MPPointF.getInstance(0.5f, 0f));
        } else if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - yoffset - mXAxis.mLabelRotatedHeight, MPPointF.getInstance(0.5f, 0f));
        } else {
            drawLabels(c, mViewPortHandler.contentTop() - yoffset, MPPointF.getInstance(0.5f, 1.0f));
            drawLabels(c, mViewPortHandler.contentBottom() + yoffset, MPPointF.getInstance(0.5f, 0f));
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** Draws the label of every axis value whose position lies inside the content width. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        final float angle = mXAxis.getLabelRotationAngle();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = mXAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            float value = mXAxis.mEntries[i / 2];
            // Formatting gets the label set's entry at this x (null with no set), unlike
            // MPAndroidChart, which hands only the value and the axis to the axis value formatter.
            Entry entry = mLabelDataSet == null ? null : mLabelDataSet.getEntryForXValue(value, Float.NaN);
            String label = mXAxis.getFormattedLabel(value, entry);
            // First and last labels are clamped inside the content edges only when they would
            // overflow: with contentLeft 40 and a 30 px wide first label at x 45, 45 - 15 = 30 <
            // 40, so x becomes 55. MPAndroidChart instead shifts the first label right by half its
            // width every time.
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                if (i == positions.length - 2 && mXAxis.mEntryCount > 1 && x + width / 2f > mViewPortHandler.contentRight()) {
                    x = mViewPortHandler.contentRight() - width / 2f;
                } else if (i == 0 && x - width / 2f < mViewPortHandler.contentLeft()) {
                    x = mViewPortHandler.contentLeft() + width / 2f;
                }
            }
            drawLabel(c, label, x, pos, anchor, angle);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        int clipRestoreCount = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
            positions[i + 1] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        Path gridLinePath = new Path();
        for (int i = 0; i < positions.length; i += 2) {
            drawGridLine(c, positions[i], positions[i + 1], gridLinePath);
        }
        c.restoreToCount(clipRestoreCount);
    }

    protected void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        gridLinePath.reset();
        gridLinePath.moveTo(x, mViewPortHandler.contentBottom());
        gridLinePath.lineTo(x, mViewPortHandler.contentTop());
        c.drawPath(gridLinePath, mGridPaint);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mXAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) return;
        float[] pts = new float[2];
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) continue;
            pts[0] = l.getLimit();
            pts[1] = 0;
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                // The label always goes right of the line by its x offset and below the content
                // top, whatever the limit line's label position, unlike MPAndroidChart, which
                // places it by that position.
                c.drawText(label, pts[0] + l.getXOffset(), mViewPortHandler.contentTop() + l.getYOffset() + Utils.calcTextHeight(mLimitLinePaint, label), mLimitLinePaint);
            }
        }
    }
}
