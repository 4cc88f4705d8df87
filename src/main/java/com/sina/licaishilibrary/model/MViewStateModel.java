/*
 * A serializable holder for three int counters: view_num, package_num and sub_num. Each has a
 * plain getter and setter and reads 0 until set, with no checks on negative values.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 观点state
 */
public class MViewStateModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private int view_num;

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getPackage_num() {
        return package_num;
    }

    public void setPackage_num(int package_num) {
        this.package_num = package_num;
    }

    public int getSub_num() {
        return sub_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    private int package_num;

    private int sub_num;
}
