/*
 * Shows a paged list of comments received on the message page and lets the user reply to one,
 * toggle whether it is featured, and see an unread count in the title. initData binds the views,
 * wires the reply panel, pull-to-refresh, bottom-of-list paging and the list adapter, then loads
 * page 1. loadData tracks the page number in view_page, requests that page from
 * LCSApi.getMsgCommentList and passes the result to setViewData, which either replaces or appends
 * rows and updates the footer. unreadNum is set from each successful load and lowered locally when
 * an unread row is opened or replied to. Visit and leave analytics events are reported from
 * onResume, onPause and setUserVisibleHint.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.sina.licaishiadmin.model.VMStarComment;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.intermediary.MsgCommentIntermediary;
import com.sina.licaishiadmin.ui.view.MsgCommentInputLayout;
import com.sina.licaishiadmin.ui.viewHolder.MsgCommentViewHolder;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页-评论
 */

public class MsgCommentFragment extends BaseFragment {
    private static final String TAG = MsgCommentFragment.class.getSimpleName();
    private View root_view;
    private View empty_view;
    /**
     * Reply panel shown over the list; it keeps the comment being answered and hands it back, with
     * the typed text, to the submit listener.
     */
    public MsgCommentInputLayout layout_input;
    /**
     * Backdrop shown together with the reply panel; tapping it closes both without sending
     * anything.
     */
    private View v_input_bg;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Row list given to the intermediary at construction, so the intermediary reads its rows from
     * this list.
     */
    private List<MsgCommentModel.DataBean> mData = new ArrayList<>();
    private MsgCommentIntermediary mMsgCommentIntermediary;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View footerView;
    private FooterUtil footerUtil;
    /**
     * Page number, starting at 1. It is reset to 1 on refresh, raised by one before each load-more
     * request, and lowered again if that request fails.
     */
    private int view_page = 1;
    private ImageView tv_back;
    private TextView mTitleTv;
    private TextView mEmptyIv, mEmptyTv;
    private LinearLayout mEmptyLayout;
    /**
     * Unread count shown in the title. It is overwritten by the server value on each non-empty
     * load and lowered by one for each unread row the user opens or replies to.
     */
    private int unreadNum = 0;
    /**
     * Measures how long the page is visible, from startVisiting to getVisitStringTime, for the
     * leave event.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Read once, when the fragment object is built. The analytics calls below check it for null,
     * while the reply handler reads a fresh copy instead.
     */
    MLcsModel mUserInfo = LcsUtil.getLcsInfo(getContext());

    @Override
    public void initData() {
        // Views must be bound here before any listener that touches them can run.
        layout_input = (MsgCommentInputLayout) findViewById(R.id.layout_input);
        tv_back = (ImageView) findViewById(R.id.tv_back) ;
        mTitleTv = (TextView) findViewById(R.id.tv_top_title);
        mEmptyLayout = (LinearLayout) findViewById(R.id.msg_empty_ll);
        mEmptyIv = (TextView) findViewById(R.id.listview_empty_text);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty_jump) ;
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                getActivity().onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The submit listener uses v_input_bg, which is only assigned further down; this works
        // because submit can only fire after the user opens the panel, when initData has already
        // finished.
        layout_input.setCommentSubmitListener(new MsgCommentInputLayout.OnSubmitListener() {
            @Override
            public void submit(MsgCommentModel.DataBean commentModel, final String comment) {
                // The panel and backdrop are hidden before the model is checked, so the panel
                // closes even when the comment has no data_info and nothing is sent.
                layout_input.setVisibility(View.GONE);
                layout_input.hideSoftInput();
                v_input_bg.setVisibility(View.GONE);
                if (commentModel == null || commentModel.getData_info() == null) {
                    return;
                }
                //观点回复
                if (TextUtils.equals(commentModel.getData_info().getType(), "view")) {
                    TalkApi.sendComment("MsgComment",
                            commentModel.getData_info().getId(), commentModel.getRelation_id(), comment,
                            commentModel.getCmn_id(),
                            "0", "1", new UIDataListener<String>() {
                                @Override
                                public void onSuccess(String res) {
                                    ToastUtil.showMessage(getContext(), "回复成功");
                                }

                                @Override
                                public void onFailure(int failedCode, String failedMsg) {
                                    ToastUtil.showMessage(getContext(), failedMsg);
                                }
                            });
                } else {
                    // Every other type goes through sendDynamicOrVideoComment. The type code is
                    // "92" when the type is "video" and "91" for any other type, followed by
                    // relation_id and cmn_id.
                    TalkApi.sendDynamicOrVideoComment("MsgComment", TextUtils.equals(commentModel.getData_info().getType(), "video") ? "92" : "91",
                            commentModel.getRelation_id(),
                            commentModel.getCmn_id(),
                            comment,
                            new UIDataListener<String>() {
                                @Override
                                public void onSuccess(String res) {
                                    ToastUtil.showMessage(getContext(), "回复成功");
                                }

                                @Override
                                public void onFailure(int failedCode, String failedMsg) {
                                    ToastUtil.showMessage(getContext(), failedMsg);
                                }
                            });
                }
            }
        });
        v_input_bg = findViewById(R.id.v_input_bg);
        v_input_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                layout_input.setVisibility(View.GONE);
                layout_input.hideSoftInput();
                v_input_bg.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        root_view = findViewById(R.id.lay_root);
        empty_view = findViewById(R.id.lay_header);

        /** (1) 设置刷新动画(SwipeRefreshLayout) **/
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The same color is passed for all four slots, so the refresh spinner stays one color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any playing audio is paused before the list reloads.
                if (MusicPlayer.getInstance() != null && MusicPlayer.getInstance().isPlaying()) {
                    MusicPlayer.getInstance().pause();
                }
                // A pull refresh shows no progress bar and restarts from page 1.
                loadData(false, true);

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {RecyclerView#SCROLL_STATE_IDLE},
             *                     {RecyclerView#SCROLL_STATE_DRAGGING} or {RecyclerView#SCROLL_STATE_SETTLING}.
             */
            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while its vertical scroll offset is 0, that is,
                // scrolled to the very top.
                if (isSlideToTop(recyclerView)) {
                    mRecyclerView.setEnabled(true);
                } else {
                    mRecyclerView.setEnabled(false);
                }
            }

            // Reaching the bottom puts the footer into its loading state and asks for the next
            // page; loadData raises view_page.
            @Override
            public void onBottom() {
                super.onBottom();
                footerUtil.setLoading(true);
                loadData(false, false);
            }

            // Returns true when the vertical offset is 0 or less, and false for a null view.
            protected boolean isSlideToTop(RecyclerView repyView) {
                if (repyView == null) {
                    return false;
                }
                if (repyView.computeVerticalScrollOffset() <= 0) {
                    return true;
                }
                return false;
            }
        });
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMsgCommentIntermediary = new MsgCommentIntermediary(getActivity(), mData);
        mMsgCommentIntermediary.setOnViewpointClickedListener(new MsgCommentViewHolder.OnViewpointClickedListener() {
            @Override
            public void onViewpointClicked(MsgCommentModel.DataBean commentModel) {
                if(commentModel == null)
                    return;
                if (commentModel.getData_info() != null && commentModel.getData_info().getRoute() != null) {
                        ActivityUtils.turn2CommentLinkDetailActivity(getActivity(), commentModel.getContent(), commentModel.getData_info().getRoute().getUrl(), false, false);

                }
                // Example: with unreadNum 3, opening an unread row makes it 2 and the title
                // "评论（2)". At 1 it drops to 0 and the title becomes "评论". Setting is_read to 1
                // keeps a second click on the same row from counting again.
                if(commentModel.getIs_read() == 0){//id消息没读过要-1
                    unreadNum = unreadNum - 1;
                    commentModel.setIs_read(1);
                    if(unreadNum > 0){
                        mTitleTv.setText("评论（"+unreadNum+")");
                    }else{
                        mTitleTv.setText("评论");
                    }
                }
            }
        });
        mMsgCommentIntermediary.setOnReplyClickedListener(new MsgCommentViewHolder.OnReplyClickedListener() {
            @Override
            public void onReplyClicked(MsgCommentModel.DataBean commentModel) {
                MLcsModel mUserInfo = LcsUtil.getLcsInfo(getContext());
                // Each reply tap is reported as a click event with the current user's id and name.
                new LcsEventClick().eventName("消息_评论页_回复按钮").lcsId(mUserInfo.getS_uid()).lcsName(mUserInfo.getName()).report();
                v_input_bg.setVisibility(View.VISIBLE);
                layout_input.setVisibility(View.VISIBLE);
                // The hint shows "@" plus the commenter's name. The row is stored in the panel so
                // that submit receives it back.
                layout_input.setHint("@" + commentModel.getUser_info().getName(), true);
                layout_input.setCommentModel(commentModel);
                layout_input.requestFocus();
                //自动开启输入法
                layout_input.showSoftInput();
                if(commentModel.getIs_read() == 0){//id消息没读过要-1
                    unreadNum = unreadNum - 1;
                    commentModel.setIs_read(1);
                    if(unreadNum > 0){
                        mTitleTv.setText("评论（"+unreadNum+")");
                    }else{
                        mTitleTv.setText("评论");
                    }
                }
            }
        });
        // The adapter wraps the intermediary and adds a footer. The intermediary is given the
        // adapter back so that refreshItemData and refreshData can notify it.
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mMsgCommentIntermediary);
        mMsgCommentIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(mAdapter);
        setViewListener();
        // The first load shows the progress bar and starts at page 1.
        loadData(true, true);
    }

    private void setViewListener() {
        // A star tap on a featured row (is_good "1") first asks for confirmation; an unfeatured
        // row is starred at once. Both paths end in setupStarComment.
        mMsgCommentIntermediary.setOnSetupCommentListener(new MsgCommentViewHolder.OnSetupCommentListener() {
            @Override
            public void onStarComment(int pos, MsgCommentModel.DataBean model) {
                if (model.getIs_good().equals("1")) {
                    cancelStarComment(pos, model);
                } else {
                    setupStarComment(pos, model);
                }
            }
        });
    }


    /**
     * Asks the user to confirm removing the featured mark. Confirming calls the same toggle
     * request used for starring, since setupStarComment flips the state rather than setting it.
     */
    private void cancelStarComment(final int position, final MsgCommentModel.DataBean model) {
        final MaterialDialog notifydDialog = new MaterialDialog(getContext());
        notifydDialog.setMessage("确定移除精选评论");
        notifydDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                notifydDialog.dismiss();
                setupStarComment(position, model);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        notifydDialog.setNegativeButton("取消",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        notifydDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        notifydDialog.show();
    }

    /**
     * 切换评论的精选状态
     *
     * @param pos
     * @param model
     */
    private void setupStarComment(final int pos, final MsgCommentModel.DataBean model) {
        // Sends the comment's crc32_id and cmn_id. The local is_good flag is flipped only after
        // the server succeeds, so a failure leaves the row unchanged.
        MsgApi.setupStarComment(MsgCommentFragment.class.getSimpleName(), model.getCrc32_id(), model.getCmn_id(), new UIDataListener<VMStarComment>() {
            @Override
            public void onSuccess(VMStarComment vmData) {
                // Skips UI work when the fragment no longer has a context.
                if (getContext() == null) {
                    return;
                }
                // Flips "1" to "0" and any other value to "1", then redraws only the row at pos.
                model.setIs_good(model.getIs_good().equals("1") ? "0" : "1");
                mMsgCommentIntermediary.refreshItemData(model, pos);
                if (model.getIs_good().equals("1")) {
                    // A toast is shown only when the row has just become featured; removal is
                    // silent.
                    ToastUtil.showMessage("已设为精选评论");
                }
            }

            @Override
            public void onFailure(int failedCode, String failedMsg) {
                if (getContext() == null) {
                    return;
                }
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reloadData() {
        loadData(false, true);
    }

    /**
     * Applies one page of results. When isRefresh is true the intermediary's rows are replaced;
     * otherwise the new rows are appended and the footer is updated.
     */
    private void setViewData(MsgCommentModel model, boolean isRefresh) {
        if (model != null) {
            List<MsgCommentModel.DataBean> dataSource = model.getComment_list();
            if (!isRefresh) {
                // An empty appended page sets the footer to "没有更多" and appends nothing.
                if (dataSource == null || dataSource.isEmpty()) {
                    footerUtil.setFooterState(0, "没有更多");
                } else {
                    mMsgCommentIntermediary.refreshData(dataSource, false, model.getNowTime());
                    footerUtil.setLoading(false);
                    int pages = model.getPage();
                    // Example: page 2 of 5 shows the load-more text, while page 5 of 5 shows
                    // "没有更多".
                    if (pages < model.getPages()) {//总页数大于现在的页数
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(0, "没有更多");
                    }
                }
            } else {
                mMsgCommentIntermediary.refreshData(dataSource, true, model.getNowTime());
            }
        }
        // Clears any loading flag left by onBottom, whichever branch ran above.
        if (footerUtil != null && footerUtil.isLoading()) {
            footerUtil.setLoading(false);
        }
    }

    /**
     * isInit decides whether the progress bar is shown and dismissed. pageRefresh decides whether
     * the request starts over at page 1 or asks for the next page.
     */
    public void loadData(final boolean isInit, final boolean pageRefresh) {
        if (isInit) {
            showProgressBar();
        }
        if (pageRefresh) {
            view_page = 1;//如果是刷新，当前页就是重第一页开始加载
        } else {
            // Example: after page 2 has loaded, a load-more request asks for page 3.
            view_page += 1;
        }

        LCSApi.getMsgCommentList(MsgCommentFragment.class.getSimpleName(), view_page, new UIDataListener<MsgCommentModel>() {
            @Override
            public void onSuccess(MsgCommentModel model) {
                // 无内容
                if (model == null || model.getComment_list() == null || model.getComment_list().size() <= 0) {
                    if (1 == view_page) {//第一页，展示暂无数据
                        mRecyclerView.setVisibility(View.GONE);
                        showMessageEmptyLayout("暂无评论");
                    }
                } else {
                    hideMessageContentLayout();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The unread count comes from the server on every non-empty page, replacing
                    // any local decrements.
                    unreadNum = model.getUnread_num();
                    if(model.getUnread_num() > 0){
                        mTitleTv.setText("评论（"+model.getUnread_num()+")");
                    }else{
                        mTitleTv.setText("评论");
                    }
                    // Page 1 replaces the list and later pages append. A refresh always gives page
                    // 1, and load-more always gives at least 2.
                    setViewData(model, view_page==1? true:false);
                }
                if (isInit) {
                    dismissProgressBar();
                }
                // The refresh spinner is stopped whether or not the page had rows.
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int failedCode, String failedMsg) {
                // A failed load-more rolls the page back, for example 3 to 2, so the next bottom
                // scroll asks for page 3 again.
                if (!pageRefresh) {
                    view_page -= 1;
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }
                // The progress bar is dismissed only for the initial load, which was the only case
                // that showed it.
                if (isInit) {
                    dismissProgressBar();
                }
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public int getContentViewLayoutId() {
        // Layout that initData binds through findViewById.
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visit is reported only while the fragment is marked visible to the user, and its
        // timer restarts.
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("评论列表页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The leave event carries the time since the last startVisiting call.
        if (getUserVisibleHint()) {
            LcsReporter.report(new LcsEventLeave().eventName("评论列表页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible restarts the timer and reports a visit; becoming hidden reports a leave
        // with the elapsed time.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("评论列表页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        } else {
            LcsReporter.report(new LcsEventLeave().eventName("评论列表页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    private void showMessageEmptyLayout(String noneMessgeContent) {
        mEmptyLayout.setVisibility(View.VISIBLE);
        // The message is shown with a second line, "点击图标刷新", produced by the "<br>" in the HTML.
        mEmptyIv.setText(Html.fromHtml(noneMessgeContent +  "<br>点击图标刷新"));
        // 点击后重新加载数据
        mEmptyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void hideMessageContentLayout() {
        // Hides the empty-state layout so the list can show.
        mEmptyLayout.setVisibility(View.GONE);
    }


}
