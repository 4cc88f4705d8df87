/*
 * Draws a horizontal stacked bar that splits rise, fall and equal counts into coloured segments
 * whose widths follow the counts, with slanted inner edges and fixed gaps between segments.
 * Colours and bar height come from XML attributes, with fallback values. setData stores a Data and
 * requests a redraw. onDraw checks which counts are positive and sends the work to one drawing
 * routine per combination; each routine works out the bar's vertical position from the paint's
 * font metrics and reuses the shared Paint and Path. A null Data draws a fixed placeholder split
 * instead of proportional segments.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sina.lcs.quotation.R;

/**
 * <p>
 * 涨跌图
 */
public class RiseFallBar3 extends View {

    /**
     * Horizontal space in pixels left between adjacent segments, converted once from 7dp in the
     * constructor.
     */
    private final int GAP;
    /**
     * Horizontal offset in pixels between the top and bottom ends of each inner segment edge,
     * converted from 8dp; the top end is shifted right by this amount, so every boundary has the
     * same slant.
     */
    private final int SLANT;
    /**
     * Space in dp between the reserved text line and the bar's top; it is converted to pixels
     * again on every draw.
     */
    private final int TEXT_MARGIN_BAR_DP = 5;

    private int colorRise;
    private int colorFall;
    private int colorEqual;
    /**
     * Bar thickness in pixels; it is read on each draw, so a value from setBarHeight shows on the
     * next redraw.
     */
    private int barHeight;
    /**
     * Shared fill paint; its 13sp text size is used only through getFontMetrics, to size the band
     * above the bar.
     */
    private Paint mPaint;
    /**
     * One path is reused for every segment, so each segment resets it before adding its outline.
     */
    private Path mPath;


    public RiseFallBar3(Context context) {
        this(context, null);
    }

    public RiseFallBar3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseFallBar3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes that are not set fall back to red for rise, green for fall, gray for equal
        // and a 9dp bar height.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RiseFallBar);
        colorRise = ta.getColor(R.styleable.RiseFallBar_color_rise, Color.RED);
        colorFall = ta.getColor(R.styleable.RiseFallBar_color_fall, Color.GREEN);
        colorEqual = ta.getColor(R.styleable.RiseFallBar_color_equal, Color.GRAY);
        barHeight = (int) ta.getDimension(R.styleable.RiseFallBar_bar_height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
        ta.recycle();

        GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        SLANT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        mPaint.setStyle(Paint.Style.FILL);

        mPath = new Path();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public int getColorRise() {
        return colorRise;
    }

    public void setColorRise(int colorRise) {
        this.colorRise = colorRise;
    }

    public int getColorFall() {
        return colorFall;
    }

    public void setColorFall(int colorFall) {
        this.colorFall = colorFall;
    }

    public int getColorEqual() {
        return colorEqual;
    }

    public void setColorEqual(int colorEqual) {
        this.colorEqual = colorEqual;
    }

    /**
     * Counts for one bar; a count only counts as present when it is greater than zero, so zero and
     * negative values are treated the same.
     */
    public static class Data{
        // 涨数
        int rise;
        // 跌数
        int fall;
        // 相当数
        int equal;

        public Data(int rise, int fall, int equal) {
            this.rise = rise;
            this.fall = fall;
            this.equal = equal;
        }
    }

    private Data data;

    /**
     * Passing null makes the next draw show the placeholder bar.
     */
    public void setData(Data data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int w = getWidth();

        if (data == null) {
            // 展示空
            drawEmpty(canvas, w);
            return;
        }

        // The drawing routine is chosen by which counts are positive: all three first, then each
        // pair, then a single one; when none is positive, no branch draws and the view stays
        // blank.
        boolean hasEqual = data.equal > 0;
        boolean hasRise = data.rise > 0;
        boolean hasFall = data.fall > 0;

        if (hasEqual && hasFall && hasRise) {
            // 三项都有
            drawRFE(canvas, w, data);
        } else if (hasRise && hasFall) {
            // 只有涨跌
            drawRF(canvas, w, data);
        } else if (hasRise && hasEqual) {
            // 只有涨平
            drawRE(canvas, w, data);
        } else if (hasFall && hasEqual) {
            // 只有跌平
            drawFE(canvas, w, data);
        } else {
            // 只要一项
            if (hasRise) {
                drawR(canvas, w, data);
            } else if (hasFall) {
                drawF(canvas, w, data);
            } else if (hasEqual) {
                drawE(canvas, w, data);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Placeholder used when there is no data: the usable width is split one eighth rise, six
     * eighths equal and one eighth fall. With w=300, GAP=7 and SLANT=8 pixels, sum=278, so rise
     * and fall each get 34.75 and equal gets 208.5.
     */
    private void drawEmpty(Canvas canvas, int w) {
        double sum = w - GAP * 2 - SLANT;
        double rise = sum * 1 / 8;
        double equal = sum - rise - rise;

        // The bar starts below one text line height (descent minus ascent) plus the 5dp margin,
        // and ends barHeight lower.
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;

        mPath.reset();

        // 涨部分
        mPaint.setColor(colorRise);
        // Leftmost segment: vertical left edge at x=0, and a right edge running from rise+SLANT at
        // the top to rise at the bottom.
        mPath.moveTo(0, top);
        mPath.lineTo((float) rise + SLANT, top);
        mPath.lineTo((float) rise, bottom);
        mPath.lineTo(0, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        // 相当部分
        mPaint.setColor(colorEqual);
        mPath.reset();
        // The middle segment starts GAP past the rise edge at both top and bottom, which keeps the
        // gap the same width along the slant.
        mPath.moveTo((float) (rise + SLANT + GAP),top);
        mPath.lineTo((float) (rise + SLANT + GAP + equal),top);
        mPath.lineTo((float) (rise + GAP + equal),bottom);
        mPath.lineTo((float) (rise + GAP),bottom);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        // 跌部分
        mPaint.setColor(colorFall);
        mPath.reset();
        // The right segment is anchored at w and extends leftwards; because sum already removed
        // two gaps and one slant from w, its slanted edge lands GAP after the middle segment.
        mPath.moveTo(w,top);
        mPath.lineTo(w,bottom);
        mPath.lineTo((float)(w - SLANT - rise),bottom);
        mPath.lineTo((float)(w - rise),top);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

    }

    /**
     * Three-segment case: sum removes two gaps and one slant from w, so
     * rise+SLANT+GAP+equal+GAP+fall adds back to exactly w. With w=300, GAP=7, SLANT=8 and counts
     * 2, 1, 1: sum=278, total=4, rise=139, fall=69.5 and equal=69.5. The equal segment's top ends
     * at 223.5, and the fall segment's top starts at 230.5.
     */
    private void drawRFE(Canvas canvas, int w, Data data) {
        int sum = w - GAP * 2 - SLANT;
        // Negative counts are clamped to zero in the total; this routine is only reached with all
        // three counts positive, so total is at least 3.
        int total = (data.rise < 0 ? 0 : data.rise) + (data.fall < 0 ? 0 : data.fall) + (data.equal >= 0 ? data.equal : 0);
        double rise = (double) data.rise / total * sum;
        double fall = (double) data.fall / total * sum;
        // equal is taken as the remainder rather than from its own ratio, so the three widths
        // always add up to sum.
        double equal = sum - rise - fall;

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;

        mPath.reset();

        // 涨部分
        mPaint.setColor(colorRise);
        mPath.moveTo(0, top);
        mPath.lineTo((float) rise + SLANT, top);
        mPath.lineTo((float) rise, bottom);
        mPath.lineTo(0, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        // 相当部分
        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo((float) (SLANT + rise + GAP),top);
        mPath.lineTo((float) (SLANT + rise + GAP + equal),top);
        mPath.lineTo((float) (GAP + rise + equal),bottom);
        mPath.lineTo((float) (rise + GAP),bottom);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        // 跌部分
        mPaint.setColor(colorFall);
        mPath.reset();
        int fallNum = data.fall;
        mPath.moveTo(w,top);
        mPath.lineTo(w,bottom);
        mPath.lineTo((float)(w - SLANT - fall),bottom);
        mPath.lineTo((float)(w - fall),top);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Two segments need only one gap, so sum removes one GAP and one SLANT. fall is the remainder,
     * which puts the fall segment's top edge at rise+SLANT+GAP and its bottom edge at rise+GAP.
     * With w=300 and counts 3 and 1: sum=285, rise=213.75 and fall=71.25.
     */
    private void drawRF(Canvas canvas, int w, Data data) {
        int sum = w - GAP - SLANT;
        int total = (data.rise < 0 ? 0 : data.rise) + (data.fall < 0 ? 0 : data.fall) + (data.equal >= 0 ? data.equal : 0);
        double rise = sum * ((double) data.rise / total);
        double fall = sum - rise;

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;

        mPath.reset();

        // 涨部分
        mPaint.setColor(colorRise);
        mPath.moveTo(0, top);
        mPath.lineTo((float) rise + SLANT, top);
        mPath.lineTo((float) rise, bottom);
        mPath.lineTo(0, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        // 跌部分
        mPaint.setColor(colorFall);
        mPath.reset();
        int fallNum = data.fall;
        mPath.moveTo(w,top);
        mPath.lineTo(w,bottom);
        mPath.lineTo((float)(w - SLANT - fall),bottom);
        mPath.lineTo((float)(w - fall),top);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Same geometry as drawRF, with the equal colour on the right; the remainder variable named
     * fall holds the equal segment's width.
     */
    private void drawRE(Canvas canvas, int w, Data data) {
        int sum = w - GAP - SLANT;
        int total = (data.rise < 0 ? 0 : data.rise) + (data.fall < 0 ? 0 : data.fall) + (data.equal >= 0 ? data.equal : 0);
        double rise = sum * ((double) data.rise / total);
        double fall = sum - rise;

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;

        mPath.reset();

        // 涨部分
        mPaint.setColor(colorRise);
        mPath.moveTo(0, top);
        mPath.lineTo((float) rise + SLANT, top);
        mPath.lineTo((float) rise, bottom);
        mPath.lineTo(0, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        // 相当部分
        mPaint.setColor(colorEqual);
        mPath.reset();
        int equalNum = data.equal;
        mPath.moveTo(w,top);
        mPath.lineTo(w,bottom);
        mPath.lineTo((float)(w - fall - SLANT),bottom);
        mPath.lineTo((float)(w - fall),top);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Here equal is drawn on the left and fall on the right; fall is computed from its ratio and
     * equal takes the remainder.
     */
    private void drawFE(Canvas canvas, int w, Data data) {
        int sum = w - GAP - SLANT;
        int total = (data.rise < 0 ? 0 : data.rise) + (data.fall < 0 ? 0 : data.fall) + (data.equal >= 0 ? data.equal : 0);
        double fall = sum * ((double) data.fall / total);
        double equal = sum - fall;

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;

        mPath.reset();

        // 相当部分
        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo(0,top);
        mPath.lineTo((float)(equal + SLANT),top);
        mPath.lineTo((float)equal,bottom);
        mPath.lineTo(0,bottom);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        // 跌部分
        mPaint.setColor(colorFall);
        mPath.reset();
        int fallNum = data.fall;
        mPath.moveTo(w,top);
        mPath.lineTo(w,bottom);
        mPath.lineTo((float)(w - SLANT - fall),bottom);
        mPath.lineTo((float)(w - fall),top);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * A single positive count fills the whole width with a plain rectangle, with no slant or gap.
     */
    private void drawR(Canvas canvas, int w, Data data) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;
        mPaint.setColor(colorRise);
        canvas.drawRect(0,top,w,bottom,mPaint);
    }

    private void drawF(Canvas canvas, int w, Data data) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;
        mPaint.setColor(colorFall);
        canvas.drawRect(0,top,w,bottom,mPaint);
    }

    private void drawE(Canvas canvas, int w, Data data) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        float top = titleHeight + margin;
        float bottom = top + barHeight;
        mPaint.setColor(colorEqual);
        canvas.drawRect(0,top,w,bottom,mPaint);
    }
}
