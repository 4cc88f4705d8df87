/*
 * Generic wrapper for a paged list response: a code, a message and a system time string around a
 * ContentData that holds the payload plus the page, num, total and pages counters. It can travel
 * through Java serialization or through an Android Parcel. The Parcel path writes the three
 * strings and then the nested ContentData, and reads them back in the same order through the
 * CREATOR fields.
 */
package com.sina.licaishilibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collection;

public class ListDataWrapper<T> implements Serializable, Parcelable {

    public String sys_time;
    public String code;
    public String msg;

    public ContentData<T> data;


    /**
     * True when data or its payload is null, or when the payload is a Collection with no elements.
     * For example, an empty ArrayList payload gives true, while a non-collection payload such as a
     * String is never reported as empty.
     */
    public boolean isEmpty() {
        return data == null || data.data == null || (data.data instanceof Collection && ((Collection) data.data).isEmpty());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public ContentData<T> getData() {
        return data;
    }

    public void setData(ContentData<T> data) {
        this.data = data;
    }

    /**
     * Holder for the payload and its paging counters. Because K is unbounded, isEmpty can only
     * test the payload for emptiness when it is a Collection.
     */
    public static class ContentData<K> implements Serializable, Parcelable {

        public K data;
        public int page;
        public int num;
        public int total;
        public int pages;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // The generic payload is not parcelled; only the paging fields are.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order page, num, total, pages must match the reads in the Parcel constructor, or
            // the values land in the wrong fields.
            dest.writeInt(this.page);
            dest.writeInt(this.num);
            dest.writeInt(this.total);
            dest.writeInt(this.pages);
        }

        public ContentData() {
        }

        /**
         * The data field stays null after unparcelling, so isEmpty on the outer wrapper reports
         * true for any copy rebuilt from a Parcel.
         */
        protected ContentData(Parcel in) {
            this.page = in.readInt();
            this.num = in.readInt();
            this.total = in.readInt();
            this.pages = in.readInt();
        }

        public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
            @Override
            public ContentData createFromParcel(Parcel source) {
                return new ContentData(source);
            }

            @Override
            public ContentData[] newArray(int size) {
                return new ContentData[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.sys_time);
        // writeParcelable records the class name, so readParcelable can later find ContentData's
        // CREATOR through ContentData's class loader.
        dest.writeParcelable(this.data, flags);
    }

    public ListDataWrapper() {
    }

    /**
     * Reads the strings in the same order they were written: code, msg, sys_time.
     */
    protected ListDataWrapper(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.sys_time = in.readString();
        this.data = in.readParcelable(ContentData.class.getClassLoader());
    }

    public static final Creator<ListDataWrapper> CREATOR = new Creator<ListDataWrapper>() {
        @Override
        public ListDataWrapper createFromParcel(Parcel source) {
            return new ListDataWrapper(source);
        }

        @Override
        public ListDataWrapper[] newArray(int size) {
            return new ListDataWrapper[size];
        }
    };
}
