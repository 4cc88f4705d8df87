/*
 * Draws the left value axis of an intraday chart on top of the charting library's Y-axis renderer.
 * renderGridLines lets the library draw its grid and then adds two dashed horizontal lines at
 * fixed fractions of the chart height. drawYLabels colours each label by where it sits relative to
 * the middle entry: down colour below it, up colour above it, neutral colour on it. It also nudges
 * the top and bottom labels inward when clipping avoidance is enabled.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.FloatUtil;

/**
 * 左侧Y轴
 */
public class AVGLeftYAxisRenderer extends YAxisRenderer {

    /**
     * Dashed stroke used only for the two extra grid lines; its colour is read from the theme
     * once, in the constructor, so a later theme change does not reach it.
     */
    Paint paint;

    public AVGLeftYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 8 px drawn and 10 px skipped, starting with no phase offset.
        PathEffect effect = new DashPathEffect(new float[]{8, 10}, 0);
        paint.setPathEffect(effect);
        paint.setColor(ThemeConfig.themeConfig.avg.grid_color);
        paint.setStrokeWidth(2);
    }

    /**
     * 网格线
     */
    @Override
    public void renderGridLines(Canvas c) {
        // The library grid is drawn first, so the dashed lines are painted over it.
        super.renderGridLines(c);
        float contentHeight = mViewPortHandler.contentHeight();//画布中间区域高度
        float offsetTop = mViewPortHandler.offsetTop();//距离Y轴顶点距离
        float offsetBottom = mViewPortHandler.offsetBottom();
        // Both lines are fractions of contentHeight plus offsetTop, measured from the canvas top;
        // e.g. contentHeight 400 and offsetTop 20 give y = 105 here and y = 315 below.
        float topLineY = (mViewPortHandler.contentHeight() + mViewPortHandler.offsetTop()) * 1.f / 4;
        float bottomLineY = (mViewPortHandler.contentHeight() + mViewPortHandler.offsetTop()) * 3.f / 4;
        c.drawPath(buildPath(topLineY), paint);
        c.drawPath(buildPath(bottomLineY), paint);
    }

    /**
     * Returns a single horizontal segment at the given y, running from the left offset to the
     * right content edge.
     */
    private Path buildPath(float top) {
        Path path = new Path();
        path.moveTo(mViewPortHandler.offsetLeft(), top);
        path.lineTo(mViewPortHandler.contentRight(), top);
        return path;
    }

    /**
     * y轴标签
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // from and to follow the axis switches for the bottom and top entries, so to drops the top
        // entry when that switch is off and the flag calculation below works on the reduced count.
        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);
        double flag;
        // flag marks the middle label. Example: to=4 gives 1.5, which no integer index equals, so
        // labels split evenly into down and up colours. to=5 gives 2 by integer division, so index
        // 2 takes the neutral colour.
        if (to % 2 == 0) {
            flag = to / 2.0 - 0.5;
        } else {
            flag = to / 2;
        }

        for (int i = from; i < to; i++) {
            //判断是否为flag
            //设置画笔flag的颜色
            if (FloatUtil.isEqual(i, (float) flag)) {
                mAxisLabelPaint.setColor(ThemeConfig.themeConfig.avg.left_axis_label_color);
            } else if(i < flag){
                mAxisLabelPaint.setColor(ThemeConfig.themeConfig.common.down_color);
            } else {
                mAxisLabelPaint.setColor(ThemeConfig.themeConfig.common.up_color);
            }

            String text = mYAxis.getFormattedLabel(i);
            // positions holds interleaved x,y pairs, so entry i's y is at 2i+1; offset moves the
            // text baseline relative to that y.
            float y = positions[i * 2 + 1] + offset;
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                // The label shifts by 2.5 times (offset minus the axis y offset); e.g. offset 10
                // and yOffset 4 give 15 px, moving a top label down or a bottom label up by that
                // amount.
                float topYlabel = y - (offset - mYAxis.getYOffset()) * 2.5f;
                //避免边界标签被裁剪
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
