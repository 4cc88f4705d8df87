/*
 * Shows a paged list of questions in a RecyclerView, with pull-to-refresh, load-more when the list
 * is scrolled to the bottom, a price filter dialog and a dialog for cancelling an answer with a
 * chosen reason. loadData asks AskApi for one page, and its callback posts the result to the
 * handler. The handler replaces the list after a refresh (what 1) or appends to it after a
 * load-more (what 0). The fields page, pages, footerUtil and is_price are shared by the scroll
 * listener, the loader, the handler and the filter buttons. A non-null footerUtil means a
 * load-more footer is currently attached to the adapter.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.MaterialDialog;
import com.android.uilib.widget.wheelview.LoopView;
import com.android.uilib.widget.wheelview.OnItemSelectedListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsAnswerQuestionModel;
import com.sina.licaishiadmin.model.MLcsQuestionListModel;
import com.sina.licaishiadmin.model.VMLcsQuestionListModel;
import com.sina.licaishiadmin.ui.activity.MyAskActivity;
import com.sina.licaishiadmin.ui.intermediary.QuestionListIntermediary;
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AskMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the request tag for AskApi and as the tag given to the intermediary.
     */
    private static final String TAG = "AskMeFragment";
    private SwipeRefreshLayout swip_refresh;
    private RecyclerViewHeaderFooterAdapter adapter;
    private RecyclerView recycler_view;
    private VMLcsQuestionListModel questionListModel;
    private MLcsQuestionListModel questions;
    private QuestionListIntermediary intermediary;
    /**
     * Number of the last page requested; a refresh sets it to 1 and each load-more increments it
     * before sending.
     */
    private int page = 1;
    private List<MAskDetailModel> askModels;
    private FooterUtil footerUtil;
    /**
     * Set from the response's page count on a refresh, then counted down by one at each
     * bottom-of-list event; when it reaches 0 the footer is removed and no more pages are
     * requested.
     */
    private int pages;
    private View view;
    /**
     * Price filter sent with every request: -1 from the all button, 0 from the free button and 1
     * from the cost button; only -1 shows the plain filter icon.
     */
    private int is_price = -1;
    private Button btn_all;
    private Button btn_cost;
    private Button btn_free;
    private Button btn_cancel;
    /**
     * The filter dialog and its inflated view are built on first use and then reused.
     */
    private AlertDialog dialog;
    /**
     * The order matters: the selected index plus one is sent as the cancel reason.
     */
    private ArrayList<String> cancelAnswerList;
    private MaterialDialog selectDialog;

    /**
     * Handler() binds to the Looper of the thread that creates the fragment, so these list updates
     * run on that thread. Code 0 appends a loaded page, 1 replaces the list after a refresh, and 2
     * opens the cancel-reason dialog for msg.obj at adapter position msg.arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Replies from a load-more that a refresh has superseded are dropped.
                    if (msg.arg1 != page || footerUtil == null) {
                        break;
                    }
                    questionListModel = (VMLcsQuestionListModel) msg.obj;
                    questions = questionListModel.getQuestions();
                    askModels = questions.getData();
                    intermediary.addData(askModels);
                    // Clearing the loading flag lets the next onBottom request the following page.
                    footerUtil.setLoading(false);
                    dismissProgressBar();
                    break;
                case 1:
                    questionListModel = (VMLcsQuestionListModel) msg.obj;
                    questions = questionListModel.getQuestions();
                    askModels = questions.getData();
                    // Any old footer is dropped first, so a refresh never leaves two footers. A
                    // new one is added only when the response reports more than one page: pages 3
                    // adds a footer, pages 1 does not.
                    if (footerUtil != null) {
                        adapter.removeFooter(footerUtil.getFooterView());
                        footerUtil = null;
                    }
                    pages = questions.getPages();
                    intermediary.refreshData(askModels);
                    // Only a null data list shows the empty layout; a non-null list is shown as
                    // returned.
                    if (askModels != null) {
                        if (pages > 1) {
                            footerUtil = new FooterUtil(getContext());
                            adapter.addFooter(footerUtil.getFooterView());
                        }

                    } else {
                        showEmptyLayout("暂无符合条件的问题");
                    }
                    dismissProgressBar();
                    break;
                case 2:
                    // The position travels in arg1 so the row can be removed once the cancel
                    // succeeds.
                    MAskModel obj = (MAskModel) msg.obj;
                    showCancelAnswer(obj, msg.arg1);
                    break;
            }
        }
    };

    /**
     * Views must exist before listeners are attached and before the first load, which shows the
     * progress bar.
     */
    @Override
    public void initData() {
        initView();
        setViewListener();
        loadData(true, true, is_price);
    }

    private void initView() {
        swip_refresh = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        swip_refresh.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        // The intermediary gets the same handler and, below, the wrapping adapter, so both are
        // linked before the adapter is attached to the view.
        intermediary = new QuestionListIntermediary(getContext(), 0, handler, TAG);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        intermediary.setAdapter(adapter);
        recycler_view.setAdapter(adapter);
        cancelAnswerList = new ArrayList<String>();
        cancelAnswerList.add(getContext().getString(R.string.tv_not_speciality));
        cancelAnswerList.add(getContext().getString(R.string.tv_not_time));
        cancelAnswerList.add(getContext().getString(R.string.tv_not_understand));
        cancelAnswerList.add(getContext().getString(R.string.tv_another));

    }

    private void setViewListener() {
        // Pull-to-refresh reloads page 1 without the progress bar, because the refresh indicator
        // is already showing.
        swip_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, false, is_price);
            }
        });

        recycler_view.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // The loading flag stops duplicate requests while a page is in flight. Example
                // with pages 3: the first bottom event makes pages 2 and loads page 2, the second
                // makes it 1 and loads page 3, and the third makes it 0 and removes the footer.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    if (--pages > 0) {
                        footerUtil.setLoading(true);
                        loadData(false, false, is_price);
                    } else {
                        adapter.removeFooter(footerUtil.getFooterView());
                        footerUtil = null;
                    }
                }
            }
        });
    }

    /**
     * The is_price parameter shadows the field and is passed straight to the request.
     */
    private void loadData(final boolean is_refresh, boolean showProgress, int is_price) {
        if (showProgress) {
            showProgressBar();
        }
        // The page is fixed before the request goes out and captured for the callback. For
        // example, page 2 makes a load-more request page 3 and sets page to 3, while a refresh
        // sets page to 1 and requests 1.
        final int requestPage = is_refresh ? (page = 1) : ++page;
        AskApi.getQuestionList(TAG, 0, is_price, -1, requestPage, "questionList", new UIDataListener<VMLcsQuestionListModel>() {
            @Override
            public void onSuccess(VMLcsQuestionListModel vMLcsQuestionListModel) {
                Message msg = handler.obtainMessage();
                msg.what = is_refresh ? 1 : 0;
                // arg1 carries the requested page so the handler can ignore a load-more reply that
                // a later refresh has made stale.
                msg.arg1 = requestPage;
                msg.obj = vMLcsQuestionListModel;
                handler.sendMessage(msg);
                swip_refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int failedStatusCode, String responseString) {
                // A failed load-more keeps the loaded rows and lets the same page be requested
                // again.
                if (!is_refresh) {
                    // The counters are restored only if no newer request has moved page. Example:
                    // a load-more for page 3 fails, so page goes back to 2 and pages back to 1.
                    // The next bottom event then counts pages down to 0 and removes the footer
                    // instead of asking for page 3 again.
                    if (requestPage == page && footerUtil != null) {
                        page--;
                        pages++;
                        footerUtil.setLoading(false);
                    }
                    dismissProgressBar();
                    swip_refresh.setRefreshing(false);
                    return;
                }
                // On a refresh failure the list is emptied and the empty layout is shown.
                intermediary.refreshData(new ArrayList<MAskDetailModel>());
                adapter.notifyDataSetChanged();
                showEmptyLayout("暂无问答信息");
                dismissProgressBar();
                swip_refresh.setRefreshing(false);
            }
        });

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    public void reloadData() {
        loadData(true, true, is_price);
    }

    /**
     * When this page becomes visible, it takes over the host activity's filter icon, setting the
     * image from is_price and pointing clicks at this fragment's filter dialog. Any exception,
     * such as a failed cast when the host is not MyAskActivity, is printed and ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (is_price == -1) {
                    ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_menu);
                } else {

                    ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_selected);
                }
                ((MyAskActivity) getActivity()).iv_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        showFliterDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The window is set up after show() on every call: anchored to the bottom, full width, wrapped
     * height and no decor padding.
     */
    private void showFliterDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            view = View.inflate(getContext(), R.layout.question_fliter_dialog, null);
            btn_free = (Button) view.findViewById(R.id.btn_free);
            btn_cost = (Button) view.findViewById(R.id.btn_cost);
            btn_all = (Button) view.findViewById(R.id.btn_all);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(this);
            btn_free.setOnClickListener(this);
            btn_cost.setOnClickListener(this);
            btn_all.setOnClickListener(this);
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Each filter button highlights itself in red, greys the other two, sets is_price and the
     * filter icon, and reloads from page 1 with the progress bar.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_free:
                btn_free.setTextColor(getResources().getColor(R.color.lcs_red));
                btn_cost.setTextColor(getResources().getColor(R.color.color_grey));
                btn_all.setTextColor(getResources().getColor(R.color.color_grey));
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_selected);
                is_price = 0;
                // page is reset here and also by the refresh inside reloadData.
                page = 1;
                showContentLayout();
                reloadData();
                dialog.dismiss();
                break;
            case R.id.btn_cost:
                btn_free.setTextColor(getResources().getColor(R.color.color_grey));
                btn_cost.setTextColor(getResources().getColor(R.color.lcs_red));
                btn_all.setTextColor(getResources().getColor(R.color.color_grey));
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_selected);
                is_price = 1;
                page = 1;
                showContentLayout();
                reloadData();
                dialog.dismiss();
                break;
            case R.id.btn_all:
                btn_free.setTextColor(getResources().getColor(R.color.color_grey));
                btn_cost.setTextColor(getResources().getColor(R.color.color_grey));
                btn_all.setTextColor(getResources().getColor(R.color.lcs_red));
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_menu);
                is_price = -1;
                page = 1;
                showContentLayout();
                reloadData();
                dialog.dismiss();
                break;
            // Cancel only closes the dialog and leaves the filter and list unchanged.
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void showCancelAnswer(final MAskModel askModel, final int position) {

        // A one-element array lets the anonymous listener update the selected index, since a
        // captured local must be effectively final.
        final int[] selectorIndex = {0};
        LoopView loopView = new LoopView(getContext());
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectorIndex[0] = index;
            }
        });

        loopView.setItems(cancelAnswerList);
        loopView.setInitPosition(selectorIndex[0]);
        loopView.setTextSize(20);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.lay_cancel_answer_reason_selector, null);
        RelativeLayout rl_wheel_view = (RelativeLayout) dialogView.findViewById(R.id.rl_wheel_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_wheel_view.addView(loopView, params);
        // Only one reason dialog is kept, so any earlier one is dismissed first.
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }

        selectDialog = new MaterialDialog(getContext())
                .setContentView(dialogView)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (askModel == null || askModel.getQ_id() == null) {
                            ToastUtil.showMessage(getContext(), "Error：问题Id为null,无法取消!");
                        } else {
                            // A status of 4 sends "1" and any other status sends "0". The reason
                            // is the wheel index plus one, so the third reason (index 2) sends
                            // "3".
                            AskApi.cancelAnswer("AskFragment", askModel.getQ_id(), askModel.getStatus() == 4 ? "1" : "0", (selectorIndex[0] + 1) + "", new UIDataListener<MLcsAnswerQuestionModel>() {
                                @Override
                                public void onSuccess(MLcsAnswerQuestionModel mLcsAnswerQuestionModel) {
                                    ToastUtil.showMessage(getContext(), "取消成功");
                                    // The model is removed from the intermediary's list, then the
                                    // adapter is told about the position that came from the
                                    // handler message.
                                    intermediary.questions.remove(askModel);
                                    adapter.notifyItemRemoved(position);
                                }

                                @Override
                                public void onFailure(int failedStatusCode, String responseString) {
                                    ToastUtil.showMessage(getContext(), "取消失败:" + (responseString == null ? "原因未知" : responseString));
                                }
                            });
                        }
                        // The dialog closes at once, before the cancel request answers.
                        selectDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        selectDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
    }


}
