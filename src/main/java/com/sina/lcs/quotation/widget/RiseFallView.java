/*
 * Draws one horizontal bar split into three colored segments whose widths are proportional to the
 * rise, equal and fall counts, with each segment's label drawn under it at the left or right edge.
 * Callers hand in three ColorItem values through setData, which stores them and requests a redraw.
 * onDraw reads them on every pass. When the three counts sum to zero, a single full-width
 * placeholder segment with a fixed message is drawn instead.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.sina.lcs.quotation.util.DisplaySizeUtil;

/**
 * 涨平跌的view
 */
public class RiseFallView extends View {
    private ColorItem rize;
    private ColorItem fall;
    private ColorItem equal;

    private Paint pPaint;
    private TextPaint pTextPaint;
    private Rect pRect;

    /**
     * Bar thickness in pixels. It is also added to the text size to place each label's baseline,
     * so labels sit just below the bar.
     */
    private float lineHight = DisplaySizeUtil.dp2px(getResources(), 5);//线的高度

    /**
     * Only half of this is used: it is the gap between a label and the left or right edge of its
     * segment.
     */
    private float textPadding = DisplaySizeUtil.dp2px(getResources(), 10);//相当于左右边距


    /**
     * Kept in dp and converted to pixels on every draw, so a value set through setTextSize shows
     * on the next redraw.
     */
    private float textSize = 12;

    private Typeface mTf;

    public RiseFallView(Context context) {
        super(context);
        init(context);
    }

    public RiseFallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public RiseFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {

        pPaint = new Paint();
        pRect = new Rect();
        pTextPaint = new TextPaint();

    }

    /**
     * If any of the three is null, onDraw paints only the base view and no bar.
     */
    public void setData(ColorItem rize, ColorItem fall, ColorItem equal) {
        this.rize = rize;
        this.fall = fall;
        this.equal = equal;
        initData();
    }

    public void initData() {
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.rize == null || this.fall == null || this.equal == null) {
            super.onDraw(canvas);
            return;
        }
        pTextPaint.setTextSize(DisplaySizeUtil.dp2px(getResources(), textSize));
        pTextPaint.setColor(Color.BLACK);
        pTextPaint.setAntiAlias(true);


        pPaint.setTextSize(DisplaySizeUtil.dp2px(getResources(), textSize));

        // Worked example: rise 6, equal 2, fall 2 on a 500px-wide view gives count 10. Segment
        // widths are 300, 100 and 100, so the spans are 0–300, 300–400 and 400–500.
        float count = rize.getNumber() + fall.getNumber() + equal.getNumber();
        // A zero total would make the widths below divide by zero, so the placeholder path returns
        // before them.
        if (count == 0) { //没有涨跌
            drawZero(canvas);
            super.onDraw(canvas);
            return;
        }
        float wr = getWidth() * rize.getNumber() / count;
        float wq = getWidth() * equal.getNumber() / count;
        float wf = getWidth() * fall.getNumber() / count;

        // Segments are laid left to right as rise, equal, fall. Each one starts where the previous
        // one ended, so together they fill exactly the view width.
        drawItem(canvas, rize, 0, 0 + wr);
        drawItem(canvas, equal, 0 + wr, 0 + wr + wq);
        drawItem(canvas, fall, 0 + wr + wq, 0 + wr + wq + wf);

        super.onDraw(canvas);
    }

    private void drawZero(Canvas canvas) {
        // Placeholder item with a zero count, drawn across the whole width so the empty state
        // still shows a bar and a message.
        ColorItem zero = new ColorItem(Color.LTGRAY, 0, "暂无涨跌平数据", 0xFF999999, 3);
        drawItem(canvas, zero, 0, getWidth());
    }

    private void drawItem(Canvas canvas, ColorItem item, float lx, float rx) {
        pTextPaint.setColor(item.getTextColor());
        pPaint.setColor(item.getColor());
        // The rectangle always starts at the top of the view and is lineHight tall. Only the
        // horizontal span varies per item.
        pRect.set((int) lx, 0, (int) rx, (int) lineHight);
        canvas.drawRect(pRect, pPaint);//用于 划和颜色部分的矩形
        // The baseline is one text size below the bar's bottom edge, so the glyphs hang under the
        // colored strip.
        int y = (int) (lineHight + pTextPaint.getTextSize());//用于绘制文字的起始坐标

        // Only gravity values 3 and 5 draw a label. Any other value draws the colored segment with
        // no text.
        if (item.getTextGravity() == 0x03) { //这里参照 gravity 的 left(3) or right(5)
            canvas.drawText(item.getText(), lx + textPadding / 2, y, pTextPaint);//left
        }
        if (item.getTextGravity() == 0x05) {
            // Right alignment subtracts the measured string width from the segment's right edge
            // and insets it by half of textPadding.
            canvas.drawText(item.getText(), rx - getTextLength(pTextPaint, item.getText()) - textPadding / 2, y, pTextPaint);//right
        }

    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 获取文本的实高 ，不带行间距
     */
    public static int calcTextHeight(Paint paint, String text) {
        // Bounds come from the actual glyphs, so the height depends on which characters are in the
        // string, not only on the font size.
        Rect rect_text = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect_text);
        return rect_text.height();
    }

    /**
     * Advance width of the whole string for the paint's current size and typeface. drawItem uses
     * it to right-align labels.
     */
    public static float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

}
