// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    /**
     * Keeps the bitmap as it is in this stub, while the Weibo SDK's setter compresses it into
     * image bytes.
     */
    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
