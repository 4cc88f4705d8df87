/*
 * Builds a polyline one point per onDraw call instead of drawing: the first call after
 * construction or reset() starts the path at (oX, oY), later calls extend it, and callers stroke
 * getPath() themselves.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class KLine extends KShape {

    private boolean reset = true;
    private Path mPath;

    public KLine() {
        this.mPath = new Path();
    }

    public void reset() {
        mPath.reset();
        reset = true;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (reset) {
            reset = false;
            mPath.moveTo(oX, oY);
        } else {
            mPath.lineTo(oX, oY);
        }
    }

    public Path getPath() {
        return mPath;
    }

}
