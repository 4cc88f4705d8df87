/*
 * Read-only page of talks with context. package_info or plan_info is filled depending on what the
 * talks belong to, and is_sub_plan is an int flag.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页说说（评论）：data 为本页说说；观点评论带所属观点包 package_info，
 * 计划评论带计划信息 plan_info 及当前用户是否订阅了该计划 is_sub_plan。
 */
public class VMTalkModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MTalkModel> data;
    private MPkgModel package_info;
    private MPlanerModel plan_info;
    /**
     * This is an int flag, so compare it with a number rather than treating it as a boolean.
     */
    private int is_sub_plan;

    public List<MTalkModel> getData() {
        return data;
    }

    public MPkgModel getPackage_info() {
        return package_info;
    }

    public MPlanerModel getPlan_info() {
        return plan_info;
    }

    public int getIs_sub_plan() {
        return is_sub_plan;
    }
}
