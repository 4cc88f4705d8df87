/*
 * Pairs a list of VMCustomerGroupModel with one MCustomerPushConfigModel. The fields are public
 * and also have pass-through accessors, so callers can skip the accessors entirely.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;
import java.util.List;

public class VMCustomerHomePageModel implements Serializable {
    /**
     * This same fixed UID value appears in sibling models; that is harmless because serialization
     * checks the ID per class.
     */
    private static final long serialVersionUID = 3267355687432323245L;

    public List<VMCustomerGroupModel> group_list;
    public MCustomerPushConfigModel push_info;

    public MCustomerPushConfigModel getPush_info() {
        return push_info;
    }

    public void setPush_info(MCustomerPushConfigModel push_info) {
        this.push_info = push_info;
    }

    public List<VMCustomerGroupModel> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<VMCustomerGroupModel> group_list) {
        this.group_list = group_list;
    }
}
