/*
 * Draws value labels for the inner mark lines of a band, each right-aligned against the axis
 * origin; the top and bottom lines get no label.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;

public class KPositionAxis extends KAxis {
    private NumberFormat format;
    private float textSize = 30;
    private int textColor = Color.RED;
    private int lineColor = Color.alpha(Color.RED);
    private double centerValue;
    private float textMarginAxis;

    public KPositionAxis(Builder builder, double centerValue, NumberFormat format) {
        super(builder);
        this.format = format;
        this.centerValue = centerValue;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextMarginAxis(float textMarginAxis) {
        this.textMarginAxis = textMarginAxis;
    }

    public void setCenterValue(double centerValue) {
        this.centerValue = centerValue;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Pixel gap between mark lines; 5 lines over length 400 give 100.
        float mUnit = builder.length / (float) (builder.markLines - 1);
        paint.reset();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        int i ;
        if (isValid()) {
            for (i = 0; i < builder.markLines; i++) {
                // Values rise upward: line i sits (markLines-1-i) gaps below oY, so with 5 lines
                // and gap 100, i=1 is drawn at oY+300.
                if (i > 0 && i < builder.markLines - 1) {
                    double value = baseValue + i * valueTicker;
                    String buffer = format.format(value);
                    // Text ends textMarginAxis pixels left of oX.
                    canvas.drawText(buffer, oX - paint.measureText(buffer) - textMarginAxis, oY + (float) (builder.markLines - 1 - i) * mUnit, paint);
                }
            }
        } else {
            // With no range, every inner line shows "0".
            for (i = 0; i < builder.markLines; i++) {
                if (i > 0 && i < builder.markLines - 1) {
                    String buffer = "0";
                    canvas.drawText(buffer, oX - paint.measureText(buffer) - textMarginAxis, oY + (float) (i) * mUnit, paint);
                }
            }
        }
    }
}
