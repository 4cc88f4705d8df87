/*
 * Holds one share's content: several title strings, a description, a link, two bitmaps, two small
 * fields and raw thumbnail bytes. It can travel by Java serialization or as a Parcelable. Parcels
 * carry no field names, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package com.sina.licaishi_library.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareInfoModel implements Serializable ,Parcelable{
    /**
     * Parcelable lookup requires this static field to rebuild instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<ShareInfoModel> CREATOR = new Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel in) {
            return new ShareInfoModel(in);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };
    private String title;
    private String description;
    private String url;
    private Bitmap thumbBitmap;
    private Bitmap bigBitmap;
    private String smallId;
    private String smallPath;
    private String weiboTitle;

    private String momentTitle;
    private String sessionTitle;
    /**
     * Parcelled as a length-prefixed array, so a null array is written as length -1 and read back
     * as null.
     */
    private byte[] thumbData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public String getSmallId() {
        return smallId;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getMomentTitle() {
        return momentTitle;
    }

    public void setMomentTitle(String momentTitle) {
        this.momentTitle = momentTitle;
    }

    public String getWeiboTitle() {
        return weiboTitle;
    }

    public void setWeiboTitle(String weiboTitle) {
        this.weiboTitle = weiboTitle;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public ShareInfoModel() {
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, sessionTitle, momentTitle, weiboTitle, description, url, the two
        // bitmaps, smallId, smallPath, thumbData.
        dest.writeString(title);
        dest.writeString(sessionTitle);
        dest.writeString(momentTitle);
        dest.writeString(weiboTitle);
        dest.writeString(description);
        dest.writeString(url);
        // writeParcelable records the class name before the data, so a null bitmap is written as a
        // null marker and read back as null.
        dest.writeParcelable(thumbBitmap, flags);
        dest.writeParcelable(bigBitmap, flags);
        dest.writeString(smallId);
        dest.writeString(smallPath);
        dest.writeByteArray(thumbData);
    }

    /**
     * The reads must mirror writeToParcel one for one. A field added in only one place shifts
     * every later value into the wrong field.
     */
    protected ShareInfoModel(Parcel in) {
        title = in.readString();
        sessionTitle = in.readString();
        momentTitle = in.readString();
        weiboTitle = in.readString();
        description = in.readString();
        url = in.readString();
        // The Bitmap class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        bigBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        smallId = in.readString();
        smallPath = in.readString();
        thumbData = in.createByteArray();
    }
}
