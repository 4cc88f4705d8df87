/*
 * Holds one Serializable planner summary. Only tags has a setter, so the label list is the one
 * field that code can replace after parsing.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;
import java.util.List;

/**
 * The planner in the planner detail answer ("planner"): name, avatar, photo and labels.
 */
public class PlannerInfoModel implements Serializable {

    private String name;
    private String image;
    private String photo_img;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPhoto_img() {
        return photo_img;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
