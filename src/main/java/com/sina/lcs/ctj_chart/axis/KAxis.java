/*
 * Holds one value axis's range, stored as a bottom value plus a step between mark lines, together
 * with its origin, and turns that range into a value-per-pixel unit. The range starts empty, with
 * the bottom at Double.MAX_VALUE, after construction or initAxisValue, and only widens as
 * updateAxis feeds values in; subclasses draw it. Builder carries the band level, mark-line count
 * and pixel length, and compareTo orders axes by level so they can be stacked.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public abstract class KAxis implements Comparable<KAxis> {
    private int axisId;
    /**
     * Double.MAX_VALUE marks an empty range; isValid tests for it.
     */
    protected double baseValue = Double.MAX_VALUE;
    protected double valueTicker;
    protected float oY = 0;//坐标轴的原点y坐标
    protected float oX = 0;//坐标轴的原点x坐标
    protected Typeface mTypeface;

    protected Builder builder;

    public KAxis(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setOY(float oY) {
        this.oY = oY;
    }

    public float getOY() {
        return oY;
    }

    public boolean isValid() {
        return isValidValue(baseValue);
    }

    public void setOX(float oX) {
        this.oX = oX;
    }

    public float getOX() {
        return oX;
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public double getBaseValue() {
        return baseValue;
    }

    public double getValueTicker() {
        return valueTicker;
    }

    /**
     * 计算坐标单位
     */
    public double getAxisUnit() {
        // Value covered per pixel: the span from bottom to top mark line divided by length; zero
        // for zero length.
        return builder.length == 0 ? 0 : valueTicker * (builder.markLines-1) / builder.length;
    }

    public void initAxisValue() {
        baseValue = Double.MAX_VALUE;
        valueTicker = 0;
    }

    public void setAxisId(int axisId) {
        this.axisId = axisId;
    }

    public int getAxisId() {
        return axisId;
    }

    /**
     * 更新坐标轴的值
     */
    public void updateAxis(double value) {
        // Widens the range to include value while keeping markLines-1 equal steps. Example: bottom
        // 10, ticker 1, 5 lines give top 14; value 16 keeps bottom 10 and sets ticker 1.5. The
        // first value after init becomes the bottom with ticker 0.
        if (isValidValue(baseValue)) {
            double top, base;
            double topValue = baseValue + valueTicker * (builder.markLines - 1);
            top = Math.max(topValue, value);
            base = Math.min(baseValue, value);
            baseValue = base;
            valueTicker = (top - baseValue) / (builder.markLines - 1);
        } else {
            valueTicker = 0;
            baseValue = value;
        }
    }

    /**
     * 更新坐标轴的值
     *
     * @param close 收盘价
     * @param baseValue    基准值
     */
    public void updateAxis(double close, double baseValue) {
        // A zero base falls back to the plain range update.
        if (baseValue == 0) {
            updateAxis(close);
        } else {
            double span = Math.abs(close - baseValue);

            // The range is kept symmetric about baseValue by span. Example: base 100, close 103, 5
            // lines on an empty axis give bottom 97 and ticker 1.5, so top is 103; later calls
            // only widen it.
            if (isValidValue(this.baseValue)) {
                double top, base;
                double topValue = this.baseValue + valueTicker * (builder.markLines - 1);
                top = Math.max(topValue, baseValue + span);
                base = Math.min(this.baseValue, baseValue - span);
                this.baseValue = base;
                valueTicker = (top - this.baseValue) / (builder.markLines - 1);
            } else {
                this.baseValue = baseValue - span;
                valueTicker = 2 * span / (builder.markLines - 1);
            }
        }
    }

    private boolean isValidValue(double value) {
        // Rejects ±MAX_VALUE and infinities; NaN also fails both comparisons.
        return value > -Double.MAX_VALUE && value < Double.MAX_VALUE;
    }

    /**
     * 设置字体
     */
    public void setTypeface(Typeface tf) {
        this.mTypeface = tf;
    }

    public static class Builder {
        protected int level;
        protected int markLines;
        protected float length;
        protected float markLineLength = 0;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public float getLength() {
            return length;
        }

        public void setLength(float length) {
            this.length = length;
        }

        public int getMarkLines() {
            return markLines;
        }

        public void setMarkLines(int markLines) {
            this.markLines = markLines;
        }

        public float getMarkLineLength() {
            return markLineLength;
        }

        public void setMarkLineLength(float markLineLength) {
            this.markLineLength = markLineLength;
        }
    }

    @Override
    public int compareTo(KAxis o) {
        // Ascending level, so sortAxises puts lower levels first and they are laid out higher on
        // the chart.
        return builder.level - o.builder.level;
    }
}
