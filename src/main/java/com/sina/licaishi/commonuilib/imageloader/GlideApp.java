/*
 * Returns Glide's request manager for a context, cast to GlideRequests, which fails with
 * ClassCastException unless Glide is set up to create GlideRequests.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's typed Glide requests (written by hand in place of the generated one).
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
