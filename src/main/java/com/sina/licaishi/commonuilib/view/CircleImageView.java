package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture cut to a circle, with an optional ring around it. With
 * border overlay the ring is drawn over the picture's edge; otherwise the picture shrinks inside
 * the ring.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private int mBorderWidth;
    private boolean mBorderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderOverlay(boolean overlay) {
        mBorderOverlay = overlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        float pictureRadius = mBorderOverlay ? outer : outer - mBorderWidth;
        mClip.reset();
        mClip.addCircle(cx, cy, Math.max(0, pictureRadius), Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0 && mBorderPaint.getColor() != 0) {
            canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
