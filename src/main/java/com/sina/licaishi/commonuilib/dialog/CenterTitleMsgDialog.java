/*
 * Builds a centered confirm dialog with a main message, an optional second line and two buttons.
 * The caller may override the button texts and colors, and each button click goes to a listener
 * after the dialog closes. Constructors only store values; onCreate inflates the layout and
 * applies them, so every field must be set before the dialog is first shown. setWindowAlpa
 * separately animates the host activity's window, and the context must be an Activity for both
 * onCreate and setWindowAlpa.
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

public class CenterTitleMsgDialog extends Dialog implements
        View.OnClickListener {
	private Context context;
	private String title;
	private String msecondtxt = null;
	private String sure_txt = null;
	private String left_txt = null;
	/**
	 * The color fields use 0 as "not set": a zero value keeps the layout's own color, so a fully
	 * transparent color 0 cannot be requested through them.
	 */
	private int leftcolor = 0;
	private int rightcolor = 0;
	private int secondColor = 0;

	private TextView submittxt;

	public interface OnCenterTitleItemCliclListener {
		void sure(CenterTitleMsgDialog dialog, View v);

		void cancel(CenterTitleMsgDialog centerDialog, View v);

	}

	private TextView sure, textView_content, cancel;
	private OnCenterTitleItemCliclListener listener;

	public CenterTitleMsgDialog(Context context, String title) {
		super(context, R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
	}

	public CenterTitleMsgDialog(Context context, String left_txt,
                                int leftColor, String sure_txt, int rightcolor,
                                String title, String msecondtxt) {
		super(context, R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
		this.sure_txt = sure_txt;
		this.left_txt = left_txt;
		this.leftcolor = leftColor;
		this.rightcolor = rightcolor;
		this.msecondtxt = msecondtxt;
	}

	public CenterTitleMsgDialog(Context context, String title,
			String msecondtxt) {
		super(context, R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
		this.msecondtxt = msecondtxt;
	}

	/**
	 * Delegates to the seven-argument constructor, then adds a color for the second line, which
	 * onCreate applies only when that line's text is non-empty.
	 */
	public CenterTitleMsgDialog(Context context, String left_txt,
			int leftColor, String sure_txt, int rightColor, String title,
			String msecondTxt, int secondColor) {
		this(context, left_txt, leftColor, sure_txt, rightColor, title,
				msecondTxt);
		this.secondColor = secondColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.lcs_dialog_layout_msg);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		android.view.WindowManager.LayoutParams layoutParams = getWindow()
				.getAttributes();
		// The dialog takes five sevenths of the display width using integer arithmetic: on a
		// 1080-pixel display, 1080 * 5 = 5400, and 5400 / 7 truncates to 771.
		layoutParams.width = display.getWidth() * 5 / 7;
		getWindow().setAttributes(layoutParams);
		setCanceledOnTouchOutside(false);
		textView_content = (CenterTextView) findViewById(R.id.dialog_text);
		sure = (TextView) findViewById(R.id.dialog_sure);

		cancel = (TextView) findViewById(R.id.dialog_cancel);
		submittxt = (TextView) findViewById(R.id.dialog_submittxt);
		// title is always set on the main text view, while the button labels below are replaced
		// only for non-empty strings and otherwise keep the layout's text.
		textView_content.setText(title);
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

		// A null or empty second text hides its view with GONE, so it takes no space in the
		// layout.
		if (!TextUtils.isEmpty(msecondtxt)) {
			submittxt.setVisibility(View.VISIBLE);
			submittxt.setText(msecondtxt);
			if (secondColor != 0) {
				submittxt.setTextColor(secondColor);
			}
		} else {
			submittxt.setVisibility(View.GONE);
		}
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void setOnCenterTitleItemClickListener(
			OnCenterTitleItemCliclListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The dialog is dismissed before the listener runs, so the listener sees it already
		// closed. A listener must be set before any button is clicked, because it is called
		// without a null check.
		dismiss();
		if (v == sure) {
			listener.sure(this, v);
		} else if (v == cancel) {
			listener.cancel(this, v);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 
	 * desc: 设置弹框后背景动画
	 * 
	 * @param show
	 */
	public void setWindowAlpa(boolean show) {
		// ValueAnimator exists only from API level 11, so older devices skip the animation
		// entirely.
		if (Build.VERSION.SDK_INT < 11)
			return;
		// Works on the activity's own window, not this dialog's: FLAG_DIM_BEHIND is set on it, and
		// its alpha runs 1 to 0.5 when showing and 0.5 back to 1 when hiding, over 400 ms. Each
		// frame is written back through setAttributes.
		final Window window = ((Activity) context).getWindow();
		final WindowManager.LayoutParams lp = window.getAttributes();
		window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		ValueAnimator alpha = null;
		if (show) {
			alpha = ValueAnimator.ofFloat(1f, 0.5f);
		} else {
			alpha = ValueAnimator.ofFloat(0.5f, 1f);
		}
		alpha.setDuration(400L);
		alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = ((Float) animation.getAnimatedValue()).floatValue();
				lp.alpha = f;
				window.setAttributes(lp);
			}
		});
		alpha.start();
	}

}
