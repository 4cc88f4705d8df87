/*
 * Draws the volume scale of a chart pane: a background fill, horizontal mark lines and
 * right-aligned volume labels. Marks run from the bottom of the pane (mark 0) to its top (the last
 * mark), each value being the inherited baseValue plus a multiple of valueTicker, formatted by
 * VolumeValueFormatter. The dash effect and path are created once in the constructor and reused on
 * every draw, while setters change colours, text size and margin that the next draw reads.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;

import java.text.NumberFormat;

public class KVolumeAxis extends KAxis {

    private float textSize = 30;
    private int textColor = Color.RED;
    private int background;
    private int lineColor = Color.alpha(Color.RED);
    private int deepLineColor = Color.parseColor("#A5A5A5");//最上方横线颜色
    private float textMarginAxis;
    private PathEffect pathEffect;//虚线
    private Path dashedPath;
    private NumberFormat format;
    private VolumeValueFormatter volumeValueFormatter;

    public KVolumeAxis(Builder builder, NumberFormat format) {
        super(builder);
        this.format = format;
        // Dashes of 10px separated by gaps of 7px.
        pathEffect = new DashPathEffect(new float[]{10f, 7f}, 1);
        dashedPath = new Path();
        volumeValueFormatter = new VolumeValueFormatter();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }


    public void setTextMarginAxis(float textMarginAxis) {
        this.textMarginAxis = textMarginAxis;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A zero-length axis draws nothing, not even the background.
        if (builder.length == 0) {
            return;
        }

        paint.reset();
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL);
        // The background is inset 2px on each side of the area markLineLength wide and length
        // tall.
        canvas.drawRect(oX + 2, oY + 2, oX + builder.markLineLength - 2, oY + builder.length - 2, paint);

        // With 5 marks over a length of 400 the marks are 100 apart.
        float increment = builder.length / (builder.markLines - 1);

        //绘制成交量标度
        paint.reset();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        for (int i = 0; i < builder.markLines; i++) {
            double value = baseValue + (i * valueTicker);
            float y = oY + (builder.markLines - 1 - i) * increment;
            // Interior marks get dashed lines and the top mark a solid line in deepLineColor; mark
            // 0 at the bottom gets no line.
            if (i > 0 && i < builder.markLines - 1) {
                paint.reset();
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);//虚线
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX, y);
                dashedPath.lineTo(oX + builder.markLineLength, y);
                canvas.drawPath(dashedPath, paint);
            } else if (i == builder.markLines - 1) {
                paint.reset();
                paint.setColor(deepLineColor);
                canvas.drawLine(oX, y, oX + builder.markLineLength, y, paint);
            }
            // Mark 0 also gets no label; every other label is moved down by one text height less
            // 5px so it hangs just under its line.
            if (i > 0) {
                y = y + (fontMetrics.descent - fontMetrics.ascent) - 5;
                // When the inherited isValid() is false every label shows "0" instead of a
                // formatted volume.
                String text = isValid()
                        ? volumeValueFormatter.getFormattedValue((float) value, null)
                        : "0";
                paint.reset();
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                // Labels are right-aligned at the pane's right edge, textMarginAxis plus 5px
                // inside it.
                canvas.drawText(text, oX + builder.markLineLength - textMarginAxis - paint.measureText(text) - 5,
                        y, paint);
            }
        }
    }
}
