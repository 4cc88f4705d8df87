/*
 * Adapts the gallery's image-loader interface to the app-wide ImageLoader singleton by turning the
 * local file path into a file URI. The width and height arguments are not passed on.
 */
package com.sina.licaishilibrary.ui.widget;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.sinaimageloader.core.ImageLoader;

/**
 * The gallery's pictures shown through the app's image loader.
 */
public class UILImageLoader implements com.pelrezo.framework.finalteam.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoader.getInstance().displayImage(Uri.fromFile(new java.io.File(path)).toString(), imageView);
    }
}
