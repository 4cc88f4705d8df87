/*
 * Gson model for one circle in a list: name, avatar, unread count, linked stock symbol, latest
 * message, and the owner's uid and type, all read through getters.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

public class CircleModel {
    @SerializedName("title")
    private String circleName;      //圈子名称

    @SerializedName("image")
    private String avatar;          //圈子头像

    /**
     * The unread count arrives as a String, so callers must parse it before doing arithmetic.
     */
    @SerializedName("un_read_num")
    private String infoCount;       //圈子未读数

    @SerializedName("symbol_info")
    private CircleSymbolModel symbol;   //圈子代表的股票信息

    @SerializedName("lasest_comment")
    private CircleCommentModel comment;    //圈子消息

    /**
     * There is no SerializedName here, so Gson matches the JSON key by the field name uid.
     */
    private String uid;

    @SerializedName("u_type")
    private String uType;

    public String getUid() {
        return uid;
    }

    public String getType() {
        return uType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getInfoCount() {
        return infoCount;
    }

    public CircleCommentModel getComment() {
        return comment;
    }

    public CircleSymbolModel getSymbol() {
        return symbol;
    }
}
