/*
 * Shows fragment_guide_card as a full-screen dialog with a transparent background and no title,
 * dismissed by a tap anywhere on its root view. onCreateView sets up the dialog window, inflates
 * the layout and, through init, records the screen size and action bar height. onResume then sizes
 * the window to that screen size on the first resume only. Two static helpers convert between dp
 * and px, and the lifecycle overrides wrap their super calls with NBSFragmentSession and
 * NBSTraceEngine tracing hooks.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

public class GuideCardFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private TabLayout tabLayout;
    private int actionBarSize;
    /**
     * Set to false after the first onResume so the window is sized only once.
     */
    private boolean first = true;
    public View itemView;
    private int step = 0;
    private View img_opportunity_count_itemView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideCardFragment", container);
        // The window is set up here, before the DialogFragment installs the returned view as
        // dialog content, because a window feature cannot be requested once content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_guide_card, null);
        // The root view's click listener is the only dismiss path this class sets up.
        view.setOnClickListener(this);
        init(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideCardFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideCardFragment");
        super.onResume();
        if (first) {
            // Uses the screen size captured in init during onCreateView, so the window keeps the
            // size the display had when the view was created.
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideCardFragment");
    }

    private void init(View rootView) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        actionBarSize = getActionBarSize();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Resolves the actionBarSize attribute from the activity's theme and recycles the TypedArray
     * afterward. Returns 0 when the fragment has no activity and -1 when the attribute does not
     * resolve to a dimension.
     */
    public int getActionBarSize() {
        int size;
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        TypedValue tv = new TypedValue();
        int[] ab = new int[]{R.attr.actionBarSize};
        TypedArray a = activity.obtainStyledAttributes(tv.data, ab);
        size = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return size;
    }

    /**
     * Multiplies by display density and adds 0.5 so the int cast rounds to nearest, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding, e.g. 28px at density 2.75 gives 10.18 + 0.5 →
     * 10dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void startStep1(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation step is covered.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports the pause together with whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideCardFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideCardFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
