/*
 * Renders text as a black-on-white QR code bitmap. createQRCodeBitmap delegates to generateBitmaps
 * with equal sides. generateBitmaps encodes the content with zxing's QRCodeWriter into a BitMatrix
 * of the requested pixel size, maps each matrix cell to a black or white int, and copies the array
 * into an ARGB_8888 bitmap.
 */
package com.sina.licaishilibrary.util.QRCodeUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成: draws a text (a share link) as a black-on-white QR code bitmap (zxing).
 */
public class QRCodeUtil {

    /**
     * Square QR code of the given side length in pixels.
     */
    public static Bitmap createQRCodeBitmap(String content, int width) {
        return generateBitmaps(content, width, width);
    }

    /**
     * QR code of the given size in pixels; null when the content is empty or can't be encoded.
     */
    public static Bitmap generateBitmaps(String content, int width, int height) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        // UTF-8 lets non-ASCII text be encoded. A margin of 1 keeps the quiet zone to one module
        // instead of the writer's wider default.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: cell (x, y) goes to index y * width + x, matching
            // setPixels with a stride of width. A 200x200 code needs 40000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
