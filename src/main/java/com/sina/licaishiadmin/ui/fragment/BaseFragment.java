/*
 * Base fragment that binds ButterKnife views on the view created by the superclass and unbinds
 * them when that view is destroyed. Lifecycle callbacks are wrapped with fragment-session tracing
 * calls. Incoming message events are routed: type -1001 may show a login error tip, and every
 * other type goes to processEvent when the subclass implements EventBusInterface. It also shows a
 * simple tip dialog and finishes the host activity from the action_finish menu item.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.interf.EventBusInterface;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.MessageEvent;

public abstract class BaseFragment extends SinaBaseFragment {
    public NBSTraceUnit _nbs_trace;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view must come from super.onCreateView before binding; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) unbinder.unbind();
    }

    public void turn2LoginActivity() {
        getActivity();
    }

    /**
     * Shows a dismissible tip with a fixed title and a single confirm button that only closes it.
     */
    public void showDialogTips(String message) {
        MaterialDialog materialDialog = new MaterialDialog(getActivity());
        materialDialog.setCanceledOnTouchOutside(true)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        materialDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        materialDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The activity is finished, but the item is still passed to super, and its result is
        // returned.
        if (item.getItemId() == R.id.action_finish && getActivity() != null) {
            getActivity().finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }


    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        dealLoginState(event);
    }


    /**
     * 处理L登录状态
     *
     * @param event
     */
    private void dealLoginState(MessageEvent event) {
        // For -1001 the error tip appears only when the code is not a visitor code per LcsUtil and
        // this fragment is visible, so hidden fragments show nothing.
        int code = event.getEventType();
        switch (code) {
            case -1001:
                if (!LcsUtil.isVisitor(code) && isBaseFragmentVisible()) {
                    LCSApp.showErrorTipDialog(getActivity());
                }
                break;
            default:
                // Subclasses receive every other event only by implementing EventBusInterface.
                if (this instanceof EventBusInterface) {
                    EventBusInterface eventBusInterface = (EventBusInterface) this;
                    eventBusInterface.processEvent(event);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end is marked after it.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


}
