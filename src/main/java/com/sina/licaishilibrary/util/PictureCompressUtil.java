/*
 * Shrinks an image file to fit a limit in kilobytes. decodeFile downsamples the source by a power
 * of two, the Bitmap overload of compressBitmap re-encodes it as JPEG at falling quality, and the
 * String overload chooses which path to return. That choice rests on whether scaleFile exists
 * afterwards, so anything that leaves no file yields originalFile. This includes an image already
 * under the limit and a write failure.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.pelrezo.framework.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureCompressUtil {


    /**
     * Returns the absolute path of a "licaishi" folder at the external storage root, creating one
     * level with mkdir when absent. The path is returned whether or not creation succeeded.
     */
    public static String getCachePath(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "licaishi");
        if (!file.exists()) {
            file.mkdir();
        }
        String absolutePath = file.getAbsolutePath();
        return absolutePath;
    }

    /**
     * 压缩bitmap到scaleFile
     *
     * @param originalFile 原文件的路径
     * @param scaleFile    新文件的路径
     * @param sizeMax      小于多少kb
     * @return 返回新文件的路径
     */
    public static String compressBitmap(String originalFile, String scaleFile, float sizeMax) {
        try {
            if (TextUtils.isEmpty(scaleFile) || sizeMax <= 0 || TextUtils.isEmpty(originalFile)) {
                return originalFile;
            }
            // An old scaleFile is removed first so the later existence check reflects only this
            // call's output.
            if (FileUtils.isFileExist(scaleFile)) {
                FileUtils.deleteFile(scaleFile);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            Bitmap mBitmap = decodeFile(new File(originalFile));
            // Writes nothing when the encoded image already fits, which makes the method return
            // originalFile.
            compressBitmap(mBitmap, scaleFile, sizeMax);
            boolean fileExist = isFileExist(scaleFile);
            if (fileExist) {
                return scaleFile;
            } else {
                return originalFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return originalFile;
        }
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists();

    }

    /**
     * 读取
     */
    public static Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only dimensions into o, so no pixel memory is allocated.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            NBSBitmapFactoryInstrumentation.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            // Sides up to 1000px keep scale 1. Otherwise the scale is the power of two nearest, on
            // a log scale, to longest side / 1000. A 3000px side gives log2(3)≈1.58, rounded to 2,
            // so scale 4 (750px); 1500px gives scale 2; 1400px rounds to 0, so scale 1.
            if (o.outHeight > 1000 || o.outWidth > 1000) {
                scale = (int) Math.pow(2, (int) Math.round(Math.log(1000 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));

            }


            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The stream is reopened because the bounds pass consumed the first one.
            fis = new FileInputStream(f);
            b = NBSBitmapFactoryInstrumentation.decodeStream(fis, null, o2);
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when reading throws IOException or the data cannot be decoded.
        return b;
    }

    /**
     * 限制图片大小
     */
    public static void compressBitmap(Bitmap mBitMap, String path, float size1) {
        if (mBitMap == null)
            return;
        ByteArrayOutputStream mByteOut = new ByteArrayOutputStream();
        // A quality-100 encoding is the baseline, measured in KB (bytes / 1024) against size1.
        mBitMap.compress(Bitmap.CompressFormat.JPEG, 100, mByteOut);
        int yuan = mByteOut.toByteArray().length;

        float size2 = ((float) mByteOut.toByteArray().length) / (float) 1024;
        // 已经不超过限制时不写新文件
        if (size2 <= size1)
            return;
        int q = 100;
        // Quality drops by 4 per pass: 96, 92, ... 52, then 48 is encoded and the loop stops. The
        // result may still exceed size1 and is written anyway.
        while ((float) mByteOut.toByteArray().length / (float) 1024 > size1) {
            int lxt = mByteOut.toByteArray().length;
            q -= 4;
            mByteOut.reset();
            mBitMap.compress(Bitmap.CompressFormat.JPEG, q, mByteOut);
            if (q <= 50) {
                break;
            }
            Log.e("lxt", "------质量--------" + (float) mByteOut.toByteArray().length / (float) 1024);
        }

        int jianhou = mByteOut.toByteArray().length;
        OutputStream mOutput = null;
        try {
            // On a write or close error the partial file is deleted, so the caller falls back to
            // the original path.
            mOutput = new FileOutputStream(new File(path));
            mByteOut.writeTo(mOutput);
            mOutput.flush();
            mByteOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.deleteFile(path);
        } finally {
            try {
                mByteOut.close();
                if (mOutput != null)
                    mOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
                FileUtils.deleteFile(path);
            }
        }
    }
}
