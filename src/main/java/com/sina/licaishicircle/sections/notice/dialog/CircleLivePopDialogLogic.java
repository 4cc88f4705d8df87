package com.sina.licaishicircle.sections.notice.dialog;

import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;
import com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog;

/**
 * The pop-up of the live-notice screen, shown in the library's plain dialog. Its JSON gives its
 * texts; without them it only offers its close button.
 */
public class CircleLivePopDialogLogic extends CurrencyDialogLogic {

    public CircleLivePopDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyNoTopImgDialog();
    }
}
