/*
 * Two boolean flags, newXmCmn and newCmn, each false until set. They are exposed both as public
 * fields and through is/set accessors, and both routes change the same values.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class NewCommentModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isNewXmCmn() {
        return newXmCmn;
    }

    public void setNewXmCmn(boolean newXmCmn) {
        this.newXmCmn = newXmCmn;
    }

    public boolean newXmCmn; // true/false新消息状态，消息数 不做累加

    public boolean isNewCmn() {
        return newCmn;
    }

    public void setNewCmn(boolean newCmn) {
        this.newCmn = newCmn;
    }

    public boolean newCmn;
}
