/*
 * Holds one recommended circle read from JSON. The SerializedName annotations map keys such as
 * image, title, circle_id and user_num onto differently named fields. The class is read-only: it
 * has getters and no setters.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

public class RecommendCircleModel{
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
     * user_num is kept as a String, so any parsing or count formatting is left to callers.
     */
    @SerializedName("user_num")
    private String userNumber;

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


    public String getUserNumber() {
        return userNumber;
    }
}
