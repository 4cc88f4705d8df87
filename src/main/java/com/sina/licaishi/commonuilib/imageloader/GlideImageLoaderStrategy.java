/*
 * Implements ImageLoaderStrategy with Glide. The shorter overloads fill in 0 for a missing
 * placeholder, error resource or border. They then call one full method per kind: plain,
 * centre-cropped, rounded, circular, and one that sets the view's height from the image's aspect
 * ratio. The round and circle transformations are cached in fields and rebuilt only when the
 * radius, border width or border colour differs from the last call. Each full method disables
 * animation and uses DiskCacheStrategy.AUTOMATIC.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoaderStrategy implements ImageLoaderStrategy {
    /**
     * These cached transformations and the settings below are shared by every call on this
     * instance.
     */
    private RoundTransformation roundTransformation;
    private CircleTransformation circleTransformation;
    private int borderColor;
    /**
     * rads and borderWidth hold the settings behind the cached transformations. They start at 0,
     * but the null checks still force a build on the first call.
     */
    private float rads, borderWidth;
    @Override
    public void loadImage(ImageView mImageView, String url) {
        loadImage(mImageView,url,0);
    }

    @Override
    public void loadImage(ImageView mImageView, String url, int placeholder) {
        // This overload passes the placeholder argument with no error drawable.
        loadImage(mImageView,url,placeholder,0);
    }

    @Override
    public void loadImage(ImageView mImageView, String url, int placeholder, int error) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mImageView.getContext())
                .load(url)
                .apply(options)
                .into(mImageView);
    }

    @Override
    public void loadImage(ImageView mImageView, String url, int placeholder, int error, boolean crossFade) {
        RequestOptions options = new RequestOptions();
        if (crossFade) {
            options.centerCrop();
        }
        // centerCrop is applied here in every case, so the result is centre-cropped whether
        // crossFade is true or false.
        options.dontAnimate()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mImageView.getContext())
                .load(url)
                .apply(options)
                .into(mImageView);
    }

    @Override
    public void loadRoundImage(ImageView mImageView, String url, float rads) {
        loadRoundImage(mImageView,url,0,rads);
    }

    @Override
    public void loadRoundImage(ImageView mImageView, String url, int placeholder, float rads) {
        // This overload passes the given placeholder and 0 for error.
        loadRoundImage(mImageView,url,placeholder,0,rads);
    }

    @Override
    public void loadRoundImage(ImageView mImageView, String url, int placeholder, int error, float rads) {
        // The radius is compared as a float. Loading with 8f twice reuses one RoundTransformation,
        // while switching to 12f builds a new one and records 12f.
        if (roundTransformation == null || rads != this.rads) {
            roundTransformation = new RoundTransformation(rads);
            this.rads = rads;
        }
        Glide.with(mImageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(placeholder)
                        .error(error)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                        transform(roundTransformation)
                ).into(mImageView);
    }

    @Override
    public void loadCircleImage(ImageView mImageView, String url) {
        loadCircleImage(mImageView,url,0);
    }

    @Override
    public void loadCircleImage(ImageView mImageView, String url, int placeholder) {
        loadCircleImage(mImageView,url,placeholder,0);
    }

    @Override
    public void loadCircleImage(ImageView mImageView, String url, int placeholder, int error) {
        // The border width and colour of 0 give a border paint with zero stroke.
        loadCircleImage(mImageView,url,placeholder,error,0,0);
    }

    @Override
    public void loadCircleImage(ImageView mImageView, String url, float borderWidth, int borderColor) {
        loadCircleImage(mImageView,url,0,borderWidth,borderColor);
    }

    @Override
    public void loadCircleImage(ImageView mImageView, String url, int placeholder, float borderWidth, int borderColor) {
        // The placeholder argument is passed on; 0 is passed for error.
        loadCircleImage(mImageView,url,placeholder,0,borderWidth,borderColor);
    }

    @Override
    public void loadCircleImage(ImageView mImageView, String url, int placeholder, int error, float borderWidth, int borderColor) {
        // A change in either the border colour or the width rebuilds the circle transformation,
        // and both new values are then recorded for the next comparison.
        if(circleTransformation==null||borderColor!=this.borderColor||borderWidth!=this.borderWidth){
            circleTransformation = new CircleTransformation(borderWidth,borderColor);
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
        }
        RequestBuilder<Drawable> drawable = Glide.with(mImageView.getContext())
                .load(url);
        drawable.apply(RequestOptions.bitmapTransform(circleTransformation)
                .placeholder(placeholder).error(error)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
        ).into(mImageView);
    }

    @Override
    public void loadImageOriginal(ImageView imageView, String url, int placeholder, int error){
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(placeholder)
                        .error(error).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new DrawableImageViewTarget(imageView){
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // The superclass call puts the drawable into the view before the view's
                        // height is changed.
                        super.onResourceReady(drawable, transition);
                        if(drawable!=null){
                            float widthS = drawable.getIntrinsicWidth();//图片宽
                            float heightS = drawable.getIntrinsicHeight();//高
                            float vivewWidth = imageView.getWidth();
                            // The height keeps the image's aspect ratio at the view's current
                            // width. For example, an 800×400 image in a 540 px view gives 270.
                            // Before layout, when the width is still 0, the screen width is used
                            // instead, so 1080 px gives 540. The width in the layout params is
                            // left unchanged.
                            float viewHeight = (heightS / widthS) * (vivewWidth==0?(imageView.getResources().getDisplayMetrics().widthPixels):vivewWidth);
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = (int) viewHeight;
                            imageView.setLayoutParams(params);
                        }                    }
                });
    }
}
