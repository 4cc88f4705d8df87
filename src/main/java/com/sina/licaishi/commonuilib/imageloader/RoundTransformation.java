/*
 * Redraws the picture into a same-sized bitmap with rounded corners. The static round helper is
 * shared with GlideRoundCenterCropTransform, and equals, hashCode and the disk key depend only on
 * the radius.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws the picture with rounded corners of the given radius in pixels.
 */
public class RoundTransformation extends BitmapTransformation {

    private final float radius;

    public RoundTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source size.
        return round(pool, toTransform, radius);
    }

    /**
     * Package-private so the centre-crop transform can round an already cropped bitmap.
     */
    static Bitmap round(BitmapPool pool, Bitmap source, float radius) {
        // ARGB_8888 gives the corners an alpha channel; Glide's pool.get, unlike getDirty, returns
        // a cleared bitmap, so the corners outside the rounded shape stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's own pixels wherever the paint draws, so drawing the shape
        // copies the picture only inside it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The same radius for x and y gives circular corners; the rectangle spans the whole
        // bitmap.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation && ((RoundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The float radius goes in as text, e.g. 8f gives the class name then "8.0", the same text
        // the disk key below uses.
        return (getClass().getName() + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
