/*
 * Forwards every load call to one swappable strategy held by a single eagerly created instance,
 * defaulting to Glide. Callers reach it through getInstance, and setImageLoaderStrategy changes
 * the loader for all later calls.
 */
package com.sina.licaishiadmin.imageloader;

import android.widget.ImageView;

public class ImageLoaderManager implements BaseImageLoaderStrategy{

    private BaseImageLoaderStrategy imageLoaderStrategy;
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
        imageLoaderStrategy = new GlideImageLoaderStrategy(); // default use glide
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void setImageLoaderStrategy(BaseImageLoaderStrategy imageLoaderStrategy) {
        // A null strategy is ignored, so the delegate always stays set.
        if (imageLoaderStrategy != null) {
            this.imageLoaderStrategy = imageLoaderStrategy;
        }
    }


    @Override
    public void loadImage(ImageView imageView, String url) {

        imageLoaderStrategy.loadImage(imageView, url);

    }

    @Override
    public void loadImage(ImageView imageView, String url, int placeResId) {

        imageLoaderStrategy.loadImage(imageView, url, placeResId);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url, float border, int colorResId) {

        imageLoaderStrategy.loadCircleImage(imageView, url, border, colorResId);
    }

    /**
     * Passes border 0 and colour 0, so a ring paint is still created, with a transparent colour
     * and the ring radius equal to the outer radius.
     */
    public void loadCircleImage(ImageView imageView, String url) {

        loadCircleImage(imageView, url, 0,0);

    }
}
