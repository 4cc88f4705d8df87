/*
 * Loads images into ImageViews through Glide, with crossfade disabled and only the transformed
 * resource cached on disk. The plain loads skip the memory cache; the circle load applies
 * CircleTransformation and keeps memory caching on. The placeholder is the view's current drawable
 * unless a resource id is given.
 */
package com.sina.licaishiadmin.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy{

    @Override
    public void loadImage(ImageView imageView, String url) {

        // A new transition factory is built on every call.
        DrawableCrossFadeFactory factory =  new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build();
        // Using the view's current drawable as placeholder keeps the old image visible during
        // loading instead of blanking the view.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(imageView.getDrawable()).skipMemoryCache(true);

        // Binding the request to the view's context ties it to that context's lifecycle in Glide.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);

    }

    @Override
    public void loadImage(ImageView imageView, String url, int placeResId) {
        DrawableCrossFadeFactory factory =  new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build();
        // Same options as the two-argument load, except the placeholder is a resource id.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeResId).skipMemoryCache(true);

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String url, float border, int colorResId) {

        DrawableCrossFadeFactory factory =  new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build();
        // A new transformation is built per call with the given ring width and colour; unlike the
        // other loads, the memory cache is not skipped here.
        final RequestOptions options = RequestOptions.bitmapTransform(new CircleTransformation(imageView.getContext(), border,colorResId))
                .placeholder(imageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);

    }
}
