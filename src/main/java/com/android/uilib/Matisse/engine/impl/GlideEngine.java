/*
 * Issues one Glide request per call; Glide ties it to context's lifecycle, and loading into a
 * reused imageView replaces that view's earlier request.
 */
package com.android.uilib.Matisse.engine.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the picker's pictures with Glide.
 */
public class GlideEngine {

    /**
     * Loads the picture at path (a file path or a uri string) into imageView, decoded at
     * resizeX x resizeY and centre-cropped.
     */
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, String path) {
        // override sets the decode size, so a grid cell never holds a full-size bitmap.
        Glide.with(context)
                .load(path)
                .override(resizeX, resizeY)
                .centerCrop()
                .into(imageView);
    }
}
