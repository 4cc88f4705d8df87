/*
 * Draws the horizontal time axis under the value bands: a background strip, time labels, and
 * dashed vertical gridlines running up to the top of the chart. Each label's x is its data index
 * times axisUnit, the width of one data slot, and is recomputed whenever the length changes.
 * ChartCoordinateManager places the axis through setOY and draw, and uses axisUnit to turn a data
 * index into an x position.
 */
package com.sina.lcs.ctj_chart.axis;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;

import java.util.ArrayList;

public class KTimeAxis {
    private ArrayList<KTimeLabel> timeLabels;
    private float textSize = 30;
    /**
     * Left at 0, a fully transparent color, unless setBackgroundColor is called.
     */
    private int backgroundColor;
    private int lineColor = Color.alpha(Color.RED);
    private int textColor = Color.RED;
    /**
     * Pixel width of one data slot; public so the coordinate manager can map indexes to x.
     */
    public float axisUnit;
    private float length;
    private Typeface mTypeface;
    private int unitTotalNumber;//横坐标的总数
    private PathEffect pathEffect;
    private Path dashedPath;

    protected float oX = 0;
    protected float oY = 0;

    public KTimeAxis(float length, int unitTotalNumber, ArrayList<KTimeLabel> labels) {
        this.length = length;
        this.timeLabels = labels;
        // Example: length 720 and 240 slots give 3 px per slot, so a label at index 120 gets x
        // 360. labels must be non-null here, unlike in setLength.
        this.axisUnit = length / (float) unitTotalNumber;
        this.unitTotalNumber = unitTotalNumber;
        for (KTimeLabel label : labels) {
            label.x = axisUnit * label.dataIndex;
        }
        pathEffect = new DashPathEffect(new float[]{10, 7}, 1);
        dashedPath = new Path();
    }

    public void setLength(float length) {
        this.length = length;
        this.axisUnit = length / (float) unitTotalNumber;
        if (timeLabels == null) {
            return;
        }
        for (KTimeLabel label : timeLabels) {
            label.x = axisUnit * label.dataIndex;
        }
    }

    public ArrayList<KTimeLabel> getTimeLabels() {
        return timeLabels;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getLength() {
        return length;
    }

    public void setOY(float oY) {
        this.oY = oY;
    }

    public void setOX(float oX) {
        this.oX = oX;
    }


    public float getOY() {
        return oY;
    }

    public float getOX() {
        return oX;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(Resources res, int value) {
        // Converts sp to whole pixels with rounding: 12 sp at scaledDensity 3 gives 36.
        this.textSize = (int) (value * res.getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void setTypeface(Typeface tf) {
        this.mTypeface = tf;
    }

    /**
     * 绘制x轴
     *
     * @param top           坐标轴的底部，时间刻度绘制在其下方
     * @param mTop          坐标轴最上端
     * @param mBottom       时间刻度区域的高度
     */
    public void draw(Canvas canvas, Paint paint, float top, float mTop, float mBottom) {

        // 绘制分隔带
        paint.reset();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // The strip is inset 1 px from top and from its bottom edge at top+mBottom.
        canvas.drawRect(oX, top + 1, oX + length, mBottom + top - 1, paint);
        //绘制横轴刻度值
        if (timeLabels != null && !timeLabels.isEmpty()) {
            paint.reset();
            paint.setTypeface(mTypeface);
            paint.setTextSize(textSize);
            // Metrics are read after the typeface and size are set, so textHeight matches the
            // drawn labels; baselines sit textHeight+10 below top.
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            int i = 0;
            for (KTimeLabel iLabel : timeLabels) {
                // A single label takes this first-label branch, since it is checked before the
                // last-label test.
                if (i == 0) {
                    paint.reset();
                    paint.setTypeface(mTypeface);
                    paint.setTextSize(textSize);
                    paint.setColor(textColor);
                    paint.setAntiAlias(true);
                    // The first label is left-aligned at oX; its gridline sits a quarter of the
                    // length right of its slot, e.g. 180 px for length 720.
                    canvas.drawText(iLabel.time, oX, top + textHeight + 10, paint);
                    paint.setColor(lineColor);
                    paint.setPathEffect(pathEffect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1);
                    dashedPath.reset();
                    dashedPath.moveTo(oX + iLabel.x + length / 4, mTop);
                    dashedPath.lineTo(oX + iLabel.x + length / 4, top);
                    canvas.drawPath(dashedPath, paint);
                } else if (i == timeLabels.size() - 1) {
                    paint.reset();
                    paint.setTypeface(mTypeface);
                    paint.setTextSize(textSize);
                    paint.setColor(textColor);
                    paint.setAntiAlias(true);
                    // The last label is right-aligned to the axis end; its gridline sits a quarter
                    // of the length left of its slot.
                    canvas.drawText(iLabel.time, oX + length - paint.measureText(iLabel.time), top + textHeight + 10, paint);
                    paint.setColor(lineColor);
                    paint.setPathEffect(pathEffect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1);
                    dashedPath.reset();
                    dashedPath.moveTo(oX + iLabel.x - length / 4, mTop);
                    dashedPath.lineTo(oX + iLabel.x - length / 4, top);
                    canvas.drawPath(dashedPath, paint);
                } else {
                    paint.reset();
                    paint.setTypeface(mTypeface);
                    paint.setTextSize(textSize);
                    paint.setColor(textColor);
                    paint.setAntiAlias(true);
                    // Inner labels are centred on their slot, with the gridline exactly at the
                    // slot, running from mTop down to top.
                    canvas.drawText(iLabel.time, oX + iLabel.x - paint.measureText(iLabel.time) / 2, top + textHeight + 10, paint);
                    paint.setColor(lineColor);
                    paint.setPathEffect(pathEffect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1);
                    dashedPath.reset();
                    dashedPath.moveTo(oX + iLabel.x, mTop);
                    dashedPath.lineTo(oX + iLabel.x, top);
                    canvas.drawPath(dashedPath, paint);
                }

                i++;
            }
        }
    }


    public static class KTimeLabel {

        public KTimeLabel(String time, int dataIndex) {
            this.time = time;
            this.dataIndex = dataIndex;
        }

        /**
         * Set from dataIndex by the constructor and setLength; measured from oX.
         */
        public float x;
        public String time;
        public int dataIndex;
    }
}
