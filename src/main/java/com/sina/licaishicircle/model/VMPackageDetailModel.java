/*
 * Pairs package info with its view list. The fields are public and also have getters and setters,
 * so both routes read or replace the same values.
 */
package com.sina.licaishicircle.model;

public class VMPackageDetailModel {
    public MPackageBaseModel pkg_info;
    public VMBaseViewModel view_list;

    public MPackageBaseModel getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(MPackageBaseModel pkg_info) {
        this.pkg_info = pkg_info;
    }

    public VMBaseViewModel getView_list() {
        return view_list;
    }

    public void setView_list(VMBaseViewModel view_list) {
        this.view_list = view_list;
    }
}
