/*
 * Pairs a VMBaseViewModel page of views with a VMPkgModel page of packages.
 */
package com.sina.licaishiadmin.model;

public class VMServiceViewModel {
    public VMBaseViewModel view_list;
    public VMPkgModel pkg_list;
}
