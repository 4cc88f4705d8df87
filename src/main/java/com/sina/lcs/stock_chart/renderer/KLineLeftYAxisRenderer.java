/*
 * Draws the left price axis of the candle chart. It adds two dashed horizontal lines to the
 * library's grid, colors each label by its position against the middle label, and can draw an
 * ExtraLabel icon with a dashed line at that label's value. drawYLabels parses the numeric labels
 * to find the lowest and highest value shown, then maps the extra label's value onto the content
 * height between them. The icon's bounds are kept in responseClickRect so a caller can test
 * touches against the last drawn icon through getResponseClickRect.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.FloatUtil;

public class KLineLeftYAxisRenderer extends YAxisRenderer {
    /**
     * Dashed paint for the two extra grid lines: 8 px dash, 10 px gap, stroke width 2.
     */
    private Paint paint;
    private ExtraLabel extraLabel;
    private Paint extraPaint;
    /**
     * Bounds of the extra label icon from its last draw. A draw that skips the icon leaves the
     * previous bounds in place.
     */
    private Rect responseClickRect;

    public KLineLeftYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10}, (float) 0));
        paint.setColor(ThemeConfig.themeConfig.avg.grid_color);
        paint.setStrokeWidth(2);
        extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        extraPaint.setTextSize(32);
        extraPaint.setStrokeWidth(3);
        responseClickRect = new Rect();
    }

    public void setExtraLabel(ExtraLabel extraLabel) {
        this.extraLabel = extraLabel;
    }

    //划出网线
    @Override
    public void renderGridLines(Canvas c) {
        super.renderGridLines(c);

        float contentHeight = mViewPortHandler.contentHeight();
        float offsetTop = mViewPortHandler.offsetTop();
        float offsetBottom = mViewPortHandler.offsetBottom();

        //取1/4和3/4处的位置
        float a = 1.f / 4;
        // Both quarter lines are measured from the canvas top over contentHeight + offsetTop. With
        // offsetTop 20 and contentHeight 380, they land at 100 and 300.
        float height = mViewPortHandler.contentHeight() + offsetTop;
        float y1 = height * a;

        float b = 3.f / 4;
        float height1 = mViewPortHandler.contentHeight() + offsetTop;
        float y2 = height1 * b;

        c.drawPath(buildPath(y1), paint);
        c.drawPath(buildPath(y2), paint);
    }

    private Path buildPath(float y) {
        Path path = new Path();
        path.moveTo(mViewPortHandler.offsetLeft(), y);
        path.lineTo(mViewPortHandler.contentRight(), y);
        return path;
    }

    private void resetPaintToDashedLineStyle(Paint paint, int color) {
        paint.setColor(color);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10}, (float) 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    private void resetPaintToTextStyle(Paint paint, int color) {
        paint.reset();
        paint.setTextSize(32);
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    public Rect getResponseClickRect() {
        return responseClickRect;
    }

    /**
     * 重写即可改变Y轴标签的颜色,此处设定为红绿色
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // Refreshes the dash color from the theme. Only renderGridLines uses this paint, so the
        // color takes effect there.
        paint.setColor(ThemeConfig.themeConfig.avg.grid_color);
        //从底部往上画
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        // Labels run from index from up to, but not including, to. The bottom or top entry is
        // skipped when the axis hides it.
        int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        // draw
        double min = Double.MAX_VALUE, max = 0;

        double middleValue;
        if (to % 2 == 0) {
            // With an even count the middle falls between two labels, so no label matches it
            // exactly. For example, to = 4 gives 1.5, so indexes 0 and 1 are below it and 2 and 3
            // are above.
            middleValue = to / 2.0 - 0.5;
        } else {
            // For an odd to, the middle is the integer to / 2. For example, to = 5 gives 2, so
            // label 2 is neutral, labels 0 and 1 take the down color and labels 3 and 4 take the
            // up color.
            middleValue = (to >> 1) + 1 - 1;
        }

        for (int i = from; i < to; i++) {
            //获取标签颜色
            int color;
            if (FloatUtil.isEqual(i, (float)middleValue)) {
                color = ThemeConfig.themeConfig.avg.left_axis_label_color;
            } else {
                color = i < middleValue ?
                        ThemeConfig.themeConfig.common.down_color : ThemeConfig.themeConfig.common.up_color;
            }
            mAxisLabelPaint.setColor(color);
            String text = mYAxis.getFormattedLabel(i);
            float y = positions[i * 2 + 1] + offset;
            // When clipping avoidance is on, a label that would rise above contentTop moves down
            // by 2.5 times its offset beyond the axis y offset. A label below contentBottom moves
            // up by the same amount.
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                float y0 = y - (offset - mYAxis.getYOffset()) * 2.5f;
                if (y0 < mViewPortHandler.contentTop()) {
                    y += (offset - mYAxis.getYOffset()) * 2.5f;
                } else if (y > mViewPortHandler.contentBottom()) {
                    y = y0;
                }
            }

            c.drawText(text, fixedPosition, y, mAxisLabelPaint);

            try {
                // Labels that parse as numbers update min and max; other labels are skipped. If
                // none parse, min stays at Double.MAX_VALUE and max at 0, so the extra label is
                // not drawn.
                double v = Double.parseDouble(text);
                max = Math.max(max, v);
                min = Math.min(min, v);
            } catch (NumberFormatException e) {

            }
        }


        //画附加标签的图标及其虚线
        if (extraLabel != null && max > 0 && min < Integer.MAX_VALUE) {
            // d1 is value per pixel, and a label is only drawn once some parsed label is positive.
            // For labels from 10 to 20 over 200 px, d1 is 0.05, and a value of 15 sits 100 px
            // above contentBottom.
            double d1 = (max - min) / mViewPortHandler.contentHeight();
            double v = extraLabel.value;
            if (Double.isNaN(v)) {
                // A NaN value ends the method with no icon and no line; the axis labels are
                // already drawn by then.
                return;
            }
            int y = (int) ((v - min) / d1);
            y = (int) (mViewPortHandler.contentBottom() - y);
            float contentLeft = mViewPortHandler.contentLeft();
            float left = mViewPortHandler.contentLeft();
            // Centers the icon vertically on the value's y, with its left edge at contentLeft.
            float top = y - (extraLabel.drawable.getIntrinsicHeight() >> 1);
            float right = left + extraLabel.drawable.getIntrinsicWidth();
            float bottom = top + extraLabel.drawable.getIntrinsicHeight();
            extraLabel.drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            extraLabel.drawable.draw(c);
            // Saves the icon bounds for hit-testing through getResponseClickRect.
            responseClickRect.set((int) left, (int) top, (int) right, (int) bottom);

            resetPaintToDashedLineStyle(extraPaint, extraLabel.color);
            Path path = new Path();
            // The dashed line starts 8 px right of the icon and runs to contentRight in the
            // label's own color.
            path.moveTo(right+8, y);
            path.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(path, extraPaint);
        }
    }

    /**
     * A marked value with its icon, color and text. compareTo swaps the order of its operands, so
     * sorting puts larger values first.
     */
    public static class ExtraLabel implements Comparable<ExtraLabel> {
        int color;
        double value;
        String text;
        Drawable drawable;

        public ExtraLabel(int color, double value, String text, Drawable drawable) {
            this.color = color;
            this.value = value;
            this.text = text;
            this.drawable = drawable;
            // A NaN value replaces the text with "--"; drawYLabels also skips NaN values when
            // drawing.
            if (Double.isNaN(value)) {
                this.text = "--";
            }
        }

        @Override
        public int compareTo(ExtraLabel o) {
            return Double.compare(o.value, value);
        }
    }
}
