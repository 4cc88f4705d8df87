/*
 * Pairs a talk model with up-down statistics in a serializable holder. The fields are public and
 * also have accessors, so both routes reach the same references.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MReplyModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public MTalkModel cmn_info;
    public VMLCSLiveUpDownModel up_down_stat;

    public MTalkModel getCmn_info() {
        return cmn_info;
    }

    public void setCmn_info(MTalkModel cmn_info) {
        this.cmn_info = cmn_info;
    }

    public VMLCSLiveUpDownModel getUp_down_stat() {
        return up_down_stat;
    }

    public void setUp_down_stat(VMLCSLiveUpDownModel up_down_stat) {
        this.up_down_stat = up_down_stat;
    }
}
