/*
 * Steps for filling a dialog's title, content, button texts and listeners, and for closing it.
 */
package com.sina.licaishilibrary.interf;

public interface DialogLogicInterf {
    void setTitle();

    void setContent();

    void setLeftButtonText();

    void setRightButtonText();

    void setListenser();

    void closeDialog();

}
