/*
 * Adds image-loading helpers on top of BaseViewHolder, delegating each load to the
 * ImageLoaderManager singleton.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.sina.licaishiadmin.imageloader.ImageLoaderManager;

public class BaseBusinessViewHolder<T> extends BaseViewHolder<T> {
    public BaseBusinessViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public BaseBusinessViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    /**
     * Looks up the ImageView through the cached getView and hands it to the static helper, then
     * returns this so calls can be chained.
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        setImageUrl(getContext(), view, url);
        return this;
    }

    public BaseViewHolder setCircleImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        setCircleImageUrl(getContext(), view, url);
        return this;
    }


    //*******************         扩展方法  ***************************


    public static void setCircleImageUrl(Context context, ImageView imageView, String url) {
        // Passes 0 and the context's transparent color as the extra arguments to loadCircleImage.
        ImageLoaderManager.getInstance().loadCircleImage(imageView, url, 0, ContextCompat.getColor(context, android.R.color.transparent));
    }

    public static void setImageUrl(Context context, ImageView imageView, String url) {
        ImageLoaderManager.getInstance().loadImage(imageView, url);
    }
}
