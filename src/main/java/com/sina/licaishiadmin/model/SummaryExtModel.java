/*
 * Carries six strings and one string list across an Android Parcel. writeToParcel writes the six
 * strings and then the list in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order. Any field added, removed or reordered must change in both
 * places together, or every later field is read into the wrong slot.
 */
package com.sina.licaishiadmin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SummaryExtModel implements Parcelable {
    private String short_summary;
    private String education;
    private String position;
    private String certificate;
    private String book;
    private String prize;

    private List<String> custom;

    public String getShort_summary() {
        return short_summary;
    }

    public void setShort_summary(String short_summary) {
        this.short_summary = short_summary;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public List<String> getCustom() {
        return custom;
    }

    public void setCustom(List<String> custom) {
        this.custom = custom;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors, which is true because only
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: short_summary, education, position,
        // certificate, book, prize, then custom.
        dest.writeString(this.short_summary);
        dest.writeString(this.education);
        dest.writeString(this.position);
        dest.writeString(this.certificate);
        dest.writeString(this.book);
        dest.writeString(this.prize);
        // writeStringList also handles a null list, so custom may be null when parcelled.
        dest.writeStringList(this.custom);
    }

    public SummaryExtModel() {
    }

    protected SummaryExtModel(Parcel in) {
        this.short_summary = in.readString();
        this.education = in.readString();
        this.position = in.readString();
        this.certificate = in.readString();
        this.book = in.readString();
        this.prize = in.readString();
        // createStringArrayList always builds an ArrayList, whatever List type custom held before
        // it was written.
        this.custom = in.createStringArrayList();
    }

    /**
     * Android finds this field by reflection to rebuild instances; it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<SummaryExtModel> CREATOR = new Creator<SummaryExtModel>() {
        @Override
        public SummaryExtModel createFromParcel(Parcel source) {
            return new SummaryExtModel(source);
        }

        @Override
        public SummaryExtModel[] newArray(int size) {
            return new SummaryExtModel[size];
        }
    };
}
