// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/** Drawing helpers shared by the chart classes. */
public abstract class Utils {
    public static final double DEG2RAD = Math.PI / 180.0;
    public static final float FDEG2RAD = (float) (Math.PI / 180.0);
    private static DisplayMetrics sMetrics;
    private static final Rect sRect = new Rect();

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        // Before init this stub falls back to the system display metrics, so both conversions
        // still scale; MPAndroidChart instead logs an error and returns the value unchanged.
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        return dp * metrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / metrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null) return 0;
        synchronized (sRect) {
            sRect.set(0, 0, 0, 0);
            paint.getTextBounds(text, 0, text.length(), sRect);
            return sRect.height();
        }
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * The smallest "round" step (1, 2 or 5 times a power of ten) that is at least rawStep;
     * 0 for a step that is not a positive finite number.
     */
    public static double niceStep(double rawStep) {
        if (!(rawStep > 0) || Double.isInfinite(rawStep)) return 0;
        double power = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double[] factors = {1, 2, 5, 10};
        for (double f : factors) {
            if (f * power >= rawStep * (1 - 1e-9)) return f * power;
        }
        return 10 * power;
    }

    /** Draws the drawable centred on (x, y). */
    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        drawable.setBounds(x - width / 2, y - height / 2, x - width / 2 + width, y - height / 2 + height);
        drawable.draw(canvas);
    }

    /**
     * Draws text at (x, y): horizontally by the paint's own alignment, vertically so that the
     * fraction anchor.y of the line height sits at y; rotated by angleDegrees around (x, y).
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        // This stub ignores anchor.x and keeps the paint's alignment. MPAndroidChart instead sets
        // left alignment and shifts the text left by anchor.x of its width.
        float drawY = -getLineHeight(paint) * anchor.y - paint.getFontMetrics().ascent;
        c.save();
        c.translate(x, y);
        if (angleDegrees != 0f) c.rotate(angleDegrees);
        c.drawText(text, 0, drawY, paint);
        c.restore();
    }

    public static int getSDKInt() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
