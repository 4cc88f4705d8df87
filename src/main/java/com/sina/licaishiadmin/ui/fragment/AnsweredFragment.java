/*
 * Shows a paged list of questions from AskApi with pull-to-refresh, loading more on reaching the
 * bottom, and a bottom filter dialog that chooses the is_grab value sent with each request. Every
 * request goes through loadData; a successful reply is posted to the handler, which either
 * replaces the list (what 1) or appends a page (what 0), while failures are handled in the
 * callback itself. The page, pages and footerUtil fields are shared by these paths: page is the
 * last page asked for, pages counts down the pages left, and the footer exists only while more can
 * be loaded.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsQuestionListModel;
import com.sina.licaishiadmin.model.VMLcsQuestionListModel;
import com.sina.licaishiadmin.ui.activity.MyAskActivity;
import com.sina.licaishiadmin.ui.intermediary.QuestionListIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已回答问答列表
 */

public class AnsweredFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AnsweredFragment";
    private View view;
    private SwipeRefreshLayout swip_refresh;
    private RecyclerView recycler_view;
    private RecyclerViewHeaderFooterAdapter adapter;
    private QuestionListIntermediary intermediary;
    private VMLcsQuestionListModel questionListModel;
    private MLcsQuestionListModel questions;
    private List<MAskDetailModel> askModels;
    private ArrayList<String> cancelAnswerList;
    /**
     * Last page number requested; every refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * A countdown, not a total: a refresh sets it to the server's page count and each bottom hit
     * takes one off before asking.
     */
    private int pages;
    /**
     * Non-null only while a load-more footer is on screen; onBottom and the what 0 branch do
     * nothing without it.
     */
    private FooterUtil footerUtil;

    /**
     * filter  -1  全部的问答  0 针对我的问答    1 针对全体的问答
     */
    private int is_grab = -1;
    private Button btn_ask_me, btn_grab, btn_all, btn_cancel;
    private AlertDialog dialog;

    @Override
    public void initData() {
        // Views and the adapter must exist before listeners are attached and before the first
        // load.
        initView();
        setViewListener();
        //默认加载全部的问题
        loadData(true, true, is_grab);

    }

    private void initView() {
        swip_refresh = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        swip_refresh.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        intermediary = new QuestionListIntermediary(getContext(), 0, TAG);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recycler_view.setAdapter(adapter);
        cancelAnswerList = new ArrayList<>();
        cancelAnswerList.add(getContext().getString(R.string.tv_not_speciality));
        cancelAnswerList.add(getContext().getString(R.string.tv_not_time));
        cancelAnswerList.add(getContext().getString(R.string.tv_not_understand));
        cancelAnswerList.add(getContext().getString(R.string.tv_another));
    }

    private void setViewListener() {

        swip_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false for the progress bar because the swipe indicator
                // already shows progress.
                loadData(true, false, is_grab);
            }
        });
        recycler_view.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // isLoading blocks a second load-more while one is in flight. Example with 3
                // pages: a refresh leaves page 1 and pages 3; the first bottom hit makes pages 2
                // and loads page 2, the next makes pages 1 and loads page 3, and the third makes
                // pages 0 and removes the footer.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    pages -= 1;
                    if (pages > 0) {
                        footerUtil.setLoading(true);
                        loadData(false, false, is_grab);

                    } else {
                        adapter.removeFooter(footerUtil.getFooterView());
                        footerUtil = null;
                    }
                }
            }
        });
    }

    /**
     * 加载问答数据
     *
     * @param is_refresh
     */
    private void loadData(final boolean is_refresh, boolean isShowLoading, int is_grab) {
        // The progress bar is shown only for the first load and filter reloads; the handler or the
        // failure path dismisses it.
        if (isShowLoading) showProgressBar();
        // A refresh always asks for page 1 and resets the field to it; load-more pre-increments
        // page. The filter buttons reset page to 1 themselves.
        final int requestPage = is_refresh ? (page = 1) : ++page;
        // The is_grab parameter shadows the field, and every caller passes the field. requestPage
        // is captured so the reply can be matched to the page it was for.
        AskApi.getQuestionList("AskMeFragment", 1, -1, is_grab, requestPage, "questionList", new UIDataListener<VMLcsQuestionListModel>() {
            @Override
            public void onSuccess(VMLcsQuestionListModel obj) {
                // The requested page travels in arg1 so the handler can drop replies that no
                // longer match page.
                Message msg = handler.obtainMessage();
                msg.what = is_refresh ? 1 : 0;
                msg.arg1 = requestPage;
                msg.obj = obj;
                handler.sendMessage(msg);
                swip_refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A refresh failure clears the list and shows the empty state; a load-more failure
                // keeps the rows and allows the same page to be requested again.
                if (is_refresh) {
                    intermediary.refreshData(new ArrayList<MAskDetailModel>());
                    adapter.notifyDataSetChanged();
                    showEmptyLayout("暂无问答信息");
                } else if (requestPage == page && footerUtil != null) {
                    page--;
                    pages++;
                    footerUtil.setLoading(false);
                }
                dismissProgressBar();
                swip_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Built with no Looper argument, so it handles messages on the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: a page 3 reply arriving after a refresh reset page to 1 carries
                    // arg1 3 and is dropped instead of appended to the new list.
                    if (msg.arg1 != page || footerUtil == null) {
                        break;
                    }
                    questionListModel = (VMLcsQuestionListModel) msg.obj;
                    questions = questionListModel.getQuestions();
                    askModels = questions.getData();
                    intermediary.addData(askModels);
                    // Replies from a load-more that a refresh has superseded are dropped above.
                    footerUtil.setLoading(false);
                    dismissProgressBar();
                    break;
                case 1:
                    questionListModel = (VMLcsQuestionListModel) msg.obj;
                    questions = questionListModel.getQuestions();
                    askModels = questions.getData();
                    // The old footer is removed first so repeated refreshes never stack footers.
                    if (footerUtil != null) {
                        adapter.removeFooter(footerUtil.getFooterView());
                        footerUtil = null;
                    }
                    // A footer is added only when the new query has more than one page, so a
                    // single page never triggers load-more.
                    pages = questions.getPages();
                    intermediary.refreshData(askModels);
                    // Only a null list shows this message; an empty non-null list does not.
                    if (askModels == null) {
                        showEmptyLayout("暂无符合条件的问题");
                    } else {
                        if (pages > 1) {
                            footerUtil = new FooterUtil(getContext());
                            adapter.addFooter(footerUtil.getFooterView());
                        }
                    }
                    dismissProgressBar();
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The filter icon belongs to MyAskActivity, so each time this page becomes visible it sets
        // the icon to match this fragment's filter and routes its clicks to this fragment's
        // dialog; the host must be MyAskActivity or the casts fail.
        if (isVisibleToUser) {
            if (is_grab == -1) {
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_menu);
            } else {
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_selected);
            }
            ((MyAskActivity) getActivity()).iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showFliterDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    public void reloadData() {
        loadData(true, true, is_grab);
    }

    private void showFliterDialog() {
        // The dialog and its view are built once and reused, so the button colours from the last
        // choice remain on the next showing.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();

            view = View.inflate(getContext(), R.layout.question_origin_fliter_dialog, null);
            btn_ask_me = (Button) view.findViewById(R.id.btn_ask_me);
            btn_grab = (Button) view.findViewById(R.id.btn_grab);
            btn_all = (Button) view.findViewById(R.id.btn_all);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(this);
            btn_ask_me.setOnClickListener(this);
            btn_grab.setOnClickListener(this);
            btn_all.setOnClickListener(this);
        }
        dialog.show();
        // The window is set up after show() each time so the custom view and bottom placement
        // replace the content the AlertDialog installs when first shown.
        Window window = dialog.getWindow();
        //对话框入场动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        //背景变成圆角
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置大小
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each filter button colours itself red and the others grey, updates the activity's icon,
        // stores its is_grab value and resets page before reloading; cancel only closes the dialog
        // and leaves the filter, page and list unchanged.
        switch (v.getId()) {
            case R.id.btn_all:
                btn_ask_me.setTextColor(getResources().getColor(R.color.color_grey));
                btn_grab.setTextColor(getResources().getColor(R.color.color_grey));
                btn_all.setTextColor(getResources().getColor(R.color.lcs_red));
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_menu);
                is_grab = -1;
                page = 1;
                showContentLayout();
                reloadData();
                dialog.dismiss();
                break;
            case R.id.btn_ask_me:
                btn_ask_me.setTextColor(getResources().getColor(R.color.lcs_red));
                btn_grab.setTextColor(getResources().getColor(R.color.color_grey));
                btn_all.setTextColor(getResources().getColor(R.color.color_grey));
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_selected);
                is_grab = 0;
                page = 1;
                showContentLayout();
                reloadData();
                dialog.dismiss();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_grab:
                btn_ask_me.setTextColor(getResources().getColor(R.color.color_grey));
                btn_grab.setTextColor(getResources().getColor(R.color.lcs_red));
                btn_all.setTextColor(getResources().getColor(R.color.color_grey));
                ((MyAskActivity) getActivity()).iv_filter.setImageResource(R.drawable.icon_filter_selected);
                is_grab = 1;
                page = 1;
                showContentLayout();
                reloadData();
                dialog.dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
