/*
 * Holds the same JSON keys as RecommendCircleModel, but it is Serializable, so instances can go
 * through Java serialization. user_num is bound to an Integer named friendCount.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendModel implements Serializable {
    @SerializedName("image")
    private String avatar;
    @SerializedName("title")
    private String circleName;
    private Integer hot;
    private String summary;
    @SerializedName("circle_id")
    private String circleId;
    private String type;
    /**
     * The JSON value must be a whole number or null. If the key is missing the field stays null,
     * so callers of getFriendCount must not unbox it blindly.
     */
    @SerializedName("user_num")
    private Integer friendCount;

    public String getCircleId() {
        return circleId;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCircleName() {
        return circleName;
    }

    public Integer getHot() {
        return hot;
    }

    public String getSummary() {
        return summary;
    }


    public Integer getFriendCount() {
        return friendCount;
    }
}
