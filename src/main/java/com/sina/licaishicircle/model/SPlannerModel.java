/*
 * Describes one planner entry from JSON. The keys image, company_name, total_ror, circle_id and
 * p_uid are mapped to shorter field names, and the class is Serializable.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

import java.io.Serializable;

public class SPlannerModel implements Serializable {
    @SerializedName("image")
    private String avatar;
    private String name;
    @SerializedName("company_name")
    private String company;
    /**
     * total_ror is kept as a String, so the profit arrives exactly as sent and is not parsed as a
     * number here.
     */
    @SerializedName("total_ror")
    private String profit;
    @SerializedName("circle_id")
    private String circleId;
    @SerializedName("p_uid")
    private String uid;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getProfit() {
        return profit;
    }

    public String getCircleId() {
        return circleId;
    }
}
