/*
 * Glide bitmap transformation that crops the centred square of the source and paints it as a
 * filled circle onto a square bitmap. The bitmap comes from Glide's pool, or is newly created when
 * the pool returns null. The two-argument constructor adds a stroked border ring on top. The
 * no-argument constructor leaves mBorderPaint null, so no border is drawn.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation{
    private float mBorderWidth;
    private Paint mBorderPaint;
    private Paint paint;
    public CircleTransformation(){
        super();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    public CircleTransformation(float borderWidth, int borderColor){
        super();
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(borderWidth);
        mBorderWidth = borderWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        // The square's side is the shorter edge of the source. For example, 400×300 gives width
        // 300, left 50 and top 0, so the shader is shifted 50 px left to centre the crop.
        final int width = Math.min(toTransform.getWidth(),
                toTransform.getHeight());
        final int left = (toTransform.getWidth() - width) / 2;
        final int top = (toTransform.getHeight() - width) / 2;
        final Bitmap bitmap;
        bitmap = pool.get(width, width, Bitmap.Config.ARGB_8888);
        final Bitmap result = bitmap == null ? Bitmap.createBitmap(width,
                width, Bitmap.Config.ARGB_8888) : bitmap;
        final Canvas canvas = new Canvas(result);
        final BitmapShader shader = new BitmapShader(toTransform,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (left != 0 || top != 0) {
            final Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        // A copy of the shared paint receives this call's shader, so the field's paint stays free
        // of any particular source bitmap.
        final Paint paint = new Paint(this.paint);
        paint.setShader(shader);
        canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint);

        if(mBorderPaint!=null){
            // The radius is reduced by half the border width so that the centred stroke stays
            // inside the bitmap. For example, width 300 with border 4 gives a radius of 148.
            float borderRadius = width / 2f - mBorderWidth / 2;
            canvas.drawCircle(width / 2f, width / 2f,
                    borderRadius, mBorderPaint);
        }
        return result;

    }

    public String getId() {
        return CircleTransformation.class.getSimpleName();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
