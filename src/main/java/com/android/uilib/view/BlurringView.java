/*
 * Blurs another view by rendering its drawing into a bitmap one eighth of its size. That bitmap is
 * shrunk by half again with filtering, stretched over this whole view and tinted with translucent
 * white. Each onDraw creates and frees fresh bitmaps, so the blur follows the source view whenever
 * this view is redrawn. setBlurredView itself does not request a redraw.
 */
package com.android.uilib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (set with {@link #setBlurredView}) under a light
 * overlay, e.g. a blurred avatar as a header background. The blur is a downscale of the
 * view's drawing scaled back up with filtering.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE = 8;
    private static final int OVERLAY = Color.argb(0x66, 0xff, 0xff, 0xff);

    private View mBlurredView;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || mBlurredView.getWidth() <= 0 || mBlurredView.getHeight() <= 0) {
            return;
        }
        // Both sizes are at least 1 because createBitmap rejects zero. A 1080x600 source gives a
        // 135x75 bitmap, and the canvas scale below fits the full-size drawing into it.
        int w = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE);
        int h = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        mBlurredView.draw(smallCanvas);
        // The second, filtered shrink (135x75 to 67x37) softens the result further. When the sizes
        // come out equal, createScaledBitmap can return the source itself, so only a distinct
        // result is recycled below.
        Bitmap smaller = Bitmap.createScaledBitmap(small, Math.max(1, w / 2), Math.max(1, h / 2), true);
        // A null source rect takes the whole bitmap. The paint's filter flag smooths the upscale
        // to this view's size, which turns the pixel blocks into blur.
        canvas.drawBitmap(smaller, null, new Rect(0, 0, getWidth(), getHeight()), mPaint);
        canvas.drawColor(OVERLAY);
        small.recycle();
        if (smaller != small) {
            smaller.recycle();
        }
    }
}
