/*
 * Draws the left-hand percentage labels of a chart axis, one per mark line, stacked from the
 * bottom of the axis area upward and right-aligned against oX. Each value is the inherited
 * baseValue plus a multiple of valueTicker, formatted with the NumberFormat given to the
 * constructor.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;

public class KUpDownAxis extends KAxis {
    private float textSize = 30;
    private int decreaseColor = Color.GREEN;
    private int increaseColor = Color.RED;
    private int textColor = Color.BLACK;
    private int lineColor = Color.GRAY;
    private NumberFormat format;

    public KUpDownAxis(Builder builder, NumberFormat format) {
        super(builder);
        this.format = format;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setDecreaseColor(int decreaseColor) {
        this.decreaseColor = decreaseColor;
    }

    public void setIncreaseColor(int increaseColor) {
        this.increaseColor = increaseColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // An axis with no length has nothing to lay out, so nothing is drawn.
        if (builder.length == 0) {
            return;
        }

        // Spacing between mark lines; with 5 marks over a length of 400 it is 100.
        float increment = builder.length / (builder.markLines - 1);

        //绘制左侧的百分比值
        paint.reset();
        paint.setTypeface(mTypeface);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        for (int i = 0; i < builder.markLines; i++) {
            double value = baseValue + (i * valueTicker);
            // Mark 0 lands at oY + length (the bottom) and the last mark at oY (the top), so
            // values rise upward.
            float y = oY + (builder.markLines - 1 - i) * increment;
            String text;
            if (isValid()) {
                text = format.format(value);
            } else {
                text = "--%";
            }
            // Any label whose text contains "0.00%" is drawn as an empty string, while "--%" is
            // kept.
            if (text.contains("0.00%")) {
                text = "";
            }
            // Labels sit 5px above their line and 6px left of oX; the topmost is pushed down one
            // text height so it stays below oY.
            if (i < builder.markLines - 1) {
                paint.setColor(textColor);
                canvas.drawText(text, oX - paint.measureText(text) - 6, y - 5, paint);
            } else {
                paint.setColor(textColor);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                canvas.drawText(text, oX - paint.measureText(text) - 6, y - 5 + (fontMetrics.descent - fontMetrics.ascent), paint);
            }
        }
    }

}
