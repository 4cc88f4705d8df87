/*
 * Variant of the base quotation fragment with no disposable container or socket handling, which
 * adds one-time data initialisation after the view is created. The isInit flag links onCreateView
 * and onViewCreated. While it is true, each onCreateView inflates a fresh layout. After the first
 * initialisation clears it, the cached root view is reused and detached from its old parent.
 * Subclasses steer it through createPresenter, getLayoutResource, isUserDefault and the two
 * initData hooks, and a resume flag is kept between onResume and onPause.
 */
package com.sina.lcs.quotation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.mvp.IView;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;

public abstract class BaseStockFragment<T extends FragmentPresenter> extends Fragment implements IView {

    public NBSTraceUnit _nbs_trace;
    protected T presenter;
    protected boolean resume;
    protected View rootView;

    /**
     * Starts true and becomes false only in onViewCreated, when isUserDefault is true and an
     * activity is attached.
     */
    protected boolean isInit = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseStockFragment", container);
        View view = null;
        if(getLayoutResource()!=0){
            // Until the first initialisation has run, every call inflates anew, so a view that was
            // created but not yet initialised is never reused.
            if (isInit) {
                rootView = inflater.inflate(getLayoutResource(), container, false);
            } else {
                if (rootView == null) {
                    rootView = inflater.inflate(getLayoutResource(), container, false);
                } else {
                    // A reused view may still sit in the container of an earlier view hierarchy,
                    // and a view with a parent cannot be added to another one, so it is removed
                    // first.
                    if (rootView.getParent() != null) {
                        ((ViewGroup) rootView.getParent()).removeView(rootView);
                    }
                }
            }
            view = rootView;
        }else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseStockFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When isUserDefault returns false, both initData hooks run on each view creation and
        // isInit stays true, so onCreateView keeps inflating a fresh view every time.
        if (!isUserDefault()) {
            initData();
            initData(view);
        } else {
            // In the default path the hooks run once per instance. For example, after the
            // fragment's view is destroyed and recreated, isInit is already false, the cached view
            // comes back and initData is not called again.
            if (isInit && getActivity() != null) {
                isInit = false;
                // The no-argument hook runs before the view-based one.
                initData();
                initData(view);
            }
        }
    }

    protected void initData() {

    }

    protected void initData(View view) {

    }

    //隐藏键盘
    protected void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseStockFragment");
        super.onResume();
        resume = true;
        NetWorkUtils.isNetworkConnected(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseStockFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        resume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //是否是Fragment可见的状态
    protected boolean isFragmentVisible() {
        return resume;
    }


    /**
     * 创建Present
     */
    public T createPresenter() {
        return null;
    }

    protected int getLayoutResource() {
        return 0;
    }

    /**
     * The default of true selects run-once initialisation in onViewCreated.
     */
    public boolean isUserDefault() {
        return true;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.quotation.fragment.BaseStockFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.BaseStockFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
