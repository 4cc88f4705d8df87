/*
 * Holds a customer's push configuration: a freeze flag with its reason, a remaining count with its
 * rule text, and a push type list string. The fields are public and also have getters and setters,
 * so callers may use either path.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class MCustomerPushConfigModel implements Serializable {
    /**
     * An explicit serial version keeps serialized instances readable after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 3267355687432323245L;


    /**
     * is_freeze : 0
     * freeze_reason : null
     * rest_times : 5
     * rest_times_ruler : 每日前24个自然月内年从有交易到无交易只剩一个资金活跃7天
     * push_type_list : 1111
     */

    public int is_freeze;
    /**
     * The sample pairs is_freeze 0 with a null reason, so callers should expect null here.
     */
    public String freeze_reason;
    /**
     * An int that defaults to 0 when never set, which cannot be told apart from a real count of 0.
     */
    public int rest_times;
    public String rest_times_ruler;
    /**
     * Held as text rather than a number, as the sample value 1111 shows, so no digit is parsed
     * here.
     */
    public String push_type_list;

    public int getIs_freeze() {
        return is_freeze;
    }

    public void setIs_freeze(int is_freeze) {
        this.is_freeze = is_freeze;
    }

    public String getFreeze_reason() {
        return freeze_reason;
    }

    public void setFreeze_reason(String freeze_reason) {
        this.freeze_reason = freeze_reason;
    }

    public int getRest_times() {
        return rest_times;
    }

    public void setRest_times(int rest_times) {
        this.rest_times = rest_times;
    }

    public String getRest_times_ruler() {
        return rest_times_ruler;
    }

    public void setRest_times_ruler(String rest_times_ruler) {
        this.rest_times_ruler = rest_times_ruler;
    }

    public String getPush_type_list() {
        return push_type_list;
    }

    public void setPush_type_list(String push_type_list) {
        this.push_type_list = push_type_list;
    }
}
