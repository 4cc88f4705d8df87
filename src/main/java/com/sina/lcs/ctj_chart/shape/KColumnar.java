/*
 * Draws one filled vertical bar whose left edge is oX, width is columnarWidth and top is oY, with
 * a height of coordinateHeight minus the current y.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class KColumnar extends KShape {

    /**
     * 柱的宽度
     */
    private float columnarWidth = 1;
    /**
     * 柱的颜色
     */
    private int color;

    public KColumnar() {

    }

    public KColumnar(float columnarWidth) {
        this.columnarWidth = columnarWidth;
    }

    public void setColumnarWidth(float columnarWidth) {
        this.columnarWidth = columnarWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        float l = oX;
        float r = oX + columnarWidth;
        float t = oY;
        // With coordinateHeight 200, y 50 and oY 10 the bar spans from 10 down to 160.
        float b = coordinateHeight - y + oY;
        paint.reset();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(l, t, r, b, paint);
    }

}
