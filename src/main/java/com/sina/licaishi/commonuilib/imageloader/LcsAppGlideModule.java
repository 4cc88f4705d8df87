/*
 * Declares the app's Glide module with no overrides, so Glide's default configuration applies.
 */
package com.sina.licaishi.commonuilib.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class LcsAppGlideModule extends AppGlideModule {
}
