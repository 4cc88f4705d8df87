/*
 * Holds shared state for the indicator label renderers. The constructor snapshots the y-axis
 * typeface and x offset and the viewport's left, top and right edges, so viewport changes made
 * afterwards are not reflected until a new renderer is built. Subclasses lay out labels in
 * drawData with paint, yPos, the offsets and mViewWidth, which callers supply through
 * setmViewWidth. Values are formatted with no decimals for volume and DEFAULT_DIGITS decimals for
 * everything else.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

/**
 * desc   :绘制沿Y轴方向的标签值
 */

public abstract class IndexLabelRendererBase {

    protected DefaultValueFormatter volFormatter;
    protected DefaultValueFormatter valueFormatter;

    protected static final int DEFAULT_DIGITS = 2;

    protected float yPos;

    protected String index;

    protected final YAxis leftAxis;

    /**
     * Gap in pixels placed before every label.
     */
    protected static final float spaceBetweenLabel = 15;

    protected Paint paint;

    protected float mViewWidth;

    protected float leftOffset;
    protected float topOffset;
    protected float rightOffset;

    public IndexLabelRendererBase(String index, YAxis yAxis, ViewPortHandler viewPortHandler) {

        volFormatter = new DefaultValueFormatter(0);
        this.index = index;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(yAxis.getTypeface());
        this.paint.setTextSize(Utils.convertDpToPixel(10f));
        // Labels begin 10 px below the content top.
        this.topOffset = viewPortHandler.offsetTop() + 10;
        this.leftOffset = viewPortHandler.offsetLeft() + yAxis.getXOffset();
        this.leftAxis = yAxis;
        this.rightOffset = viewPortHandler.contentRight();

        this.yPos = topOffset + Utils.calcTextHeight(paint, "A");

        valueFormatter = new DefaultValueFormatter(DEFAULT_DIGITS);
    }

    /**
     * Returns an IndexLabelRenderer for every index, passing the arguments through unchanged.
     */
    public static IndexLabelRendererBase getIndexLabelRenderer(String index, YAxis yAxis, ViewPortHandler viewPortHandler) {
        return new IndexLabelRenderer(index, yAxis, viewPortHandler);
    }


    public void setmViewWidth(float mViewWidth) {
        this.mViewWidth = mViewWidth;
    }

    public abstract void drawData(Canvas c, List<IndexLabel> labelList, String index);

    public DefaultValueFormatter getValueFormatter(String key) {
        // Volume, keyed by 成交量, is shown with no decimals; any other key, null included, gets
        // DEFAULT_DIGITS.
        return "成交量".equals(key) ? volFormatter : valueFormatter;
    }

    /**
     * Bottom of the first label line: topOffset plus one text height, measured with the 10 dp
     * paint.
     */
    public float getLabelBottomOffset() {
        return topOffset + Utils.calcTextHeight(paint, "A");
    }
}
