/*
 * Data of one grid picture, Serializable so it can be passed as a whole; its fields are public and
 * read directly, and only the two URLs have setters.
 */
package com.sina.licaishi.commonuilib.ninegridview;

import java.io.Serializable;

/**
 * One picture of a nine-grid: thumbnail and full-size URL, plus where its thumbnail sits on
 * screen (size and window position) for the preview screen.
 */
public class ImageInfo implements Serializable {

    /**
     * A fixed id, so the serialized form does not depend on the class's computed shape.
     */
    private static final long serialVersionUID = 1L;

    public String thumbnailUrl;
    public String bigImageUrl;
    /**
     * The four size and position fields are set by callers; nothing here fills them, so they stay
     * 0 until then.
     */
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
