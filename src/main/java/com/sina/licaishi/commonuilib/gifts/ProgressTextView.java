/*
 * Text view that strokes a ring over its drawn text. The ring starts at the top and sweeps
 * clockwise through 360 × progress degrees: progress 1 draws a full ring and 0.25 draws a quarter.
 * Each setter stores its value and redraws only while the stroke width is positive.
 */
package com.sina.licaishi.commonuilib.gifts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ProgressTextView extends AppCompatTextView {

    private int progressStrokeWidth;
    /**
     * Defaults to 1, so the ring is complete until a caller sets a lower value.
     */
    private float progress = 1;
    private Paint mPaint = new Paint();


    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressColor(int progressColor) {
        mPaint.setColor(progressColor);
        if(progressStrokeWidth>0) invalidate();
    }


    public void setProgressStrokeWidth(int progressStrokeWidth) {
        this.progressStrokeWidth = progressStrokeWidth;
        mPaint.setStrokeWidth(progressStrokeWidth);
        if(progressStrokeWidth>0) invalidate();
    }


    public void setProgress(float progress) {
        this.progress = progress;
        if(progressStrokeWidth>0) invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width because a stroke is centred on its path. A
        // width of 6 gives an inset of 3 on each side, which keeps the whole ring inside the view.
        int centrePostion = progressStrokeWidth >> 1;
        canvas.drawArc(centrePostion, centrePostion, getWidth() - centrePostion, getHeight() - centrePostion, -90, 360 * progress, false, mPaint);
    }


}
