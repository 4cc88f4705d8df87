/*
 * Draws the frame around the K-line chart content. Each grid-line call from the base x-axis
 * renderer strokes the left, right, bottom and top edges of the content area with one
 * theme-coloured paint, which is built in the constructor. Axis labels keep the base drawing, with
 * their text set to 11sp.
 */
package com.sina.lcs.stock_chart.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

public class KlineXAxisRenderer extends XAxisRenderer {

    private Paint mPaint = new Paint();

    public KlineXAxisRenderer(Resources resources, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        //最小单位唯一1px
        float pix = Utils.convertDpToPixel(0.5f);
        // Half a dp becomes a stroke width of at least one pixel. At density 1.5 it is 0.75px and
        // is raised to 1; at density 3 it stays 1.5px.
        mPaint.setStrokeWidth(pix < 1 ? 1 : pix);
        mPaint.setColor(ThemeConfig.themeConfig.kline.bottom_axis_line_color);
        mPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint.setTextSize(DeviceUtil.sp2px(resources, 11f));
    }

    @Override
    protected void drawGridLine(Canvas c, float x, float y, Path clippingRect) {
        // The x and y arguments are ignored, so every call redraws the same four edges. The
        // vertical edges run from offsetTop down to contentBottom.
        c.drawLine(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop(), mViewPortHandler.offsetLeft(), mViewPortHandler.contentBottom(), mPaint);
        c.drawLine(mViewPortHandler.contentRight(), mViewPortHandler.offsetTop(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mPaint);
        // The bottom edge is stroked one pixel above contentBottom. The top edge comes from
        // buildPath at offsetTop and spans offsetLeft to contentRight.
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom() - 1, mViewPortHandler.contentRight(), mViewPortHandler.contentBottom() - 1, mPaint);
        c.drawPath(buildPath(mViewPortHandler.offsetTop()), mPaint);
    }

    private Path buildPath(float y) {
        Path path = new Path();
        path.moveTo(mViewPortHandler.offsetLeft(), y);
        path.lineTo(mViewPortHandler.contentRight(), y);
        return path;
    }

    private Path buildVerPath(float x, float top, float bottom) {
        Path path = new Path();
        path.moveTo(x, top);
        path.lineTo(x, bottom);
        return path;
    }
}
