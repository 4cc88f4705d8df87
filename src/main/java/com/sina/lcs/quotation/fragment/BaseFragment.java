/*
 * Base for presenter-driven quotation screens: it builds the presenter and a disposable container
 * in onCreate, inflates or reuses one root view, and ties the quote socket connections and a
 * resume flag to the lifecycle. Subclasses change its behaviour through the createPresenter,
 * getLayoutResource and delayVisibleToUser hooks, which the lifecycle methods call. The NBS calls
 * place begin and end tracing markers around each lifecycle step's super call. Subscriptions added
 * to compositeDisposable stay alive until onDestroy clears them.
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
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.mvp.IView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment<T extends FragmentPresenter> extends Fragment implements IView {

	public NBSTraceUnit						_nbs_trace;
	/**
	 * Created in onCreate, so subclasses may add subscriptions from then on; onDestroy clears it
	 * but does not replace it.
	 */
	protected CompositeDisposable 			compositeDisposable;
	protected T							    presenter;
	/**
	 * True between onResume and onPause; isFragmentVisible reads it.
	 */
	protected boolean						resume;
    /**
     * Kept after the first inflation, so a later onCreateView on the same instance returns this
     * same view instead of inflating again.
     */
    protected View 							rootView;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		// The presenter is built before any view exists, so it is already set when onCreateView
		// and later callbacks run; it stays null unless createPresenter is overridden.
		presenter = createPresenter();
		compositeDisposable = new CompositeDisposable();
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseFragment", container);
        View view = null;
        // A layout id of 0, which getLayoutResource returns by default, hands view creation to the
        // framework's own onCreateView.
        if(getLayoutResource()!=0){
            if(rootView==null){
                rootView = inflater.inflate(getLayoutResource(), container, false);
            }
            view = rootView;
        }else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseFragment");
        return view;
    }

    //隐藏键盘
	protected void hideSoftKeyboard(){
		Activity activity = getActivity();
		// Does nothing when the fragment is detached or no view holds focus, because the window
		// token comes from the focused view.
		if(activity!=null){
			View view = activity.getCurrentFocus();
			if(view!=null){
				InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
				"com.sina.lcs.quotation.fragment.BaseFragment");
		super.onResume();
		resume = true;
		// Both quote sockets connect on every resume unless a subclass returns true from
		// delayVisibleToUser; in that case no connection is made here.
		if(!delayVisibleToUser()){
            // 连接行情socket
            AQuoteManager.getInstance().connect();
            FdSocketProxy.getInstance().connect();
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
				"com.sina.lcs.quotation.fragment.BaseFragment");
	}

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        resume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(compositeDisposable!=null){
            // clear disposes every subscription added so far and leaves the container usable.
            compositeDisposable.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //是否是Fragment可见的状态
	protected boolean isFragmentVisible(){
		return resume;
	}

	//是否是管理权限
	public boolean isAppAdmin(){
		int targetApp = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp();
		// True only when the service reports a target app of 2; any other value, including 0,
		// gives false.
		return targetApp == 2;
	}

	/**
	 * 创建Present
	 */
	public T createPresenter(){
		return null;
	}

    /**
     * 延迟加载数据,为true时onResume中不连接socket
     */
    public boolean delayVisibleToUser(){
        return false;
	}

    protected int getLayoutResource(){
        return 0;
	}

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
