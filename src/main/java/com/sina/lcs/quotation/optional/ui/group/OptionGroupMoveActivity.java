/*
 * Lets the user pick a stock group and either moves the given symbols into it from a source group
 * or adds them to it, depending on the move tag passed in the launching intent. onCreate reads the
 * intent extras, binds the views, installs the listeners and requests the group list. The shared
 * mGroupList backs the adapter and is indexed by the row click handler, which records the chosen
 * group and starts a move or add request. A button opens a name dialog whose result creates a
 * group and refreshes the list. Successful move and add requests post EventBus events and finish
 * the screen.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.event.CloseActivityEvent;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.optional.ui.adapter.GroupAdapter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptionGroupMoveActivity extends BaseActivity {

    /**
     * One list instance is handed to every GroupAdapter and refilled in place with clear and
     * addAll, so the adapter sees each response without being rebuilt; click positions index
     * straight into it.
     */
    private List<MGroupModel> mGroupList = new ArrayList<>();

    /**
     * Source group for a move, also passed to the adapter; getStringExtra returns null when the
     * extra is absent, so this and the next two fields may end up null despite the empty
     * initialisers.
     */
    private String mFromGroupId = "";
    private String symbols = "";
    /**
     * Selects the branch taken on a row click and the feedback shown after an add; every
     * comparison checks it for null first.
     */
    private String mMoveTag = "";

    private ListView mListView;
    private Button mBtnCreateGroup;

    // 添加自选股之后返回所选分组
    private String mChooseGroupId = "";
    /**
     * Set on each row click, before any request starts, because the success callbacks read the
     * chosen id and name later to build messages and events.
     */
    private String mChooseGroupName = "";

    private GroupAdapter mGroupAdapter;
    /**
     * Held so the dialog's sure callback can dismiss the dialog it belongs to.
     */
    private Dialog dialog;
    /**
     * Intent extra key for the symbols string, which is passed unchanged to the move and add
     * requests.
     */
    public static final String SYMBLOS = "symbols";
    public TextView titleBar;
    public NBSTraceUnit _nbs_trace;



    /**
     * Order matters: the intent data must be read before initView, because initAdapter passes
     * mFromGroupId, and the views must be bound before setViewListener attaches listeners and the
     * title text is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_activity_choice_group);
        getIntentData();
        initView();
        setViewListener();
        getStockGroupList();
        titleBar.setText("选择分组");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds a fresh adapter on every resume around the same list, so rows already loaded stay
     * visible; on first launch the adapter is therefore created twice, once from initView and once
     * here.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        initAdapter();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mFromGroupId = intent.getStringExtra("from_group_id");
        symbols = intent.getStringExtra(SYMBLOS);
        mMoveTag = intent.getStringExtra("movetag");
    }

    private void initView() {
        titleBar = findViewById(R.id.lcs_link_title);
        mListView = findViewById(R.id.group_list);
        mBtnCreateGroup = findViewById(R.id.btn_new_group);
        titleBar = findViewById(R.id.lcs_link_title);
        initAdapter();
    }

    private void initAdapter() {
        mGroupAdapter = new GroupAdapter(this, mFromGroupId, mGroupList);
        mListView.setAdapter(mGroupAdapter);
    }

    private void setViewListener() {
        try {
            // The row position indexes mGroupList directly, which holds because the adapter is
            // built on that same list.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                mChooseGroupId = mGroupList.get(position).group_id;
                mChooseGroupName = mGroupList.get(position).group_name;
                // The loading dialog is shown here; addStock dismisses it on success and on error,
                // while moveStock dismisses it on error and relies on finish() after a move.
                ProgressDialogUtil.showLoading(OptionGroupMoveActivity.this);
                // For example, a tag equal to CHOICE_GROUP_MOVE calls moveStock; any other tag,
                // including null, calls addStock.
                if (mMoveTag != null && mMoveTag.equals(StockDetailNavHelper.CHOICE_GROUP_MOVE)) {
                    moveStock(mFromGroupId, mChooseGroupId, symbols);//迁移自选股
                } else {
                    addStock(mChooseGroupId, symbols);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        mBtnCreateGroup.setOnClickListener(new View.OnClickListener() {
            String title = "请输入分组名称";

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The name dialog opens only when isToLogin returns false; otherwise nothing
                // further happens in this click.
                if (!QuotationHelper.getInstance().getNavigator().isToLogin(OptionGroupMoveActivity.this)) {
                    dialog = DialogUtil.showCenterLimitedEditDialog(OptionGroupMoveActivity.this, title, "最多输入5个字", "",
                            10, new DialogUtil.EditDialogCallback1() {

                                @Override
                                public void sure(EditText editText, View editBar, String content) {
                                    // Empty input leaves the dialog open and sends no request;
                                    // after a non-empty name the dialog is dismissed and the
                                    // reference cleared so a later click starts from a new one.
                                    if (!content.isEmpty()) {
                                        addStockGroup(content);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        dialog = null;
                                    }

                                }

                                @Override
                                public void cancel(View editBar) {

                                }
                            });

                }
                NBSActionInstrumentation.onClickEventExit();
            }


        });


        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Subscribes with a result consumer and an error consumer and keeps the Disposable in the
     * inherited compositeDisposable. A null result is ignored. Otherwise it posts event 10090
     * carrying a new MGroupModel built from the chosen id and name, shows a success message,
     * finishes, then posts CloseActivityEvent. On error the loading dialog is dismissed and the
     * server message shown.
     */
    private void moveStock(String fromGroupId, final String chose_group_id, String stocks) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().moveStock(fromGroupId, chose_group_id, stocks).subscribe(new ConsumerResult<List<MGroupModel>>() {

            @Override
            public void accept(List<MGroupModel> model) {
                if (model == null) {
                    return;
                }

                EventBus.getDefault().post(new MessageEvent(10090, new MGroupModel(chose_group_id, mChooseGroupName)));
                OptionDialogUtil.showSuccessDialog("成功移动到" + mChooseGroupName);
                finish();
                EventBus.getDefault().post(CloseActivityEvent.event());
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                ProgressDialogUtil.dismiss(OptionGroupMoveActivity.this);
                OptionDialogUtil.showErrorDialog(message);
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * Fills the list shown by the adapter; a null or empty response leaves the current rows
     * untouched, and any other response replaces them in place before notifying the adapter.
     */
    private void getStockGroupList() {
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(new ConsumerResult<List<MGroupModel>>() {

            @Override
            public void accept(List<MGroupModel> groupModels) {
                if (OptionGroupMoveActivity.this == null || groupModels == null || groupModels.size() == 0) {
                    return;
                }
                mGroupList.clear();
                mGroupList.addAll(groupModels);
                mGroupAdapter.notifyDataSetChanged();
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                OptionDialogUtil.showErrorDialog(message);
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * The creation response is a full group list, which replaces the current rows so the new group
     * appears without another fetch; event 10086 with value 1 is then posted.
     */
    private void addStockGroup(String name) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().addStockGroup(name).subscribe(new ConsumerResult<List<MGroupModel>>() {

            @Override
            public void accept(List<MGroupModel> model) {
                if (model == null) {
                    return;
                }
                mGroupList.clear();
                mGroupList.addAll(model);
                mGroupAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(10086, 1));
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                OptionDialogUtil.showErrorDialog(message);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Adds the symbols to the chosen group, then shows or posts feedback that depends on mMoveTag
     * before finishing. On error only the loading dialog is dismissed, so no message is shown.
     */
    private void addStock(String group_id, String symbols) {

        Disposable disposable = IMOptStockImpl.getOptionStockController().addStock(group_id, symbols).subscribe(new ConsumerResult<StockAddModel>() {

            @Override
            public void accept(StockAddModel model) {
                if (model == null) {
                    return;
                }

                // Stores a true flag under local_optional_change through SPUtil before the loading
                // dialog is closed.
                SPUtil.setParam(getBaseContext(), "local_optional_change", true);
                ProgressDialogUtil.dismiss(OptionGroupMoveActivity.this);

                if (null == model) {
                    return;
                }

                // With CHOICE_GROUP_PICTURE_IMPORT a non-empty server message is shown, else a
                // success message naming the chosen group; with CHOICE_GROUP_IMPORT event 10011
                // carries the message or, when it is empty, the chosen group id; other tags show
                // nothing.
                if (mMoveTag != null && mMoveTag.equals(StockDetailNavHelper.CHOICE_GROUP_PICTURE_IMPORT)) {
                    if (!TextUtils.isEmpty(model.message)) {
                        OptionDialogUtil.showSuccessDialog(model.message);
                    } else {
                        OptionDialogUtil.showSuccessDialog("成功添加到" + mChooseGroupName);
                    }
                } else if (mMoveTag != null && mMoveTag.equals(StockDetailNavHelper.CHOICE_GROUP_IMPORT)) {
                    if (!TextUtils.isEmpty(model.message)) {
                        EventBus.getDefault().post(new MessageEvent(10011, model.message));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(10011, mChooseGroupId));
                    }
                }
                //进行页面返回

                finish();
                // Posted after finish so other screens listening for CloseActivityEvent can close
                // as well.
                EventBus.getDefault().post(CloseActivityEvent.event());

            }
        },new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String message) {
                ProgressDialogUtil.dismiss(OptionGroupMoveActivity.this);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass calls with
     * instrumentation hooks and add no behaviour of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
