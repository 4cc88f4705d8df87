/*
 * A full-screen dialog fragment that hands its title, content, close icon, top image, two bottom
 * buttons and split line to a logic object through CurrencyDialogInterf. showDialog() shows it.
 * onCreateView() inflates the layout and has init() cache the views and screen size. It then calls
 * the rendering-complete listener so the logic can fill those views, or dismisses the dialog if no
 * listener was set. On the first onResume the window is sized to the measured screen width and
 * height. The other lifecycle overrides wrap the framework calls with NBS session and trace hooks.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

public class CurrencyBottomButtonDialog extends DialogFragment implements CurrencyDialogInterf{
	
	public NBSTraceUnit _nbs_trace;
	public View iv_img;
	private ImageView iv_close;
	private TextView tv_title, tv_content;
	private TextView leftButton, rightButton;
	private ViewRenderingCompleteListener listener;
	/**
	 * Makes onResume apply the window size only once, not again after each later resume.
	 */
	private boolean first = true;
	
	/**
	 * Filled by init() from the default display's metrics and read by onResume, which the fragment
	 * lifecycle runs after onCreateView.
	 */
	private int screenWidth,screenHeight;
	private ImageView iv_topimage;
	private RelativeLayout rl_top_imagelayout;
	
	private View split_line;
	
	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
				"com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
		super.onResume();
		 //首次恢复时把对话框窗口设为屏幕大小
		if(first){
			 getDialog().getWindow().setLayout(screenWidth, screenHeight);
			 first = false;
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
				"com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
	}
	
	/**
	 * Must run before renderingComplete(), because the logic's getters return these fields and
	 * would get null otherwise.
	 */
	private void init(View view) {
		/********************************* 获得可以用的宽度 和高度  *****************************************/
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getActivity() is non-null here because onCreateView only runs while the fragment is
		// attached.
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;;
		screenHeight = outMetrics.heightPixels;
		
		/********************************* topimage和内容  *****************************************/
		tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) view.findViewById(R.id.tv_dialog_content);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		iv_topimage = (ImageView) view.findViewById(R.id.iv_img);
		/********************************* button  *****************************************/
		leftButton = (TextView) view.findViewById(R.id.tv_left);
		rightButton = (TextView)  view.findViewById(R.id.tv_right);
		
		rl_top_imagelayout = (RelativeLayout) view.findViewById(R.id.rl_top_imagelayout);
		/********************************* 中间 分割线  *****************************************/
		split_line = view.findViewById(R.id.split_line);
	}
	
	/**
	 * Returns 0 without an activity, otherwise the actionBarSize attribute in pixels, or -1 if no
	 * dimension resolves; the TypedArray is recycled before returning.
	 */
	public int getActionBarSize(){
        Activity mContext = getActivity();
        if(mContext == null){return 0;}
        TypedValue tv = new TypedValue();
        int[] actionbarSizeTypedArray = new int[] { R.attr.actionBarSize };
        TypedArray a = mContext.obtainStyledAttributes(tv.data, actionbarSizeTypedArray);
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog", container);
		// A transparent background and no title leave only the inflated layout visible in the
		// window.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with no parent and set on the dialog directly through setContentView, not
		// returned from this method.
		View view = inflater.inflate(R.layout.currency_bottom_button_dialog_layout, null);
		init(view);
		getDialog().setContentView(view);
		// The listener must be set before show(); a dialog the system restores has none and is
		// closed. Calling it here runs the logic only after the views exist.
		if (listener != null) {
			listener.renderingComplete();
		} else {
			dismissAllowingStateLoss();
		}
		// The returned view comes from the superclass; the inflated layout is already the dialog's
		// content.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
		return rootView;
	}

	@Override
	public TextView getTitleTV() {
		return tv_title;
	}

	@Override
	public ImageView getTopImageView() {
		return iv_topimage;
	}

	@Override
	public ImageView getCloseIV() {
		return iv_close;
	}

	@Override
	public TextView getContentTV() {
		return tv_content;
	}

	@Override
	public Activity getCurrActivity() {
		return this.getActivity();
	}

	@Override
	public TextView getLeftButton() {
		return leftButton;
	}

	@Override
	public TextView getRightButton() {
		return rightButton;
	}

	@Override
	public void closeDialog() {
		// Uses dismiss(); the missing-listener path in onCreateView uses
		// dismissAllowingStateLoss() instead.
		this.dismiss();
	}

	@Override
	public void showDialog(FragmentManager fragmentManager) {
		// Shown with an empty tag, so separate instances can't be told apart by tag.
		this.show(fragmentManager, "");
	}

	@Override
	public RelativeLayout getTopImageLayout() {
		return rl_top_imagelayout;
	}

	
	@Override
	public View getSplitLine() {
		return split_line;
	}

	/**
	 * Has to be called before showDialog, since onCreateView dismisses the dialog when this field
	 * is still null; the field lives only in this instance.
	 */
	@Override
	public void setViewRenderingCompleteListener(ViewRenderingCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the trace covers it.
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
				"com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),
				"com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
