/*
 * Holds one Serializable, mutable customer group cell. Every field is public and also has a
 * getter, and all but grp_id have setters. A screen can therefore rewrite a group's type, summary,
 * count or red-dot state in place.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * One customer group of the planner's customer home page (group_list): its type (0 = all, 7 =
 * help entry, others the customer kinds), a summary line, the customer count and the red-dot flag.
 */
public class VMCustomerGroupModel implements Serializable {

    public int grp_id;
    public int type;
    public String summary;
    public int cstm_total_num;
    /**
     * is_red is an int flag, so 0, the default when it is absent, means no red dot.
     */
    public int is_red;

    public int getGrp_id() {
        return grp_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCstm_total_num() {
        return cstm_total_num;
    }

    public void setCstm_total_num(int cstm_total_num) {
        this.cstm_total_num = cstm_total_num;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }
}
