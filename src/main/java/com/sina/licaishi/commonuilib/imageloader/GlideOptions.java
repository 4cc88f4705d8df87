package com.sina.licaishi.commonuilib.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type (written by hand in place of the generated one); GlideRequests
 * stores its defaults as GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
