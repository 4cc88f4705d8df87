package com.sina.licaishilibrary.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtil {
    /**
     * One shared Snackbar is reused, so later calls change its text even when another view of the
     * same screen is passed; a view from another screen gets a new Snackbar.
     */
    private static Snackbar snackbar;

    public static void showMessage(View view, String msg) {
        if (snackbar == null || snackbar.getContext() != view.getContext()) {
            snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        } else {
            snackbar.setText(msg);
        }

        snackbar.show();
    }
}
