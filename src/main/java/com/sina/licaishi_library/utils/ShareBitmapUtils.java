/*
 * Prepares pictures for sharing. compress repeatedly re-encodes through bmpToByteArray to measure
 * size, and decodeFromView renders a laid-out view into a new bitmap.
 */
package com.sina.licaishi_library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for sharing: shrink a picture under a byte size, encode it as JPEG bytes,
 * and draw a view into a bitmap.
 */
public class ShareBitmapUtils {

    /**
     * Scales the bitmap down until its JPEG encoding is at most maxBytes.
     */
    public static Bitmap compress(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        // Each pass encodes at quality 100 to measure the size, then scales to 90%, so 1000x800
        // becomes 900x720, then 810x648, until it fits or one side reaches 1 px.
        while (bmpToByteArray(result).length > maxBytes && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() * 9 / 10),
                    Math.max(1, result.getHeight() * 9 / 10), true);
        }
        return result;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        return bmpToByteArray(bitmap, 100);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Negative qualities are clamped to 0.
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, quality), output);
        return output.toByteArray();
    }

    /**
     * Draws the view as it is laid out now; null when it has no size yet.
     */
    public static Bitmap decodeFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
