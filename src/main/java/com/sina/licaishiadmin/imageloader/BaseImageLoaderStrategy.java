package com.sina.licaishiadmin.imageloader;

import android.widget.ImageView;

/**
 * Loading strategy behind ImageLoaderManager, so the image library can be swapped without changing
 * callers.
 */
public interface BaseImageLoaderStrategy {
    void loadImage(ImageView imageView, String url);

    void loadImage(ImageView imageView, String url, int placeResId);

    void loadCircleImage(ImageView imageView, String url, float border, int colorResId);
}
