/*
 * Holds a user's uid, name and image URL, all replaced by the empty string when missing, so the
 * getters never return null.
 */
package com.sina.licaishilibrary.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MCommonUserModel implements Serializable {

    private String uid = "";
    private String name = "";
    private String image = "";

    public MCommonUserModel() {

    }

    public MCommonUserModel(String uid, String name, String imageUrl) {
        // TextUtils.isEmpty is true for both null and "", so for example a null imageUrl becomes
        // "" here; as there are no setters, the values stay fixed once constructed.
        this.uid = TextUtils.isEmpty(uid) ? "" : uid;
        this.name = TextUtils.isEmpty(name) ? "" : name;
        this.image = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
    }

    public String getUid() {
        return uid;
    }
    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

}
