/*
 * Centre-crops the picture to the target size, then rounds its corners through
 * RoundTransformation.round; the int radius alone identifies the transform for Glide's caches.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the picture to fill the view (centre crop), then rounds its corners by the given radius in
 * pixels.
 */
public class GlideRoundCenterCropTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundCenterCropTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Scales the picture to cover the target and cuts the middle, e.g. 400x300 into 200x200
        // scales to about 267x200 and crops the sides.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding runs on the cropped bitmap, so the corners fall on the target's edges.
        return RoundTransformation.round(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundCenterCropTransform && ((GlideRoundCenterCropTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Uses the class name and radius, matching the key below, e.g. the class name then "8".
        return (getClass().getName() + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
