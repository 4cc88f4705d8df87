/*
 * Crops a bitmap to its centred square and draws it as a circle, optionally stroked with a ring,
 * as a Glide transformation. Ring width and colour come from the three-argument constructor. With
 * the one-argument constructor no ring paint exists and only the circle is drawn. The disk cache
 * key includes the ring settings, so different rings are cached separately.
 */
package com.sina.licaishiadmin.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    private float mBorderWidth; // 圆环的宽度
    private Paint mBorderPaint; // 圆环的画笔

    public CircleTransformation(Context context) {
    }

    public CircleTransformation(Context context, float border, int colorResId) {
        initBorderPaint(border, colorResId);
    }

    private void initBorderPaint(float border, int colorResId) {
        mBorderWidth = border;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        // The argument is used directly as a colour int; it is not resolved from resources.
        mBorderPaint.setColor(colorResId);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(border);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Centred crop: a 200x300 source gives size 200, x 0 and y 50, so source rows 50 to 249
        // are used.
        final int size = Math.min(source.getWidth(), source.getHeight());
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        // Reuses a pooled bitmap when one is available; otherwise a new one is allocated.
        Bitmap squared = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader so the cropped square lines up with the canvas origin.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        float outRadius = size / 2.f;
        canvas.drawCircle(outRadius, outRadius, outRadius, paint);
        if (mBorderPaint != null) {
            // The stroke is centred on its path, so the radius shrinks by half the width to keep
            // the ring inside the bitmap; width 4 on a 200 square gives radius 98.
            float inRadius = outRadius - (mBorderWidth / 2);
            canvas.drawCircle(outRadius, outRadius, inRadius, mBorderPaint);
        }
        return squared;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Borderless instances all share one key ending in none, while bordered ones are keyed by
        // width and colour.
        String id = "com.sina.licaishiadmin.imageloader.CircleTransformation:"
                + (mBorderPaint != null ? mBorderWidth + ":" + mBorderPaint.getColor() : "none");
        messageDigest.update(id.getBytes(Charset.forName("UTF-8")));
    }
}
