/*
 * Lets the user pick which stock groups the stocks given in the "symbls" argument belong to, and
 * saves that choice. Each load issues two requests, one for the full group list and one for the
 * ids of groups already holding those stocks, and on the first load the adapter is filled only
 * after both have replied, tracked by isRefresh. The ok button joins the adapter's selected ids
 * and sends them with symbls, then posts 10086 and closes the activity, while close and cancel
 * just close it. A new group can be created from a name dialog, after which the list is replaced
 * from the reply.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.optional.ui.adapter.SelfGroupAdapter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class OptionGroupModifyFragment extends BaseFragment implements View.OnClickListener {

    private ImageView close;
    private RecyclerView recyclerView;

    private TextView add_group, cancel, ok;
    private Subscription subscription;
    private SelfGroupAdapter mAdapter;
    /**
     * Stocks whose group membership is edited; read from the arguments in onAttach and sent
     * unchanged with both the membership query and the save.
     */
    private String symbls;
    /**
     * Groups last fetched; cleared and refilled in place rather than reassigned.
     */
    private List<MGroupModel> groupList = new ArrayList<>();
    /**
     * Ids of groups already containing symbls; null until findStockGroup first replies.
     */
    private List<Integer> selectGroupIds = null;
    private Dialog dialog = null;
    /**
     * Set by whichever of the two initial requests finishes first, so the second one calls setData
     * with both lists. It is never reset, so on later reloads each reply calls setData right away,
     * the group-list reply using whatever selectGroupIds holds at that moment.
     */
    private boolean isRefresh;//防止异步

    @Override
    public int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_self_group_select;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Without arguments symbls stays null.
            symbls = getArguments().getString("symbls");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        Log.d("OptionGroupLog", "onViewCreated");
    }

    public void initData() {
        close = rootView.findViewById(R.id.close);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        add_group = rootView.findViewById(R.id.add_group);
        cancel = rootView.findViewById(R.id.cancel);
        ok = rootView.findViewById(R.id.ok);
        close.setOnClickListener(this);
        ok.setOnClickListener(this);
        add_group.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mAdapter = new SelfGroupAdapter();
        mAdapter.setMode(1);
        mAdapter.setOnItemClickListener(new SelfGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MGroupModel groupModel) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Loading starts only after the adapter is created and attached, so the callbacks find
        // mAdapter set.
        reloadData();
        Log.d("OptionGroupLog", "initData ok");
    }

    public void reloadData() {
        getStockGroupList();
    }

    private void getStockGroupList() {
        // Fetches all groups; a null reply is ignored and errors are only logged.
        Disposable subscribe = IMOptStockImpl.getOptionStockController().getStockGroupList()
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> groupList) {
                        if (groupList == null) {
                            return;
                        }
                        OptionGroupModifyFragment.this.groupList.clear();
                        OptionGroupModifyFragment.this.groupList.addAll(groupList);
                        // The first reply of the pair only stores its data and sets the flag; see
                        // isRefresh.
                        if (isRefresh) {
                            mAdapter.setData(OptionGroupModifyFragment.this.groupList, selectGroupIds);
                        } else {
                            isRefresh = true;
                        }
                        Log.d("OptionGroupLog", "getStockGroupList ok");
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("OptionGroupLog", "getStockGroupList error");
                    }
                });
        compositeDisposable.add(subscribe);
        // Issued right after the group-list request without waiting for it, so the two replies may
        // arrive in either order.
        findStockGroup();
    }

    private void findStockGroup() {
        // Skipped when offline, in which case selectGroupIds keeps its previous value.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            Disposable subscribe = IMOptStockImpl.getOptionStockController().getUserStockInGroups(symbls)
                    .subscribe(new ConsumerResult<List<Integer>>() {
                        @Override
                        public void accept(List<Integer> selectGroupIds) {
                            OptionGroupModifyFragment.this.selectGroupIds = selectGroupIds;
                            if (isRefresh) {
                                mAdapter.setData(groupList, selectGroupIds);
                            } else {
                                isRefresh = true;
                            }
                            Log.d("OptionGroupLog", "findStockGroup ok");
                        }
                    }, new ConsumerError<Throwable>() {
                        @Override
                        public void onError(int code, String message) {
                            // A failed membership lookup shows the message as a toast and closes
                            // the whole activity.
                            Log.d("OptionGroupLog", "findStockGroup error");
                            ToastUtil.showMessage(message);
                            activityFinish();
                        }
                    });
            compositeDisposable.add(subscribe);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // View ids are compared one by one; clicks on any other view do nothing beyond the
        // instrumentation calls.
        if (v.getId() == R.id.ok) {
            addStock();
        } else if (v.getId() == R.id.add_group) {
            add_group();
        } else if (v.getId() == R.id.close || v.getId() == R.id.cancel) {
            activityFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void activityFinish() {
        // getActivity is null once the fragment is detached, so the check keeps a late callback
        // from throwing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int type = messageEvent.getEventType();
        // Type 10086 reloads both the group list and the membership ids through getStockGroupList.
        if (type == 10086) {
            //自选分组发生增删改时，通知刷新数据
            getStockGroupList();
        }
    }

    /**
     * 自选股添加至自选股分组
     */
    private void addStock() {
        // Joins the selected ids with commas and no trailing comma: [3, 7] gives "3,7". With
        // nothing selected the string is empty and is still sent.
        List<Integer> groupIds = mAdapter.getSelectList();
        StringBuilder builder = new StringBuilder();
        if (groupIds != null && groupIds.size() > 0) {
            for (int index = 0; index < groupIds.size(); index++) {
                builder.append(String.valueOf(groupIds.get(index)));
                if (index != groupIds.size() - 1) {
                    builder.append(",");
                }
            }

        }

        updateStockGroup(builder.toString());
    }

    private void updateStockGroup(String groupIds) {
        // On success shows a confirmation, posts 10086 with no payload and closes the activity; on
        // error only a toast is shown and the screen stays open.
        Disposable subscribe = IMOptStockImpl.getOptionStockController().updateStockGroup(groupIds, symbls)
                .subscribe(new ConsumerResult<Object>() {
                    @Override
                    public void accept(Object o) {
                        OptionDialogUtil.showSuccessDialog("操作成功");
                        EventBus.getDefault().post(new MessageEvent(10086, null));
                        activityFinish();
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.showMessage(message);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void add_group() {
        // The name dialog opens only when isToLogin returns false; otherwise nothing else happens
        // here.
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            dialog = DialogUtil.showCenterLimitedEditDialog(getActivity(), "请输入分组名称", "最多输入10个字", "",
                    10, new DialogUtil.EditDialogCallback1() {
                        @Override
                        public void sure(EditText editTextInput, View layoutInput, String mEditTextInput) {
                            try {
                                // Empty input creates nothing but still closes the dialog.
                                if (!mEditTextInput.isEmpty()) {
                                    addStockGroup(mEditTextInput);

                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                dialog = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void cancel(View layoutInput) {

                        }
                    });
        }
    }

    private void addStockGroup(String groupName) {
        // The reply is the full new group list; setData is called with the list alone, unlike the
        // two-argument calls used on load, and nothing is posted on EventBus.
        Disposable subscribe = IMOptStockImpl.getOptionStockController().addStockGroup(groupName)
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> groupList) {
                        if (groupList == null) {
                            return;
                        }
                        OptionGroupModifyFragment.this.groupList.clear();
                        OptionGroupModifyFragment.this.groupList.addAll(groupList);
                        mAdapter.setData(OptionGroupModifyFragment.this.groupList);

                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String message) {
                        OptionDialogUtil.showErrorDialog(message);
                    }
                });
        compositeDisposable.add(subscribe);
    }
}
