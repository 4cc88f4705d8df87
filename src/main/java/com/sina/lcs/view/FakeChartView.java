/*
 * A View that draws a pulsing dot with a short white label centred on it at baseLocation. A
 * BreatheView.BreatheAnim, built with SignalCircleRadius, twice that radius and 255, calls back
 * with a radius and an alpha. The callback stores them and repaints the square around the point,
 * or the whole view while no location is set. Nothing is drawn until setBaseLocation gives
 * non-negative coordinates and setText gives non-empty text.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;

/**
 * 模拟视图做呼吸动画
 */
public class FakeChartView extends View {
    /**
     * -1 marks an unset coordinate, and onDraw and the repaint callback both check for it.
     */
    private int[] baseLocation = new int[]{-1, -1};
    private String text;
    private int circleColor = Color.parseColor("#2D83E0");
    /**
     * 10sp converted to pixels using the display metrics at construction time.
     */
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            10, getResources().getDisplayMetrics());
    private int radius, alpha;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BreatheView.BreatheAnim breatheAnim = new BreatheView.BreatheAnim(KlineCandleStickRender.SignalCircleRadius,
            KlineCandleStickRender.SignalCircleRadius * 2, 255,
            (radius, alpha) -> {
                this.radius = radius;
                this.alpha = alpha;
                if (baseLocation != null && baseLocation[0] >= 0 && baseLocation[1] >= 0) {
                    // Repaints a square reaching twice the signal radius on each side of the
                    // point. For example, a point at (100, 200) with radius 8 repaints from (84,
                    // 184) to (116, 216).
                    invalidate(baseLocation[0] - KlineCandleStickRender.SignalCircleRadius * 2, baseLocation[1] - KlineCandleStickRender.SignalCircleRadius * 2,
                            baseLocation[0] + KlineCandleStickRender.SignalCircleRadius * 2, baseLocation[1] + KlineCandleStickRender.SignalCircleRadius * 2);
                } else {
                    invalidate();
                }
            });

    public FakeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FakeChartView(Context context) {
        this(context, null);
    }

    public FakeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setBaseLocation(int x, int y) {
        this.baseLocation[0] = x;
        this.baseLocation[1] = y;
    }

    public BreatheView.BreatheAnim getBreatheAnim() {
        return breatheAnim;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (baseLocation != null && (baseLocation[0] >= 0 && baseLocation[1] >= 0) && !TextUtils.isEmpty(text)) {
            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.FILL);
            // setColor replaces the paint's alpha with the colour's own alpha, so the animated
            // alpha below has to be set after it.
            mPaint.setColor(circleColor);

            canvas.drawCircle(baseLocation[0], baseLocation[1], KlineCandleStickRender.SignalCircleRadius, mPaint);

            mPaint.setAlpha(alpha);
            // The halo uses the same colour as the solid dot, drawn at the animated alpha and
            // radius.
            canvas.drawCircle(baseLocation[0], baseLocation[1], radius, mPaint);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // 计算文字baseline
            float textBaseY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;


            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(textSize);
            //跟圆点中心对齐
            canvas.drawText(text, baseLocation[0] - mPaint.measureText(text) / 2, baseLocation[1] + textBaseY,
                    mPaint);
        }
    }
}
