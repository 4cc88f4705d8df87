/*
 * Draws the bars of an indicator pane and the two date labels under it, on top of the chart
 * library's bar renderer. drawDataSet paints optional shadows, then each visible bar colored by
 * its own color or by the sign of its value, plus an HSL line scaled from the inherited hslData,
 * maxValue, minValue and chartHeight. It also records the pixel anchors of the first and last
 * entries. drawExtras needs drawDataSet to have run first: it turns those anchors into labels,
 * formatted by the lineType given through setLineType, and then clears them.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.model.KLineXAxisLine;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * desc   :柱状图
 */
public class IndexBarRenderer extends BarChartRenderer {

    /**
     * Chooses the label format: minute types get month/day hour:minute, all other types get
     * year/month/day.
     */
    private LineType lineType = LineType.k1d;
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Label anchors for the current pass; replaced at the start of every drawDataSet and emptied
     * by drawExtras, so only the last data set drawn supplies labels.
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<>();

    public IndexBarRenderer(BarDataProvider chart, ChartAnimator animator,
                            ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    @Override
    public void setChartHeight(int chartHeight) {
        // The stored pixel height is the scale for HSL line lengths; a value of 0 or less turns
        // HSL lines off.
        this.chartHeight = chartHeight;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        xAxisValues = new ArrayList<>();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // A border is drawn only for a positive width; the border paint is set up either way.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();

            final float barWidth = barData.getBarWidth();
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            // Shadows follow the horizontal animation phase: with 10 entries and phaseX 0.55,
            // ceil(5.5) gives 6 shadows, and min keeps the count within the entry count.
            int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX),
                    dataSet.getEntryCount());

            for (int i = 0; i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);

                x = e.getX();

                mBarShadowRectBuffer.left = x - barWidthHalf;
                mBarShadowRectBuffer.right = x + barWidthHalf;

                trans.rectValueToPixel(mBarShadowRectBuffer);

                // Entries are visited in x order, so a shadow ending left of the content is
                // skipped, and the first one starting past the right edge ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left))
                    break;

                // Shadows span the full content height whatever the entry's value.
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // The buffer turns each entry into four floats (left, top, right, bottom) scaled by the
        // animation phases; pointValuesToPixel then maps them to screen pixels in place.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        int hslIndex = 0;

        // j steps over those four-float groups, so j / 4 is the entry index used by the color and
        // HSL lookups.
        for (int j = 0; j < buffer.size(); j += 4) {

            // Same visibility rule as for shadows, tested on the bar's right and left pixel edges.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            BarEntry entryForJ = dataSet.getEntryForIndex(j / 4);

            // Color precedence: the entry's own color first, then the increase color for values
            // above zero; zero and negative values take the decrease color.
            if (entryForJ.getColor() != null) {
                mRenderPaint.setColor(entryForJ.getColor());
            } else if (entryForJ.getY() > 0) {
                mRenderPaint.setColor(dataSet.getIncreaseColor());
            } else {
                mRenderPaint.setColor(dataSet.getDecreaseColor());
            }

            // NaN never equals NaN, so the getGkpHSL() test is always true. The hsl value is taken
            // by entry index, and bars without a matching hsl value draw no HSL line.
            if (hslData != null && j / 4 < hslData.length && chartHeight> 0 && entryForJ.getGkpHSL() != Float.NaN) {
                // buffer[j + 3], the bar's bottom pixel edge, is the reference point the HSL line
                // is measured from.
                float centerYPos = buffer.buffer[j + 3];

                float hsl = hslData[j / 4];
                // The value range max + |min|, truncated to int, maps onto chartHeight: with max
                // 80, min -20 and chartHeight 400, allV is 100 and an hsl of 25 gives a 100 px
                // line.
                int allV = (int)(maxValue + ( minValue < 0 ? -minValue : minValue ));
                float valueY = Math.abs(hsl) * 1f / allV *chartHeight;
                float topY;

                // Screen y grows downward, so a negative hsl reaches below the reference point and
                // a positive one above it.
                if(hsl < 0) {
                    topY = centerYPos + valueY;
                } else {
                    topY = centerYPos - valueY;
                }

                Log.i("BarRendere","ChartHeight："+chartHeight+ "   all"+allV+"   Max:"+maxValue);
                // top is the bar's upper pixel edge. A line is drawn from top to the HSL tip when
                // both lie on the same side of the reference point and the tip reaches past top.
                // It is drawn from the reference point when top and tip lie on opposite sides. A
                // tip inside the bar draws nothing.
                float top = buffer.buffer[j + 1];

                //先画HSL
                if (topY > centerYPos && top > centerYPos && topY > top) {
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, top
                            , (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, topY, mHSLPaint);
                } else if (topY < centerYPos && top < centerYPos && topY < top) {
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, top
                            , (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, topY, mHSLPaint);
                } else if ((topY > centerYPos && top < centerYPos) || (topY < centerYPos && top > centerYPos)) {
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, centerYPos
                            , (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, topY, mHSLPaint);
                }


            }

            // The paint style comes from each entry, so the shared paint is set again for every
            // bar.
            mRenderPaint.setStyle(entryForJ.getStyle());
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint);

            // The border reuses the same rectangle and is drawn over the fill.
            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }

        // The first label is anchored at the left edge of the first bar. The last label is
        // anchored at the canvas width and then clamped inside contentRight by drawLabel. An empty
        // data set records no labels.
        if (dataSet.getEntryCount() > 0) {
            // buffer[0] is the first bar's left pixel edge even when that bar is scrolled out of
            // view; drawLabel then clamps the label to offsetLeft.
            addXAxisValue(dataSet.getEntryForIndex(0), buffer.buffer[0]);
            addXAxisValue(dataSet.getEntryForIndex(dataSet.getEntryCount() - 1), c.getWidth());
        }

    }


    /**
     * Reads the time from QuoteData.tradeDate or GkpResponse.DataBean.getTradingDay(); non-null
     * data of any other type fails the cast. Null data or a null time adds no anchor, so the list
     * can hold fewer than two items.
     */
    private void addXAxisValue(BarEntry entry, float x) {
        DateTime time = null;
        if (entry.getData() instanceof QuoteData) {
            QuoteData mQuoteData = (QuoteData) entry.getData();
            time = mQuoteData.tradeDate;
        } else {
            GkpResponse.DataBean ma = ((GkpResponse.DataBean) entry.getData());
            if (ma != null) {
                time = ma.getTradingDay();
            }
        }

        if (time != null) {
            xAxisValues.add(new KLineXAxisLine(time, 0, x, 0, 0));
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // The paint is set here and set again in drawLabel, which applies its own color and size
        // before measuring.
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#A5A5A5"));
        labelPaint.setTextSize(Utils.convertDpToPixel(11f));
        if (xAxisValues.isEmpty()) {
            return;
        }

        // With a single anchor, size is 0 and the same label is drawn twice at one spot.
        int size = xAxisValues.size() - 1;
        drawLabel(c, xAxisValues.get(0));
        drawLabel(c, xAxisValues.get(size));
        // Clearing means labels are drawn once per data pass; a pass without a new drawDataSet
        // draws none.
        xAxisValues.clear();
    }

    private void drawLabel(Canvas c, KLineXAxisLine xAxisLine) {
        labelPaint.setColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        labelPaint.setTextSize(Utils.convertDpToPixel(10f));
        String label;
        // Minute types leave month, day and hour unpadded and pad minutes to two digits, so month
        // 3, day 5, 9 h 5 min reads 3/5 9:05. Other types pad month and day to two digits after
        // the year.
        if(LineType.isMinute(lineType)){
            int month = xAxisLine.getTime().getMonthOfYear();
            int day = xAxisLine.getTime().getDayOfMonth();
            int hour = xAxisLine.getTime().getHourOfDay();
            int minutes = xAxisLine.getTime().getMinuteOfHour();
            label = month + "/" +
                    day + " " +
                    hour + ":" +
                    (minutes < 10 ?  ("0" + minutes) : minutes);
        }else{
            int year = (xAxisLine.getTime()).getYear();
            int month = (xAxisLine.getTime()).getMonthOfYear();
            int day = (xAxisLine.getTime()).getDayOfMonth();

            label = year + "/" +
                    (month > 9 ?  month : ("0" + month)) + "/" +
                    (day > 9 ?  day : ("0" + day));
        }


        // The baseline sits 1.6 text heights (4 / 2.5) below contentHeight; that is a height, not
        // contentBottom, so the top offset is not added.
        float y = mViewPortHandler.contentHeight() + (Utils.calcTextHeight(labelPaint, "A") * 4) / 2.5f;
        float w = Utils.calcTextWidth(labelPaint, label);
        // The label is centered on its anchor, then clamped to offsetLeft and then to
        // contentRight. The right clamp runs last, so it wins when the label is wider than the
        // content, and the last anchor, at canvas width, ends flush with contentRight.
        float x = xAxisLine.getX() - w / 2f;
        if (x < mViewPortHandler.offsetLeft()) {
            x = mViewPortHandler.offsetLeft();
        }

        if(x+w > mViewPortHandler.contentRight()) {
            x = mViewPortHandler.contentRight() - w;
        }
        // 画底部的日期时间
        c.drawText(label, x, y, labelPaint);
    }

    /**
     * Builds one vertical segment at x from topY to bottomY.
     */
    private Path buildVerPath(float x,float topY,float bottomY) {
        Path path = new Path();
        path.moveTo(x,topY);
        path.lineTo(x,bottomY);

        return path;
    }
}
