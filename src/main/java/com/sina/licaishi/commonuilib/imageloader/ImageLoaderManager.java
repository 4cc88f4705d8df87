/*
 * Facade that implements ImageLoaderStrategy by forwarding each call, with the same arguments, to
 * a GlideImageLoaderStrategy built in the constructor. Every overload except loadImageOriginal
 * first passes the url through convertUrl, which returns it unchanged. The shared INSTANCE is
 * created when the class initialises, but the public constructor also lets code make separate
 * managers, each with its own strategy. The class has package access, so only this package can
 * reach it.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.widget.ImageView;

class ImageLoaderManager implements ImageLoaderStrategy {
    /**
     * Target of all forwarded calls; it is set only in the constructor.
     */
    private ImageLoaderStrategy mImageLoaderStrategy;
    /**
     * Built eagerly when the class is initialised, so getInstance never returns null and needs no
     * locking.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public ImageLoaderManager() {
        mImageLoaderStrategy = new GlideImageLoaderStrategy();
    }


    @Override
    public void loadImage(ImageView iv, String url) {
        mImageLoaderStrategy.loadImage(iv, convertUrl(url));
    }

    @Override
    public void loadImage(ImageView iv, String url, int placeHolderForLoading) {
        mImageLoaderStrategy.loadImage(iv, convertUrl(url), placeHolderForLoading);
    }

    @Override
    public void loadImage(ImageView iv, String url, int placeHolderForLoading, int placeHolderForError) {
        mImageLoaderStrategy.loadImage(iv, convertUrl(url), placeHolderForLoading, placeHolderForError);
    }

    @Override
    public void loadImage(ImageView iv, String url, int placeHolderForLoading, int placeHolderForError, boolean isCache) {
        mImageLoaderStrategy.loadImage(iv, convertUrl(url), placeHolderForLoading, placeHolderForError, isCache);
    }

    @Override
    public void loadRoundImage(ImageView iv, String url, float radius) {
        mImageLoaderStrategy.loadRoundImage(iv, convertUrl(url), radius);
    }

    @Override
    public void loadRoundImage(ImageView iv, String url, int placeHolderForLoading, float radius) {
        mImageLoaderStrategy.loadRoundImage(iv, convertUrl(url), placeHolderForLoading, radius);
    }

    @Override
    public void loadRoundImage(ImageView iv, String url, int placeHolderForLoading, int placeHolderForError, float radius) {
        mImageLoaderStrategy.loadRoundImage(iv, convertUrl(url), placeHolderForLoading, placeHolderForError, radius);
    }

    @Override
    public void loadCircleImage(ImageView iv, String url) {
        mImageLoaderStrategy.loadCircleImage(iv, convertUrl(url));
    }

    @Override
    public void loadCircleImage(ImageView iv, String url, int placeHolderForLoading) {
        mImageLoaderStrategy.loadCircleImage(iv, convertUrl(url), placeHolderForLoading);
    }

    @Override
    public void loadCircleImage(ImageView iv, String url, int placeHolderForLoading, int placeHolderForError) {
        mImageLoaderStrategy.loadCircleImage(iv, convertUrl(url), placeHolderForLoading, placeHolderForError);
    }

    @Override
    public void loadCircleImage(ImageView iv, String url, float borderWidth, int borderColor) {
        // An int width such as loadCircleImage(iv, url, 2, color) resolves to the
        // placeholder-and-error overload, because int,int is more specific than float,int; pass 2f
        // to reach this one.
        mImageLoaderStrategy.loadCircleImage(iv, convertUrl(url), borderWidth, borderColor);
    }

    @Override
    public void loadCircleImage(ImageView iv, String url, int placeHolderForLoading, float borderWidth, int borderColor) {
        mImageLoaderStrategy.loadCircleImage(iv, convertUrl(url), placeHolderForLoading, borderWidth, borderColor);
    }

    @Override
    public void loadCircleImage(ImageView iv, String url, int placeHolderForLoading, int placeHolderForError, float borderWidth, int borderColor) {
        mImageLoaderStrategy.loadCircleImage(iv, convertUrl(url), placeHolderForLoading, placeHolderForError, borderWidth, borderColor);
    }

    @Override
    public void loadImageOriginal(ImageView iv, String url, int width, int height) {
        // Passes url as given, without convertUrl; since convertUrl returns its input, the
        // delegate receives the same string.
        mImageLoaderStrategy.loadImageOriginal(iv, url, width, height);
    }

    /**
     * Returns url unchanged, null included.
     */
    private String convertUrl(String url) {
        return url;
    }
}
