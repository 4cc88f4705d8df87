/*
 * Draws a value axis as horizontal grid lines, each running markLineLength from oX, with formatted
 * labels at the left edge for the bottom, middle and top lines. Line i is placed (markLines-1-i)
 * gaps below oY, so i=0 is the band's bottom and the last index its top. The paint is reset in
 * each branch because the branches need text, dashed-stroke and solid-line settings in turn.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import java.text.NumberFormat;

public class KPriceAxis extends KAxis {
    private NumberFormat format;
    private float textSize = 30;
    private int lineColor = Color.parseColor("#EDEDED");
    private int deepLineColor = Color.parseColor("#A5A5A5");
    private int textColor = deepLineColor;
    private PathEffect pathEffect;
    private Path dashedPath;

    public KPriceAxis(Builder builder, NumberFormat format) {
        super(builder);
        this.format = format;
        // Dashes of 10 px drawn and 7 px skipped, shared by the light and deep dashed lines.
        pathEffect = new DashPathEffect(new float[]{10, 7}, 1);
        dashedPath = new Path();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A zero-length band draws nothing.
        if (builder.length == 0) {
            return;
        }
        float mUnit = builder.length / (float) (builder.markLines - 1);
        for (int i = 0; i < builder.markLines; i++) {
            double value = baseValue + (double) i * valueTicker;
            float posy = oY + (float) (builder.markLines - 1 - i) * mUnit;
            String buffer;
            // Without a range, all labels read "0".
            if (isValid()) {
                buffer = format.format(value);
            } else {
                buffer = "0";
            }
            // Bottom line: label only, with its baseline 5 px above the line at x 6.
            if (i == 0) {
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                canvas.drawText(buffer, 6, posy - 5, paint);
            } else if (i == (builder.markLines - 1) / 2) {
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                canvas.drawText(buffer, 6, posy - 5, paint);

                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setColor(deepLineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX, posy);
                dashedPath.lineTo(oX + builder.markLineLength, posy);
                canvas.drawPath(dashedPath, paint);
            } else if (i == builder.markLines - 1) {
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setColor(deepLineColor);
                canvas.drawLine(oX, posy, oX + builder.markLineLength, posy, paint);

                paint.reset();
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(buffer, 6, posy + (fm.descent - fm.ascent) - 5, paint);
            } else {
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX, posy);
                dashedPath.lineTo(oX + builder.markLineLength, posy);
                canvas.drawPath(dashedPath, paint);
            }
        }
    }
}
