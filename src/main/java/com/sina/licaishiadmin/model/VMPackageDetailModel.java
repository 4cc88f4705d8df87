/*
 * Combines one package's MPkgBaseModel, a VMBaseViewModel page of views and EvaluateDataModel
 * grade data behind public fields and plain accessors. Unlike many sibling models it does not
 * implement Serializable, so it cannot be passed where Serializable is required.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;

public class VMPackageDetailModel {
    public MPkgBaseModel pkg_info;

    public VMBaseViewModel view_list;

    public EvaluateDataModel grade_comment;

    public MPkgBaseModel getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(MPkgBaseModel pkg_info) {
        this.pkg_info = pkg_info;
    }

    public VMBaseViewModel getView_list() {
        return view_list;
    }

    public void setView_list(VMBaseViewModel view_list) {
        this.view_list = view_list;
    }

    public EvaluateDataModel getGrade_comment() {
        return grade_comment;
    }

    public void setGrade_comment(EvaluateDataModel grade_comment) {
        this.grade_comment = grade_comment;
    }
}
