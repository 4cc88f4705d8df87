// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws candles: the high-low shadow line and the open-close body. */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;
    private final float[] mShadow = new float[8];
    private final float[] mBody = new float[4];
    /** Height of the box behind a cross-line label (the price at the side, the date at the bottom). */
    protected float mHighLightIndexRectHight = Utils.convertDpToPixel(16f);
    /** Writes the highest high and the lowest low next to their candles. */
    protected HighAndLowValueRender mHighAndLowValueRender = new HighAndLowValueRender();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLabelPadding = Utils.convertDpToPixel(3f);

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        // Bodies are always drawn here, because the set's candle-bar setting is never read; the
        // library draws only open and close ticks instead when that setting is off.
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            final float xPos = e.getX();
            final float open = e.getOpen();
            final float close = e.getClose();
            final float high = e.getHigh();
            final float low = e.getLow();
            int color = open > close ? dataSet.getDecreasingColor() : open < close ? dataSet.getIncreasingColor() : dataSet.getNeutralColor();
            if (color == ColorTemplate.COLOR_SKIP) color = dataSet.getColor(j);
            // shadow: high to the body top, body bottom to low
            mShadow[0] = xPos;
            mShadow[2] = xPos;
            mShadow[4] = xPos;
            mShadow[6] = xPos;
            mShadow[1] = high * phaseY;
            mShadow[3] = Math.max(open, close) * phaseY;
            mShadow[5] = low * phaseY;
            mShadow[7] = Math.min(open, close) * phaseY;
            trans.pointValuesToPixel(mShadow);
            int shadowColor = dataSet.getShadowColorSameAsCandle() || dataSet.getShadowColor() == ColorTemplate.COLOR_SKIP ? color : dataSet.getShadowColor();
            mRenderPaint.setColor(shadowColor);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            c.drawLines(mShadow, mRenderPaint);
            mBody[0] = xPos - 0.5f + barSpace;
            mBody[1] = close * phaseY;
            mBody[2] = xPos + 0.5f - barSpace;
            mBody[3] = open * phaseY;
            trans.pointValuesToPixel(mBody);
            mRenderPaint.setColor(color);
            if (open > close) {
                mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                c.drawRect(mBody[0], mBody[3], mBody[2], mBody[1], mRenderPaint);
            } else if (open < close) {
                mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                c.drawRect(mBody[0], mBody[1], mBody[2], mBody[3], mRenderPaint);
            } else {
                c.drawLine(mBody[0], mBody[1], mBody[2], mBody[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ICandleDataSet dataSet = data.getDataSetByIndex(i);
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() < 1) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesCandle(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                CandleEntry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                // The value goes 5 pixels above the high, while the library offsets it by 5 dp and
                // can also draw the entry's icon, which this stub never does.
                drawValue(c, dataSet.getValueFormatter(), entry.getHigh(), entry, i, x, y - 5, dataSet.getValueTextColor(j / 2));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float lowValue = e.getLow() * mAnimator.getPhaseY();
            float highValue = e.getHigh() * mAnimator.getPhaseY();
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), (lowValue + highValue) / 2f);
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    /** Width of the box that getIndexBgWidth / drawTextWidthBg draw a cross-line label in. */
    protected float getIndexBgWidth(String text) {
        mLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        return mLabelPaint.measureText(text) + 2 * mLabelPadding;
    }

    protected float getBottomTextWidth(String text) {
        return getIndexBgWidth(text);
    }

    /** The cross line's price label: a box in the highlight colour whose top left is (x, y), the text on it. */
    protected void drawTextWidthBg(Canvas c, String text, float x, float y, ICandleDataSet set) {
        drawLabel(c, text, x, y, set);
    }

    /** The cross line's date label: a box whose top left is (x, y) (y is the bottom of the content). */
    protected void drawBottomTextWidthBg(Canvas c, String text, float x, float y, ICandleDataSet set) {
        drawLabel(c, text, x, y, set);
    }

    private void drawLabel(Canvas c, String text, float x, float y, ICandleDataSet set) {
        float width = getIndexBgWidth(text);
        mLabelPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(set.getHighLightColor());
        c.drawRect(x, y, x + width, y + mHighLightIndexRectHight, mLabelPaint);
        mLabelPaint.setColor(0xFFFFFFFF);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float baseline = y + (mHighLightIndexRectHight - fm.bottom - fm.top) / 2f;
        c.drawText(text, x + mLabelPadding, baseline, mLabelPaint);
    }

    /** Writes a value beside a candle: the high above its shadow's top, the low below its shadow's bottom. */
    public class HighAndLowValueRender {
        public void drawHighValue(Canvas c, float value, float x, float y) {
            draw(c, value, x, y - mLabelPadding);
        }

        public void drawLowValue(Canvas c, float value, float x, float y) {
            mValuePaint.setTextSize(Utils.convertDpToPixel(10f));
            draw(c, value, x, y + mLabelPadding + Utils.calcTextHeight(mValuePaint, "0"));
        }

        private void draw(Canvas c, float value, float x, float y) {
            mValuePaint.setTextSize(Utils.convertDpToPixel(10f));
            String text = String.format(java.util.Locale.US, "%.2f", value);
            float width = mValuePaint.measureText(text);
            // keep the text inside the chart: right of the candle, or left of it near the right edge
            float left = x + width > mViewPortHandler.contentRight() ? x - width : x;
            c.drawText(text, left, y, mValuePaint);
        }
    }
}
