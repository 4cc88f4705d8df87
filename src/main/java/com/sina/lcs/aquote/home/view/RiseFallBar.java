/*
 * Draws a single horizontal bar split into rise, equal and fall segments whose widths follow the
 * counts in a Data object. onDraw picks one of several draw routines from which counts are
 * positive. Each routine computes segment widths in doubles and builds each segment as a filled
 * Path, or a rounded rectangle when only one segment shows. Inner edges are slanted by SLANT
 * pixels and neighbouring segments are separated by GAP pixels. The shared mPaint and mPath are
 * reset and recoloured for every shape, and a null Data draws a fixed placeholder split.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.quotation.R;

public class RiseFallBar extends View {

    /**
     * Holds the three counts. A count above zero makes its segment appear, and negative counts are
     * treated as zero when totals are summed.
     */
    public static class Data {

        int rise;
        int fall;
        int equal;

        public Data(int rise, int fall, int equal){
            this.rise = rise;
            this.fall = fall;
            this.equal = equal;
        }
    }


    private int barHeight; //柱状图高
    // 3个颜色
    private int colorRise;
    private int colorFall;
    private int colorEqual;

    // 每个之间的间距
    private final int GAP;
    /**
     * Horizontal offset, in pixels, between the top and bottom corners of each slanted edge. The
     * top edge of a segment ends SLANT further right than its bottom edge.
     */
    private final int SLANT;

    /**
     * The Paint and Path are reused for every shape. Each shape sets its own colour and calls
     * reset first; without the reset, earlier outlines would be filled again.
     */
    private Paint mPaint;
    private Path mPath;


    private Data data;

    private final int TEXT_MARGIN_BAR_DP = 5;

    /**
     * Horizontal depth of the curved end caps, and the corner radius in drawR, drawF and drawE.
     */
    private float radius = DensityUtil.convertDpToPx(this, 4);


    public RiseFallBar(Context context) {
        this(context, null);
    }

    public RiseFallBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseFallBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to red for rise, green for fall, gray for equal, and a 9 dp
        // bar height.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RiseFallBar);
        colorRise = typedArray.getColor(R.styleable.RiseFallBar_color_rise, Color.RED);
        colorFall = typedArray.getColor(R.styleable.RiseFallBar_color_fall, Color.GREEN);
        colorEqual = typedArray.getColor(R.styleable.RiseFallBar_color_equal, Color.GRAY);
        float defaultBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        barHeight = (int) typedArray.getDimension(R.styleable.RiseFallBar_bar_height, defaultBarHeight);
        // The TypedArray must be released once the attributes are read, before the remaining
        // fields are set.
        typedArray.recycle();
        // GAP and SLANT are fixed at 7 dp and 8 dp in pixels, and cannot be set from XML or
        // setters.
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
     * Stores the data only and does not request a redraw. The new split appears on the next
     * onDraw, so the caller has to make sure one happens.
     */
    public void setData(Data data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the width is used; the bar is always drawn from y = 0 to barHeight, whatever the
        // view's height.
        int width = getWidth();

        if (this.data == null) {
            drawEmpty(canvas, width);
            return;
        }

        /*
        Table for is show or not
            rise  fall  equal
        r    1   0    0
        f    0   1    0
        e    0   0    1
        re   1   0    1
        rf   1   1    0
        fe   0   1    1
        rfe  1   1    1
         */
        boolean isShowEqual = this.data.equal > 0;
        boolean isShowRise = this.data.rise > 0;
        boolean isShowFall = this.data.fall > 0;

        // When no count is above zero, data is non-null but every branch falls through, so nothing
        // is drawn. This differs from null data, which draws the placeholder.
        if (!isShowEqual) {
            if (isShowRise) {
                if (isShowFall) {
                    drawRF(canvas, width, this.data);
                } else {
                    drawR(canvas, width, this.data);
                }
            } else {
                if (isShowFall) {
                    drawF(canvas, width, this.data);
                }
            }
        } else {
            if (isShowRise) {
                if (isShowFall) {
                    drawRFE(canvas, width, this.data);
                } else {
                    drawRE(canvas, width, this.data);
                }
            } else {
                if (isShowFall) {
                    drawFE(canvas, width, this.data);
                } else {
                    drawE(canvas, width, this.data);
                }
            }
        }

        super.onDraw(canvas);
    }


    /**
     * @param canvas canvas
     * @param width  width
     */
    private void drawEmpty(Canvas canvas, int width) {

        float yTop = 0f;
        float yBottom;

        double _riseTop;
        double _equalBottom;
        // Both slanted edges take one GAP each, and SLANT is taken once, so the top and bottom
        // edges each span the width. Rise and fall each get one eighth; for example, width 300
        // with GAP 7 and SLANT 8 gives 278, with 34.75 for each end and 208.5 for the middle.
        double barWidth = width - GAP * 2 - SLANT;


        // 两端各占八分之一，其余为中间部分
        _riseTop = (double) 1 / 8 * barWidth;
        _equalBottom = barWidth - _riseTop - _riseTop;
        // 上下差内容
        float slantRiseTop = SLANT + (float) _riseTop;
        // The middle segment's top starts one GAP to the right of where the rise segment's top
        // ends.
        double slantEqualTop = SLANT + _riseTop + GAP;


        yBottom = yTop + barHeight;

        mPath.reset();
        // draw left corner circle
        mPaint.setColor(colorRise);
        mPath.moveTo(radius, yTop);
        mPath.lineTo(slantRiseTop, yTop);
        mPath.lineTo((float) _riseTop, yBottom);
        mPath.lineTo(radius, yBottom);
        // The control point at x = 0, mid-height, bends the left end into a rounded cap that meets
        // the top edge at x = radius.
        mPath.quadTo(0, yTop + barHeight / 2f, radius, yTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo((float) slantEqualTop, yTop);
        mPath.lineTo((float) (slantEqualTop + _equalBottom), yTop);
        mPath.lineTo((float) (GAP + _riseTop + _equalBottom), yBottom);
        mPath.lineTo((float) (GAP + _riseTop), yBottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        // The fall segment is drawn from its right end: a curve through x = width at mid-height,
        // then its slanted left edge, mirrored from the rise side.
        mPath.moveTo(width - radius, yTop);
        mPath.quadTo(width, yTop + barHeight / 2f, width - radius, yBottom);
        mPath.lineTo((float) (width - SLANT - _riseTop), yBottom);
        mPath.lineTo((float) (width - _riseTop), yTop);

        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }


    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawRFE(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        int total;


        double _riseTop;
        double _equalBottom;
        double _fallBottom;


        // Two gaps are subtracted because three segments have two separations between them.
        int barWidth = width - GAP * 2 - SLANT;


        // The total is non-zero here, since onDraw only calls this when every count is above zero.
        total = (data.rise >= 0 ? data.rise : 0) +
                (data.fall >= 0 ? data.fall : 0) +
                (data.equal >= 0 ? data.equal : 0);

        // 一定大于0
        _riseTop = (double) data.rise / total * barWidth;
        _fallBottom = (double) data.fall / total * barWidth;
        // Equal takes the remainder, so the three widths always add up to barWidth exactly,
        // despite the division.
        _equalBottom = barWidth - _riseTop - _fallBottom;

        // 上下差内容
        float slantRiseTop = SLANT + (float) _riseTop;
        // Worked case: width 300, GAP 7, SLANT 8, counts 2/1/1 give barWidth 278 and widths 139,
        // 69.5 and 69.5. The rise top ends at 147 and the equal top starts at 154. The equal
        // bottom ends at 215.5 and the fall bottom starts at 222.5, so each gap is 7.
        double slantEqualTop = SLANT + _riseTop + GAP;

        yBottom = yTop + barHeight;

        mPath.reset();
        // draw left corner circle
        mPaint.setColor(colorRise);
        mPath.moveTo(radius, yTop);
        mPath.lineTo(slantRiseTop, yTop);
        mPath.lineTo((float) _riseTop, yBottom);
        mPath.lineTo(radius, yBottom);
        mPath.quadTo(0, yTop + barHeight / 2f, radius, yTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo((float) slantEqualTop, yTop);
        mPath.lineTo((float) (slantEqualTop + _equalBottom), yTop);
        mPath.lineTo((float) (GAP + _riseTop + _equalBottom), yBottom);
        mPath.lineTo((float) (_riseTop + GAP), yBottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(width - radius, yTop);
        mPath.quadTo(width, yTop + barHeight / 2f, width - radius, yBottom);
        mPath.lineTo((float) (width - SLANT - _fallBottom), yBottom);
        mPath.lineTo((float) (width - _fallBottom), yTop);

        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawRF(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        int total;


        double _riseTop;
        double _fallBottom;


        // Only one separation exists between two segments, so a single GAP is subtracted.
        int barWidth = width - GAP - SLANT;


        total = (data.rise >= 0 ? data.rise : 0) +
                (data.fall >= 0 ? data.fall : 0) +
                (data.equal >= 0 ? data.equal : 0);

        // 一定大于0
        _riseTop = (double) data.rise / total * barWidth;
        // Equal is not above zero in this case, so the total is rise + fall. Fall takes the
        // remainder; for width 300 and counts 1/1, both get 142.5, with the rise top ending at
        // 150.5 and the fall top starting at 157.5.
        _fallBottom = barWidth - _riseTop;

        // 上下差内容
        float slantRiseTop = SLANT + (float) _riseTop;

        yBottom = yTop + barHeight;

        mPath.reset();
        // draw left corner circle
        mPaint.setColor(colorRise);
        mPath.moveTo(radius, yTop);
        mPath.lineTo(slantRiseTop, yTop);
        mPath.lineTo((float) _riseTop, yBottom);
        mPath.lineTo(radius, yBottom);
        mPath.quadTo(0, yTop + barHeight / 2f, radius, yTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(width - radius, yTop);
        mPath.quadTo(width, yTop + barHeight / 2f, width - radius, yBottom);
        mPath.lineTo((float) (width - SLANT - _fallBottom), yBottom);
        mPath.lineTo((float) (width - _fallBottom), yTop);

        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawRE(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        int total;


        double _riseTop;
        double _equalBottom;


        // Fall is zero or negative here and adds nothing to the total, so the split is rise
        // against equal.
        int barWidth = width - GAP - SLANT;


        total = (data.rise >= 0 ? data.rise : 0) +
                (data.fall >= 0 ? data.fall : 0) +
                (data.equal >= 0 ? data.equal : 0);

        // 一定大于0
        _riseTop = (double) data.rise / total * barWidth;
        _equalBottom = barWidth - _riseTop;

        // 上下差内容
        float slantRiseTop = SLANT + (float) _riseTop;

        yBottom = yTop + barHeight;

        mPath.reset();
        // draw left corner circle
        mPaint.setColor(colorRise);
        mPath.moveTo(radius, yTop);
        mPath.lineTo(slantRiseTop, yTop);
        mPath.lineTo((float) _riseTop, yBottom);
        mPath.lineTo(radius, yBottom);
        mPath.quadTo(0, yTop + barHeight / 2f, radius, yTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        mPaint.setColor(colorEqual);
        mPath.reset();
        // The equal segment ends in a square right edge at x = width; only the rise end is rounded
        // in this layout.
        mPath.moveTo(width, yTop);
        mPath.lineTo(width, yBottom);
        // The equal segment's top starts at width - equalBottom, and its bottom starts SLANT
        // further left. For width 300 and counts 3/0/1, this gives 228.75 at the top, while the
        // rise top ends at 221.75, a gap of 7.
        double equalStart = width - _equalBottom;
        mPath.lineTo((float) (equalStart - SLANT), yBottom);
        mPath.lineTo((float) equalStart, yTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawFE(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        int total;


        double _equalBottom;
        double _fallBottom;


        // Rise is zero or negative here, so equal sits on the left and fall on the right,
        // splitting width minus one GAP and one SLANT.
        int barWidth = width - GAP - SLANT;


        total = (data.rise >= 0 ? data.rise : 0) +
                (data.fall >= 0 ? data.fall : 0) +
                (data.equal >= 0 ? data.equal : 0);

        // 一定大于0
        _fallBottom = (double) data.fall / total * barWidth;

        // Equal gets the remainder and is the bottom-edge width of the left segment. Its top edge
        // reaches SLANT further, so the fall top starts exactly GAP later.
        _equalBottom = barWidth - _fallBottom;

        // 上下差内容
        double slantRiseTop = SLANT + _equalBottom;

        yBottom = yTop + barHeight;

        mPath.reset();
        mPaint.setColor(colorEqual);
        mPath.reset();
        // The equal segment starts at x = 0 with a square left edge, not a rounded cap.
        mPath.moveTo(0, yTop);
        mPath.lineTo((float) slantRiseTop, yTop);
        mPath.lineTo((float) _equalBottom, yBottom);
        mPath.lineTo(0, yBottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        mPaint.setColor(colorFall);
        mPath.reset();
        // The fall path curves from its top-right corner down to its bottom-right corner, passes
        // through (width, yBottom), and then runs to the slanted left edge.
        mPath.moveTo(width - radius, yTop);
        mPath.quadTo(width, yTop + barHeight / 2f, width - radius, yBottom);
        mPath.lineTo(width, yBottom);
        mPath.lineTo((float) (width - SLANT - _fallBottom), yBottom);
        mPath.lineTo((float) (width - _fallBottom), yTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }



    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawR(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        yBottom = yTop + barHeight;

        mPaint.setColor(colorRise);
        // A single positive category fills the full width as one rounded rectangle, so the counts
        // do not affect the shape.
        canvas.drawRoundRect(new RectF(0, 0, width, yBottom), radius, radius, mPaint);
    }
    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawF(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        yBottom = yTop + barHeight;

        mPaint.setColor(colorFall);
        // The same full-width rounded bar as drawR, in the fall colour.
        canvas.drawRoundRect(new RectF(0, 0, width, yBottom), radius, radius, mPaint);
    }

    /**
     * @param canvas     canvas
     * @param width      width
     * @param data       data
     */
    private void drawE(Canvas canvas, int width, Data data) {

        float yTop = 0f;
        float yBottom;

        yBottom = yTop + barHeight;

        mPaint.setColor(colorEqual);
        // The same full-width rounded bar, in the equal colour, used when only the equal count is
        // above zero.
        canvas.drawRoundRect(new RectF(0, 0, width, yBottom), radius, radius, mPaint);
    }



}
