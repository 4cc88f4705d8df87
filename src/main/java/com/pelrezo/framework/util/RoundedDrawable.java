/*
 * Paints a bitmap clipped to a rounded rectangle that fills the drawable's bounds, then strokes an
 * optional border on top. The bitmap is drawn through a BitmapShader whose matrix is rebuilt on
 * each bounds change. The corner radius, border width and border color setters each invalidate, so
 * the next draw() picks up their values.
 */
package com.pelrezo.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap with rounded corners and an optional border of the given width and color.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float borderWidth;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The shader is the only way the bitmap reaches the canvas; until onBoundsChange sets its
        // matrix, the bitmap sits at native size at the canvas origin.
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidateSelf();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shader coordinates are canvas coordinates, so the bitmap is stretched to the bounds on
        // each axis without keeping its aspect ratio, then moved to their top-left corner. For
        // example, a 100x50 bitmap in 200x200 bounds is scaled by 2 and 4.
        matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        matrix.postTranslate(bounds.left, bounds.top);
        bitmapPaint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // The radius is capped at half the shorter side: 100x60 bounds with cornerRadius 50 are
        // rounded by 30.
        float radius = Math.min(cornerRadius, Math.min(rect.width(), rect.height()) / 2);
        canvas.drawRoundRect(rect, radius, radius, bitmapPaint);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the bounds; a width of 4 insets by 2. A width of 0 or less draws no
            // border.
            rect.inset(borderWidth / 2, borderWidth / 2);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave transparent pixels, so the drawable never reports itself as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
