/*
 * A read-only holder for one muted member. The fields have no setters and keep the names used in
 * the data.
 */
package com.sina.licaishicircle.model;

/**
 * One muted member of a circle, as listed by circleDisableUserList.
 */
public class CircleShutUpModel {
    private String uid;
    private String name;
    private String image;
    /** When the mute started, in milliseconds. */
    private long disabled_time;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public long getDisabled_time() {
        return disabled_time;
    }
}
