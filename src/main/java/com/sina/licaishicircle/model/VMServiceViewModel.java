/*
 * Bundles a page of views and a page of packages in one object.
 */
package com.sina.licaishicircle.model;

/**
 * 概述：服务view使用的Model
 */
public class VMServiceViewModel {

    public VMBaseViewModel view_list;
    public VMPkgModel pkg_list;
}
