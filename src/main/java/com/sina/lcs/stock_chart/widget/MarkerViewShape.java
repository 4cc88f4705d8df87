/*
 * Draws a chart marker's background as a rectangle filled with backgroundColor over the content
 * view's bounds. The bounds are read at each draw, so the rectangle follows that view's current
 * layout.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

/**
 * 十字线 title ，value 背景 框
 */
public class MarkerViewShape extends Shape {

    private View contentView;
    private int backgroundColor;
    private int borderColor;
    private float borderWidth;

    public MarkerViewShape(View contentView, int backgroundColor, int borderColor, float borderWidth) {
        this.contentView = contentView;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int left = contentView.getLeft();
        int top = contentView.getTop();
        int right = contentView.getRight();
        int bottom = contentView.getBottom();

        //title, value 背景
        paint.setAntiAlias(true);
        // The Paint is supplied by the caller, so its color and style are set again on every draw.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
