/*
 * Replaces the pie renderer's value drawing so that each slice's value and entry label sit above a
 * leader line. For each entry it finds the slice's middle angle. It then either draws a radial
 * line plus a horizontal segment as wide as the value text, with the text placed just above it, or
 * centres the text inside the slice on a ring at labelRadius. Slice angles come from the chart's
 * drawAngles and absoluteAngles through a running counter, and the animator phases scale them so
 * labels follow the slices while they animate.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.utils.FontUtils;

import java.util.List;

public class PieTopLabelRenderer extends PieChartRenderer {

    public PieTopLabelRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValues(Canvas c) {
        // The value paint goes through FontUtils first, so every measureText and drawValue below
        // uses the paint as FontUtils leaves it.
        FontUtils.getInstance(mChart.getContext()).on(mValuePaint);

        // The centre point is a pooled MPPointF and is returned with recycleInstance after the
        // loop.
        MPPointF center = mChart.getCenterCircleBox();

        // get whole the radius
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        float holeRadiusPercent = mChart.getHoleRadius() / 100.f;
        float labelRadiusOffset = 0f;
        float labelRadius = 0;
        // Inside labels sit on a ring at labelRadius. With a hole this is the middle of the
        // visible band: radius 100 and hole 50 give an offset of 25 and labelRadius 75. Without a
        // hole it is 64 percent of the radius, 64 for radius 100.
        if (mChart.isDrawHoleEnabled()) {
            labelRadiusOffset = (radius - (radius * holeRadiusPercent)) / 2f;
            labelRadius = radius - labelRadiusOffset;
        } else {
            labelRadiusOffset = radius / 10f * 3.6f;
            labelRadius = radius - labelRadiusOffset;
        }

        PieData data = mChart.getData();
        List<IPieDataSet> dataSets = data.getDataSets();

        float yValueSum = data.getYValueSum();

        boolean drawEntryLabels = mChart.isDrawEntryLabelsEnabled();

        float angle;
        // xIndex advances once per entry visited and indexes the per-slice drawAngles and
        // absoluteAngles arrays.
        int xIndex = 0;

        c.save();
        Utils.convertDpToPixel(5f);
        for (int i = 0; i < dataSets.size(); i++) {

            IPieDataSet dataSet = dataSets.get(i);

            final boolean drawValues = dataSet.isDrawValuesEnabled();

            if (!drawValues && !drawEntryLabels)
                continue;

            PieDataSet.ValuePosition xValuePosition = dataSet.getXValuePosition();
            PieDataSet.ValuePosition yValuePosition = dataSet.getYValuePosition();

            applyValueTextStyle(dataSet);

            // One text line is the height of "Q" in the value paint plus 4dp. It is the gap
            // between a value and its label, and half of it shifts a lone item down.
            float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);

            IValueFormatter formatter = dataSet.getValueFormatter();

            int entryCount = dataSet.getEntryCount();

            mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getValueLineWidth()));

            final float sliceSpace = getSliceSpace(dataSet);

            for (int j = 0; j < entryCount; j++) {

                PieEntry entry = dataSet.getEntryForIndex(j);

                // A slice starts where the previous one ends, scaled by phaseX; the first slice
                // starts at 0.
                if (xIndex == 0)
                    angle = 0f;
                else
                    angle = absoluteAngles[xIndex - 1] * phaseX;

                final float sliceAngle = drawAngles[xIndex];
                // Turns the pixel gap between slices into degrees of arc at the label ring. For
                // example, 10px at labelRadius 64 is about 9 degrees.
                final float sliceSpaceAngleShifted = sliceSpace / (Utils.FDEG2RAD * labelRadius);

                // Middle of the slice, less a quarter of the gap angle, plus the chart rotation.
                // With rotation 270, a first slice of 90 degrees, no gap and both phases 1, it is
                // 270 + 45 = 315.
                final float transformedAngle = rotationAngle + (angle + (sliceAngle - sliceSpaceAngleShifted / 2f) / 2.f) * phaseY;

                // With percent values on, an entry of 25 out of a total of 200 shows as 12.5;
                // otherwise the raw y is shown.
                float value = mChart.isUsePercentValuesEnabled() ? entry.getY() / yValueSum * 100f : entry.getY();

                float sliceXBase = (float) Math.cos(transformedAngle * Utils.FDEG2RAD);
                float sliceYBase = (float) Math.sin(transformedAngle * Utils.FDEG2RAD);

                boolean drawEntryLabel = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                boolean drawValue = drawValues && yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                boolean drawEntryLabelInside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;
                boolean drawValueInside = drawValues && yValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;

                if (drawEntryLabel || drawValue) {
                    float labelPtOffsetPercent = dataSet.getValueLinePart1OffsetPercentage() / 100.f;
                    float labelPtDistance = dataSet.getValueLinePart1Length();
                    float labelPt2Distance = dataSet.getValueLinePart2Length();
                    float line1Radius;
                    // The leader line starts part of the way across the ring. Radius 100, hole 50
                    // and an offset of 75 percent give 50 * 0.75 + 50 = 87.5. Without a hole it is
                    // 75 percent of the radius.
                    if (mChart.isDrawHoleEnabled())
                        line1Radius = (radius - (radius * holeRadiusPercent)) * labelPtOffsetPercent + (radius * holeRadiusPercent);
                    else
                        line1Radius = radius * labelPtOffsetPercent;
                    if (dataSet.isValueLineVariableLength()) {
                        labelPt2Distance = labelPt2Distance * (float) Math.abs(Math.sin(
                                transformedAngle * Utils.FDEG2RAD));
                    }
                    float line2CenterX = line1Radius * sliceXBase + center.x;
                    float line2CenterY = line1Radius * sliceYBase + center.y;
                    // The bend point lies (part-one length + 1) times labelRadius from the centre;
                    // part one 0.4 with labelRadius 64 puts it 89.6px out.
                    float line2EndX = (labelPtDistance + 1f) * labelRadius * sliceXBase + center.x;
                    float line2EndY = (labelPtDistance + 1f) * labelRadius * sliceYBase + center.y;
                    // The horizontal segment is exactly as long as the formatted value text, so it
                    // runs under the text that is anchored at the bend point.
                    float valueLine2Length = mValuePaint.measureText(formatter.getFormattedValue(value, entry, 0, mViewPortHandler));
                    float labelYOffset;
                    // After % 360, angles from 90 to 270 point into the left half. There the text
                    // is right-aligned and the segment length is negated so it runs leftwards. 315
                    // from the example falls in the right half.
                    if ((transformedAngle % 360.0) >= 90.0 && (transformedAngle % 360.0) <= 270.0) {
                        mValuePaint.setTextAlign(Paint.Align.RIGHT);
                        if (drawEntryLabel) {
                            getPaintEntryLabels().setTextAlign(Paint.Align.CENTER);
                        }
                        // In both branches the baseline is lifted above the segment by the line
                        // paint's text size plus half a text line.
                        labelYOffset = line2EndY - mValueLinePaint.getTextSize() - lineHeight / 2f;
                        valueLine2Length *= -1;
                    } else {
                        mValuePaint.setTextAlign(Paint.Align.LEFT);
                        if (drawEntryLabel) {
                            getPaintEntryLabels().setTextAlign(Paint.Align.CENTER);
                        }
                        labelYOffset = line2EndY - mValueLinePaint.getTextSize() - lineHeight / 2f;
                    }
                    // Leader lines are skipped when their colour is COLOR_NONE, but the text is
                    // still drawn.
                    if (dataSet.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                        mValueLinePaint.setColor(dataSet.getValueLineColor(j));
                        c.drawLine(line2CenterX, line2CenterY, line2EndX, line2EndY, mValueLinePaint);
                        c.drawLine(line2EndX, line2EndY, line2EndX + valueLine2Length, line2EndY, mValueLinePaint);
                    }

                    // With both shown, the value sits on the lifted baseline and the label one
                    // text line lower. A single item is moved down half a line instead.
                    if (drawEntryLabel && drawValue) {
                        drawValue(c, formatter, value, entry, 0, line2EndX, labelYOffset,
                                dataSet.getValueTextColor(j));
                        if (j < data.getEntryCount() && entry.getLabel() != null) {
                            drawEntryLabel(c, entry.getLabel(), line2EndX, labelYOffset + lineHeight);
                        }
                    } else if (drawEntryLabel) {
                        if (j < data.getEntryCount() && entry.getLabel() != null) {
                            drawEntryLabel(c, entry.getLabel(), line2EndX, labelYOffset + lineHeight / 2);
                        }
                    } else if (drawValue) {
                        drawValue(c, formatter, value, entry, 0, line2EndX, labelYOffset + lineHeight / 2, dataSet.getValueTextColor(j));
                    }
                }

                if (drawEntryLabelInside || drawValueInside) {

                    // Inside text is centred on the label ring along the middle angle and stacked
                    // the same way as outside text.
                    float x = labelRadius * sliceXBase + center.x;
                    float y = labelRadius * sliceYBase + center.y;
                    mValuePaint.setTextAlign(Paint.Align.CENTER);

                    if (drawEntryLabelInside && drawValueInside) {
                        drawValue(c, formatter, value, entry, 0, x, y, dataSet.getValueTextColor(j));
                        if (j < data.getEntryCount() && entry.getLabel() != null) {
                            drawEntryLabel(c, entry.getLabel(), x, y + lineHeight);
                        }
                    } else if (drawEntryLabelInside) {
                        if (j < data.getEntryCount() && entry.getLabel() != null) {
                            drawEntryLabel(c, entry.getLabel(), x, y + lineHeight / 2);
                        }
                    } else if (drawValueInside) {
                        drawValue(c, formatter, value, entry, 0, x, y + lineHeight / 2, dataSet.getValueTextColor(j));
                    }
                }

                xIndex++;
            }
        }

        MPPointF.recycleInstance(center);
        c.restore();
    }

}
