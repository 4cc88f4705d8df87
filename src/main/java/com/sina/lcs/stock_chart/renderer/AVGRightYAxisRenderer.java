/*
 * Draws the right value axis of an intraday chart, for either the price area or the volume area.
 * renderAxisLine adds a frame of thin lines around the content area; the top edge can be switched
 * off. drawYLabels gives the lowest entry the down colour and all others the up colour on the
 * price axis. On the volume axis it skips the lowest entry and uses one label colour throughout.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * 右侧Y轴
 */
public class AVGRightYAxisRenderer extends YAxisRenderer {
    /**
     * Frame paint; colour and width are fixed at construction from the theme and the display
     * density.
     */
    Paint paint;
    /**
     * Controls only the top edge of the frame; the other three edges are always drawn.
     */
    private boolean xAxisTopDraw = true;
    /**
     * True selects volume-axis label rules in drawYLabels; the three-argument constructor leaves
     * it false.
     */
    boolean isVolumn;

    public AVGRightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isVolumn) {
        super(viewPortHandler, yAxis, trans);
        this.isVolumn = isVolumn;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeConfig.themeConfig.avg.bottom_axis_line_color);
        float width = Utils.convertDpToPixel(0.5f);
        // Clamps the 0.5 dp width so the line is never thinner than one pixel; e.g. a converted
        // width of 0.75 px becomes 1 px.
        paint.setStrokeWidth(width < 1 ? 1 : width);//线宽至少1像素
    }

    public AVGRightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this(viewPortHandler, yAxis, trans, false);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        // The frame is drawn after the library axis line. Its top edge is at canvas y = 0, not
        // contentTop, and the vertical edges run from there down to contentBottom.
        super.renderAxisLine(c);
        if (xAxisTopDraw) {
            c.drawLine(mViewPortHandler.contentLeft(), 0,
                    mViewPortHandler.contentRight(), 0,
                    paint);
        }
        c.drawLine(mViewPortHandler.contentLeft(), 0,
                mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                paint);
        c.drawLine(mViewPortHandler.contentRight(), 0,
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                paint);
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                paint);
    }

    /**
     * Takes effect on the next renderAxisLine call.
     */
    public void setDrawXAxisTopLine(boolean b){
        xAxisTopDraw = b;
    }

    /**
     * y轴标签
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);
        for (int i = from; i < to; i++) {
            // On the volume axis, entry 0 gets no label at all.
            if (i == 0 && isVolumn) {
                continue;
            }
            int color;
            if (i == 0) {
                color = ThemeConfig.themeConfig.common.down_color;
            } else {
                color = ThemeConfig.themeConfig.common.up_color;
            }

            // The volume axis overrides the down/up colour chosen above with its single label
            // colour.
            if (isVolumn) {
                color = ThemeConfig.themeConfig.avg.bottom_axis_label_color;
            }
            mAxisLabelPaint.setColor(color);

            String text = mYAxis.getFormattedLabel(i);
            float y = positions[i * 2 + 1] + offset;
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                // Same inward shift as the left axis: 2.5 times (offset minus yOffset), applied
                // down for a top label or up for a bottom label.
                float topYlabel = y - (offset - mYAxis.getYOffset()) * 2.5f;
                if (topYlabel < mViewPortHandler.contentTop()) {
                    //顶部标签下移
                    y = y + (offset - mYAxis.getYOffset()) * 2.5f;
                } else if (y > mViewPortHandler.contentBottom()) {
                    //底部标签上移
                    y = topYlabel;
                }
            }
            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }
}
