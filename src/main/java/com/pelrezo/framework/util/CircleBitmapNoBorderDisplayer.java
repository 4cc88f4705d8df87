/*
 * Shows a loaded image in an ImageView as a RoundedDrawable with a fixed corner radius, setting no
 * border colour or width.
 */
package com.pelrezo.framework.util;

import android.graphics.Bitmap;

import com.nostra13.sinaimageloader.core.assist.LoadedFrom;
import com.nostra13.sinaimageloader.core.display.BitmapDisplayer;
import com.nostra13.sinaimageloader.core.imageaware.ImageAware;
import com.nostra13.sinaimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapNoBorderDisplayer implements BitmapDisplayer {

    protected final int margin;
    public CircleBitmapNoBorderDisplayer() {
        this(0);
    }

    public CircleBitmapNoBorderDisplayer(int margin) {
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any ImageAware that does not wrap an ImageView is rejected with
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap);

        // The radius is always 90, whatever the bitmap size, unlike the size-based radius in
        // CircleBitmapDisplayer.
        roundedDrawable.setCornerRadius(90);

        imageAware.setImageDrawable(roundedDrawable);
    }

}
