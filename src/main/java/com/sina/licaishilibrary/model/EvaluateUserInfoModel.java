/*
 * Read-only bean of the author's display name and avatar image, both plain strings from the
 * server.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The user who wrote an evaluation: name and avatar.
 */
public class EvaluateUserInfoModel implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
