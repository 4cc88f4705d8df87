/*
 * Draws the bottom time axis of an intraday chart from a caller-supplied list of XAxisValue
 * objects instead of the library's computed entries. renderGridLines draws full-height vertical
 * lines only at interior values that ask for one. drawLabels writes every value's text at its own
 * pixel position. The first label is aligned left, the last right and the rest centred, and the
 * end labels are pulled inward when clipping avoidance is on. setxValues must be called before
 * anything is drawn.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.XAxisValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义X轴，处于画布下方的文字显示
 */
public class AvgXAxisRenderer extends XAxisRenderer {

    /**
     * Starts empty, so no grid lines or labels are drawn until setxValues supplies positions.
     */
    private List<XAxisValue> xValues = new ArrayList<>();
    private boolean isVolumn;

    public AvgXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        // Label text size is fixed at 11 dp, whatever the axis configuration says.
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(11));
    }

    /**
     * Stores the caller's list itself, so later changes to that list show on the next draw.
     */
    public void setxValues(List<XAxisValue> xValues) {
        this.xValues = xValues;
    }

    public void setVolumn() {
        this.isVolumn = true;
    }

    @Override
    public void renderGridLines(Canvas c) {

        // Fewer than three values leaves no interior position, because the first and last are
        // always skipped below.
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled() || xValues.size() < 3) {
            return;
        }

        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        // Stroke colour, width and dash come from the axis settings; the paint is re-styled on
        // every call.
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());

        //只画x轴坐标值中线
        for (int i = 0; i < xValues.size(); i++) {
            //不是第一个
            if (i == 0) {
                continue;
            }
            //不是最后一个
            if (i == xValues.size() - 1) {
                continue;
            }
            XAxisValue axisValue = xValues.get(i);
            if (axisValue.isDrawGridLine()) {
                // Each flagged interior value gets a vertical line from canvas top y = 0 down to
                // contentBottom.
                c.drawPath(buildPath(axisValue.getPosition()), mGridPaint);
            }
        }
    }

    private Path buildPath(float x) {
        Path path = new Path();
        path.moveTo(x, 0);
        path.lineTo(x, mViewPortHandler.contentBottom());
        return path;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        // The label colour is a fixed value parsed from a hex string, so the axis's own text
        // colour setting is not used.
        mAxisLabelPaint.setColor(Color.parseColor("#A5A5A5"));
        /*
         * -mAxisLabelPaint.getTextSize()文字显示偏下
         */
        float textYOffset = pos + (mViewPortHandler.offsetBottom() - mAxisLabelPaint.getTextSize()) / 2;

        // Alignment follows list order: index 0 left, the last index right, all others centred.
        for (int i = 0; i < xValues.size(); i++) {
            if (i == 0) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == xValues.size() - 1) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            }
            String label = xValues.get(i).getValue();
            float x = xValues.get(i).getPosition();
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                if (i == 0) {
                    //左面
                    //文字宽度的一半
                    float halfWidth = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                    float left = x - halfWidth;
                    if (left < mViewPortHandler.contentLeft()) {
                        x += halfWidth;
                    }
                } else if (i == xValues.size() - 1) {
                    //右面
                    //文字宽度的一半
                    float halfWidth = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                    // Mirror rule for the last label: if half its width would cross contentRight,
                    // it moves left by that half width.
                    float right = x + halfWidth;
                    if (right > mViewPortHandler.contentRight()) {
                        x -= halfWidth;
                    }
                }

            }
            // The library's drawLabel applies the anchor and the rotation angle to each label.
            drawLabel(c, label, x, textYOffset, anchor, labelRotationAngleDegrees);
        }
    }

}
