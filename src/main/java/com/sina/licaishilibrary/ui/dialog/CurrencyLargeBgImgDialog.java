/*
 * Shows a full-screen dialog made of one large image and a close button, and hands those two views
 * to outside code through CurrencyDialogInterf. onCreateView inflates the layout and installs it
 * on the dialog. init records the display size and looks up the two views. The rendering listener
 * is called only after that, so it can reach the views through getTopImageView and getCloseIV. The
 * listener must be set with setViewRenderingCompleteListener before the dialog is shown. onResume
 * sizes the window to the recorded display size once, and getters for views this layout lacks
 * return null.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

/**
 * 大背景图片操作窗体 通用
 */
public class CurrencyLargeBgImgDialog extends DialogFragment implements
		CurrencyDialogInterf {
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_close;
    private ImageView iv_topimage;
    public View iv_img;
	private int screenWidth;
	private int screenHeight;
	private ViewRenderingCompleteListener listener;
	/**
	 * Set to false after the first resume, so the window is sized only once and not again on each
	 * later resume.
	 */
	private boolean first=true;
	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
		super.onResume();
		if (first) {
			// screenWidth and screenHeight are the raw pixel sizes that init stored during
			// onCreateView. On a 1080x1920 display, for example, the window becomes 1080x1920.
			getDialog().getWindow().setLayout(screenWidth,screenHeight);
			first=false;
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
	}


    /**
     * 进行一部分初始化控件
     *
     * @param view
     */
    private void init(View view) {
        // The metrics are filled in place by getMetrics. This needs a non-null getActivity(),
        // which holds while the view is being created.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels ;
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // The view with id iv_img becomes the top image. LargeBgImgDialogLogic attaches its click
        // listener to it, so it is null until onCreateView has run.
        iv_topimage = (ImageView)view.findViewById(R.id.iv_img);
    }



    /**
     * Resolves the action bar height attribute to pixels. It returns 0 when the fragment has no
     * activity, and -1 when the attribute does not resolve to a dimension.
     */
    public int getActionBarSize() {
        final Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        final TypedValue tv = new TypedValue();
        final int[] abAttrs = {R.attr.actionBarSize};
        final TypedArray ta = activity.obtainStyledAttributes(tv.data, abAttrs);
        final int actionBarSize = ta.getDimensionPixelSize(0, -1);
        // A TypedArray must be recycled after use so the framework can reuse it.
        ta.recycle();
        return actionBarSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog",container);
        // A fully transparent background (colour 0) so that only the inflated layout is drawn,
        // without the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Window features must be requested before content is added to the window, so this comes
        // before setContentView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.currency_largebg_img_dialog_layout, null);
        //init控件
        init(view);
        // The view is put on the dialog directly, not through the return value, so the listener
        // below already finds the views in place.
        getDialog().setContentView(view);
        // Without a listener the dialog stays open with its views unfilled.
        if(listener!=null){
        	listener.renderingComplete();
        }
		View _vi = super.onCreateView(inflater, container, savedInstanceState);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
		return _vi;
    }

	@Override
	public TextView getLeftButton() {
		return null;
	}
	@Override
	public TextView getRightButton() {
		return null;
	}
	@Override
	public ImageView getCloseIV() {
		return iv_close;
	}
	@Override
	public TextView getTitleTV() {
		return null;
	}
	@Override
	public TextView getContentTV() {
		return null;
	}
	@Override
	public RelativeLayout getTopImageLayout() {
		return null;
	}
	@Override
	public ImageView getTopImageView() {
		return iv_topimage;
	}
	@Override
	public View getSplitLine() {
		return null;
	}
	@Override
	public Activity getCurrActivity() {
		return getActivity();
	}
	@Override
	public void closeDialog() {
		dismiss();
	}
	@Override
	public void showDialog(FragmentManager manager) {
		// An empty tag is used, so this dialog cannot be found later by tag.
		show(manager, "");
	}
	@Override
	public void setViewRenderingCompleteListener(
			ViewRenderingCompleteListener listener) {
		this.listener=listener;
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.licaishilibrary.ui.dialog.CurrencyLargeBgImgDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
