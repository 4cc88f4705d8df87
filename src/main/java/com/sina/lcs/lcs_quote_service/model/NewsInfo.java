/*
 * Gson-mapped news page: a total count and the entries read from the list key.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsInfo implements Serializable {
    public int totalNumber;
    /**
     * Filled from the JSON key list; left null if the key is absent.
     */
    @SerializedName("list")
    public ArrayList<News> news;

    public static class News {
        public int id;
        public int status;
        public String title;
        public boolean isBroadcast;
        public String exEi;
        public String exName;
        public String exMarket;
        public String exCode;
        public String exSymbol;
        public String exExchange;
        public boolean exIsFromSina;
        public String description;
        public List<Integer> categoryIds;
        public String cover;
        public String content;
        public Object sourceType;
        public List<String> tags;
        public String authorId;
        public String link;
        public String comment;
        public int videoView;
        public String videoUrl;
        public String contentCover;
        public int likeNum;
        public int fakeClickNum;
        public int isTop;
        public int clickNum;
        public String extra;
        public long commentTime;
        public long publishTime;
        public long setTopTime;//置顶时间
        /**
         * Read from the color key as a HighLight constant.
         */
        @SerializedName("color")
        public HighLight highLight;
    }

    /**
     * Gson maps the string 1 to HIGH_LIGHT and 0 to NORMAL through SerializedName; any other value
     * deserializes to null.
     */
    public enum HighLight {
        @SerializedName("1")
        HIGH_LIGHT,
        @SerializedName("0")
        NORMAL
    }
}
