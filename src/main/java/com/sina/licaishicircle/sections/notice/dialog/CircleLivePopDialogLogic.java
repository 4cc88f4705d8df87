package com.sina.licaishicircle.sections.notice.dialog;

import android.view.View;

import com.sina.licaishicircle.R;
import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;
import com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog;

/**
 * The pop-up of the live-notice screen, shown in the library's plain dialog: it says what a live
 * notice is, and its close mark and both buttons close it.
 */
public class CircleLivePopDialogLogic extends CurrencyDialogLogic {

    public CircleLivePopDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyNoTopImgDialog();
    }

    @Override
    public void setCloseButton() {
        super.setCloseButton();
        dialog.getTitleTV().setText(R.string.lcs_circle_live_pop_title);
        dialog.getContentTV().setText(R.string.lcs_circle_live_pop_content);
        dialog.getRightButton().setText(R.string.lcs_circle_live_pop_ok);
        View.OnClickListener close = v -> closeDialog();
        dialog.getLeftButton().setOnClickListener(close);
        dialog.getRightButton().setOnClickListener(close);
    }
}
