/*
 * Saves a bitmap as a JPEG in a folder under external storage, asks the media scanner to index it
 * and reports the result with a toast. It also draws a view into a bitmap of a given size and
 * converts dp to pixels.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.pelrezo.framework.network.net.utils.LXTDeviceManger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static void saveImageToGallery(Context context, Bitmap bmp,String bmpName) {
        // A null bitmap is only logged, plus a toast when LXTDeviceManger.isLXTDevice() is true,
        // and nothing is written.
        if (bmp == null) {
            Log.e(context.getClass().getSimpleName(),"保存图片失败");
            if(LXTDeviceManger.isLXTDevice()){
                ToastUtil.showMessage(context,"保存图片失败");
            }
            return;
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), bmpName);
        if (!appDir.exists()) {
            // mkdir creates only this one level, directly under the external storage root.
            appDir.mkdir();
        }
        // The millisecond timestamp gives each save its own name, so earlier images are not
        // overwritten.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showMessage(context,"保存图片失败");
            // Returning here on a write failure means the scan broadcast and success toast run
            // only after the file was written.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showMessage(context,"保存图片失败");
            return;
        }
        // The scan broadcast lets gallery apps list the new image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtil.showMessage(context,"保存图片成功");
    }

    public static Bitmap convertViewToBitmap(View view, int bitmapWidth, int bitmapHeight) {
        // Anything the view draws outside bitmapWidth by bitmapHeight is cut off.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        return bitmap;
    }

    /** dp to px at the display's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
