/*
 * Encodes a Bitmap as Base64 text of its JPEG bytes, built in memory without touching any file.
 */
package com.android.uilib.Matisse.Youtu;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helpers for sending a picture to the Youtu OCR service.
 */
public class Youtu {

    /**
     * The picture as JPEG (quality 100) in Base64 without line breaks; null for no picture.
     */
    public static String bitmapToBase64(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the longest string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
