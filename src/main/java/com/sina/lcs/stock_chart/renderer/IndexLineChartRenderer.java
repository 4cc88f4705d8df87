/*
 * Draws a chart's line data sets and then labels the horizontal axis with the dates of the first
 * and last entries. drawLinear paints each data set as line segments, either in one color per set
 * or in one color per segment, and records up to two KLineXAxisLine positions in xAxisValues.
 * drawExtras then draws those labels under the content area and empties the list. Because that
 * list is shared between the two methods, drawLinear must run before drawExtras in the same frame.
 * lineType, set through setLineType, decides whether a label shows minutes or whole days.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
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
 * 主图渲染，此类只是为了处理X轴刻度分割线
 *
 */
public class IndexLineChartRenderer extends LineChartRenderer {

    /**
     * Paint for the date labels. Its color and size are set again before each label, so theme
     * changes show on the next draw.
     */
    private Paint labelPaint;
    /**
     * Axis positions collected by drawLinear. The list is replaced at the start of each drawLinear
     * call, so with several data sets only the last set's dates remain, and drawExtras clears it
     * after drawing.
     */
    private List<KLineXAxisLine> xAxisValues;
    /**
     * 用于k线图
     */
    private LineType lineType;

    public IndexLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xAxisValues = new ArrayList<>();
        // Defaults to daily candles, which drawLabel formats as year/month/day. Minute types
        // switch the format to month/day hour:minute.
        lineType = LineType.k1d;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        xAxisValues = new ArrayList<>();

        int entryCount = dataSet.getEntryCount();

        boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        // A stepped line needs two segments per entry pair: a horizontal one at the earlier value,
        // then a vertical one to the later value. That takes four points instead of two.
        int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        // phaseY scales each y value while an animation runs; at 0.5, a value of 20 is drawn at
        // 10.
        float phaseY = mAnimator.getPhaseY();

        mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        // if the data-set is dashed, draw on bitmap-canvas
        if (dataSet.isDashedLineEnabled()) {
            // Dashed sets are drawn onto the renderer's bitmap canvas rather than straight onto c.
            canvas = mBitmapCanvas;
        } else {
            canvas = c;
        }

        // Computes the visible index window. min is the first visible entry and range is max minus
        // min, so the loops below run over range + 1 indexes.
        mXBounds.set(mChart, dataSet);

        // if drawing filled is enabled
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            // The fill goes onto c before any line is drawn, so the lines are painted over it.
            drawLinearFill(c, dataSet, trans, mXBounds);
        }

        // more than 1 color
        if (dataSet.getColors().size() > 1) {

            // Each colored segment is drawn on its own, so the buffer only needs room for one
            // pair: eight floats for a plain line, sixteen when stepped.
            if (mLineBuffer.length <= pointsPerEntryPair * 2)
                mLineBuffer = new float[pointsPerEntryPair * 4];

            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {

                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) continue;

                mLineBuffer[0] = e.getX();
                mLineBuffer[1] = e.getY() * phaseY;

                // Entries before max are joined to the next entry. The last visible entry becomes
                // a zero-length segment to itself.
                if (j < mXBounds.max) {

                    e = dataSet.getEntryForIndex(j + 1);

                    // A missing next entry ends the whole loop, not just this one segment.
                    if (e == null) break;

                    if (isDrawSteppedEnabled) {
                        mLineBuffer[2] = e.getX();
                        mLineBuffer[3] = mLineBuffer[1];
                        mLineBuffer[4] = mLineBuffer[2];
                        mLineBuffer[5] = mLineBuffer[3];
                        mLineBuffer[6] = e.getX();
                        mLineBuffer[7] = e.getY() * phaseY;
                    } else {
                        mLineBuffer[2] = e.getX();
                        mLineBuffer[3] = e.getY() * phaseY;
                    }
                } else {
                    mLineBuffer[2] = mLineBuffer[0];
                    mLineBuffer[3] = mLineBuffer[1];
                }

                // Converts the value pairs in the buffer to pixel positions in place, because the
                // bounds checks below compare pixels.
                trans.pointValuesToPixel(mLineBuffer);

                // The loop stops at the first segment that starts beyond the right edge of the
                // content.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0]))
                    break;

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2])
                        || (!mViewPortHandler.isInBoundsTop(mLineBuffer[1])
                        && !mViewPortHandler.isInBoundsBottom(mLineBuffer[3])))
                    continue;

                // get the color that is set for this line-segment
                mRenderPaint.setColor(dataSet.getColor(j));

                // Draws pointsPerEntryPair * 2 floats. That is one segment of four floats, or two
                // segments when stepped.
                canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint);
            }
        } else { // only one color per dataset

            // Sizes the buffer for every entry in the set, not only the visible ones, with room
            // for at least one pair. When the buffer has to grow, it is allocated at twice the
            // required length.
            if (mLineBuffer.length < Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 2)
                mLineBuffer = new float[Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 4];

            Entry e1, e2;

            e1 = dataSet.getEntryForIndex(mXBounds.min);

            if (e1 != null) {

                int j = 0;
                // j is the write position in mLineBuffer. Each visible index adds one segment that
                // ends at that entry.
                for (int x = mXBounds.min; x <= mXBounds.range + mXBounds.min; x++) {

                    // Each segment runs from the previous entry to this one; at index 0 the
                    // previous entry is itself, giving a zero-length segment. For example, min 5
                    // and range 3 give segments 4-5, 5-6, 6-7 and 7-8.
                    e1 = dataSet.getEntryForIndex(x == 0 ? 0 : (x - 1));
                    e2 = dataSet.getEntryForIndex(x);

                    if (e1 != null && e2 != null) {

                        mLineBuffer[j++] = e1.getX();
                        mLineBuffer[j++] = e1.getY() * phaseY;

                        // The stepped form inserts the corner point (e2.x, e1.y) twice, which
                        // makes a horizontal segment followed by a vertical one.
                        if (isDrawSteppedEnabled) {
                            mLineBuffer[j++] = e2.getX();
                            mLineBuffer[j++] = e1.getY() * phaseY;
                            mLineBuffer[j++] = e2.getX();
                            mLineBuffer[j++] = e1.getY() * phaseY;
                        }

                        mLineBuffer[j++] = e2.getX();
                        mLineBuffer[j++] = e2.getY() * phaseY;
                    }
                }

                if (j > 0) {
                    trans.pointValuesToPixel(mLineBuffer);

                    // size counts the floats for range + 1 segments. With range 3 and no steps it
                    // is 4 × 2 × 2 = 16 floats, that is four segments of four floats each.
                    final int size = Math.max((mXBounds.range + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;

                    mRenderPaint.setColor(dataSet.getColor());

                    canvas.drawLines(mLineBuffer, 0, size, mRenderPaint);
                }
            }
        }


        // Clears any path effect left on the shared render paint so that later drawing is not
        // dashed.
        mRenderPaint.setPathEffect(null);

        // Labels the first entry's date at the x pixel left in mLineBuffer[0], which on the
        // single-color path is the start of the first segment drawn. The last entry's date is
        // placed at the canvas's right edge, and drawLabel later pulls that label back inside the
        // content area.
        addXAxisValue(dataSet.getEntryForIndex(0), mLineBuffer[0]);
        addXAxisValue(dataSet.getEntryForIndex(dataSet.getEntryCount() - 1), c.getWidth());
    }

    /**
     * Reads the trading date from the entry's payload, taking either QuoteData.tradeDate or
     * GkpResponse.DataBean.getTradingDay. An entry with no payload or no date adds nothing.
     */
    private void addXAxisValue(Entry entry, float x) {
        DateTime dateTime = null;
        if (entry.getData() instanceof QuoteData) {
            dateTime = ((QuoteData) entry.getData()).tradeDate;
        } else {
            GkpResponse.DataBean dataBean = (GkpResponse.DataBean) entry.getData();
            if (dataBean != null) {
                dateTime = dataBean.getTradingDay();
            }
        }
        if (dateTime != null) {
            // drawLabel later reads the date back through getTime and the position x through getX.
            xAxisValues.add(new KLineXAxisLine(dateTime, 0, x, 0, 0));
        }
    }

    /**
     * Draws the first and last collected labels. If only one label was collected, both calls draw
     * that same label.
     */
    @Override
    public void drawExtras(Canvas c) {
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        labelPaint.setTextSize(Utils.convertDpToPixel(10));

        if (xAxisValues.isEmpty()) {
            return;
        }

        int lastIndex = xAxisValues.size() - 1;
        drawLabel(c, xAxisValues.get(0));
        drawLabel(c, xAxisValues.get(lastIndex));
        // Clearing the list here means each frame's labels come only from that frame's drawLinear.
        xAxisValues.clear();

    }

    private void drawLabel(Canvas c, KLineXAxisLine xAxisLien) {
        labelPaint.setColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        labelPaint.setTextSize(Utils.convertDpToPixel(10));

        String labelStr = "";
        // Minute types show month/day hour:minute with only the minute zero-padded, so minute 5 at
        // hour 9 reads 9:05. Other types show year/month/day with the month and day padded to two
        // digits.
        if (LineType.isMinute(lineType)) {
            int month = xAxisLien.getTime().getMonthOfYear();
            int day = xAxisLien.getTime().getDayOfMonth();
            int hour = xAxisLien.getTime().getHourOfDay();
            int minute = xAxisLien.getTime().getMinuteOfHour();
            StringBuilder builder = new StringBuilder(1 + 1 + 1 + 2);
            builder.append(month).append("/").append(day).append(" ").append(hour).append(":")
                    .append(minute < 10 ? "0" + minute : minute);
            labelStr = builder.toString();
        } else {
            int year = xAxisLien.getTime().getYear();
            int month = xAxisLien.getTime().getMonthOfYear();
            int day = xAxisLien.getTime().getDayOfMonth();
            StringBuilder builder = new StringBuilder(4 + 1 + 2 + 1 + 2);
            builder.append(year).append("/")
                    .append(month > 9 ? month : ("0" + month)).append("/")
                    .append(day > 9 ? day : ("0" + day));
            labelStr = builder.toString();
        }

        float textSize = Utils.calcTextHeight(labelPaint, "A");
        // Places the baseline at contentHeight plus 1.6 times the height of "A"; for a 10 px
        // letter that is 16 px below.
        float drawY = mViewPortHandler.contentHeight() + textSize * 4 / 2.5f;
        float textWidth = Utils.calcTextWidth(labelPaint, labelStr);
        // Centers the text on the entry's x, then clamps it between offsetLeft and contentRight.
        // The right clamp runs last, so it wins for a label wider than the content.
        float drawX = xAxisLien.getX() - textWidth / 2;

        //防止超出边界
        if (drawX < mViewPortHandler.offsetLeft()) {
            drawX = mViewPortHandler.offsetLeft();
        }

        // The last label starts centered on the canvas width, which puts half of it outside, so
        // this check right-aligns it to contentRight.
        if (drawX + textWidth > mViewPortHandler.contentRight()) {
            drawX = mViewPortHandler.contentRight() - textWidth;
        }

        c.drawText(labelStr, drawX, drawY, labelPaint);
    }

    private Path buildVerPath(float x) {
        Path path = new Path();
        path.moveTo(x, mViewPortHandler.offsetTop());
        path.lineTo(x, mViewPortHandler.contentBottom());
        return path;
    }
}
