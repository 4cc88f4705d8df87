/*
 * Holds a long system time plus a list of older MPlanerModel entries and a list of current
 * MPlanBaseModel entries.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;

import java.util.List;

public class VMServicePlanModel {
    public long sys_time_num;
    public List<MPlanerModel> old_plan_list;

    public List<MPlanBaseModel> curr_pln_info;
}
