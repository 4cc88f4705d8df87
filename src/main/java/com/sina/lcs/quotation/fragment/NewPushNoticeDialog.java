/*
 * Dialog that asks the user to turn on push notifications, with a title, a cancel button and a
 * confirm button. The title and context come from the two-argument constructor, or from the
 * arguments and the host when the framework re-creates the dialog. onCreate fills them in before
 * onCreateView inflates the layout with that context. onViewCreated binds the title and both click
 * handlers and then sizes the dialog window. Each button reports a click event, runs a navigator
 * action and dismisses the dialog.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.pelrezo.framework.util.DensityUtil;

public class NewPushNoticeDialog extends DialogFragment {

    public NBSTraceUnit _nbs_trace;
    private View rootView;
    private boolean isClickSure = false;
    private Context mContext;
    private String mNoticeTitle;

    /**
     * Public no-arg constructor, which the framework uses to re-create the dialog after a rotation
     * or a restored process; the title then comes from the arguments.
     */
    public NewPushNoticeDialog() {
    }

    /**
     * The context is kept for inflation and dp conversion; the title is read once the view is
     * created, and kept in the arguments for a re-created dialog.
     */
    public NewPushNoticeDialog(Context context, String title) {
        mContext = context;
        mNoticeTitle = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // A dialog re-created by the framework has neither the context nor the title yet.
        if (mContext == null) {
            mContext = getContext();
            mNoticeTitle = getArguments() == null ? null : getArguments().getString("title");
        }
        // setStyle only takes effect before the dialog is created, which is why it runs here
        // rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_FullScreen);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog", container);
        if (rootView == null) {
            // Inflated with no parent because the dialog window hosts the view, not a container
            // from the caller; later calls reuse this same view.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.new_push_notice_layout, null, false);
        } else {
            // A view cannot have two parents, so a reused view is first removed from the parent it
            // had in the previous window.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView mTvTitle = view.findViewById(R.id.notic_title);
        View mTvCancel = view.findViewById(R.id.tv_cancel);
        View mTvSure = view.findViewById(R.id.tv_sure);
        // An empty or null title, including one missing from the arguments, falls back to the
        // built-in text.
        if (TextUtils.isEmpty(mNoticeTitle)) {
            mNoticeTitle = "打开系统通知，热点机会不错过";
        }
        mTvTitle.setText(mNoticeTitle);
        mTvCancel.setOnClickListener(v -> {
            // Cancel records the "no longer remind" choice through the navigator before it reports
            // the click and dismisses.
            QuotationHelper.getInstance().getNavigator().setNoLongerRemindTrue(getActivity());

            new LcsEventClick()
                    .eventName("推送提醒_取消")
                    .report();

            // dismissAllowingStateLoss lets a click that arrives after the host has saved its
            // state close the dialog without an IllegalStateException.
            dismissAllowingStateLoss();
        });
        mTvSure.setOnClickListener(v -> {
            new LcsEventClick()
                    .eventName("推送提醒_开启推送")
                    .report();
            // Confirm reports the click first, then opens the push settings through the navigator,
            // then closes the dialog.
            QuotationHelper.getInstance().getNavigator().startPushSetting(getActivity());
            dismissAllowingStateLoss();
        });
        // All window settings are skipped when there is no dialog or window, which leaves the
        // style's defaults in place.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            //获取dialog 对应的 window
            Window window = getDialog().getWindow();
            //获取window 里面的布局属性
            WindowManager.LayoutParams wlp = window.getAttributes();
            if (wlp != null) {
                // Dims whatever lies behind the dialog at 0.3 and centres a box of 260 by 150 dp,
                // converted to pixels for the current screen.
                wlp.dimAmount = 0.3f;
                wlp.gravity = Gravity.CENTER;
                wlp.width = (int) DensityUtil.convertDpToPixels(mContext, 260f);
                wlp.height = (int) DensityUtil.convertDpToPixels(mContext, 150f);
            }
            // The changed attributes only take effect once they are written back with
            // setAttributes.
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.NewPushNoticeDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
