/*
 * Abstract base for the chart shapes: the caller sets the origin (oX, oY), the current point (x,
 * y) and the size of the coordinate area through setters, then calls onDraw, which each subclass
 * implements by reading those fields. None of the setters validates or clamps, so a shape draws
 * with whatever values were last set.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 一个图形
 */
public abstract class KShape {

    /**
     * 图形的起始坐标（x轴的起点，y的最大值）
     */
    protected float oX = 0, oY = 0;
    /**
     * 当前点的位置（逻辑，像素）
     */
    protected float x = 0, y = 0;
    /**
     * 当前图形所在坐标系的高度，y的最小值
     */
    protected float coordinateHeight;
    /**
     * 当前坐标系的宽度
     */
    protected float coordinateWidth;

    public KShape() {

    }

    public float getOX() {
        return oX;
    }

    public float getOY() {
        return oY;
    }

    public void setOX(float oX) {
        this.oX = oX;
    }

    public void setOY(float oY) {
        this.oY = oY;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * 坐标系的高度
     *
     * @param coordinateHeight
     */
    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public float getCoordinateHeight() {
        return coordinateHeight;
    }

    /**
     * 坐标系的宽度
     *
     * @param coordinateWidth
     */
    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public float getCoordinateWidth() {
        return coordinateWidth;
    }

    /**
     * KColumnar and KPlate reset the shared Paint before using it, whereas KLine ignores canvas
     * and paint and only extends its path.
     */
    public abstract void onDraw(Canvas canvas, Paint paint);

}
