/*
 * Wraps a single PageDataWrapper page of VMCustomerPushModel entries, held in a public field with
 * plain accessors.
 */
package com.sina.licaishiadmin.model;

import com.pelrezo.framework.network.PageDataWrapper;

import java.io.Serializable;
import java.util.List;

public class VMCustomerPushHistoryModel implements Serializable {
    private static final long serialVersionUID = 3267355687432323245L;

    /**
     * The nested push models are serializable, but the wrapper type must be too, or writing this
     * object fails.
     */
    public PageDataWrapper<List<VMCustomerPushModel>> msg_page;

    public PageDataWrapper<List<VMCustomerPushModel>> getMsg_page() {
        return msg_page;
    }

    public void setMsg_page(PageDataWrapper<List<VMCustomerPushModel>> msg_page) {
        this.msg_page = msg_page;
    }
}
