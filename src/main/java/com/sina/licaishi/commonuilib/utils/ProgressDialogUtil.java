package com.sina.licaishi.commonuilib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * One modal loading spinner per screen (context): showLoading opens it once, dismiss closes it.
 */
public class ProgressDialogUtil {

    private static final Map<Context, Dialog> sDialogs = new HashMap<>();

    /** The spinners now open, by screen. */
    public static Map<Context, Dialog> getDialog() {
        return sDialogs;
    }

    public static void showLoading(Context context) {
        if (context == null || isLoading(context)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        sDialogs.put(context, dialog);
        dialog.show();
    }

    public static boolean isLoading(Context context) {
        Dialog dialog = sDialogs.get(context);
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Context context) {
        Dialog dialog = sDialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
