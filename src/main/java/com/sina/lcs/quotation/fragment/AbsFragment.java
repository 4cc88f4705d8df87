/*
 * Base fragment that inflates a layout chosen by the subclass, hands the view and arguments to two
 * subclass hooks, and forwards load requests to an optional presenter. onCreateView calls
 * stepAllViews before parseArgment. It passes the arguments Bundle to parseArgment, or the saved
 * state when there are no arguments. The lifecycle callbacks also report begin and end points to
 * the NBS fragment session tracer around the superclass calls. A child fragment can tell a parent
 * AbsFragment that a pull-to-refresh has finished through hideRefresh.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.stock_chart.presenter.IPresenter;

public abstract class AbsFragment extends Fragment {

    protected String TAG = getClass().getSimpleName() + " ";
    protected View rootView;
    protected Context mContext;
    protected IPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment",container);
        // When the layout id is 0, nothing is inflated, neither hook runs, and rootView is
        // returned unchanged, which is null on first creation.
        if (getFragLayoutId() != 0) {
            rootView = inflater.inflate(getFragLayoutId(), container, false);
            // Views are bound before arguments are parsed, so parseArgment can already use the
            // fields that stepAllViews filled.
            stepAllViews(rootView, savedInstanceState);
            Bundle arguments = getArguments();
            parseArgment(arguments != null ? arguments : savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        return rootView;
    }


    /**
     * Both load methods do nothing until a subclass has assigned presenter.
     */
    public void loadPullToRefresh() {
        if (presenter != null) {
            presenter.loadPullToRefresh();
        }
    }

    public void loadNormal() {
        if (presenter != null) {
            presenter.loadNormal();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returning 0 skips inflation and both hooks below.
     */
    protected abstract int getFragLayoutId();

    protected abstract void stepAllViews(View view, Bundle savedInstanceState);

    protected abstract void parseArgment(Bundle savedInstanceState);

    /**
     * Empty hook; a fragment that hosts children can override it to end its refresh indicator when
     * a child calls hideRefresh.
     */
    public void pullRefreshComplete() {

    }

    /**
     * Only a direct parent that is an AbsFragment is notified; any other parent, or none, makes
     * this a no-op.
     */
    public void hideRefresh() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AbsFragment) {
            AbsFragment absFragment = (AbsFragment) parentFragment;
            absFragment.pullRefreshComplete();
        }
    }
    public void updateData(String dyna){

    }

    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass work falls inside the traced
        // span.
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
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
