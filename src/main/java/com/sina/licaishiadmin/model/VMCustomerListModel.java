/*
 * Pairs one VMCustomerGroupModel with a PageDataWrapper page of MCustomerModel entries. The fields
 * are public and have plain accessors that do no checks.
 */
package com.sina.licaishiadmin.model;

import com.pelrezo.framework.network.PageDataWrapper;

import java.io.Serializable;
import java.util.List;

public class VMCustomerListModel implements Serializable {
    private static final long serialVersionUID = 3267355687432323245L;

    public VMCustomerGroupModel group_info;
    /**
     * Java serialization of this object fails with NotSerializableException unless the wrapper and
     * every customer entry it holds are serializable.
     */
    public PageDataWrapper<List<MCustomerModel>> customer_page;

    public VMCustomerGroupModel getGroup_info() {
        return group_info;
    }

    public void setGroup_info(VMCustomerGroupModel group_info) {
        this.group_info = group_info;
    }

    public PageDataWrapper<List<MCustomerModel>> getCustomer_page() {
        return customer_page;
    }

    public void setCustomer_page(PageDataWrapper<List<MCustomerModel>> customer_page) {
        this.customer_page = customer_page;
    }
}
