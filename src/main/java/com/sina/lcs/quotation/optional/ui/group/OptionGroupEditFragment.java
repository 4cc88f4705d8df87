/*
 * Shows the user's stock groups in a list and lets them pick one, create one, or switch to an
 * inner editing fragment. onViewCreated reads the optional groupModel argument. initData then
 * wires the views, builds SelfGroupAdapter with the current group_id, embeds
 * OptionGroupEditInnerFragment in editLayout and loads the list. Picking a row posts event 10100
 * with the group and closes the activity. Creating a group calls the add API and posts event
 * 10086, which this fragment also receives through EventBus to reload the list.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.optional.ui.adapter.SelfGroupAdapter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 分组编辑界面
 */
public class OptionGroupEditFragment extends BaseFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private TextView self_group_edit;//编辑
    private TextView add_group;//新建分组
    private TextView finish;//完成
    /**
     * Container for the inner editing fragment, shown in place of recyclerView while editing.
     */
    private FrameLayout editLayout;
    private RecyclerView recyclerView;
    private SelfGroupAdapter mAdapter;
    private MGroupModel mGroupModel;
    /**
     * Holds the name-input dialog between add_group and its sure callback, which dismisses it and
     * clears this field.
     */
    private Dialog dialog = null;

    @Override
    public int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_self_group;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment", container);
        // A zero layout id falls back to BaseFragment's own view creation.
        if (getLayoutResource() != 0) {
            //带状态栏的内容视图只创建一次
            if (this.rootView == null) {
                this.rootView = StatusBarUtil.getContentAndStatusBarView(container, getLayoutResource(),
                        R.drawable.bg_white, true);
            }
            // Because the cached rootView is returned again, a recreated view reuses the same view
            // tree and status-bar wrapper.
            View rootView = this.rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
            return rootView;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getIntentData must run before initData, because initData hands mGroupModel to both the
        // adapter and the inner fragment.
        getIntentData();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so onMessageEvent can run at any point in
        // between, not only while the view is shown.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getIntentData(){
        // getArguments() must be non-null here. The no-argument startAction passes no
        // "groupModel", so mGroupModel can be null; then no group is marked as current.
        mGroupModel = (MGroupModel) (getArguments().getSerializable("groupModel"));
    }

    public void initData() {
        // Views are looked up in rootView, which onCreateView built or reused.
        self_group_edit = rootView.findViewById(R.id.self_group_edit);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        add_group = rootView.findViewById(R.id.add_group);
        finish = rootView.findViewById(R.id.finish);
        editLayout = rootView.findViewById(R.id.editLayout);
        self_group_edit.setOnClickListener(this);
        add_group.setOnClickListener(this);
        finish.setOnClickListener(this);
        // The adapter is given the current group_id, or none without a group model.
        mAdapter = new SelfGroupAdapter(mGroupModel == null ? null : mGroupModel.group_id);
        mAdapter.setOnItemClickListener(new SelfGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MGroupModel groupModel) {
                LcsReporter.reportClick(new LcsEvent().eventName("自选_导航栏_切换自选分组"));
                chooseGroup(groupModel);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // The inner fragment is attached first; the list stays empty until the getStockGroupList
        // callback fills it.
        initFragment();
        getStockGroupList();
    }

    /**
     * 分组选择
     */
    private void chooseGroup(MGroupModel groupModel){
        // The event is posted before the activity finishes; this fragment's own handler ignores
        // type 10100.
        EventBus.getDefault().post(new MessageEvent(10100,groupModel));
        activityFinish();
    }

    /**
     * 获取新分组
     */
    private void getStockGroupList(){
        // A null list from the controller leaves the adapter unchanged, and errors are shown as a
        // toast with the returned message.
        Disposable groupDisposable =  IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> MGroupModels) {
                if (MGroupModels != null) {
                    mAdapter.setData(MGroupModels);
                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.showMessage(msg);
            }
        });
        // Kept in the base class compositeDisposable together with the other subscriptions.
        compositeDisposable.add(groupDisposable);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.self_group_edit) {
            refreshEdit();
        } else if (view.getId() == R.id.add_group) {
            add_group();
        } else if (view.getId() == R.id.finish) {
            activityFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void refreshEdit() {
        // isEdit is true while the button still reads 编辑, so taps toggle. For example, 编辑 plus a
        // tap gives 保存 with editLayout shown and the list hidden; another tap gives 编辑 with the
        // list back.
        if (isEdit()) {
            self_group_edit.setText("保存");
            recyclerView.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else {
            self_group_edit.setText("编辑");
            recyclerView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        OptionGroupEditInnerFragment fragment = new OptionGroupEditInnerFragment();
        Bundle bundle = new Bundle();
        // mGroupModel may be null here, and then the inner fragment receives a null groupModel
        // argument.
        bundle.putSerializable("groupModel",mGroupModel);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.editLayout, fragment, "OptionGroupEditInnerFragment").commit();
    }

    private boolean isEdit() {
        // The button label itself is the mode flag, so changing either label string breaks the
        // toggle in refreshEdit.
        return "编辑".equals(self_group_edit.getText().toString());
    }

    private void activityFinish() {
        // getActivity is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.lcs_quotation_popup_top_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only type 10086 triggers a reload. addStockGroup posts that same type, so a successful
        // add here also triggers a fresh fetch.
        if (messageEvent.getEventType() == 10086) {
            getStockGroupList();
        }
    }

    /**
     * 新建分组
     */
    private void add_group() {
        // When isToLogin reports true for the activity, the method returns without showing the
        // dialog.
        if (QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            return;
        }
        // The 10 passed is the input length limit, matching the hint text.
        dialog = DialogUtil.showCenterLimitedEditDialog(getActivity(), "请输入分组名称", "最多输入10个字", "", 10, new DialogUtil.EditDialogCallback1() {
            @Override
            public void sure(EditText editText, View confirmView, String content) {
                try {
                    // Empty input skips the request but still closes the dialog.
                    if (!content.isEmpty()) {
                        addStockGroup(content);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Clearing the field stops a later callback from dismissing a stale dialog.
                    dialog = null;
                } catch (Exception e) {
                    // Any exception from the request or the dismiss is only printed; the dialog
                    // state is then left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel(View cancelView) {
            }
        });
    }

    private void addStockGroup(String GroupName) {
        DataViewModel.<List<MGroupModel>, DataWrapper<List<MGroupModel>>>build(getActivity())
                .loadAutoSwitchThread(RetrofitUtil.getApiServer(APIClient.class, Domain.APP).newAddStockGroup(GroupName), new IView<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
                    @Override
                    public void onError(int statusCode, String msg) {
                        // Appending an empty string turns a null message into the text "null"
                        // rather than passing null.
                        OptionDialogUtil.showErrorDialog(msg + "");
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<MGroupModel>> listDataWrapper) {
                        // Only a non-empty returned list replaces the adapter data and sends the
                        // broadcast; an empty or missing list changes nothing.
                        if (listDataWrapper != null && listDataWrapper.getData() != null && listDataWrapper.getData().size() > 0) {
                            mAdapter.setData(listDataWrapper.getData());
                            // The broadcast also reaches this fragment's onMessageEvent, which
                            // refetches the list through getStockGroupList.
                            EventBus.getDefault().post(new MessageEvent(10086, 1));
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        // These lifecycle overrides only bracket the superclass calls with trace-session hooks.
        // Each begin hook comes before super and each end hook after it, so every phase falls
        // inside its trace.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
