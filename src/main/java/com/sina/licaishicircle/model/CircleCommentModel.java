/*
 * Gson model for a circle's latest message; it maps the JSON keys c_time, content and c_time_fmt
 * onto fields that are only read through getters.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

public class CircleCommentModel {
    @SerializedName("c_time")
    private String time;        //消息时间

    @SerializedName("content")
    private String comment;     //消息内容

    @SerializedName("c_time_fmt")
    private String formatTime;  //消息格式化时间

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }

    public String getFormatTime() {
        return formatTime;
    }
}
