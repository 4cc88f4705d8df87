/*
 * Shows a transparent, untitled guide dialog sized to the display width and to the display height
 * minus the status bar, and closes it on any tap of its root view. onCreateView inflates the
 * layout and calls init, which records the display size and the action bar height. onResume
 * resizes the window on every resume, using those values and getStatusBarHeight. Lifecycle
 * overrides are wrapped in tracing-session hooks.
 */
package com.sina.licaishiadmin.ui.fragment;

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
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

import java.lang.reflect.Field;

/*****************************************************
 * 引导层
 ****************************************************/
public class GuideTalkFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private View img_opportunity_count_itemView;
    /**
     * Pixel size of the default display. init sets it before the first onResume reads it.
     */
    private int screenWidth;
    private int screenHeight;
    private boolean first = true;
    private int actionBarSize;
    private TabLayout tabLayout;
    private int step = 0;

    public View itemView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTalkFragment", container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The title feature is requested here, before DialogFragment installs the returned view as
        // the dialog's content.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_guide_talk, null);
        // A tap anywhere on the root view reaches onClick and dismisses the guide.
        view.setOnClickListener(this);
        init(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTalkFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTalkFragment");
        super.onResume();
        // This runs on every resume, not only the first, and the height leaves out the status bar
        // height.
        getDialog().getWindow().setLayout(screenWidth,screenHeight-getStatusBarHeight());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTalkFragment");
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection, then resolves
     * that resource to pixels for the current display.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The field is static, so the instance only serves as the argument to field.get.
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds the resource id as an Integer; parsing its string form recovers the
            // int.
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback value in pixels, which onResume subtracts from the display height.
        return 75;
    }

    private void init(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels ;
        // The result is 0 when the fragment is detached and -1 when the theme lacks the attribute.
        actionBarSize = getActionBarSize();
    }

    private void startStep1(View view2) {
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    /**
     * 获取actionbar 高度
     */
    public int getActionBarSize() {

        // With no attached activity there is no theme, so 0 is returned.
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        TypedValue tv = new TypedValue();
        // One-entry attribute array; getDimensionPixelSize(0, ...) reads that entry and the array
        // is recycled straight after.
        TypedArray attrs = activity.obtainStyledAttributes(tv.data, new int[]{R.attr.actionBarSize});
        int actionBarSize = attrs.getDimensionPixelSize(0, -1);
        attrs.recycle();

        return actionBarSize;
    }

    /**
     * Rounds dp to the nearest pixel for non-negative input. For example, at density 3.0, 4.2 dp
     * gives 12.6 + 0.5 = 13.1, which becomes 13.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reverse conversion. For example, at density 2.0, 31 px gives 15.5 + 0.5 = 16.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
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
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideTalkFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTalkFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
