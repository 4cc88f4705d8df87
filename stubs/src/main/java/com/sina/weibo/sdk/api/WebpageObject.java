// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): a web page to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public Bitmap thumbImage;

    /**
     * Keeps the bitmap as it is in this stub, while the Weibo SDK's setter compresses it into
     * thumbnail bytes.
     */
    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
