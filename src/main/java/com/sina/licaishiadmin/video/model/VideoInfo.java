/*
 * Serializable holder for a video's cover, address, duration text and pixel size.
 */
package com.sina.licaishiadmin.video.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public String coverURL;
    public String url;
    public String duration;
    public int height;
    public int width;


}
