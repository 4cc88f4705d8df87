/*
 * Contract for a dialog that exposes its title, content, split line, two buttons, close icon and
 * top image views so outside code can fill them, plus showing through a FragmentManager, closing,
 * and a render-complete listener.
 */
package com.sina.licaishilibrary.interf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

public interface CurrencyDialogInterf {
    void setViewRenderingCompleteListener(ViewRenderingCompleteListener mViewRenderingCompleteListener);

    void closeDialog();

    void showDialog(FragmentManager manager);

    TextView getTitleTV();

    TextView getContentTV();

    View getSplitLine();

    TextView getLeftButton();

    TextView getRightButton();

    ImageView getCloseIV();

    RelativeLayout getTopImageLayout();

    ImageView getTopImageView();

    Activity getCurrActivity();
}
