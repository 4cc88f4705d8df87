/*
 * A single-method interface that the gallery reaches through CoreConfig.getImageLoader, so any
 * image library can be plugged in.
 */
package com.pelrezo.framework.finalteam;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the gallery shows a picture file in an image view.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
