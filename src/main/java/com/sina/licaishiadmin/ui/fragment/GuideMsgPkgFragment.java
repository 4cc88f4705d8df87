/*
 * Shows a full-screen overlay dialog with the fragment_guide_msgpkg layout, dismissed by a tap on
 * its root view. onCreateView clears the window background and title and finds the tip text view.
 * init then records the screen size and pushes the tip down by a small extra top margin. onResume
 * sizes the window to the full recorded width and height, with no status bar subtracted. Because
 * init reads tip, it has to run after findViewById. Each lifecycle override is wrapped in NBS
 * instrumentation calls keyed by the class name.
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

public class GuideMsgPkgFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private int screenWidth;
    private int screenHeight;
    private TextView tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPkgFragment", container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The title feature must be requested before the dialog's content is set, so this runs
        // before the layout is handed back.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_guide_msgpkg, null);
        // tip has to be assigned before init runs, since init reads its layout params.
        tip = (TextView) view.findViewById(R.id.tv_guide_msgpkg_tip);
        view.setOnClickListener(this);
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPkgFragment");
        return view;
    }

    private void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The cast holds only when tip's parent in the layout is a RelativeLayout; any other
        // parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        // Adds the pixel value DensityUtil returns for 2 dp on top of the margin from the XML.
        // Each onCreateView inflates a fresh view, so the increase applies once per view and does
        // not pile up on recreation.
        params.topMargin += DensityUtil.convertDpToPixels(getContext(), 2);
        // Setting the params back makes the view request a new layout with the changed margin.
        tip.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPkgFragment");
        super.onResume();
        // Uses the full display height from init, unlike GuideGraphicFragment, which subtracts the
        // status bar. A 1080x1920 display gives a 1080x1920 window.
        getDialog().getWindow().setLayout(screenWidth, screenHeight);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPkgFragment");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any click reaching the root closes the dialog, whichever view it came from.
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
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideMsgPkgFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideMsgPkgFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
