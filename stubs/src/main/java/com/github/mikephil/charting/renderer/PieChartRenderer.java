// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws pie slices, the hole with centre text, the values/labels and the highlighted slice. */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mValueLinePaint;
    private Paint mCenterTextPaint;
    private Paint mEntryLabelsPaint;
    private final Path mPathBuffer = new Path();
    private final RectF mInnerRectBuffer = new RectF();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintHole() { return mHolePaint; }
    public Paint getPaintTransparentCircle() { return mTransparentCirclePaint; }
    public Paint getPaintCenterText() { return mCenterTextPaint; }
    public Paint getPaintEntryLabels() { return mEntryLabelsPaint; }

    @Override
    public void initBuffers() {
    }

    /** Gap between slices; none when a slice is too small for it. */
    protected float getSliceSpace(IPieDataSet dataSet) {
        // Here small slices lose the gap even when the set's automatic disabling of slice spacing
        // is off. MPAndroidChart returns the set's slice space unchanged in that case.
        if (dataSet.getSliceSpace() <= 0) return 0f;
        float spaceSizeRatio = dataSet.getSliceSpace() / mViewPortHandler.getSmallestContentExtension();
        float minValueRatio = dataSet.getYMin() / mChart.getData().getYValueSum() * 2;
        return spaceSizeRatio > minValueRatio ? 0f : dataSet.getSliceSpace();
    }

    @Override
    public void drawData(Canvas c) {
        PieData pieData = mChart.getData();
        IPieDataSet set = pieData.getDataSet();
        if (set != null && set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
    }

    protected void drawDataSet(Canvas c, IPieDataSet dataSet) {
        float angle = 0;
        float rotationAngle = mChart.getRotationAngle();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        RectF circleBox = mChart.getCircleBox();
        float[] drawAngles = mChart.getDrawAngles();
        float sliceSpace = getSliceSpace(dataSet);
        float radius = mChart.getRadius();
        // The gap angle applies here even when only one slice is visible. MPAndroidChart uses no
        // gap then, so a lone slice stays a full circle there but leaves a gap here.
        float sliceSpaceAngle = radius == 0 ? 0 : sliceSpace / (Utils.FDEG2RAD * radius);
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            PieEntry e = dataSet.getEntryForIndex(j);
            if (Math.abs(e.getY()) > 0.000001f && !isHighlighted(j)) {
                mRenderPaint.setColor(dataSet.getColor(j));
                mRenderPaint.setStyle(Paint.Style.FILL);
                float start = rotationAngle + (angle + sliceSpaceAngle / 2f) * phaseY;
                float sweep = Math.max(0f, (sliceAngle - sliceSpaceAngle) * phaseY);
                mPathBuffer.reset();
                if (sweep >= 360f) {
                    mPathBuffer.addCircle(circleBox.centerX(), circleBox.centerY(), radius, Path.Direction.CW);
                } else {
                    // Slices are full wedges from the centre, drawn straight onto the given
                    // canvas. MPAndroidChart draws ring segments around the hole into its own
                    // bitmap unless slices under the hole are enabled.
                    mPathBuffer.moveTo(circleBox.centerX(), circleBox.centerY());
                    mPathBuffer.arcTo(circleBox, start, sweep);
                    mPathBuffer.close();
                }
                c.drawPath(mPathBuffer, mRenderPaint);
            }
            angle += sliceAngle * phaseX;
        }
    }

    private boolean isHighlighted(int index) {
        Highlight[] highs = mChart.getHighlighted();
        if (highs == null || !mChart.valuesToHighlight()) return false;
        for (Highlight h : highs) {
            if ((int) h.getX() == index) return true;
        }
        return false;
    }

    @Override
    public void drawValues(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float labelRadius = mChart.isDrawHoleEnabled()
                ? radius - (radius - radius * mChart.getHoleRadius() / 100f) / 2f
                : radius - radius / 10f * 3.6f;
        PieData data = mChart.getData();
        IPieDataSet dataSet = data.getDataSet();
        if (dataSet == null) return;
        float yValueSum = data.getYValueSum();
        boolean drawEntryLabels = mChart.isDrawEntryLabelsEnabled();
        boolean drawValues = dataSet.isDrawValuesEnabled();
        if (!drawValues && !drawEntryLabels) return;
        applyValueTextStyle(dataSet);
        float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);
        IValueFormatter formatter = dataSet.getValueFormatter();
        mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getValueLineWidth()));
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry entry = dataSet.getEntryForIndex(j);
            float angle = j == 0 ? 0f : absoluteAngles[j - 1] * phaseX;
            float transformedAngle = rotationAngle + (angle + drawAngles[j] / 2f) * phaseY;
            // A zero sum gives the raw value here, while MPAndroidChart divides without this
            // check.
            float value = mChart.isUsePercentValuesEnabled() && yValueSum != 0 ? entry.getY() / yValueSum * 100f : entry.getY();
            float cos = (float) Math.cos(transformedAngle * Utils.FDEG2RAD);
            float sin = (float) Math.sin(transformedAngle * Utils.FDEG2RAD);
            boolean outside = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            float x, y;
            if (outside) {
                float lineStart = radius * dataSet.getValueLinePart1OffsetPercentage() / 100f;
                float x1 = lineStart * cos + center.x;
                float y1 = lineStart * sin + center.y;
                float x2 = (dataSet.getValueLinePart1Length() + 1f) * labelRadius * cos + center.x;
                float y2 = (dataSet.getValueLinePart1Length() + 1f) * labelRadius * sin + center.y;
                float part2 = radius * dataSet.getValueLinePart2Length() * (cos >= 0 ? 1 : -1);
                if (dataSet.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                    mValueLinePaint.setColor(dataSet.getValueLineColor(j));
                    c.drawLine(x1, y1, x2, y2, mValueLinePaint);
                    c.drawLine(x2, y2, x2 + part2, y2, mValueLinePaint);
                }
                mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = x2 + part2;
                y = y2;
            } else {
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                x = labelRadius * cos + center.x;
                y = labelRadius * sin + center.y;
            }
            if (drawValues) {
                drawValue(c, formatter, value, entry, 0, x, y + lineHeight / 2f, dataSet.getValueTextColor(j));
                if (drawEntryLabels && entry.getLabel() != null) drawEntryLabel(c, entry.getLabel(), x, y + lineHeight * 1.5f);
            } else if (entry.getLabel() != null) {
                drawEntryLabel(c, entry.getLabel(), x, y + lineHeight / 2f);
            }
        }
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    protected void drawEntryLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mEntryLabelsPaint);
    }

    /** The hole (with its half-transparent ring) and the centre text. */
    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            float holeRadius = radius * (mChart.getHoleRadius() / 100f);
            float transparentRadius = radius * (mChart.getTransparentCircleRadius() / 100f);
            // Here a full half-transparent disc is drawn under the hole. MPAndroidChart draws only
            // the ring between the hole and the transparent radius, so the two differ when the
            // hole colour is not opaque.
            if (transparentRadius > holeRadius) {
                int alpha = mTransparentCirclePaint.getAlpha();
                mTransparentCirclePaint.setAlpha((int) (alpha * mAnimator.getPhaseX() * mAnimator.getPhaseY()));
                c.drawCircle(center.x, center.y, transparentRadius, mTransparentCirclePaint);
                mTransparentCirclePaint.setAlpha(alpha);
            }
            c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && !TextUtils.isEmpty(text)) {
            // Centre text is split on line breaks only and never wrapped to the hole.
            // MPAndroidChart lays it out to fit a box inside the hole.
            String[] lines = text.toString().split("\n");
            float lh = Utils.getLineHeight(mCenterTextPaint);
            float y = center.y - lh * (lines.length - 1) / 2f + lh / 3f + mChart.getCenterTextOffset().y;
            for (String line : lines) {
                c.drawText(line, center.x + mChart.getCenterTextOffset().x, y, mCenterTextPaint);
                y += lh;
            }
        }
    }

    /** Highlighted slices are drawn pushed out by the data set's selection shift. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        IPieDataSet set = mChart.getData().getDataSet();
        if (set == null) return;
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        RectF box = mChart.getCircleBox();
        float shift = set.getSelectionShift();
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= drawAngles.length || !set.isHighlightEnabled()) continue;
            float angle = index == 0 ? 0f : absoluteAngles[index - 1] * phaseX;
            mInnerRectBuffer.set(box.left - shift, box.top - shift, box.right + shift, box.bottom + shift);
            mRenderPaint.setColor(set.getColor(index));
            mRenderPaint.setStyle(Paint.Style.FILL);
            mPathBuffer.reset();
            mPathBuffer.moveTo(box.centerX(), box.centerY());
            // Highlighted slices ignore slice space here. MPAndroidChart leaves the same gap as
            // for normal slices.
            mPathBuffer.arcTo(mInnerRectBuffer, rotationAngle + angle * phaseY, drawAngles[index] * phaseY);
            mPathBuffer.close();
            c.drawPath(mPathBuffer, mRenderPaint);
        }
    }
}
