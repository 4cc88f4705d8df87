/*
 * A Serializable bean that is read-only from outside: every field has only a getter, so the values
 * come from whatever fills the fields directly.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * One gift: id, title, price in niu coins, and its images.
 */
public class MGiftModel implements Serializable {
    private int id;
    private String title;
    /**
     * The price is kept as text, not as a number; convert it before doing arithmetic with it.
     */
    private String price;
    private String image;
    private String image_left;
    private String image_right;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getImage_left() {
        return image_left;
    }

    public String getImage_right() {
        return image_right;
    }
}
