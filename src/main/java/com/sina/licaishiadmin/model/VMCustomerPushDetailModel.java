/*
 * Pairs one VMCustomerPushModel with a PageDataWrapper page of MCustomerModel entries. It has
 * public fields plus plain pass-through accessors.
 */
package com.sina.licaishiadmin.model;

import com.pelrezo.framework.network.PageDataWrapper;

import java.io.Serializable;
import java.util.List;

public class VMCustomerPushDetailModel implements Serializable {
    private static final long serialVersionUID = 3267355687432323245L;

    public VMCustomerPushModel msg_info;
    /**
     * For serialization to succeed, the wrapper and its customer entries must be serializable as
     * well.
     */
    public PageDataWrapper<List<MCustomerModel>> user_page;

    public VMCustomerPushModel getMsg_info() {
        return msg_info;
    }

    public void setMsg_info(VMCustomerPushModel msg_info) {
        this.msg_info = msg_info;
    }

    public PageDataWrapper<List<MCustomerModel>> getUser_page() {
        return user_page;
    }

    public void setUser_page(PageDataWrapper<List<MCustomerModel>> user_page) {
        this.user_page = user_page;
    }
}
