/*
 * Shows a full-screen dialog with a title, body text, two text buttons and a close icon, and hands
 * those views to outside code through CurrencyDialogInterf. onCreateView inflates the layout, and
 * init records the display size, looks up the views and forces the parent container visible. The
 * view is then set as the dialog content. After that the rendering listener is told the views are
 * ready, or the dialog closes itself if no listener is set. onResume applies the recorded screen
 * size to the window once, and the top image, top image layout and split line getters always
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
 * 没有顶部图片操作窗体 通用
 *
 */
public class CurrencyNoTopImgDialog extends DialogFragment implements
        CurrencyDialogInterf {

    public NBSTraceUnit _nbs_trace;
    public TextView dialog_title_tv;
    public TextView dialog_content_tv;
    public TextView dialog_left_btn;
    public TextView dialog_right_btn;
    public View iv_img;
    public ImageView close_btn;
    /**
     * Set through setViewRenderingCompleteListener. A null value here at view creation makes the
     * dialog close itself.
     */
    public ViewRenderingCompleteListener listener;
    private int screenWidth;
    private int screenHeight;
    /**
     * Guards onResume so the window layout is set only on the first resume.
     */
    private boolean first = true;

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        super.onResume();
        if (first) {
            // The sizes come from init. A 1080x2340 display, for example, gives a 1080x2340
            // window.
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
    }

    /**
     * 进行一部分初始化控件
     *
     * @param view
     */
    private void init(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        iv_img = view.findViewById(R.id.ll_parent);
        // The container with id ll_parent is made visible here whatever visibility the layout
        // gives it.
        iv_img.setVisibility(View.VISIBLE);
        close_btn = (ImageView) view.findViewById(R.id.iv_close);
        dialog_content_tv = (TextView) view.findViewById(R.id.tv_dialog_content);
        dialog_title_tv = (TextView) view.findViewById(R.id.tv_dialog_title);
        // tv_next is handed out as the left button and tv_now as the right button.
        // NoTopImgDialogLogic fills and wires both through those getters.
        dialog_left_btn = (TextView) view.findViewById(R.id.tv_next);
        dialog_right_btn = (TextView) view.findViewById(R.id.tv_now);
    }


    public int getActionBarSize() {
        final Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        final TypedValue tv = new TypedValue();
        final int[] abAttrs = {R.attr.actionBarSize};
        final TypedArray ta = activity.obtainStyledAttributes(tv.data, abAttrs);
        final int actionBarSize = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        return actionBarSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog", container);
        // Colour 0 is fully transparent, so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.currency_nottopimg_dialog_layout, null);
        //init控件
        init(view);
        getDialog().setContentView(view);
        // The listener is notified only when setViewRenderingCompleteListener was called
        // before the dialog is shown; a dialog the system restores has none, so it is closed.
        if (listener != null) {
            listener.renderingComplete();
        } else {
            // The state-loss variant does not throw if the fragment's state has already been
            // saved, which can be the case at this point.
            dismissAllowingStateLoss();
        }
        View _vi = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        return _vi;
    }

    @Override
    public TextView getLeftButton() {
        return dialog_left_btn;
    }

    @Override
    public TextView getRightButton() {
        return dialog_right_btn;
    }

    @Override
    public ImageView getCloseIV() {
        return close_btn;
    }


    @Override
    public TextView getTitleTV() {
        return dialog_title_tv;
    }

    @Override
    public TextView getContentTV() {
        return dialog_content_tv;
    }

    @Override
    public RelativeLayout getTopImageLayout() {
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
        // Shown under an empty tag.
        show(manager, "");
    }

    @Override
    public void setViewRenderingCompleteListener(
            ViewRenderingCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View getSplitLine() {
        return null;
    }

    @Override
    public ImageView getTopImageView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
