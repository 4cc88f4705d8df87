/*
 * Shows a full-screen, transparent, untitled guide dialog whose tab strip holds three titles
 * ordered by the services the current user has opened, and closes it on any tap of its root view.
 * onCreateView inflates the layout, routes clicks to onClick and calls init, which records the
 * display size and builds the tabs. onResume then sizes the dialog window to that recorded size,
 * but only on the first resume. Each lifecycle override brackets the framework call with
 * tracing-session hooks.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MLcsServiceInfoModel;

/*****************************************************
 * 引导层
 ****************************************************/
public class GuideServiceFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private View img_opportunity_count_itemView;
    /**
     * Width and height in pixels of the default display. init fills them during onCreateView and
     * onResume applies them to the dialog window.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * True until the first onResume has sized the window, so later resumes leave the window size
     * as it is.
     */
    private boolean first = true;
    private int actionBarSize;
    private TabLayout tabLayout;
    private int step = 0;


    public View itemView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideServiceFragment", container);
        // Color 0 is fully transparent, so only the inflated layout is drawn over the activity
        // instead of the dialog's default background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_guide_service, null);
        // A tap anywhere on the root view reaches onClick, which dismisses the guide.
        view.setOnClickListener(this);
        init(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideServiceFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideServiceFragment");
        super.onResume();
        if (first) {
            getDialog().getWindow().setLayout(screenWidth,screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideServiceFragment");
    }

    private void init(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels ;
        actionBarSize = getActionBarSize();
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // This can be null. Both a null model and a null service info fall through to the default
        // order ask, plan, viewpoint.
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getActivity());
        Resources resources = getResources();
        String[] tabTitle;
        // 标签顺序取决于理财师开通的服务
        if(lcsInfo!=null&&lcsInfo.getService_info()!=null)
        {
            MLcsServiceInfoModel service_info = lcsInfo.getService_info();
            // Example flag combinations: has_plan 1 with has_package 0 gives plan, ask, viewpoint;
            // package only gives viewpoint, ask, plan; both gives plan, viewpoint, ask. Anything
            // else, including both 0 or values other than 0 and 1, gives ask, plan, viewpoint.
            if(service_info.has_plan==1&&service_info.has_package==0){
                tabTitle= new String[] {resources.getString(R.string.tab_plan), resources.getString(R.string.tab_ask),resources.getString(R.string.tab_viewpoint)};
            }
            else if(service_info.has_package==1&&service_info.has_plan==0){
                tabTitle= new String[] {resources.getString(R.string.tab_viewpoint), resources.getString(R.string.tab_ask),resources.getString(R.string.tab_plan)};
            }
            else if(service_info.has_package==1&&service_info.has_plan==1){
                tabTitle= new String[] {resources.getString(R.string.tab_plan), resources.getString(R.string.tab_viewpoint),resources.getString(R.string.tab_ask)};

            }
            else {
                tabTitle= new String[] {resources.getString(R.string.tab_ask), resources.getString(R.string.tab_plan),resources.getString(R.string.tab_viewpoint)};
            }
        }
        else {
            tabTitle= new String[] {resources.getString(R.string.tab_ask), resources.getString(R.string.tab_plan),resources.getString(R.string.tab_viewpoint)};
        }

        // Tabs are appended in array order, so the first title becomes the first tab in the strip.
        for (int i = 0; i < tabTitle.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle[i]));
        }
    }

    private void startStep1(View view2) {
    }


    /**
     * Any tap on the root view closes the guide; the dismiss call sits between the click-tracing
     * enter and exit hooks.
     */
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

        // Returns 0 when the fragment is detached, because there is no activity theme to read.
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        TypedValue tv = new TypedValue();
        // Reads the actionBarSize attribute from the activity's theme through a one-entry
        // attribute array, so index 0 below is that attribute.
        TypedArray attrs = activity.obtainStyledAttributes(tv.data, new int[]{R.attr.actionBarSize});
        // Yields -1 when the theme gives the attribute no value.
        int actionBarSize = attrs.getDimensionPixelSize(0, -1);
        // The TypedArray must be recycled after reading so the framework can reuse it.
        attrs.recycle();

        return actionBarSize;
    }

    /**
     * Converts dp to pixels, rounding to the nearest value for non-negative input. For example, at
     * density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which truncates to 21.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Converts pixels to dp. For example, at density 1.5, 25 px gives 16.67 + 0.5 = 17.17, which
     * truncates to 17.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the traced span covers the
        // framework's creation work.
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
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideServiceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideServiceFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
