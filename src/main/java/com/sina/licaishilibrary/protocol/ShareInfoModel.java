/*
 * Holds the content of one share, passed to CommonModuleProtocol.shareToWechatSession: several
 * titles, a description, a URL, two bitmaps, a thumbnail byte array and a small id and path. It
 * crosses component boundaries as a Parcelable: writeToParcel emits the fields in a fixed order
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.sina.licaishilibrary.protocol;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareInfoModel implements Serializable, Parcelable {

    private String sessionTitle;
    private String momentTitle;
    private byte[] thumbData;
    private String weiboTitle;
    private String title;
    private String description;
    private String url;
    private Bitmap thumbBitmap;
    private String smallId;
    private Bitmap bigBitmap;
    private String smallPath;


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
     * Leaves every field null; callers fill it through the setters.
     */
    public ShareInfoModel() {
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    /**
     * The write order is title, sessionTitle, momentTitle, weiboTitle, description, url,
     * thumbBitmap, bigBitmap, smallId, smallPath, thumbData, which differs from the field
     * declaration order; the Parcel constructor must read in exactly this sequence, so a new field
     * has to go at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sessionTitle);
        dest.writeString(this.momentTitle);
        dest.writeString(this.weiboTitle);
        dest.writeString(this.description);
        dest.writeString(this.url);
        // Null bitmaps are allowed: writeParcelable records a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(this.thumbBitmap, flags);
        dest.writeParcelable(this.bigBitmap, flags);
        dest.writeString(this.smallId);
        dest.writeString(this.smallPath);
        // A null array is written as length -1, which createByteArray reads back as null.
        dest.writeByteArray(this.thumbData);
    }

    protected ShareInfoModel(Parcel in) {
        this.title = in.readString();
        this.sessionTitle = in.readString();
        this.momentTitle = in.readString();
        this.weiboTitle = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        // The Bitmap class loader lets readParcelable instantiate the stored Bitmap.
        this.thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.bigBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.smallId = in.readString();
        this.smallPath = in.readString();
        this.thumbData = in.createByteArray();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<ShareInfoModel> CREATOR = new Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel source) {
            return new ShareInfoModel(source);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };
}
