/*
 * Getter-only reply mapped from JSON, holding a list of category tabs and a list of announcement
 * rows. Only Data is Parcelable, so single rows can be passed in a Bundle while the whole reply
 * and its categories cannot.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 公告 of an A-share: the announcement categories (tabs) and one page of announcements.
 */
public class MAnnouncement {

    /**
     * Both lists stay null when absent from the reply.
     */
    private List<Category> category;
    private List<Data> data;

    public List<Category> getCategory() {
        return category;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Category {
        private String category_id;
        private String category_text;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_text() {
            return category_text;
        }
    }

    /** One announcement: title, publish time ("yyyy-MM-dd HH:mm:ss") and its page. */
    public static class Data implements Parcelable {
        private String title;
        private String publish_time;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Protected, so outside the package and subclasses rows are rebuilt from a parcel only
         * through CREATOR. It reads title, publish_time and url in the order writeToParcel writes
         * them, and a mismatch would shift every field.
         */
        protected Data(Parcel in) {
            title = in.readString();
            publish_time = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(publish_time);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel looks up this static CREATOR to rebuild Data; newArray returns an array of nulls
         * for the framework to fill.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
