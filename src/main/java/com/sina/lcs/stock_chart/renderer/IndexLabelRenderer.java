/*
 * Draws a row of colored indicator labels across a pane, starting to the right of the y-axis label
 * text and wrapping to a new line whenever the next label would pass mViewWidth. The
 * three-argument override ignores its index and delegates to the two-argument drawData, which
 * resets yPos on every call.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

public class IndexLabelRenderer extends IndexLabelRendererBase {

    public IndexLabelRenderer(String index, YAxis yAxis, ViewPortHandler viewPortHandler) {
        super(index, yAxis, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c, List<IndexLabel> labelList, String index) {
        drawData(c, labelList);
    }



    public void drawData(Canvas c, List<IndexLabel> labelList) {
        // Each call restarts 0.8 text heights below topOffset, overwriting the yPos set in the
        // constructor.
        yPos = topOffset + (Utils.calcTextHeight(paint, "A") * 2) / 2.5f;
        // Starts past the width of the y-axis label at index labelCount - 1, so labels don't cover
        // that axis text.
        float x = leftOffset + Utils.calcTextWidth(paint, leftAxis.getFormattedLabel(leftAxis.getLabelCount() - 1));

        for (IndexLabel indexLabel : labelList) {
            float offsetX = x + spaceBetweenLabel;

            // Each label gets a 15 px gap before it. If mViewWidth was never set, it stays 0 and
            // every label wraps onto its own line, each wrap moving down by topOffset plus a text
            // height.
            if (offsetX + Utils.calcTextWidth(paint, indexLabel.text) > mViewWidth) {
                yPos += topOffset + Utils.calcTextHeight(paint, "A");
                offsetX = leftOffset + Utils.calcTextWidth(paint, leftAxis.getFormattedLabel(leftAxis.getLabelCount() - 1));
            }

            x = offsetX;

            paint.setColor(indexLabel.color);
            c.drawText(indexLabel.text, x, yPos + 3, paint);

            x += Utils.calcTextWidth(paint, indexLabel.text);
        }


    }

    /**
     * Labels starting with 价格 take a fixed color; all others keep their own color.
     */
    private void setUpPaintColor(IndexLabel indexLabel) {
        int color = Color.parseColor("#666666");

        paint.setColor(indexLabel.text.startsWith("价格") ?color : indexLabel.color);
    }
}
