/*
 * Draws the right Y axis labels of the candle chart from bottom to top, all in the library's
 * single label paint rather than with per-label colors. Each label sits at its tick's y plus
 * offset. When first/last clipping avoidance is on, a label past the content top or bottom is
 * moved back inside by 2.5 times its offset beyond the axis y offset.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class KLineRightRenderer extends YAxisRenderer{

    public KLineRightRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /**
     * 画Y轴标签
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        //从底部往上画
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        // When the axis hides its top entry, to is mEntryCount - 1, so that label is never drawn.
        int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        // draw
        for (int i = from; i < to; i++) {
            String text = mYAxis.getFormattedLabel(i);

            //画y轴标签
            float y = positions[i * 2 + 1] + offset;
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                float y0 = y - (offset - mYAxis.getYOffset()) * 2.5f;
                if (y0 < mViewPortHandler.contentTop()) {
                    y += (offset - mYAxis.getYOffset()) * 2.5f;
                } else if (y > mViewPortHandler.contentBottom()) {
                    y = y0;
                }
            }

            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }
}
