/*
 * Unread count for one circle, keyed by circle_id, with the count held as a String.
 */
package com.sina.licaishicircle.model;

public class MCircleUnReadModel extends MBaseModel {
    public String circle_id;
    public String un_read_num;
}
