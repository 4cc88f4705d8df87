/*
 * Serializable model of one comment: its type, ids, content, formatted time, and the author's name
 * and image.
 */
package com.sina.licaishicircle.model;

public class MBaseCommentModel extends MBaseModel {
    public String msg_type;
    public String cmn_id;
    public String u_type;
    public String content;
    public String c_time_fmt;
    public String name;
    public String image;
}
