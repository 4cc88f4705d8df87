/*
 * Variant of the label row for the top of a chart. Labels start at leftOffset, not after the
 * y-axis text, begin near the top of the view, wrap when they would pass mViewWidth, and are drawn
 * 8 px below the current line.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

public class IndexLabelTopRenderer extends IndexLabelRendererBase {

    public IndexLabelTopRenderer(String index, YAxis yAxis, ViewPortHandler viewPortHandler) {
        super(index, yAxis, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c, List<IndexLabel> labelList, String index) {
        drawData(c, labelList);
    }



    public void drawData(Canvas c, List<IndexLabel> labelList) {

        // The first line ignores topOffset and sits 0.8 text heights from the top, but each wrap
        // adds topOffset plus a text height.
        yPos = (Utils.calcTextHeight(paint, "A") * 2) / 2.5f;
        float x = leftOffset;

        for (IndexLabel indexLabel : labelList) {
            float offsetX = x + spaceBetweenLabel;

            if (offsetX + Utils.calcTextWidth(paint, indexLabel.text) > mViewWidth) {
                yPos += topOffset + Utils.calcTextHeight(paint, "A");
                offsetX = leftOffset;
            }

            x = offsetX;

            paint.setColor(indexLabel.color);

            // 将 VOL 显示为成交量
            if(indexLabel.text.contains("VOL")) {
                // The replacement is written back into the IndexLabel, so the caller's list keeps
                // the new text after drawing.
                indexLabel.text = indexLabel.text.replace("VOL","成交量");
            }

            indexLabel.text.split(":");
            c.drawText(indexLabel.text, x, yPos + 8, paint);

            // Width is measured after the replacement, so the next label follows the text actually
            // drawn.
            x += Utils.calcTextWidth(paint, indexLabel.text);
        }
    }
}
