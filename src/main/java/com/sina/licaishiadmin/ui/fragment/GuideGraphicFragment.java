/*
 * Shows a full-screen overlay dialog with the fragment_guide_graphic layout and closes it on a tap
 * on its root view. onCreateView makes the dialog window transparent and title-less, and init
 * caches the screen size from the default display. onResume then resizes the window to the full
 * width and to the height minus the status bar height, so init must have run in onCreateView
 * before the first resume. The status bar height comes from a reflective lookup of a platform
 * dimension resource, with a fixed fallback. Each lifecycle override is bracketed by NBS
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

import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

import java.lang.reflect.Field;

public class GuideGraphicFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private int screenWidth;
    private int screenHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideGraphicFragment", container);
        // An ARGB value of zero is fully transparent, so no default dialog background shows around
        // the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Window features have to be requested before the dialog's content is set, which is why
        // this comes before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_guide_graphic, null);
        // A tap on the root, or on any child that does not handle clicks itself, reaches onClick
        // and dismisses the dialog.
        view.setOnClickListener(this);
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideGraphicFragment");
        return view;
    }

    private void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // The sizes are kept in fields because onResume reads them later, after onCreateView has
        // run.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideGraphicFragment");
        super.onResume();
        // Runs after super.onResume, by which point the dialog was shown in onStart. Example: a
        // 1080x1920 display with a 75px status bar gives a 1080x1845 window.
        getDialog().getWindow().setLayout(screenWidth, screenHeight - getStatusBarHeight());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideGraphicFragment");
    }

    // Reads the system status bar height via reflection, falling back to 75px
    private int getStatusBarHeight() {
        try {
            // Loads the platform's internal dimen resource class and reads its public
            // status_bar_height field. Any failure, such as a missing class or field, lands in the
            // catch.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds an int resource id. toString and parseInt turn the boxed value back
            // into an int, which getDimensionPixelSize resolves to pixels for the current display.
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // Failures are only logged; execution then reaches the fixed fallback return.
            e.printStackTrace();
        }
        return 75;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismisses on any click delivered here, without checking which view was clicked.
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
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideGraphicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideGraphicFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
