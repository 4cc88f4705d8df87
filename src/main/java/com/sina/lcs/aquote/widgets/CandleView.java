/*
 * Draws a fixed 50-slot candlestick chart of a list of CandleData, with the first 30 slots framed
 * as a shaded red block and the rest as a dashed grey block. setData stores the list, mode and
 * click listener, seeds the price range from the first candle and requests layout. onMeasure
 * widens that range over every candle, sizes the slots and reserves a label strip at the bottom.
 * onDraw paints the background frames, a mode-dependent hint in the right block, each candle, and
 * then the date and price labels. Prices map to y by linear scaling between the low and high.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sina.lcs.aquote.bean.CandleData;
import com.sina.lcs.quotation.R;

import java.util.List;

public class CandleView extends View {
    /**
     * Mode values read by drawHint: MODE_DEFAULT and MODE_CURRENT draw no hint, MODE_LOCKED draws
     * an icon with text, and any other value, MODE_MORE included, draws a single hint line.
     */
    public static int MODE_DEFAULT = -1;
    public static int MODE_CURRENT = 0;
    public static int MODE_LOCKED = 1;
    public static int MODE_MORE = 2;
    private static int COLOR_RED = Color.parseColor("#ff484a");
    private static int COLOR_GREEN = Color.parseColor("#49c18e");
    private static int COLOR_LABLE = Color.parseColor("#333333");
    private static int TARGET_NUM = 20;
    private static int COLOR_STOKE_RED = Color.parseColor("#ff484a");
    private static int COLOR_STOKE_GREY = Color.parseColor("#e6e6e6");

    private static int SHADOW_WIDTH = 3;
    private static int STOKE_WIDTH = 2;
    /**
     * Gap between bodies as a fraction of a body width, so the 50 slots span 50 + 49 × 0.1 = 54.9
     * body widths.
     */
    private static float mBodySpace = 0.1f;
    private static int candleNumber = 50;


    private float mWidth;
    private float mHeight;

    /**
     * Height of a 12 × density label line, top to bottom, which onMeasure cuts from the chart
     * height to leave the bottom strip.
     */
    private float mTextHeight;
    private float mBetweenValue;
    private float mTextBottom;

    /**
     * Baseline for the bottom labels, placed so the font's bottom meets the view's bottom edge.
     */
    private float mTextBaseLine;


    /**
     * Price range of the current data, seeded by setData and widened in onMeasure;
     * getValuePosition maps it onto 0..mHeight.
     */
    private float mHiValue;
    private float mLowValue;

    private float mBodyWidth = 0;
    private float mSpaceWidth;

    private Paint mStrokePaint;
    private PathEffect mStrokePathEffect;

    private Paint mPathPaint;
    private Paint mHintPaint;
    private Paint mLabelPaint;
    private Paint mSolidPaint;
    private Paint mShadowPaint;
    private List<CandleData> mData;
    private int mMode;

    /**
     * Uses MODE_DEFAULT, so no hint is drawn over the right block.
     */
    public void setData(List<CandleData> data, OnCandleClickListener onCandleClickListener) {
        setData(data, MODE_DEFAULT, onCandleClickListener);
    }

    public void setData(List<CandleData> data, int mode, OnCandleClickListener onCandleClickListener) {
        // Mode and listener are replaced even when data is null or empty; in that case the old
        // range is kept, no layout is requested, and onDraw paints only the frames.
        mMode = mode;
        mOnCandleClickListener = onCandleClickListener;
        if (data != null && !data.isEmpty()) {
            if (mMode != MODE_DEFAULT || data.size() <= 30) {
                data = data.subList(0, data.size());
            }
            // Seeds the low and the high with the first candle so the scans in onMeasure start
            // from real prices of this data set.
            mLowValue = (float) data.get(0).getLoPri();
            mHiValue = (float) data.get(0).getHiPri();

            // The layout pass runs after this method returns, so onMeasure already sees the mData
            // assigned below when it scans the prices.
            requestLayout();
        }
        mData = data;
    }

    public CandleView(Context context) {
        this(context, null);
    }

    public CandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Paints are built once here and later only get color, size or path effect changes in the draw
     * methods.
     */
    private void init() {
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.FILL);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setStrokeWidth(SHADOW_WIDTH);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(STOKE_WIDTH);

        mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSolidPaint.setStyle(Paint.Style.FILL);
        mSolidPaint.setColor(COLOR_STOKE_RED);
        // An alpha of 25 out of 255 makes the red fill of the left block about 10% opaque.
        mSolidPaint.setAlpha(25);


        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHintPaint.setColor(COLOR_LABLE);
        float density = getResources().getDisplayMetrics().density;
        mHintPaint.setTextSize(14 * density);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLabelPaint.setTextSize(12 * getContext().getResources().getDisplayMetrics().density);
        Paint.FontMetrics fontMetrics = mLabelPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBottom = fontMetrics.bottom;

        // The listener field is read at click time, so a later setData call changes what a click
        // does without re-registering.
        setOnClickListener(v -> {
            if (mOnCandleClickListener != null) {
                mOnCandleClickListener.onClick();
            }
        });
    }

    public interface OnCandleClickListener {
        void onClick();
    }

    private OnCandleClickListener mOnCandleClickListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the slot-width division below from using a zero or negative slot count.
        if (candleNumber <= 0) return;

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The baseline is taken from the full height before the strip is cut off; doing the
        // subtraction first would put the labels inside the chart area.
        mTextBaseLine = mHeight - mTextBottom;

        mHeight -= mTextHeight;

        // Worked case: a width of 549 gives a body of 549 / 54.9 = 10 px and a gap of 1 px, so
        // each slot is 11 px wide.
        mBodyWidth = mWidth / (candleNumber + ((candleNumber - 1) * mBodySpace));
        mSpaceWidth = mBodyWidth * mBodySpace;
        if (mData != null && !mData.isEmpty()) {
            for (CandleData candle : mData) {
                // mHiValue and mLowValue are seeded in setData, so the range covers only the
                // current data set.
                if (candle.getHiPri() > mHiValue)
                    mHiValue = (float) candle.getHiPri();

                if (candle.getLoPri() < mLowValue)
                    mLowValue = (float) candle.getLoPri();
            }
        }
        // When every price is equal this is zero, and getValuePosition then puts every price at y
        // = 0.
        mBetweenValue = mHiValue - mLowValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing order sets the layering: white fill and frames first, then the hint, then the
        // candles and labels on top.
        Path path = drawBackground(canvas);
        if (path != null) drawStoke(canvas, path);

        drawHint(canvas);

        // With one candle or none, nothing is drawn beyond the frames and the hint.
        if (mData != null && mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                drawCandle(i, canvas);
            }
            drawLable(canvas);
        }
    }

    private void drawHint(Canvas canvas) {
        if (mMode == MODE_CURRENT || mMode == MODE_DEFAULT) return;
        // The split index is 50 × 3 / 5 − 1 = 29 in integer math; lineStart is 1 px past the right
        // edge of slot 29, the same x that drawBackground uses for the red block.
        float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
        float lineStart = pathLeft + mBodyWidth + 1;
        if (mMode == MODE_LOCKED) {
            Drawable drawable = getResources().getDrawable(R.drawable.similar_back_icon);
            float with = drawable.getMinimumWidth();
            float height = drawable.getMinimumHeight();

            Paint.FontMetrics fontMetrics = mHintPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;

            // The icon is centered horizontally in the right block, and the icon-plus-text stack
            // is centered vertically over the full view height.
            float startX = lineStart + (mWidth - lineStart - with) / 2f;
            float startY = (getHeight() - height - textHeight) / 2f;

            String text = "点击解锁";
            float textWith = mHintPaint.measureText(text);
            float textX = lineStart + (mWidth - lineStart - textWith) / 2f;
            // Subtracting the ascent (fontMetrics.top is negative) places the text's top edge
            // right below the icon.
            float textY = startY + height - fontMetrics.top;

            canvas.drawText(text, textX, textY, mHintPaint);

            canvas.drawBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.similar_back_icon), startX, startY, mHintPaint);
        } else {
            String hint = "查看详情>";
            float textWith = mHintPaint.measureText(hint);
            float textX = lineStart + (mWidth - lineStart - textWith) / 2f;
            // The baseline sits at half the view height, computed with integer division, rather
            // than centering the glyphs.
            float textY = getHeight() / 2;
            canvas.drawText(hint, textX, textY, mHintPaint);
        }
    }

    //绘制局部标识文字
    private void drawLable(Canvas canvas) {

        // With 2 to 29 candles, the start day goes at the left edge and the placeholder goes where
        // slot 29 ends.
        if (mData != null && mData.size() < 30 && mData.size() > 1) {
            mLabelPaint.setColor(COLOR_LABLE);
            mLabelPaint.setTextSize(12 * getContext().getResources().getDisplayMetrics().density);
            //开始时间-标识
            CandleData startCandle = mData.get(0);
            if (startCandle != null && !TextUtils.isEmpty(startCandle.getTradingDay())) {
                String startTime = startCandle.getTradingDay();
                canvas.drawText(startTime, 0, mTextBaseLine, mLabelPaint);
            }
            //结束时间-标识
            float useWith = getPathLeft(29) + mBodyWidth + 1;
            String endStr = "--";
            float endWith = mLabelPaint.measureText(endStr);
            canvas.drawText(endStr, useWith - endWith - 3, mTextBaseLine, mLabelPaint);
        }

        // With 30 or more candles, the trading day of candle 29 marks the split, right-aligned 3
        // px before it.
        if (mData != null && mData.size() > 29) {
            mLabelPaint.setColor(COLOR_LABLE);
            mLabelPaint.setTextSize(12 * getContext().getResources().getDisplayMetrics().density);

            //开始时间-标识
            CandleData startCandle = mData.get(0);
            if (startCandle != null && !TextUtils.isEmpty(startCandle.getTradingDay())) {
                String startTime = startCandle.getTradingDay();
                canvas.drawText(startTime, 0, mTextBaseLine, mLabelPaint);
            }

            //结束时间-标识
            CandleData endCandle = mData.get(29);
            if (endCandle != null && !TextUtils.isEmpty(endCandle.getTradingDay())) {
                String endTime = endCandle.getTradingDay();
                float useWith = getPathLeft(29) + mBodyWidth + 1 - mLabelPaint.measureText(endTime);
                canvas.drawText(endTime, useWith - 3, mTextBaseLine, mLabelPaint);
            }

            // With more than 30 candles, the right block is labelled in red and bracketed in the
            // bottom strip.
            if (mData.size() > 30) {
                //分割
                String endTime = endCandle.getTradingDay();
                float useWith = getPathLeft(29) + mBodyWidth + 1 - mLabelPaint.measureText(endTime);

                mLabelPaint.setColor(COLOR_STOKE_RED);
                String sustainedBasicStr = "后续走势";
                // Paint alignment is left by default, so the text starts, not centers, halfway
                // between useWith and the right edge.
                float textCenter = useWith + (mWidth - useWith) / 2f;
                canvas.drawText(sustainedBasicStr, textCenter, mTextBaseLine, mLabelPaint);


                // Vertical middle of the bottom label strip, used for the horizontal bracket
                // lines.
                float textCenterY = mHeight + mTextHeight / 2f;

                // Two vertical ticks in the strip, one at the split line and one at the right
                // edge, bound the right block.
                canvas.drawLine(getPathLeft(29) + mBodyWidth + 1, mHeight + 3,
                        getPathLeft(29) + mBodyWidth + 1, getHeight() - 3, mLabelPaint);
                canvas.drawLine(mWidth - 1, mHeight + 3, mWidth - 1, getHeight() - 3, mLabelPaint);


                // Horizontal lines run from the split line and from past the text to the right
                // edge, each leaving a 5 px gap beside the text.
                canvas.drawLine(getPathLeft(29) + mBodyWidth + 1, textCenterY, textCenter - 5, textCenterY, mLabelPaint);
                canvas.drawLine(textCenter + mLabelPaint.measureText(sustainedBasicStr) + 5, textCenterY, mWidth, textCenterY, mLabelPaint);
            }
        }

        //绘制Y轴标尺
        if (mData != null && mData.size() > 1) {
            mLabelPaint.setColor(COLOR_LABLE);
            // Smaller 11 × density text for the price scale; each date branch resets the size to
            // 12 before drawing.
            mLabelPaint.setTextSize(11 * getContext().getResources().getDisplayMetrics().density);
            //高价
            Paint.FontMetrics fontMetrics = mLabelPaint.getFontMetrics();
            String openStr = "" + mHiValue;
            // A baseline of −ascent puts the top of the high-price text at y = 0; the float is
            // formatted by string concatenation.
            canvas.drawText(openStr, 2, (-fontMetrics.top), mLabelPaint);


            String endStr = "" + mLowValue;
            // The low price sits so its descent rests on the bottom of the chart area.
            canvas.drawText(endStr, 2, mHeight - (fontMetrics.bottom), mLabelPaint);

        }
    }

    /**
     * Fills white, then fills the rectangle from (1,1) to the split x and mHeight − 1 in
     * translucent red; the returned rectangle path is what drawStoke outlines.
     */
    private Path drawBackground(Canvas canvas) {
        canvas.drawColor(0xFFFFFFFF);
        float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
        float pathFill = pathLeft + mBodyWidth + 1;
        mStrokePaint.setColor(COLOR_STOKE_RED);
        Path path = new Path();
        path.moveTo(1, 1);
        path.lineTo(pathFill, 1);
        path.lineTo(pathFill, mHeight - 1);
        path.lineTo(1, mHeight - 1);
        path.close();
        canvas.drawPath(path, mSolidPaint);
        return path;
    }

    private void drawStoke(Canvas canvas, Path path) {
        float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
        float pathFill = pathLeft + mBodyWidth + 1;

        // The dash pattern is 10 px on and 8 px off.
        mStrokePathEffect = new DashPathEffect(new float[]{10, 8}, 0);
        mStrokePaint.setPathEffect(mStrokePathEffect);

        canvas.drawPath(path, mStrokePaint);
        // Open path along the top, right and bottom edges of the right block; its left edge is the
        // one already stroked red.
        Path rightPath = new Path();
        rightPath.moveTo(pathFill, 1);
        rightPath.lineTo(mWidth - 1, 1);
        rightPath.lineTo(mWidth - 1, mHeight);
        rightPath.lineTo(pathFill, mHeight);

        mStrokePathEffect = new DashPathEffect(new float[]{10, 8}, 0);
        mStrokePaint.setPathEffect(mStrokePathEffect);
        mStrokePaint.setColor(COLOR_STOKE_GREY);

        canvas.drawPath(rightPath, mStrokePaint);
    }

    /**
     * Maps one candle into slot postion; the body spans the open and close, and a line of width
     * SHADOW_WIDTH through the slot center spans high to low.
     */
    private void drawCandle(int postion, Canvas canvas) {
        if (canvas == null || postion < 0 || mData == null || postion > mData.size() || mData.get(postion) == null) {
            return;
        }
        CandleData candle = mData.get(postion);
        float left = getPathLeft(postion);
        float right = left + mBodyWidth;
        // Despite the names, open holds the higher of the open and close prices and close holds
        // the lower, so opentopY is the body's top y.
        float open = candle.getOpPri() - candle.getClPri() > 0 ? (float) candle.getOpPri() : (float) candle.getClPri();
        float opentopY = getValuePosition(open);
        float close = candle.getOpPri() - candle.getClPri() > 0 ? (float) candle.getClPri() : (float) candle.getOpPri();
        float closetomY = getValuePosition(close);
        // keep a flat body visible as a 2px bar
        if (opentopY == closetomY) {
            closetomY += 1f;
            opentopY -= 1f;
        }
        float heightTop = getValuePosition((float) candle.getHiPri());
        float heightLow = getValuePosition((float) candle.getLoPri());
        int color;

        // Close below open is green and above open is red; on a flat candle, for example open =
        // close = 10.5 with a previous close of 10.2, the open above the previous close makes it
        // red.
        if (candle.getClPri() < candle.getOpPri()) {
            color = COLOR_GREEN;
        } else if (candle.getClPri() > candle.getOpPri()) {
            color = COLOR_RED;
        } else {
            if (candle.getPreClPri() < candle.getOpPri()) {
                color = COLOR_RED;
            } else {
                color = COLOR_GREEN;
            }
        }
        mPathPaint.setColor(color);
        mShadowPaint.setColor(color);

        canvas.drawLine((left + right) / 2, heightTop, (left + right) / 2, heightLow, mShadowPaint);
        Path path = new Path();
        path.moveTo(left, opentopY);
        path.lineTo(right, opentopY);
        path.lineTo(right, closetomY);
        path.lineTo(left, closetomY);
        path.close();
        canvas.drawPath(path, mPathPaint);
    }


    /**
     * Left x of slot postion; with a 10 px body and a 1 px gap, slot 29 starts at 29 × 11 = 319.
     */
    private float getPathLeft(int postion) {
        return postion * (mBodyWidth + mSpaceWidth);
    }

    /**
     * Worked case: low 10, high 20 and mHeight 200 map a value of 15 to 200 − (5 × 200 / 10) =
     * 100, so higher prices get smaller y.
     */
    private float getValuePosition(float value) {
        float offSetY = 0;
        if (mBetweenValue != 0) {
            offSetY = value - (mLowValue);
            offSetY = (offSetY * mHeight) / mBetweenValue;
            offSetY = mHeight - offSetY;
        }
        return offSetY;
    }
}
