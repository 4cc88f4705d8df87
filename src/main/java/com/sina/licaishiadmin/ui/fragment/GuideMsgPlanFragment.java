/*
 * Shows a full-screen overlay dialog with the fragment_guide_msgplan layout that closes when its
 * root view is tapped. onCreateView makes the window transparent and title-less and looks up the
 * tip view. init caches the display size and shifts the tip down by a small top margin. onResume,
 * which runs after onCreateView, stretches the window to those cached dimensions. The lifecycle
 * overrides sit inside NBS instrumentation calls keyed by the class name, like the other guide
 * dialogs.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.pelrezo.framework.util.DensityUtil;

public class GuideMsgPlanFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private int screenWidth;
    private int screenHeight;
    private TextView tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPlanFragment", container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Requested before the view is returned, since dialog window features cannot be requested
        // once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_guide_msgplan, null);
        // Assigned before init is called, because init casts and edits this view's layout params.
        tip = (TextView) view.findViewById(R.id.tv_guide_msgplan_tip);
        view.setOnClickListener(this);
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPlanFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPlanFragment");
        super.onResume();
        // Relies on screenWidth and screenHeight set by init during onCreateView; if that had not
        // run, both would still be 0. A 720x1280 display yields a 720x1280 window.
        getDialog().getWindow().setLayout(screenWidth, screenHeight);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPlanFragment");
    }

    private void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Throws ClassCastException unless the tip's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        // Grows the XML top margin by DensityUtil's pixel value for 2 dp. The params belong to a
        // freshly inflated view, so repeated view creation does not stack the increase.
        params.topMargin += DensityUtil.convertDpToPixels(getContext(), 2);
        tip.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismisses for every click delivered to the root view.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideMsgPlanFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPlanFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
