/*
 * Shows one talk post as a list header with its paged replies below, and lets the user reply to
 * the post or a reply, upvote it, and delete, block or report comments. Intent extras pick the
 * post and choose between two backends (trade-time or normal); every load, submit, delete and
 * upvote method branches on that flag. Network callbacks feed renderHeaderData and renderTalkData,
 * which build the header and grow the shared talkDetailList in pages of 15. Touch, scroll and
 * resize listeners show or hide the input bar, keyboard and expression panel. replyItem sets the
 * reply target and prefix that submit later reads.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.MaterialDialog;
import com.android.uilib.widget.ResizeLayout;
import com.google.android.material.snackbar.Snackbar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.model.VMTalkDetailModel;
import com.sina.licaishiadmin.ui.adapter.TalkDetailAdapter;
import com.sina.licaishiadmin.ui.view.InputLinearLayout;
import com.sina.licaishiadmin.ui.view.TalkDetailHeaderView;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MReplyModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.util.SnackBarUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the resize, submit, header-click and row-click listener for its own views. Its fields
 * hold the reply target, paging, praise and input state that the callbacks share.
 */
public class TalkDetailActivity extends BaseActionBarActivity implements ResizeLayout.OnResizeListener,
        InputLinearLayout.InputSubmitListener, TalkDetailHeaderView.TalkDetailHeaderClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Static, so it is shared by every instance. It stays true while a hint dialog from
     * showHintDialog is open, which stops a second one from stacking on top.
     */
    public static boolean show;
    /**
     * Holds the trace unit used by the tracing instrumentation calls in the lifecycle methods.
     */
    public NBSTraceUnit _nbs_trace;
    //delete_comment
    public static final int DELETE_COMMENT = 1;
    //block replay
    public static final int BLOCK_COMMENT = 2;
    /**
     * Passed as block_type to deleteComment along with DELETE_COMMENT and BLOCK_COMMENT. The
     * report row in showDeleteDialog does not pass this value; it only closes the dialog.
     */
    public static final int REPORT_COMMENT = 3;
    private static final int DIALOG_TYPE_UPVOTE = 1;
    private static final int DIALOG_TYPE_REPLY = 2;
    private ListView mCommentListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TalkDetailHeaderView headerView;
    private List<MTalkModel> talkDetailList;
    private ResizeLayout mResizeLayout;
    // input view widgets
    private View mInputView;
    private LinearLayout ll_exp_root;
    private ImageView img_exp;
    private EditText et_msg;
    private CheckBox input_checkbox;
    private TextView tv_reply_condition;
    private LinearLayout ll_visible_condition;
    /**
     * Limit in the half-unit measure of calculateLength. It allows about 240 ASCII characters or
     * 120 other characters before isOverCounts blocks a submit.
     */
    protected static final int MAX_TEXT_COUNT = 120;
    /**
     * Handler message codes that OnResize posts to show or hide the visibility-condition row. Code
     * 17, sent by the expression button, opens the expression panel.
     */
    private final int VISIBILE_CONDITION = 4;
    private final int GONE_CONDITION = 5;
    /**
     * Set by the text watcher and read by submit. replyItem resets it when it clears the input.
     */
    private boolean isOverCounts = false;
    private MTalkModel talkParent;
    private MTalkModel talkChild;
    /**
     * ListView position of the row being replied to, where 0 means the post itself. submit adds
     * the reply prefix only when this is non-zero.
     */
    private int focusIndex = 0;
    private String ifReplyAt = "";
    private int cmn_type;
    /**
     * Defaults to 1. replyItem then keeps the keyboard closed on the first automatic reply setup
     * and sets it to -1, so later replies open the keyboard.
     */
    private int click_type;
    private String cmn_id;
    private String relation_id;
    private TalkDetailAdapter mTalkDetailAdapter;
    /**
     * Holds firstVisibleItem + visibleItemCount from the last scroll, which is one past the last
     * visible position. Compared with totalItemIndex to detect reaching the bottom.
     */
    private int lastVisibleItem;
    private FooterUtil footerUtil;
    private View footerView;
    private int totalItemIndex;
    /**
     * Copied from the parent post on each header render. A value of 0 blocks replying unless
     * cmn_type is 3, 4 or 51.
     */
    private int able_reply = 1;
    /**
     * Page number for the next load-more request. loadMoreData increments it before sending;
     * loadData(true) and a swipe-refresh render reset it to 1.
     */
    private int curPage = 1;
    //判断是否点赞
    private boolean IS_PRAISE = false;
    private View emptyFooterView;
    private MaterialDialog materialDialog;
    private boolean is_from_trade_time;

    /**
     * Intent data is read before loadData because the requests use cmn_id, cmn_type, relation_id
     * and the trade-time flag. Listeners are attached before the first load so that the responses
     * find them in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.talk_detail);
        getIntentData();
        initView();
        setViewListener();
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * cmn_type and click_type default to 1 and is_from_trade_time defaults to false. Missing
     * string extras come back as null.
     */
    private void getIntentData() {
        cmn_id = getIntent().getStringExtra("cmn_id");
        cmn_type = getIntent().getIntExtra("cmn_type", 1);
        click_type = getIntent().getIntExtra("click_type", 1);
        relation_id = getIntent().getStringExtra("relation_id");
        is_from_trade_time = getIntent().getBooleanExtra("is_from_trade_time", false);
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mCommentListView = (ListView) findViewById(R.id.lv_talk_detail);
        mResizeLayout = findViewById(R.id.rl_talk_detail_root);
        mInputView = findViewById(R.id.input);
        ll_exp_root = mInputView.findViewById(R.id.ll_plan_input_root);
        img_exp = mInputView.findViewById(R.id.img_plan_input_exps);
        // The tag string records whether the expression panel is open. OnResize reads it to decide
        // whether to cancel a pending hide of the condition row.
        img_exp.setTag("exps_unfocused");
        et_msg = mInputView.findViewById(R.id.et_talk_content);
        ll_visible_condition = mInputView.findViewById(R.id.ll_visiable_condition);
        input_checkbox = mInputView.findViewById(R.id.plan_input_check_box);
        tv_reply_condition = mInputView.findViewById(R.id.tv_reply_condition);
        // Starts hidden. Only the handler's VISIBILE_CONDITION message shows it, after the layout
        // has resized.
        ll_visible_condition.setVisibility(View.GONE);

        //add header empty footer
        emptyFooterView = LayoutInflater.from(this).inflate(R.layout.talk_empty_layout, null);

        //加载更多
        footerUtil = new FooterUtil(this);
        footerView = footerUtil.getFooterView();
        // The load-more footer is added before any adapter is set, because renderTalkData calls
        // setAdapter only later, in a network callback.
        mCommentListView.addFooterView(footerView);
    }

    private void setViewListener() {
        // A pull refresh calls loadData(false), which keeps the list and the spinner.
        // renderTalkData sees isRefreshing and replaces the list rather than appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        mResizeLayout.setOnResizeListener(this);
        ((InputLinearLayout) mInputView).setInputSubmitListener(this);
        // Non-UP events only restore focus, which replyItem may have turned off, and return false
        // so the EditText still handles them. On UP, when replies are blocked the event is
        // consumed, a hint dialog appears and the text and keyboard are cleared.
        et_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    et_msg.requestFocus();
                    et_msg.setFocusable(true);
                    et_msg.setFocusableInTouchMode(true);
                    return false;
                }
                if (able_reply == 0
                        && cmn_type != 3
                        && cmn_type != 4
                        && cmn_type != 51) {
                    showHintDialog("暂不支持理财师评论");
                    et_msg.setText("");
                    hideSoftInput();
                    return true;
                }
                et_msg.requestFocus();
                et_msg.setFocusable(true);
                et_msg.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Compares each MOVE with the DOWN y position: a finger moving down shows the input bar,
        // and any other move hides the keyboard and the bar. It returns false, so the list still
        // scrolls.
        mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            float y_value = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y_value = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getY() > y_value) {
                            //手指向下滑动
                            if (mInputView.getVisibility() == View.GONE) {
                                showTalkInputView();
                            }
                        } else {
                            //滑动
                            hideSoftInput();
                            if (mInputView.getVisibility() != View.GONE) {
                                hideTalkInputView();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Toggles the expression panel. Opening it posts message 17 and hides the keyboard, and
        // the panel then appears when the handler runs after this click. Closing it hides the
        // panel and brings the keyboard back.
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (ll_exp_root.getVisibility() != View.VISIBLE) {
                    img_exp.setImageResource(R.drawable.input_icon_red);
                    img_exp.setTag("exps_focused");
                    Message message = new Message();
                    message.what = 17;
                    mHander.sendMessage(message);
                    hideSoftInput();
                } else {
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                    ll_exp_root.setVisibility(View.GONE);
                    showSoftInputMethod(et_msg);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // After each edit, recomputes the length, marks the field yellow above MAX_TEXT_COUNT and
        // sets isOverCounts.
        et_msg.addTextChangedListener(new TextWatcher() {

            private int editStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it restyles the field and restores the cursor,
                // then attaches again, so no nested callback runs during these updates.
                editStart = et_msg.getSelectionStart();
                et_msg.removeTextChangedListener(this);
                if (calculateLength(s.toString()) > MAX_TEXT_COUNT) {
                    isOverCounts = true;
                    et_msg.setBackgroundColor(Color.YELLOW);
                } else {
                    isOverCounts = false;
                    et_msg.setBackgroundResource(R.drawable.edit_recarge_normal);
                }
                et_msg.setSelection(editStart);
                et_msg.addTextChangedListener(this);
            }
        });

        //判断加载更多
        mCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemIndex - 1) {
                    if (!footerUtil.isLoading()) {
                        footerUtil.setLoading(true);
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                totalItemIndex = totalItemCount;
            }
        });
        mCommentListView.setOnItemClickListener(this);
    }

    // 字母占1字节，汉字占2字节，表情占4个字节
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * isInit shows the progress bar and, when a list already exists, empties it and resets
     * curPage, so the reply to the page-1 request is appended to an empty list.
     */
    private void loadData(final boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        if (isInit && talkDetailList != null) {
            talkDetailList.clear();
            mTalkDetailAdapter.notifyDataSetChanged();
            curPage = 1;
        }

        if (is_from_trade_time) {
            loadTradeTimeData(isInit);
        } else {
            loadNormalData(isInit);
        }


    }

    private void loadTradeTimeData(final boolean isInit) {
        // Always asks for page 1 with 15 rows. That size matches the 15-row threshold that
        // renderTalkData uses to detect the last page.
        TalkApi.getBalaCommentList("TalkDetailActivity", cmn_type + "", relation_id, cmn_id, 1, 1,
                Integer.valueOf("15"), new UIDataListener<VMTalkDetailModel>() {
                    @Override
                    public void onSuccess(VMTalkDetailModel talkDetailList) {
                        // The header is rendered before the rows, so on the first load the header
                        // view is added before renderTalkData calls setAdapter.
                        renderHeaderData(talkDetailList.getParent_cmn());
                        if (talkDetailList.getData() != null) {
                            //请求自己的数据列表
                            renderTalkData(talkDetailList.getData());
                        } else {
                            renderTalkData(new ArrayList<MTalkModel>());
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (LcsUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyTalk();
                            } else if (errorCode == NetworkErrorCode.TALK_NOT_EXIST.getCode()) {
                                showEmptyLayout("说说不存在");
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        showContentLayout();
                                        loadData(true);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                        // Stops the pull spinner on failure. On success, renderTalkData stops it
                        // instead.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void loadNormalData(final boolean isInit) {
        // The same flow as loadTradeTimeData, against the normal talk detail endpoint, always for
        // page 1 with 15 rows.
        TalkApi.getTalkDetail("TalkDetailActivity", relation_id, cmn_id, cmn_type, 1,
                Integer.valueOf("15"), 1, true, new UIDataListener<VMTalkDetailModel>() {
                    @Override
                    public void onSuccess(VMTalkDetailModel talkDetailList) {
                        renderHeaderData(talkDetailList.getParent_cmn());
                        if (talkDetailList.getData() != null) {
                            //请求自己的数据列表
                            renderTalkData(talkDetailList.getData());
                        } else {
                            renderTalkData(new ArrayList<MTalkModel>());
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (LcsUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyTalk();
                            } else if (errorCode == NetworkErrorCode.TALK_NOT_EXIST.getCode()) {
                                showEmptyLayout("说说不存在");
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        showContentLayout();
                                        loadData(true);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Makes OnResize skip its first non-growing resize, which happens during the first layout.
     */
    private boolean first = true;

    /**
     * Handles the delayed UI messages. OnResize posts the condition codes with a 100 ms delay and
     * can cancel GONE_CONDITION before it runs.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    ll_exp_root.setVisibility(View.VISIBLE);
                    break;
                case VISIBILE_CONDITION:
                    // Comments of cmn_type 3, 4 and 51 never show the condition row, even when
                    // asked to.
                    if (cmn_type == 3
                            || cmn_type == 4
                            || cmn_type == 51) {
                        ll_visible_condition.setVisibility(View.GONE);
                    } else {
                        ll_visible_condition.setVisibility(View.VISIBLE);
                    }
                    break;
                case GONE_CONDITION:
                    ll_visible_condition.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first call creates and adds the header and then opens a reply to the post through
     * replyItem(0). Later calls swap in a new header for the refreshed post. Afterwards, the empty
     * placeholder is removed and then added back as a header only when the reply count is 0, so it
     * never appears twice.
     */
    private void renderHeaderData(MTalkModel parentTalk) {
        able_reply = parentTalk.getAble_replay();
        if (talkParent == null) {
            talkParent = parentTalk;
            headerView = new TalkDetailHeaderView(this, talkParent);
            String header_cmn_type = talkParent.getRelation_title();
            mCommentListView.addHeaderView(headerView, null, false);
            replyItem(0);
        } else {
            talkParent = parentTalk;
            mCommentListView.removeHeaderView(headerView);
            headerView = new TalkDetailHeaderView(this, parentTalk);
            mCommentListView.addHeaderView(headerView, null, false);
        }
        headerView.setTalkDetailHeaderClickListener(this);
        //清空headerViews

        if (parentTalk.getReplay_num() > 0) {
            mCommentListView.removeHeaderView(emptyFooterView);
        } else {
            mCommentListView.removeHeaderView(emptyFooterView);
            mCommentListView.addHeaderView(emptyFooterView);
        }

        //判断是否是点赞
        if (parentTalk.getIs_parise() == 1) {
            IS_PRAISE = true;
        }
    }

    /**
     * The first call wraps the list in a new adapter; later calls append to it or, during a pull
     * refresh, replace it. A page with fewer than 15 rows is the last page, so the footer is
     * removed and the loading flag stays true to stop further load-more calls.
     */
    private void renderTalkData(List<MTalkModel> list) {
        //设置下数据
        if (talkDetailList == null) {
            // The adapter keeps this same list object, so later clear, addAll and add calls on
            // talkDetailList show up after notifyDataSetChanged.
            talkDetailList = list;
            mTalkDetailAdapter = new TalkDetailAdapter(this, talkDetailList);
            mCommentListView.setAdapter(mTalkDetailAdapter);
            if (list.size() < 15) {
                footerUtil.setLoading(true);
                mCommentListView.removeFooterView(footerView);
            }
        } else {
            // Not refreshing means this is a load-more page or a reload after loadData(true)
            // emptied the list, so rows are appended. A full page turns the loading flag off and
            // re-adds the footer if it was removed.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                talkDetailList.addAll(list);
                mTalkDetailAdapter.notifyDataSetChanged();
                if (list.size() < 15) {
                    footerUtil.setLoading(true);
                    mCommentListView.removeFooterView(footerView);
                } else {
                    footerUtil.setLoading(false);
                    if (mCommentListView.getFooterViewsCount() == 0) {
                        mCommentListView.addFooterView(footerView);
                    }
                }
            } else if (mSwipeRefreshLayout.isRefreshing()) {
                talkDetailList.clear();
                talkDetailList.addAll(list);
                mTalkDetailAdapter.notifyDataSetChanged();
                // A refresh brings back page 1, so curPage goes back to 1. Exactly 15 rows means
                // more pages may follow.
                if (list.size() == 15) {
                    footerUtil.setLoading(false);
                } else {
                    footerUtil.setLoading(true);
                    mCommentListView.removeFooterView(footerView);
                }
                curPage = 1;
            }
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (oldh > 0 && h - oldh > 100) {
            if (img_exp.getTag().equals("exps_focused")) {
                mHander.removeMessages(GONE_CONDITION);
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(GONE_CONDITION), 100);
            }
        } else {
            if (first) {
                first = false;
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(VISIBILE_CONDITION), 100);
            }
        }
    }

    @Override
    public void submit(boolean isSecret) {
        if (LcsUtil.isToLogin(this)) {
            return;
        }
        if (able_reply == 0
                && cmn_type != 3
                && cmn_type != 4
                && cmn_type != 51) {
            showHintDialog("暂不支持理财师评论");
            et_msg.setText("");
            hideSoftInput();
            return;
        }
        // 获取上次发言时间
        if (!isAbleReply()) {
            SnackBarUtil.showMessage(et_msg, "评论过于频繁，请稍后再试！");
            return;
        }
        String msg = et_msg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(this, "说说内容不能为空！");
            return;
        }
        if (TextUtils.isEmpty(msg.trim())) {
            ToastUtil.showMessage(this, "说说不能全部为空格!");
            return;
        }

        if (focusIndex != 0) {
            msg = ifReplyAt + msg;
            ifReplyAt = "";
        } else {
            ifReplyAt = "";
        }
        if (isOverCounts) {
            ToastUtil.showMessage(this, "超过" + MAX_TEXT_COUNT + "字数限制！");
            return;
        }
        if (is_from_trade_time) {
            submitBalaComment(msg);
        } else {
            submitNormalComment(msg, isSecret);
        }
        // The input bar and keyboard are hidden right after the request is sent, without waiting
        // for its result.
        if (mInputView.getVisibility() != View.GONE) {
            hideTalkInputView();
        }
        hideSoftInput();
    }

    private void submitBalaComment(final String comment) {
        // Replies to the post through the parent's cmn_id, with the activity-level cmn_type and
        // relation_id. Apart from error code -2004, failures show a toast; the input is cleared in
        // every case.
        TalkApi.balabalaComment(LcsLiveActivity.class.getName(), cmn_type + "", relation_id, comment, "0", talkParent.getCmn_id(),
                null, null, new UIDataListener<MReplyModel>() {


                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (errorCode != -2004) {
                            ToastUtil.showMessage(TalkDetailActivity.this, "说说失败，请重试！");
                        }
                        et_msg.setText("");
                    }

                    @Override
                    public void onSuccess(MReplyModel sTalkReplyModel) {
                        MTalkModel cmn_info = sTalkReplyModel.getCmn_info();
                        refreshCommentView(cmn_info);
                        ToastUtil.showMessage(TalkDetailActivity.this, "说说成功！");
                        et_msg.setText("");
                        //更新上次发布时间
                        long currentTime = System.currentTimeMillis();
                        LcsUtil.setLastCommentTime(TalkDetailActivity.this, currentTime);
                    }

                });
    }

    private void submitNormalComment(final String comment, boolean isSecret) {
        // Targets talkChild, which replyItem sets to the post or to the tapped reply, and passes
        // isSecret as 1 or 0. submit therefore needs replyItem to have run first.
        TalkApi.submitTalkComment(TalkDetailActivity.class.getSimpleName(), cmn_type, talkChild.getRelation_id(),
                talkChild.getRelation_id(), talkChild.getParent_relation_id(), comment, talkParent.getCmn_id(),
                isSecret ? 1 : 0, 1, 0, null, null, true, new UIDataListener<MTalkModel>() {


                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.showMessage(TalkDetailActivity.this, "说说失败，请重试！");
                        et_msg.setText("");
                    }

                    @Override
                    public void onSuccess(MTalkModel value) {
                        refreshCommentView(value);
                        ToastUtil.showMessage(TalkDetailActivity.this, "说说成功！");
                        et_msg.setText("");
                        //更新上次发布时间
                        long currentTime = System.currentTimeMillis();
                        LcsUtil.setLastCommentTime(TalkDetailActivity.this, currentTime);
                    }

                });
    }

    /**
     * Allows a comment only if more than 5000 ms have passed since the last saved send. Example:
     * last at 10000 and now 14000 gives 4000, so it returns false.
     */
    private boolean isAbleReply() {
        long lastSendTime = LcsUtil.getLastCommentTime(TalkDetailActivity.this);
        //当前时间
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTime > 5 * 1000;
    }

    // 刷新评论
    private void refreshCommentView(MTalkModel value) {
        try {
            mCommentListView.removeHeaderView(emptyFooterView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            // The header shows the word "评论" when there are no comments yet, so that text becomes
            // "1"; otherwise the number is parsed and incremented, for example "7" becomes "8".
            String commentCount = headerView.mCommentTextView.getText().toString();
            if (!commentCount.equals("评论")) {
                commentCount = String.valueOf(Integer.valueOf(commentCount) + 1);
            } else {
                commentCount = "1";
            }
            headerView.mCommentTextView.setText(commentCount);
            // The new comment goes in at index 0, which puts it at the top of the replies.
            talkDetailList.add(0, value);
            mTalkDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void talkDetailItemClick(MTalkModel talkModel, int type) {
        switch (type) {
            case 1:// 发言者头像
                turn2PlannerActivity(talkModel.getUid());
                break;
            case 2:// 长按操作
                // The owner level from isCommentOwner (0, 1 or 2) decides which actions the dialog
                // shows.
                showDeleteDialog(talkModel, isCommentOwner(talkModel));
                break;
            case 3:// 回复
                if (!LcsUtil.isToLogin(this)) {
                    replyItem(0);
                }
                break;
            case 4:// 点击关联项目
                switch (talkModel.getCmn_type()) {
                    case "1":
                        turn2PlanerDetailActivity(talkModel.getRelation_id());
                        break;
                    case "2":
                        // 观点
                        if (talkModel.getRelation_id() != null && talkModel.getRelation_id().equals("0")
                                && !talkModel.getParent_relation_id().equals("0")) {
                            turn2PkgDetailActivity(talkModel.getParent_relation_id());
                        } else {
                            turn2ViewDetailActivity(talkModel.getRelation_id(), talkModel.getRelation_title());
                        }
                        break;
                    case "3":
                        turn2TalkTopicDetailActivity(talkModel.getRelation_id(), talkModel.getRelation_title());
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                if (!LcsUtil.isToLogin(TalkDetailActivity.this)) {
                    // Upvoting follows the same rule as replying: allowed when the post allows
                    // replies or cmn_type is 3, 4 or 51. The header's upvote TextView is passed in
                    // so that its count and icon get updated.
                    if (talkModel.getAble_replay() == 1
                            || cmn_type == 3
                            || cmn_type == 4
                            || cmn_type == 51) {
                        String relation_id = talkModel.getRelation_id();
                        String parent_relation_id = talkModel.getParent_relation_id();
                        toUpvote(cmn_id, cmn_type, relation_id, parent_relation_id, headerView.mUpvoteTextView);
                    } else {
                        showHintDialog("暂不支持理财师点赞");
                    }
                }
                break;
            case 6:
                // Only discussion type 5 with a planner object opens the web view; other types
                // show a toast.
                if (talkModel.getDiscussion_type() == 5) {
                    if (talkModel != null && talkModel.getDiscussion_planner() != null) {
                        turn2LcsWebViewActivity(talkModel.getDiscussion_planner());
                    }
                } else {
                    ToastUtil.showMessage(this, "暂不支持点击查看");
                }
                break;
            default:
                break;
        }
    }

    private void turn2LcsWebViewActivity(MLcsModel trailTime) {
        Intent intent = new Intent(this, LcsWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MLcsModel", trailTime);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 0 非本人评论，1 本人评论，2 管理员
    private int isCommentOwner(MTalkModel value) {
        String userId = LcsUtil.getWbId(this);
        String wbId = value.getUid();
        int isOwner = 0;
        String owner_id = value.getCmn_type();
        if (LcsUtil.isAdminUser(this)) {
            isOwner = 2;
        } else {
            // A null cmn_type is mapped to "" because a switch on a null String throws.
            switch (owner_id != null ? owner_id : "") {
                case "1":
                case "2":
                    userId = LcsUtil.getUserId(this);
                    break;
                case "3":
                case "4":
                case "51":
                    userId = LcsUtil.getUId(this);
                    break;
                default:
                    break;
            }
            if (wbId != null && wbId.equals(userId)) {
                isOwner = 1;
            }
        }
        return isOwner;
    }

    /**
     * 长按操作弹窗，type 0 非本人评论 1 本人评论 2 管理员；tv_delete 删除 tv_block 屏蔽 tv_tip_off 举报
     */
    private void showDeleteDialog(final MTalkModel talkModel, int type) {
        View view_operation = mInflater.inflate(R.layout.stock_operation_lay, null);
        TextView tv_pay_operation_one = (TextView) view_operation.findViewById(R.id.tv_pay_operation_one);
        TextView tv_operation_two = (TextView) view_operation.findViewById(R.id.tv_operation_one);
        TextView tv_operation_three = (TextView) view_operation.findViewById(R.id.tv_operation_two);
        View view_operation_one = view_operation.findViewById(R.id.view_operation_one);
        View view_oprration_two = view_operation.findViewById(R.id.view_operation_two);
        tv_pay_operation_one.setText(R.string.tv_delete);
        tv_operation_two.setText(R.string.tv_block);
        tv_operation_three.setText(R.string.tv_tip_off);
        //设置显示内容
        switch (type) {
            case 0://举报
            default:
                tv_pay_operation_one.setVisibility(View.GONE);
                tv_operation_two.setVisibility(View.GONE);
                view_operation_one.setVisibility(View.GONE);
                view_oprration_two.setVisibility(View.GONE);
                break;
            case 1://删除，举报
                tv_pay_operation_one.setVisibility(View.VISIBLE);
                tv_operation_two.setVisibility(View.GONE);
                view_operation_one.setVisibility(View.GONE);
                view_oprration_two.setVisibility(View.VISIBLE);
                break;
            case 2://管理员删除，屏蔽，举报
                tv_pay_operation_one.setVisibility(View.VISIBLE);
                tv_operation_two.setVisibility(View.VISIBLE);
                view_operation_one.setVisibility(View.VISIBLE);
                view_oprration_two.setVisibility(View.VISIBLE);
                break;
        }
        // Users who are not admins never see the block row, whatever type was passed.
        if (!LcsUtil.isAdminUser(TalkDetailActivity.this)) {
            tv_operation_two.setVisibility(View.GONE);
            view_operation_one.setVisibility(View.GONE);
        }
        materialDialog = new MaterialDialog(this)
                .setContentView(view_operation);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

        tv_pay_operation_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteComment(talkModel, DELETE_COMMENT);
                materialDialog.dismiss();
                // The field is cleared after dismiss so that the next long press builds a new
                // dialog.
                materialDialog = null;
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_operation_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteComment(talkModel, BLOCK_COMMENT);
                materialDialog.dismiss();
                materialDialog = null;
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //举报
        tv_operation_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                materialDialog = null;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void deleteComment(MTalkModel talkModel, int block_type) {
        if (is_from_trade_time) {
            deleteBalabalaComment(talkModel, block_type);
        } else {
            deleteNormalComment(talkModel, block_type);
        }
    }

    /**
     * ban_from is "3" for delete and "2" for block. Any other block_type sends an empty string. On
     * success the activity closes.
     */
    private void deleteBalabalaComment(MTalkModel talkModel, int block_type) {
        String cmn_id = talkModel.getCmn_id();
        String callback_cmn_type = talkModel.getCmn_type();
        String callback_relation_id = talkModel.getRelation_id();
        String ban_from = "";
        if (block_type == DELETE_COMMENT) {
            ban_from = "" + 3;
        } else if (block_type == BLOCK_COMMENT) {
            ban_from = "" + 2;
        }
        TalkApi.deleteComment(LcsLiveActivity.class.getSimpleName(), callback_cmn_type, callback_relation_id, cmn_id, ban_from, new UIDataListener<String>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showMessage(TalkDetailActivity.this, "删除操作失败，请稍后重试！");
            }

            @Override
            public void onSuccess(String value) {
                finish();
                ToastUtil.showMessage(TalkDetailActivity.this, "删除操作成功");
            }
        });
    }

    /**
     * Uses the comment's relation_id as live_id and its parent relation as relation_id. cmn_type
     * must be numeric text, because Integer.valueOf parses it.
     */
    private void deleteNormalComment(final MTalkModel talkModel, int block_type) {
        String cmn_id = talkModel.getCmn_id();
        final String cmn_type = talkModel.getCmn_type();
        String live_id = talkModel.getRelation_id();
        String relation_id = talkModel.getParent_relation_id();
        TalkApi.deleteTalk(TalkDetailActivity.class.getSimpleName(), Integer.valueOf(cmn_type), cmn_id, 1,
                block_type, live_id, relation_id, false, new UIDataListener<String>() {


                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.showMessage(TalkDetailActivity.this, "删除操作失败，请稍后重试！");
                    }

                    @Override
                    public void onSuccess(String value) {

                        // For cmn_type "1" or "2" the caller receives result code 2 before the
                        // activity finishes.
                        if ("1".equals(cmn_type)) {
                            setResult(2);
                        } else if ("2".equals(cmn_type)) {
                            setResult(2);
                        }
                        finish();
                        ToastUtil.showMessage(TalkDetailActivity.this, "删除操作成功");
                    }

                });
    }

    /**
     * The static show flag allows only one hint dialog at a time. The dismiss listener clears it,
     * whether the dialog is closed by its button or in another way.
     */
    private void showHintDialog(String message) {
        if (show) {
            return;
        }
        show = true;
        final MaterialDialog materialDialog = new MaterialDialog(TalkDetailActivity.this);

        materialDialog.setPositiveButton(R.string.lcs_live_tradetime_update_successtip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                show = false;
            }
        }).setMessage(message).show();
    }

    private void turn2ViewDetailActivity(String relation_id, String relation_title) {
        // Any exception thrown while starting the activity is caught and printed, so the tap does
        // nothing instead of crashing.
        try {
            Intent intent = new Intent(TalkDetailActivity.this, DetailActivity.class);
            intent.putExtra("v_id", relation_id);
            intent.putExtra("title", relation_title);
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turn2PlanerDetailActivity(final String relation_id) {
    }

    private void turn2PkgDetailActivity(String parent_relation_id) {
        ActivityUtils.turn2PackDetailActivity(this, parent_relation_id);
    }

    private void turn2AskDetailActivity(MAskModel ask) {
        // Opens the same detail activity as the view screen but with type 2, together with the ask
        // model and owner flags.
        Intent intent = new Intent(TalkDetailActivity.this, DetailActivity.class);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", ask);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        startActivity(intent);
    }

    private void showEmptyTalk() {
    }

    /**
     * Sends the upvote to the backend that matches the trade-time flag.
     */
    private void toUpvote(final String cmn_id, final int cmn_type, final String relation_id, final String parent_relation_id, final TextView praise) {
        if (is_from_trade_time) {
            upvoteBalabalaComment(cmn_id, cmn_type, relation_id, parent_relation_id, praise);
        } else {
            upvoteNormalComment(cmn_id, cmn_type, relation_id, parent_relation_id, praise);
        }
    }

    private void upvoteBalabalaComment(final String cmn_id, final int cmn_type, final String live_id, String parent_relation_id, final TextView view) {
        // The view is made unclickable until either callback runs, which blocks double taps. The
        // current count and praise state are taken before the request, and the callbacks use these
        // values.
        view.setClickable(false);
        final String praise_num = view.getText().toString();
        final boolean is_praise = IS_PRAISE;
        final Animation rotate_anim = AnimationUtils.loadAnimation(this, R.anim.praise_rotate);
        rotate_anim.setFillAfter(true);
        // Sends "1" to praise when not yet praised and "0" to cancel.
        TalkApi.praiseComment("TalkDetailActivity", cmn_type + "", live_id, cmn_id, !is_praise ? "1" : "0", new UIDataListener<String>() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (errorCode != -2004) {
                    Snackbar.make(view, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                }
                view.setClickable(true);
            }

            @Override
            public void onSuccess(String value) {
                // Flips IS_PRAISE, swaps the icon and adjusts the count. The word "赞" stands for
                // zero, so cancelling "1" shows "赞", praising "赞" shows "1", and "12" goes to 11
                // or 13.
                if (IS_PRAISE) {
                    IS_PRAISE = false;
                    view.startAnimation(rotate_anim);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (praise_num.equals("1")) {
                        view.setText("赞");
                    } else {
                        view.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                    Snackbar.make(view, "取消点赞成功！", Snackbar.LENGTH_SHORT).show();
                } else {
                    IS_PRAISE = true;
                    view.startAnimation(rotate_anim);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    if (praise_num.equals("赞")) {
                        view.setText("1");
                    } else {
                        view.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                    }
                    Snackbar.make(view, "点赞成功！", Snackbar.LENGTH_SHORT).show();
                }
                view.setClickable(true);
            }

        });
    }

    private void upvoteNormalComment(final String cmn_id, final int cmn_type, final String relation_id, final String parent_relation_id, final TextView view) {
        final String praise_num = view.getText().toString();
        int is_praise = IS_PRAISE ? 1 : 0;
        final Animation rotate_anim = AnimationUtils.loadAnimation(this, R.anim.praise_rotate);
        rotate_anim.setFillAfter(true);
        // is_praise ^ 1 turns 0 into 1 (praise) and 1 into 0 (cancel). The success handler then
        // updates the view the same way as the trade-time version.
        TalkApi.upvoteTalk(TalkDetailActivity.class.getSimpleName(), cmn_id, cmn_type, is_praise ^ 1, relation_id, parent_relation_id,
                true, new UIDataListener<String>() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Snackbar.make(view, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String value) {
                        if (IS_PRAISE) {
                            IS_PRAISE = false;
                            view.startAnimation(rotate_anim);
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                            if (praise_num.equals("1")) {
                                view.setText("赞");
                            } else {
                                view.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                            }
                            Snackbar.make(view, "取消点赞成功！", Snackbar.LENGTH_SHORT).show();
                        } else {
                            IS_PRAISE = true;
                            view.startAnimation(rotate_anim);
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                            if (praise_num.equals("赞")) {
                                view.setText("1");
                            } else {
                                view.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                            }
                            Snackbar.make(view, "点赞成功！", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * curPage goes up before the request is sent. It is reset to 1 only by loadData(true) or by a
     * refresh render.
     */
    private void loadMoreData() {
        curPage++;
        if (is_from_trade_time) {
            loadMoreTradeTimeData();
        } else {
            loadMoreNormalData();
        }
    }

    private void loadMoreTradeTimeData() {
        // Requests the current curPage with 15 rows. Results are appended by renderTalkData, which
        // also decides whether the footer stays.
        TalkApi.getBalaCommentList("TalkDetailActivity", cmn_type + "", relation_id, cmn_id, 1, curPage,
                Integer.valueOf("15"), new UIDataListener<VMTalkDetailModel>() {
                    @Override
                    public void onSuccess(VMTalkDetailModel talkDetailList) {
                        if (talkDetailList.getData() != null) {
                            renderTalkData(talkDetailList.getData());
                        } else {
                            renderTalkData(new ArrayList<MTalkModel>());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (LcsUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyTalk();
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        showContentLayout();
                                        loadData(true);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void loadMoreNormalData() {
        // Requests curPage with 15 rows. A successful result goes straight to renderTalkData, so
        // the data is expected to be non-null here.
        TalkApi.getTalkDetail("TalkDetailActivity", relation_id, cmn_id, cmn_type, curPage,
                15, 0, true, new UIDataListener<VMTalkDetailModel>() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (LcsUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyTalk();
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        showContentLayout();
                                        loadData(true);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onSuccess(VMTalkDetailModel content) {
                        renderTalkData(content.getData());
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (!LcsUtil.isToLogin(this)) {
            if (able_reply == 1
                    || cmn_type == 3
                    || cmn_type == 4
                    || cmn_type == 51) {
                replyItem(position);
            } else {
                showHintDialog("暂不支持理财师回复");
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Returns true when the row's content equals the locked-content notice for its type: type "1"
     * for plans, "2" for viewpoint packages. For any other type the content is compared with
     * "normal", ignoring case.
     */
    private boolean isSecret(int position) {
        MTalkModel mTalkModel = (MTalkModel) mTalkDetailAdapter.getItem(position);
        String cmn_type = mTalkModel.getCmn_type();
        String content = mTalkModel.getContent();
        String compareType;
        switch (cmn_type) {
            case "1":
                compareType = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                break;
            case "2":
                compareType = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                break;
            default:
                compareType = "normal";
                break;
        }
        if (compareType.equalsIgnoreCase(content)) {
            return true;
        } else {
            return false;
        }
    }

    private void replyItem(int position) {
        int is_plan_reply = talkParent.getAble_replay();
        //判断点击的点型type
        String is_plan = talkParent.getCmn_type();
        focusIndex = position;
        mInputView.setVisibility(View.VISIBLE);
        et_msg.setText("");
        // Position 0 means the post itself. With two headers, that is the post header plus the
        // empty placeholder, there are no reply rows, so the target is also the post.
        if (position == 0 || mCommentListView.getHeaderViewsCount() >= 2) {
            talkChild = talkParent;
        } else {
            // Subtracts the single post header to turn a ListView position into an adapter index;
            // for example, position 3 is adapter item 2.
            talkChild = (MTalkModel) mTalkDetailAdapter.getItem(position - 1);
        }
        switch (is_plan) {
            case "1":
                tv_reply_condition.setText(R.string.plan_talk_comment_condition);
                break;
            case "2":
                tv_reply_condition.setText(R.string.viewpoint_talk_comment_condition);
                break;
            default:
                break;
        }
        if (is_plan_reply == 1) {
            input_checkbox.setVisibility(View.VISIBLE);
            tv_reply_condition.setVisibility(View.GONE);
        } else {
            input_checkbox.setVisibility(View.GONE);
            tv_reply_condition.setVisibility(View.GONE);
        }
        SpannableString ss = new SpannableString("回复 @" + talkChild.getName() + " ");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_input_hint_grey)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the plain text of the span string is kept in ifReplyAt and in the hint.
        String hintStr = ss.toString();
        ifReplyAt = hintStr;
        et_msg.setHint(hintStr);
        isOverCounts = false;
        //判断点击评论进入
        if (click_type == 1) {
            click_type = -1;
            et_msg.setFocusable(false);
        } else {
            showSoftInputMethod(et_msg);
        }
    }


    private void hideTalkInputView() {
        // The exit animation is started and the view is set to GONE in the same step. The list
        // touch listener checks that visibility to avoid running the animation again.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_exit);
        mInputView.startAnimation(animation);
        mInputView.setVisibility(View.GONE);

    }

    private void showTalkInputView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_enter);
        mInputView.startAnimation(animation);
        mInputView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInputMethod(EditText et) {
        // Closes the expression panel and resets its tag so that OnResize treats it as closed.
        // toggleSoftInput flips the keyboard state, which opens it when it is closed.
        ll_exp_root.setVisibility(View.GONE);
        img_exp.setImageResource(R.drawable.input_icon);
        img_exp.setTag("exps_unfocused");
        et.requestFocus();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus returns null, and the resulting exception is
            // caught and printed.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turn2TalkTopicDetailActivity(String question_id, String relation_title) {
    }

    private void turn2PlannerActivity(String talkmessage_head) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
