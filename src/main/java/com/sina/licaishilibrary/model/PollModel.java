/*
 * A serializable pairing of a live id with a NewCommentModel of new-comment flags. new_comment
 * stays null until assigned, so readers must check it before reading its flags.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class PollModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String liveid;
    public NewCommentModel new_comment;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public NewCommentModel getNew_comment() {
        return new_comment;
    }

    public void setNew_comment(NewCommentModel new_comment) {
        this.new_comment = new_comment;
    }
}
