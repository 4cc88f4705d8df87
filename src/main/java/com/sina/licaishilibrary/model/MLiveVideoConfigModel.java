/*
 * Serializable record of public fields; price is a float, and the two month fields are ints that
 * start at 0.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLiveVideoConfigModel implements Serializable {
    private static final long serialVersionUID = 115246980216787730L;
    public String s_uid;
    public float price;
    public int id;
    public String summary;
    public String name;
    public int limit_month;
    public int image_limit_month;
}
