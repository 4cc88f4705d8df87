/*
 * Shows the guide as a full-screen, transparent, title-less dialog. onCreateView strips the title
 * and the default background before the view is set, and onStart stretches the window once the
 * dialog is showing.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sina.lcs.quotation.R;

/**
 * Guide overlay shown once over an empty watch-list (加自选引导蒙层); a tap anywhere closes it.
 */
public class MyStockListGuideDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must run before the dialog gets its content view, which DialogFragment sets after
            // onCreateView returns; requesting a feature later throws.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                // Without a transparent background, the dialog's default framed background would
                // show around the overlay.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.lcs_quotation_dialog_my_stock_guide, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss, so a tap that lands after the activity saved its state still
                // closes the dialog instead of throwing.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set after super.onStart has shown the dialog; otherwise the window keeps its default
            // wrap size.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
