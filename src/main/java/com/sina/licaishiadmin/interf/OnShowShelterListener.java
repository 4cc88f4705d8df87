/*
 * Callback pair telling a listener to show or hide a shelter.
 */
package com.sina.licaishiadmin.interf;

public interface OnShowShelterListener {


    void onShow();

    void onHide();

}
