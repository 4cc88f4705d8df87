/*
 * Rounds a picture's corners by a radius fixed from screen density when built. equals, hashCode
 * and updateDiskCacheKey all depend only on that radius, so Glide's memory and disk caches treat
 * instances with the same radius as the same transformation and keep other radii apart.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation giving the floating banner picture rounded corners (4dp).
 */
public class RoundTransform extends BitmapTransformation {

    private static final String ID = "com.sina.lcs.view.RoundTransform";
    private final int radius;

    public RoundTransform(Context context) {
        // Truncates 4dp to whole pixels, e.g. density 2.625 gives 10.5, stored as 10.
        radius = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the bitmap keeps its size and only its corners
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Adds the radius to the id's hash, so transforms of different radius hash apart.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key is the id followed by the radius, e.g. the id then "10".
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
