/*
 * Serializable model of a source user's ids, names and images, with is_planner held as an int
 * flag.
 */
package com.sina.licaishicircle.model;

public class MFromIdInfoModel extends MBaseModel {
    public String uid;
    public String s_uid;
    public String wb_name;
    public String wb_image;
    public String name;
    public String image;
    public String wx_name;
    public String wx_image;
    public int is_planner;
}
