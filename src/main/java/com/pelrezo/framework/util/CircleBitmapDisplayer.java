/*
 * Shows a loaded image in an ImageView as a circular RoundedDrawable, with a border width that
 * depends on the bitmap's width.
 */
package com.pelrezo.framework.util;

import android.graphics.Bitmap;

import com.nostra13.sinaimageloader.core.assist.LoadedFrom;
import com.nostra13.sinaimageloader.core.display.BitmapDisplayer;
import com.nostra13.sinaimageloader.core.imageaware.ImageAware;
import com.nostra13.sinaimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {

    private int borderColor = -1;

    /**
     * The no-argument form passes 0 as the border colour, which replaces the field's initial -1.
     */
    public CircleBitmapDisplayer() {
        this(0);
    }

    public CircleBitmapDisplayer(int color) {
        super();
        borderColor = color;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware throws.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        final RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap);
        roundedDrawable.setBorderColor(borderColor);

        // 根据图片大小调整边框宽度
        if(bitmap.getWidth() > 70) {
            // Bitmaps wider than 70 get a border width of 3; others, including exactly 70, get 1.
            roundedDrawable.setBorderWidth(3f);
        }else {
            roundedDrawable.setBorderWidth(1f);

        }
        // 设置外边弧度
        roundedDrawable.setCornerRadius(Math.max(bitmap.getWidth(),bitmap.getHeight()) / 2);

        imageAware.setImageDrawable(roundedDrawable);
    }

}
