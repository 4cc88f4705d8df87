/*
 * Holds a Serializable pair: the parent comment and a page of its replies, both MTalkModel.
 * parent_cmn stays null when the answer leaves it out.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MTalkModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 讨论详情模型 (commentInfo: the parent comment and a page of its replies)
 */
public class VMTalkDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private MTalkModel parent_cmn;
    private List<MTalkModel> data;

    public MTalkModel getParent_cmn() {
        return parent_cmn;
    }

    public List<MTalkModel> getData() {
        return data;
    }
}
