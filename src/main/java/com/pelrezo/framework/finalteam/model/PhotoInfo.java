/*
 * A plain bean with a setter for each field. Because it is Serializable, a picked picture can be
 * put into an Intent or a Bundle.
 */
package com.pelrezo.framework.finalteam.model;

import java.io.Serializable;

/**
 * A picture picked from the gallery: its id and its file.
 */
public class PhotoInfo implements Serializable {
    /**
     * 0 until setPhotoId is called.
     */
    private int photoId;
    private String photoPath;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
