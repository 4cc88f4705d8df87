/*
 * Draws a floating label plate attached to the point (oX, oY): a dot, a vertical stem of
 * twigLength, and a filled, outlined box holding one text line per entry of texts. The box extends
 * right of the point for positive plateWidth and left for negative, below for positive twigLength
 * and above for negative; a zero twigLength places it at plateRectY instead. The dataKey and time
 * given to the constructor are only read back through their getters, and setFocus switches the
 * fill between opaqueColor and alphaColor.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 浮动窗口
 */
public class KPlate extends KShape {

    private int opaqueColor;
    private int alphaColor;
    private int textColor;

    /**
     * 十字线对应的数据，k是key值，time是值
     */
    private String dataKey;
    private long time;
    private String[] texts;
    /**浮动窗口的宽度,被判定为矩形的边长*/
    private float plateWidth;
    /**浮动窗口的Y*/
    private float plateRectY;
    /**文本行高*/
    private float textLineHeight;
    /**内部padding*/
    private int padding;
    /**文本字号*/
    private int textSize;
    /**线的长度*/
    private float twigLength = 0;
    private boolean isFocus = false;

    public KPlate(String dataKey, long time) {
        this.dataKey = dataKey;
        this.time = time;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public String getDataKey() {
        return dataKey;
    }

    public long getTime() {
        return time;
    }

    public void setOpaqueColor(int opaqueColor) {
        this.opaqueColor = opaqueColor;
    }

    public void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public void setTwigLength(float twigLength) {
        this.twigLength = twigLength;
    }

    public float getTwigLength() {
        return twigLength;
    }

    public void setTextLineHeight(float textLineHeight) {
        this.textLineHeight = textLineHeight;
    }

    public void setPlateWidth(float plateWidth) {
        this.plateWidth = plateWidth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getPlateWidth() {
        return plateWidth;
    }

    public int getAlphaColor() {
        return alphaColor;
    }

    public int getOpaqueColor() {
        return opaqueColor;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setPlateRectY(float plateRectY) {
        this.plateRectY = plateRectY;
    }

    public float getPlateRectY() {
        return plateRectY;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        //整个浮动层的高度
        float plateHeight = padding * 2 + textLineHeight * (texts == null ? 0 : texts.length) + Math.abs(twigLength);

        // textDraw is the 1-based index of the text line being placed. The plate height above
        // includes the stem: padding 10, line height 20, three texts and twigLength -50 give 130.
        int textDraw = 1;

        //判断方向
        int twigDirection = twigLength < 0 ? -1 : 1;
        int rectDirection = plateWidth < 0 ? -1 : 1;
        //避免浮出事件
        float x = this.oX >= coordinateWidth ? this.oX - 2 : this.oX;

        // The x used below is pulled 2px left when the point is at or past the coordinate area's
        // right edge so the dot and stem stay inside it.
        paint.reset();
        paint.setAntiAlias(true);
        // Focused plates fill with opaqueColor and write white text; others use alphaColor and
        // textColor.
        int defaultColor = isFocus ? opaqueColor : alphaColor;
        int listenColor = isFocus ? Color.WHITE : textColor;
        paint.setColor(defaultColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (twigLength == 0) {
            float left = (rectDirection < 0) ? x + plateWidth : x;
            float top = plateRectY;
            float right = (rectDirection < 0) ? x : x + plateWidth;
            float bottom = plateRectY + plateHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            float left = rectDirection < 0 ? x + plateWidth : x;
            // The box sits past the stem's end: for twigLength -50 and height 130 it spans oY-130
            // to oY-50, leaving 80 for padding and text.
            float top = twigDirection < 0 ? this.oY - plateHeight : this.oY + twigLength;
            float right = rectDirection < 0 ? x : x + plateWidth;
            float bottom = twigDirection < 0 ? this.oY + twigLength : this.oY + plateHeight;
            canvas.drawRect(left, top, right, bottom, paint);

        }
        // A dot of radius 7 is filled at the point, then the stem runs from the point to oY +
        // twigLength.
        paint.setColor(opaqueColor);
        canvas.drawCircle(x, this.oY, 7, paint);
        paint.setColor(opaqueColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawLine(x, this.oY, x, this.oY + twigLength, paint);

        // These rectangles repeat the fill geometry with the STROKE style to outline the box; top
        // and bottom are kept outside the branches because text placement reads them.
        float top = 0f;//框的上
        float bottom = 0f;//框的下
        if (twigLength == 0) {
            float left = rectDirection < 0 ? x + plateWidth : x;
            top = plateRectY;
            float right = rectDirection < 0 ? x : x + plateWidth;
            bottom = plateRectY + plateHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            float left = rectDirection < 0 ? x + plateWidth : x;
            top = twigDirection < 0 ? this.oY - plateHeight : this.oY + twigLength;
            float right = rectDirection < 0 ? x : x + plateWidth;
            bottom = twigDirection < 0 ? this.oY + twigLength : this.oY + plateHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(listenColor);
            // A null or empty array draws the plate with no text lines.
            if (null == texts || texts.length == 0) {
                return;
            }
            // Text starts padding inside the box's left edge, whichever side of the point the box
            // is on.
            float textX = x + (rectDirection < 0 ? plateWidth : 0) + padding;
            for (String text : texts) {
                float textY;
                // Without a stem the baseline of line n is plateRectY + padding + n line heights.
                if (twigLength == 0) {
                    //横向时文本的Y
                    textY = this.plateRectY + padding + textLineHeight * textDraw;
                } else {
                    if (twigDirection < 0) {//在X轴上面
                        //垂直时文本的Y
                        textY = bottom - padding * 2 - textLineHeight * (texts.length - textDraw);
                    } else {
                        //垂直时文本的Y
                        textY = top + textLineHeight * textDraw;
                    }
                }
                canvas.drawText(text, textX, textY, paint);
                textDraw++;
            }
        }
    }
}
