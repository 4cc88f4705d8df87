/*
 * A drawable base that builds its Paint once, on the first draw, and passes it to the subclass's
 * four-argument onDraw. On every draw it reapplies the current alpha and colour filter, so later
 * changes to either take effect.
 */
package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

abstract class BasePaintDrawable extends BaseDrawable {

    private Paint mPaint;

    @Override
    protected final void onDraw(Canvas canvas, int width, int height) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            // Subclass settings applied here are kept for all later draws.
            onPreparePaint(mPaint);
        }

        mPaint.setAlpha(mAlpha);
        mPaint.setColorFilter(getColorFilterForDrawing());

        onDraw(canvas, width, height, mPaint);
    }

    protected abstract void onPreparePaint(Paint paint);

    protected abstract void onDraw(Canvas canvas, int width, int height, Paint paint);

}
