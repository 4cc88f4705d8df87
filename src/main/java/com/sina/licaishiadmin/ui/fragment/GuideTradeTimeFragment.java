/*
 * Shows one of five transparent, untitled guide layouts, chosen by the "page" argument, and closes
 * it on any tap. onCreateView calls a setPage guide method, which inflates a layout into the view
 * field, routes clicks to onClick and calls init to record the display size. Pages 1 and 3 also
 * push their tip block down by the "marginTopHeight" argument. On each resume, onResume sizes the
 * dialog window to the recorded display size.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

/*****************************************************
 * 引导层
 ****************************************************/
public class GuideTradeTimeFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private int screenWidth;
    private int screenHeight;
    /**
     * Root view returned by onCreateView. The chosen setPage method, or the fallback branch,
     * assigns it just before it is returned.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment", container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Requested through the window before DialogFragment installs the returned view as
        // content.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        // Arguments must be set; a missing "page" key reads as 0 and shows the first guide.
        int page = getArguments().getInt("page");
        if (page == 0) {
            setPage0Guide(inflater);
        } else if (page == 1) {
            setPage1Guide(inflater);
        } else if (page == 2) {
            setPage2Guide(inflater);
        } else if (page == 3) {
            setPage3Guide(inflater);
        } else if (page == 4) {
            setPage4Guide(inflater);
        } else {
            // For an unknown page the view is empty and init is skipped, so screenWidth and
            // screenHeight stay 0 and onResume sizes the window to 0 by 0.
            view = new View(getContext());
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment");
        return view;
    }


    private void setPage0Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_guide0, null);
        view.setOnClickListener(this);
        init();
    }


    private void setPage1Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_a_guide1, null);
        view.setOnClickListener(this);
        View llATip = view.findViewById(R.id.ll_a_tip);
        init();
        // Offset in pixels supplied by the caller. If the key is absent it reads as 0, which
        // replaces the layout's own top margin with 0.
        int marginTopHeight = getArguments().getInt("marginTopHeight");
        // The cast requires the tip's parent in this layout to be a LinearLayout. The same params
        // object, now carrying the new top margin, is then also set on the root view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llATip.getLayoutParams();
        params.topMargin = marginTopHeight;
        view.setLayoutParams(params);

    }

    private void setPage2Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_a_guide2, null);
        view.setOnClickListener(this);
        init();

    }

    private void setPage3Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_gold_guide3, null);
        view.setOnClickListener(this);

        View llTip = view.findViewById(R.id.ll_tip);
        // Same margin handling as page 1, applied to this layout's tip block.
        int marginTopHeight = getArguments().getInt("marginTopHeight");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTip.getLayoutParams();
        params.topMargin = marginTopHeight;
        view.setLayoutParams(params);

        // init runs last here, unlike on the other pages; it only reads display metrics, so this
        // order does not affect the margin change above.
        init();
    }

    private void setPage4Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_gold_guide4, null);
        view.setOnClickListener(this);
        init();

    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an attached activity; the width and height stored below are in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment");
        super.onResume();
        // Uses the values recorded by init, or 0 by 0 when init never ran.
        getDialog().getWindow().setLayout(screenWidth, screenHeight);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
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
                .fragmentSessionStarted(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.GuideTradeTimeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
