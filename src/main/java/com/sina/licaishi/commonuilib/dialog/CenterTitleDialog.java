/*
 * Shows a centered confirm dialog with a message, an optional second line and two buttons, five
 * sevenths of the screen wide. The constructors and setTitleTvVisible only store text and colors.
 * onCreate applies them once, keeping the layout's own button text or color when a value is empty
 * or 0. Either button dismisses the dialog and then calls OnCenterTitleItemCliclListener, which
 * has to be set before a click. Touching outside does not close it. setWindowAlpa separately dims
 * the owning Activity's window.
 */
package com.sina.licaishi.commonuilib.dialog;

import com.android.uilib.util.CenterTextView;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.R;

public class CenterTitleDialog extends Dialog implements View.OnClickListener {

    private CenterTextView textView_content;
    private TextView sure, cancel, submittxt;
    private Context context;
    private String title;
    private OnCenterTitleItemCliclListener listener;
    /**
     * A null or empty value keeps the submittxt line hidden.
     */
    private String msecondtxt = null;
    private String sure_txt = null;
    private String left_txt = null;
    /**
     * 0 keeps the layout's color. The values are ARGB ints passed to setTextColor, so a fully
     * transparent black (0) cannot be chosen.
     */
    private int leftcolor = 0;
    private int rightcolor = 0;

    public CenterTitleDialog(Context context, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
    }

    public CenterTitleDialog(Context context, String left_txt, int leftcolor, String sure_txt, int rightcolor, String title, String msecondtxt) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.sure_txt = sure_txt;
        this.left_txt = left_txt;
        this.leftcolor = leftcolor;
        this.rightcolor = rightcolor;
        this.msecondtxt = msecondtxt;
    }

    public CenterTitleDialog(Context context, String sure_txt, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.sure_txt = sure_txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialog_layout);

        // The cast needs an Activity context. The multiply runs before the divide in integer math,
        // so 1440 px gives 1440*5/7 = 1028 px.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth() * 5 / 7; // 宽度设置为屏幕的5/7
        getWindow().setAttributes(p); // 设置生效
        // Outside touches are ignored, so the buttons are the way to answer the message.
        setCanceledOnTouchOutside(false);

        textView_content = (CenterTextView) findViewById(R.id.dialog_text);
        sure = (TextView) findViewById(R.id.dialog_sure);
        cancel = (TextView) findViewById(R.id.dialog_cancel);
        submittxt = (TextView) findViewById(R.id.dialog_submittxt);

        textView_content.setText(title);
        // sure_txt and left_txt replace the layout's button labels only when non-empty; otherwise
        // the layout text stays.
        if (!TextUtils.isEmpty(sure_txt)) {
            sure.setText(sure_txt);
        }
        if (!TextUtils.isEmpty(left_txt)) {
            cancel.setText(left_txt);
        }
        if (leftcolor != 0) {
            cancel.setTextColor(leftcolor);
        }
        if (rightcolor != 0) {
            sure.setTextColor(rightcolor);
        }
        // The second line is shown only when text was supplied before onCreate, which reads
        // msecondtxt once.
        if (!TextUtils.isEmpty(msecondtxt)) {
            submittxt.setVisibility(View.VISIBLE);
            submittxt.setText(msecondtxt);
        } else {
            submittxt.setVisibility(View.GONE);
        }
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /** A second line under the title; set before show(). */
    public void setTitleTvVisible(String secondTxt) {
        this.msecondtxt = secondTxt;
    }

    public void setOnCenterTitleItemClickListener(
            OnCenterTitleItemCliclListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is dismissed before either callback, so the listener runs after the dialog
        // has closed.
        this.dismiss();
        if (v == sure) {
            listener.sure(this, v);
        } else if (v == cancel) {
            listener.cancel(this, v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterTitleDialog dialog, View v);

        void cancel(CenterTitleDialog dialog, View v);
    }

    /**
     * 设置dialog是否半透
     */
    public void setWindowAlpa(boolean show) {

        // Animates the Activity window's alpha over 400 ms, from 1 to 0.5 when show is true and
        // from 0.5 back to 1 otherwise. It only runs on API 11 and up and needs an Activity
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = ((Activity) context).getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, lp.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            if (show) {
                animator = ValueAnimator.ofFloat(1, 0.5F);
            } else {
                animator = ValueAnimator.ofFloat(0.5F, 1);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpa = (Float) animation.getAnimatedValue();
                    lp.alpha = alpa;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }
}
