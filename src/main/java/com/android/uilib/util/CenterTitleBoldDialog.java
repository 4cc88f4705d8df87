/*
 * Shows a centred confirm dialog from lcs_dialog_layout. onCreate sizes the window to five
 * sevenths of the screen width, sets the bold title and the optional confirm text, hides the
 * subtitle, and wires both buttons to onClick. onClick dismisses the dialog before telling the
 * listener which button was hit. setWindowAlpa works separately: callers use it to fade the host
 * activity's window to half and back.
 */
package com.android.uilib.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.uilib.R;

/**
 * Confirm dialog with a bold title and cancel / confirm buttons; touching
 * outside does not close it. A button click closes it, then calls the listener.
 */
public class CenterTitleBoldDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String title;
    /**
     * Null with the two-argument constructor, in which case the layout's own confirm text stays.
     */
    private String sure_txt;
    /**
     * Found in onCreate. onClick tells them apart from other views by identity.
     */
    private TextView sure, cancel;
    private OnCenterTitleItemCliclListener listener;

    public CenterTitleBoldDialog(Context context, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
    }

    /** The confirm button's text and the title, as DialogUtil passes them; the subtitle stays empty. */
    public CenterTitleBoldDialog(Context context, String sure_txt, String title) {
        this(context, title);
        this.sure_txt = sure_txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialog_layout);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a 1080 px wide screen gives 1080 * 5 = 5400, divided by 7 in integer
        // arithmetic, so the dialog is 771 px wide.
        p.width = dm.widthPixels * 5 / 7;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);

        TextView content = findViewById(R.id.dialog_text);
        TextView submittxt = findViewById(R.id.dialog_submittxt);
        sure = findViewById(R.id.dialog_sure);
        cancel = findViewById(R.id.dialog_cancel);
        content.setText(title);
        content.setTypeface(Typeface.DEFAULT_BOLD);
        // An empty or null text keeps the layout's default confirm text.
        if (!TextUtils.isEmpty(sure_txt)) {
            sure.setText(sure_txt);
        }
        // The subtitle line is always hidden; only the title shows.
        submittxt.setVisibility(View.GONE);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, and even without a listener, so the dialog is
        // already closed when either callback fires.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any view other than the two buttons calls neither method.
        if (v == sure) {
            listener.sure(this, v);
        } else if (v == cancel) {
            listener.cancel(this, v);
        }
    }

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterTitleBoldDialog dialog, View v);

        void cancel(CenterTitleBoldDialog dialog, View v);
    }

    /** Dims the host activity's window to half while shown (true) and back (false). */
    public void setWindowAlpa(boolean show) {
        // Only an Activity has a window to dim; with any other context nothing changes.
        if (!(context instanceof Activity)) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        // The same params object is changed and reapplied on every frame.
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Fades over 400 ms, from 1 to 0.5 when showing and from 0.5 to 1 when hiding. The alpha
        // applies to the whole activity window.
        ValueAnimator animator = show ? ValueAnimator.ofFloat(1, 0.5F) : ValueAnimator.ofFloat(0.5F, 1);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        animator.start();
    }
}
