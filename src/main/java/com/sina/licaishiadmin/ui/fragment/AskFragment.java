/*
 * Drives the advisor's question-and-answer tab: it fetches one summary from AskApi.getAskIndex and
 * shows a statistics popup, an open/closed switch, a header for the question the advisor has
 * grabbed, and two expandable groups ("asked of me" at index 0, grab list at index 1). loadData
 * fills a map keyed by those group indexes, bindData hands it to AskAdapter, and a Handler both
 * runs the grab countdown and receives row actions in message.what 0, 1 and 2. The fields
 * grapQuestion, askbundle, timemOut and timeCount are shared between the countdown, the header
 * clicks and the grab dialogs. initData must run before loadData, because bindData writes into
 * views and the adapter that initView creates.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishicircle.common.switchbutton.SwitchButton;
import com.android.uilib.widget.wheelview.LoopView;
import com.android.uilib.widget.wheelview.OnItemSelectedListener;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsAnswerQuestionModel;
import com.sina.licaishiadmin.model.MLcsQuestionListModel;
import com.sina.licaishiadmin.model.VMServiceAskModel;
import com.sina.licaishiadmin.ui.activity.AnswerActivity;
import com.sina.licaishiadmin.ui.activity.MyAskActivity;
import com.sina.licaishiadmin.ui.activity.QuestionListActivity;
import com.sina.licaishiadmin.ui.adapter.AskAdapter;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MLcsAskInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.view.AskStatisticsView;
import com.sina.licaishilibrary.ui.view.PinnedHeaderExpandableListView;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答界面
 */

public class AskFragment extends BaseFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, View.OnClickListener {

    /**
     * Request tag passed to AskApi.cancelAnswer; the other calls pass the simple class name
     * instead.
     */
    private static final String TAG = "AskFragment";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PinnedHeaderExpandableListView mExpandableListView;
    private View mAskHeaderView;
    private TextView tv_ask_status;
    /**
     * Built in initView with the shared titleAttributes list and the handler; bindData pushes each
     * new group map into it through refreshData.
     */
    AskAdapter mAskAdapter;
    private SwitchButton switch_ask_status;
    //设置浮动的分组标题
    List<AskAdapter.TitleAttribute> titleAttributes;
    private VMServiceAskModel askModel;
    /**
     * Rebuilt empty at the start of every loadData; key 0 holds the "asked of me" rows and key 1
     * the grab rows, matching the group indexes of titleAttributes.
     */
    private Map<Integer, List<MAskDetailModel>> data;
    private List<MAskDetailModel> questions;            //我的回答列表
    private List<MAskDetailModel> graps;                //抢答列表
    private TextView tv_head_quit_answer;
    private TextView tv_time_count;
    /**
     * Seconds left on the grabbed question's answer window; setTimeCount seeds it, the TIME_COUNT
     * message lowers it by one each second, and setTimeNumber renders it.
     */
    private int timeCount;
    private AskStatisticsView askStatisticsView;
    private TextView tv_head_ask_num;
    private TextView tv_head_ask_type;
    /**
     * The question currently held by the advisor: bindData takes it from the server summary,
     * grapQuestion sets it after a successful grab, and the header clicks, countdown, dialogs and
     * cancelGrabQuestion all read it.
     */
    private MAskDetailModel grapQuestion;           //记录抢答的问题
    private MaterialDialog dialog;
    private Bundle askbundle;
    private MLcsAnswerQuestionModel answerQuestionModel;
    private MaterialDialog timeoutDialog;
    /**
     * Set when the countdown reaches zero; while true, the header answer and quit actions show the
     * timeout dialog instead of acting. bindData clears it when the server reports no grabbed
     * question.
     */
    private boolean timemOut = false;           //标志是否已经结束
    private ImageLoader imageLoader;
    private ImageView iv_head_user_avatar;
    private TextView tv_head_user_name;
    private TextView tv_head_price;
    private TextView tv_head_ask_content;
    private AskAdapter.TitleAttribute titleAttribute1;
    private MLcsQuestionListModel questionList;
    private MLcsQuestionListModel grapList;
    /**
     * Marks that the next switch change is the code reverting a failed toggle, so the change
     * listener skips the request once and clears the flag.
     */
    private boolean failed_switch = false;          //打开问答失败标志
    /**
     * Message id for the one-second countdown tick; kept apart from the row-action ids 0, 1 and 2
     * handled by the same handler.
     */
    private static final int TIME_COUNT = 3;        //时间刷新
    private View.OnClickListener onAskStatisticsClick;
    public PopupWindow popupWindow;
    /**
     * True only while the tab is visible to the user; toasts from network callbacks are shown only
     * when it is set.
     */
    private boolean isShowMsg = false;
    private View v_shadow;
    /**
     * Recomputed on every onResume; toasts for a switch request that the server answered with a
     * nonzero code appear only when it is set.
     */
    private boolean isDiscount = false;
    private LinearLayout ll_answer_hint;
    private TextView tv_answer_hint;
    /**
     * 刷新时间和抢答超时标志
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0, 1 and 2 carry an MAskDetailModel in obj for answer, grab and give-up;
            // TIME_COUNT carries nothing and only drives the countdown.
            switch (msg.what) {
                case TIME_COUNT:
                    //去掉该消息
                    removeMessages(TIME_COUNT);
                    // Each tick decrements once and schedules the next tick one second later, so
                    // timeCount counts wall seconds down to zero; removeMessages first keeps a
                    // duplicate tick from doubling the pace.
                    if (timeCount > 0) {
                        timeCount--;
                        setTimeNumber();
                        sendEmptyMessageDelayed(TIME_COUNT, 1000);
                    } else {
                        removeMessages(TIME_COUNT);
                        // At zero the question is marked timed out and a reload is scheduled one
                        // minute later; the reload only happens if timemOut is still true then, so
                        // an earlier bindData with no grabbed question cancels it in effect.
                        timemOut = true;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (timemOut == true) {
                                    loadData();
                                    timemOut = false;
                                }
                            }
                        }, 60 * 1000);
                    }
                    break;
                case 0:
                    //我的回答列表回答
                    MAskDetailModel ask = (MAskDetailModel) msg.obj;
                    askbundle = new Bundle();
                    askbundle.putString("q_id", ask.getQ_id());
                    // Opens the answer screen for a question already asked of the advisor,
                    // identified only by its q_id.
                    ActivityUtils.toNextActivity(getActivity(), AnswerActivity.class, askbundle);
                    break;
                case 1:
                    //抢答
                    MAskDetailModel ask1 = (MAskDetailModel) msg.obj;
                    // askbundle is filled before the grab request so that the "answer at once"
                    // button of showGrapDialog can open AnswerActivity for this question after the
                    // grab succeeds.
                    askbundle = new Bundle();
                    askbundle.putString("q_id", ask1.getQ_id());
                    grapQuestion(ask1);
                    break;
                case 2:
                    //放弃回答
                    MAskDetailModel ask2 = (MAskDetailModel) msg.obj;
                    askbundle = new Bundle();
                    // The give-up flow picks a reason in a wheel dialog before any request is
                    // sent.
                    showCancelAnswer(ask2);
                    break;
            }
        }
    };
    /**
     * Starts true; both grab-dialog buttons clear it before dismissing, so the dialog's dismiss
     * listener reloads only when the dialog is closed some other way while it is still true.
     */
    private boolean isBack = true;
    private MaterialDialog selectDialog;
    /**
     * Reasons for giving up an answer; the chosen index plus one is sent as the reason code, so
     * the first entry sends "1" and the fourth sends "4".
     */
    private ArrayList<String> cancelAnswerList;
    /**
     * First visible group as last reported to updatePinnedHeader, or -1 for none; the pinned
     * header's click handler reads it to pick the screen to open.
     */
    private int groupPos = -1;

    /**
     * Order matters: the titles must exist before initView builds the adapter with them, and
     * listeners are attached only after the views are found.
     */
    @Override
    public void initData() {
        setGroupTitle();
        initView();
        setViewListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        isDiscount = LcsUtil.isUserInDiscount(null, LcsUtil.getLcsInfo(getContext()));
    }

    /**
     * Each time the tab becomes visible the data is reloaded; when it is hidden, messages are
     * muted and an open statistics popup is closed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isShowMsg = true;
            loadData();
            if (onAskStatisticsClick == null) {
                onAskStatisticsClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the statistics popup below the parent's top bar and shows the
                        // shadow view; the popup's overridden dismiss hides the shadow again.
                        showPopupMenuDialog();
                        v_shadow.setVisibility(View.VISIBLE);
                    }
                };
            }
        } else {
            isShowMsg = false;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Two groups in fixed order: index 0 "asked of me" with a red bar and index 1 grab list with a
     * yellow bar. titleAttribute1 is kept in a field so bindData can later replace its title with
     * the question count.
     */
    private void setGroupTitle() {
        //设置浮动的分组标题
        titleAttributes = new ArrayList<>();
        titleAttribute1 = new AskAdapter.TitleAttribute();
        titleAttribute1.title = new SpannableString(getResources().getString(R.string.tv_ask_me));
        titleAttribute1.res_color = ContextCompat.getColor(getActivity(), R.color.color_lcs_red_light);
        titleAttribute1.type = 0;
        AskAdapter.TitleAttribute titleAttribute3 = new AskAdapter.TitleAttribute();
        titleAttribute3.title = new SpannableString(getResources().getString(R.string.tv_rush_to_answer));
        titleAttribute3.res_color = ContextCompat.getColor(getActivity(), R.color.color_lcs_yellow_light);
        titleAttribute3.type = 1;
        titleAttributes.add(titleAttribute1);
        titleAttributes.add(titleAttribute3);
    }

    /**
     * The list stays hidden until the first successful load makes the refresh layout visible.
     */
    private void initView() {
        imageLoader = ImageLoader.getInstance();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mExpandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandable_listview);
        mExpandableListView.setGroupIndicator(null);
        v_shadow = findViewById(R.id.v_shadow);
        mAskHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.ask_header_layout, null);
        tv_ask_status = (TextView) mAskHeaderView.findViewById(R.id.tv_ask_status);
        switch_ask_status = (SwitchButton) mAskHeaderView.findViewById(R.id.switch_ask_status);
        ll_answer_hint = (LinearLayout) mAskHeaderView.findViewById(R.id.ll_answer_hint);
        tv_answer_hint = (TextView) mAskHeaderView.findViewById(R.id.tv_answer_hint);
        tv_head_quit_answer = (TextView) mAskHeaderView.findViewById(R.id.tv_head_quit_answer);
        iv_head_user_avatar = (ImageView) mAskHeaderView.findViewById(R.id.iv_head_user_avatar);
        tv_head_user_name = (TextView) mAskHeaderView.findViewById(R.id.tv_head_user_name);
        tv_head_ask_content = (TextView) mAskHeaderView.findViewById(R.id.tv_head_ask_content);
        tv_head_price = (TextView) mAskHeaderView.findViewById(R.id.tv_head_price);
        tv_head_ask_type = (TextView) mAskHeaderView.findViewById(R.id.tv_head_ask_type);
        tv_head_ask_num = (TextView) mAskHeaderView.findViewById(R.id.tv_head_ask_num);
        tv_time_count = (TextView) mAskHeaderView.findViewById(R.id.tv_time_count);
        ll_answer_hint.setOnClickListener(this);
        tv_head_quit_answer.setOnClickListener(this);
        // The header view holds the switch, the grabbed-question card and its countdown, and it
        // scrolls above the groups.
        mExpandableListView.addHeaderView(mAskHeaderView);
        mAskAdapter = new AskAdapter(getActivity(), titleAttributes, handler);
        mExpandableListView.setAdapter(mAskAdapter);
        // Every group starts expanded; the group click listener consumes clicks, so the groups are
        // never collapsed.
        for (int i = 0; i < titleAttributes.size(); i++) {
            mExpandableListView.expandGroup(i);
        }
        // The switch first shows the last state saved locally and is later set from the server's
        // is_open value in bindData.
        switch_status = LcsSharedPreferenceUtil.getAskswitchStatus(getContext());
        switch_ask_status.setChecked(switch_status);
        tv_ask_status.setText(switch_status ? R.string.tv_ask_open : R.string.tv_ask_close);
        createPopupMenuDialog();
        cancelAnswerList = new ArrayList<>();
        cancelAnswerList.add(getContext().getString(R.string.tv_not_speciality));
        cancelAnswerList.add(getContext().getString(R.string.tv_not_time));
        cancelAnswerList.add(getContext().getString(R.string.tv_not_understand));
        cancelAnswerList.add(getContext().getString(R.string.tv_another));
    }

    private boolean switch_status;

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AskFragment.this.loadData();
            }
        });
        mExpandableListView.setOnHeaderUpdateListener(this);
        // Returning true consumes the click, which stops the list from collapsing the group and
        // turns the group row into a link to the full list screen.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (groupPosition == 0) {
                    //问我的问题
                    ActivityUtils.toNextActivity(getContext(), MyAskActivity.class);
                } else if (groupPosition == 1) {
                    //抢答广场
                    ActivityUtils.toNextActivity(getContext(), QuestionListActivity.class);
                }
                return true;
            }
        }, true);
        // A user toggle sends "1" or "0" to the server; on a nonzero result code or a request
        // failure the switch is set back, which runs this listener again with failed_switch set.
        switch_ask_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (!failed_switch) {
                    AskApi.switchAsk(AskFragment.class.getSimpleName(), isChecked ? "1" : "0",
                            new UIDataListener<MLcsAnswerQuestionModel>() {
                        @Override
                        public void onSuccess(MLcsAnswerQuestionModel mLcsAnswerQuestionModel) {
                            // A nonzero code counts as failure even though the request itself
                            // succeeded; only a zero code saves the new state locally and updates
                            // the label.
                            if (mLcsAnswerQuestionModel.getCode() != 0) {
                                if (isShowMsg) {
                                    if (isDiscount) {
                                        ToastUtil.showMessage(getContext(), isChecked ? "问答开启失败" : "问答关闭失败");
                                    }
                                }
                                failed_switch = true;
                                // Reverting triggers this listener again; failed_switch makes that
                                // second call skip the request.
                                switch_ask_status.setChecked(!isChecked);
                            } else {
                                if (isShowMsg) {
                                    if (isDiscount) {
                                        ToastUtil.showMessage(getContext(), isChecked ? "问答开启成功" : "问答关闭成功");
                                    }
                                }
                                failed_switch = false;
                                LcsSharedPreferenceUtil.setAskswitchStatus(getContext(), isChecked);
                                tv_ask_status.setText(isChecked ? R.string.tv_ask_open : R.string.tv_ask_close);
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // Connection errors get a fixed message; any other failure shows the
                            // server's text.
                            if (i == NetworkErrorCode.NET_CONNECTION_ERROR.getCode()) {
                                if (isShowMsg) {
                                    ToastUtil.showMessage(getContext(), isChecked ? "问答开启失败" : "问答关闭失败");
                                }
                            } else {
                                if (isShowMsg) {
                                    ToastUtil.showMessage(getContext(), s);
                                }
                            }
                            failed_switch = true;
                            switch_ask_status.setChecked(!isChecked);
                        }
                    });
                } else {
                    // Handles the callback caused by the revert above: no request, and the flag is
                    // reset so the next real toggle is sent.
                    failed_switch = false;
                }
            }
        });
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void onDestroy() {
        // Clears the countdown ticks and the pending one-minute reload so that neither runs
        // against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shown after a successful grab. Its message depends on is_price: "0" picks the quarter-hour
     * text, anything else the half-hour text, matching the 15- and 30-minute windows in
     * setTimeCount.
     */
    private void showGrapDialog() {
        dialog = new MaterialDialog(getContext());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A dismissal that comes from neither button refreshes the list so it shows the
                // grab.
                if (isBack) {
                    loadData();
                }
            }
        });
        dialog.setTitle(R.string.wranning);
        // getIs_price is compared directly, so this relies on the grabbed question having a
        // non-null is_price.
        dialog.setMessage(grapQuestion.getIs_price().equals("0") ? R.string.grap_dialog_msg_a_quarter : R.string.grap_dialog_msg_two_quarter);
        dialog.setPositiveButton(R.string.answer_at_once, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNextActivity(getActivity(), AnswerActivity.class, askbundle);
                // Cleared before dismiss so the dismiss listener does not reload; the answer
                // screen is opened instead.
                isBack = false;
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.answer_wait, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the grab quietly; a successful cancel reloads the data itself.
                cancelGrabQuestion(false);
                isBack = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showTimeoutDialog() {
        timeoutDialog = new MaterialDialog(getContext());
        timeoutDialog.setTitle(getString(R.string.wranning));
        timeoutDialog.setMessage(getString(R.string.grab_timeout_tip));
        timeoutDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeoutDialog.dismiss();
            }
        });
        timeoutDialog.show();
    }

    /**
     * data is replaced before the request is sent, so bindData always fills a fresh map; rows
     * absent from a response do not survive from an earlier load.
     */
    private void loadData() {
        data = new HashMap<>();
        AskApi.getAskIndex(AskFragment.class.getSimpleName(),
                new UIDataListener<DataWrapper<VMServiceAskModel>>() {
                    @Override
                    public void onSuccess(DataWrapper<VMServiceAskModel> m) {
                        // Binding comes first, then the list is made visible and the refresh and
                        // progress indicators are stopped on both success and failure.
                        bindData(m);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        showContentLayout();
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissProgressBar();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        dealError(i, s);
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissProgressBar();
                    }
                });
    }

    /**
     * Fills the statistics popup, the switch, the grabbed-question header and both groups from one
     * response. A group whose list object is present but whose data is null gets one blank
     * placeholder row plus an adapter flag, so the adapter can draw an empty-state row instead of
     * nothing.
     */
    private void bindData(DataWrapper<VMServiceAskModel> m) {
        askModel = m.getData();
        if (askModel != null) {
            if (askModel.getAsk_info() != null) {
                askStatisticsView.setData(askModel.getAsk_info());
            }
        }
        // Read after the null check on askModel above, so this step expects a non-null payload.
        MLcsAskInfoModel askInfoModel = askModel.getAsk_info();
        if (askInfoModel != null) {
            switch_ask_status.setChecked("1".equals(askInfoModel.getIs_open()));
        }
        grapQuestion = askModel.getGrab_question();
        // With a grabbed question the header card and countdown are shown; without one the timeout
        // flag is cleared and the card hidden.
        if (grapQuestion != null) {
            setHeadGrapInfo(grapQuestion, m.getSys_time());
            ll_answer_hint.setVisibility(View.VISIBLE);
        } else {
            timemOut = false;
            ll_answer_hint.setVisibility(View.GONE);
        }
        // When grab_list itself is missing, key 1 is not put into the fresh map at all.
        grapList = askModel.getGrab_list();
        if (grapList != null) {
            graps = grapList.getData();
            if (graps != null) {
                data.put(1, graps);
                mAskAdapter.setNone_grap(false);
            } else {
                //显示空
                MAskDetailModel maskModel = new MAskDetailModel();
                // A single blank model stands in for the empty grab list; setNone_grap(true) tells
                // the adapter it is a placeholder.
                graps = new ArrayList<>();
                graps.add(maskModel);
                data.put(1, graps);
                mAskAdapter.setNone_grap(true);
            }
        }
        questionList = askModel.getQuestion_list();
        if (questionList != null) {
            // The title becomes the formatted question-count string. The span offsets assume that
            // layout: characters from 5 to the end are 12dp, 5 to 9 grey, 9 up to the last two
            // characters red, and the last two grey, so a formatted string shorter than 9
            // characters would give invalid span ranges.
            titleAttribute1.title = new SpannableString(getString(R.string.tv_ask_num, questionList.total));
            titleAttribute1.title.setSpan(new
                    AbsoluteSizeSpan(12, true), 5, titleAttribute1.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleAttribute1.title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_lcs_grey)),
                    5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleAttribute1.title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_lcs_red)),
                    9, titleAttribute1.title.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleAttribute1.title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_lcs_grey)),
                    titleAttribute1.title.length() - 2, titleAttribute1.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // titleAttribute1 was added in setGroupTitle and only its title is replaced here, so
            // this check normally finds it and prevents a second "asked of me" group.
            if (!titleAttributes.contains(titleAttribute1)) {
                titleAttributes.add(titleAttribute1);
            }

            questions = questionList.getData();
            if (questions != null) {
                data.put(0, questions);
                mAskAdapter.setAsk_me_none(false);
            } else {
                //显示空
                MAskDetailModel maskModel = new MAskDetailModel();
                questions = new ArrayList<>();
                questions.add(maskModel);
                data.put(0, questions);
                mAskAdapter.setAsk_me_none(true);
            }
        }
        // The adapter receives the whole map at once; groups are matched to keys 0 and 1.
        mAskAdapter.refreshData(data);
    }

    /**
     * Called with grapQuestion as data, so reading the field and the parameter gives the same
     * question.
     */
    private void setHeadGrapInfo(MAskModel data, String sys_time) {
        //抢答头部信息
        tv_answer_hint.setText(grapQuestion.getIs_price().equals("0") ? R.string.tv_answer_hint_a_quarter :
                R.string.tv_answer_hint_two_quarter);
        // The first argument is true when is_price is "0", which selects the 15-minute window.
        setTimeCount(grapQuestion.getIs_price().equals("0"), sys_time, grapQuestion.getGrab_time());
        String ask_content = data.getContent();
        if (ask_content != null) {
            tv_head_ask_content.setText(ask_content);
        }
        MUserModel userModel = data.getUser_info();
        // The avatar is loaded only when a name is present; a missing user or missing name shows
        // the anonymous label with the default avatar.
        if (userModel != null) {
            String user_name = userModel.getName();
            if (user_name != null) {
                tv_head_user_name.setText(user_name);
                String user_head = userModel.getImage();
                if (user_head != null) {
                    imageLoader.displayImage(user_head, iv_head_user_avatar,
                            FConstants.radiu_90_options);
                }
            } else {
                tv_head_user_name.setText(R.string.anonymous_customer);
                iv_head_user_avatar.setImageResource(R.drawable.avatar_default);
            }
        } else {
            tv_head_user_name.setText(R.string.anonymous_customer);
            iv_head_user_avatar.setImageResource(R.drawable.avatar_default);
        }
        // The price is truncated to an int, so for example 9.9 shows as 9 and anything below 1
        // shows as 免费.
        int price = (int) data.getPrice();
        if (price != 0) {
            String price1 = String.valueOf(price);
            tv_head_price.setText("￥");
            LcsUtil.appendDiffStyleText(getContext(), price1, tv_head_price, R.style.lcs_red_20_style,
                    0, price1.length());
        } else {
            tv_head_price.setText("");
            LcsUtil.appendDiffStyleText(getContext(), "免费", tv_head_price, R.style.lcs_red_16_style,
                    0, 2);
        }
        // The category label comes from IndType by ind_id.
        int ind_id = data.getInd_id();
        tv_head_ask_type.setText(IndType.getName(ind_id));
        int status = data.getIs_grab();
        tv_head_ask_num.setVisibility(View.VISIBLE);
        // The answer counter shows only for grabbed questions (is_grab 1) with is_price "1";
        // answer_num is read only once status is 3 or more, so a status of 2 shows "0/3".
        if (status == 1 && "1".equals(data.getIs_price())) {
            int answer_num = 0;
            if (data.getStatus() >= 3) {
                answer_num = data.getAnswer_num();
            }
            tv_head_ask_num.setText(answer_num + "/3");
        } else {
            tv_head_ask_num.setVisibility(View.GONE);
        }
    }

    /**
     * Remaining seconds are the window length minus the seconds between grab_time and the server's
     * sys_time, using the server clock rather than the device's. Example with is_price true: grab
     * at 10:00:00, sys_time 10:05:30, walk is 330000 ms and timeCount is 900 - 330 = 570.
     */
    private void setTimeCount(boolean is_price, String sys_time, String grab_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long walk = 0;
        try {
            // If either time fails to parse, walk stays 0 and the full window is shown.
            walk = simpleDateFormat.parse(sys_time).getTime() - simpleDateFormat.parse(grab_time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is_price) {
            timeCount = 15 * 60 - ((int) walk / 1000);
        } else {
            timeCount = 30 * 60 - ((int) walk / 1000);
        }
        // An already expired window shows 00:00 with no tick scheduled, so timemOut is not set
        // from this path.
        if (timeCount <= 0) {
            //结束时间
            timeCount = 0;
            setTimeNumber();
        } else {
            //开启倒计时
            setTimeNumber();
            // Any earlier tick is removed first so that reloading does not start a second
            // countdown running in parallel.
            handler.removeMessages(TIME_COUNT);
            handler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
        }
    }

    /**
     * Renders timeCount as three grey-backed two-digit boxes with a fixed " 00 " hour box. For
     * timeCount 125, new Date(125000) formats to " 02  :  05 ", giving " 00  :  02  :  05 " (18
     * characters); spans 0-4, 7-11 and 14-18 cover " 00 ", " 02 " and " 05 ".
     */
    public void setTimeNumber() {
        //计算倒计时
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" mm  :  ss ");
        // The 1000 multiplier stays within int range for the 15- and 30-minute windows (at most
        // 1800000 ms).
        String s = simpleDateFormat.format(new Date(timeCount * 1000));
        String tv_time_count_hit = " 00  : " + s;
        SpannableString spannableString = new SpannableString(tv_time_count_hit);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color
                .color_lcs_grey_solid));
        BackgroundColorSpan backgroundColorSpan1 = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color
                .color_lcs_grey_solid));
        BackgroundColorSpan backgroundColorSpan2 = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color
                .color_lcs_grey_solid));
        // The offsets depend on the exact spacing in both format strings; changing either pattern
        // shifts the boxes.
        spannableString.setSpan(backgroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(backgroundColorSpan1, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(backgroundColorSpan2, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_time_count.setText(spannableString);
    }

    /**
     * On a zero result code the grabbed question is recorded and the dialog asks whether to answer
     * now; a nonzero code shows the server message. The progress bar is closed in every callback.
     */
    private void grapQuestion(final MAskDetailModel data) {
        //抢答
        showProgressBar();
        // The request uses the row's q_id, and askbundle was already filled with the same id by
        // the handler.
        AskApi.grapQuestion(AskFragment.class.getSimpleName(), data.getQ_id(),
                new UIDataListener<MLcsAnswerQuestionModel>() {
                    @Override
                    public void onSuccess(MLcsAnswerQuestionModel m) {
                        answerQuestionModel = m;
                        if (answerQuestionModel.getCode() == 0) {
                            grapQuestion = data;
                            showGrapDialog();
                        } else {
                            ToastUtil.showMessage(getContext(), answerQuestionModel.getMsg());
                        }
                        dismissProgressBar();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showMessage(getContext(), s);
                        dismissProgressBar();
                    }
                });
    }

    /**
     * Releases the question in grapQuestion. toast is true for the header quit link and false for
     * the grab dialog's wait button, so only the explicit quit reports the result.
     */
    private void cancelGrabQuestion(final boolean toast) {
        //取消抢答
        AskApi.cancelGrab(AskFragment.class.getSimpleName(), grapQuestion.getQ_id(),
                new UIDataListener<MLcsAnswerQuestionModel>() {
                    @Override
                    public void onSuccess(MLcsAnswerQuestionModel mLcsAnswerQuestionModel) {
                        // Success hides the header card at once and reloads; failure leaves the
                        // card and the countdown as they are.
                        if (mLcsAnswerQuestionModel.getCode() == 0) {
                            if (toast) {
                                ToastUtil.showMessage(getContext(), "取消成功");
                            }
                            ll_answer_hint.setVisibility(View.GONE);
                            loadData();
                        } else {
                            if (toast) {
                                ToastUtil.showMessage(getContext(), "取消失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        if (toast) {
                            ToastUtil.showMessage(getContext(), "取消失败");
                        }
                    }
                });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.base_layout_pinnedheaderexpandablelistview;
    }

    /**
     * The pinned header is created once here and reused; its content is rewritten by
     * updatePinnedHeader, while its click reads groupPos at click time.
     */
    @Override
    public View getPinnedHeader() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.ask_group_layout, null);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_group_title = (TextView) view.findViewById(R.id.tv_group_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupPos != -1) {
                    if (groupPos == 0) {
                        //问我的问题
                        ActivityUtils.toNextActivity(getContext(), MyAskActivity.class);
                    } else if (groupPos == 1) {
                        //抢答广场
                        ActivityUtils.toNextActivity(getContext(), QuestionListActivity.class);
                    }
                }
            }
        });
        return view;
    }

    /**
     * -1 means no group is at the top; groupPos is still updated so a click on the header then
     * does nothing.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        groupPos = firstVisibleGroupPos;
        if (firstVisibleGroupPos == -1) {
            return;
        }
        View leftColorView = headerView.findViewById(R.id.view_left_color);
        TextView firstVisibleGroupTv = (TextView) headerView.findViewById(R.id.tv_group_title);
        TextView tv_check_all = (TextView) headerView.findViewById(R.id.tv_check_all);
        // firstVisibleGroupPos is used directly as an index into titleAttributes, so it must be 0
        // or 1 here.
        AskAdapter.TitleAttribute ti = titleAttributes.get(firstVisibleGroupPos);
        firstVisibleGroupTv.setText(ti.title);
        leftColorView.setBackgroundColor(ti.res_color);
        // Group 1 shows the grab-list action area and group 0 the asked-of-me area; INVISIBLE
        // keeps the hidden area's space in the layout.
        if (groupPos == 1) {
            /**
             * ************************广场
             */
            headerView.findViewById(R.id.rl_ask_plaza).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.rl_my_ask).setVisibility(View.INVISIBLE);
        } else {
            headerView.findViewById(R.id.rl_my_ask).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.rl_ask_plaza).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both header actions need a grabbed question; once the countdown has run out they only show
     * the timeout dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_answer_hint:
                if (!timemOut) {
                    Bundle a_bundle = new Bundle();
                    a_bundle.putString("q_id", grapQuestion.getQ_id());
                    ActivityUtils.toNextActivity(getContext(), AnswerActivity.class, a_bundle);
                } else {
                    showTimeoutDialog();
                }
                break;
            case R.id.tv_head_quit_answer:
                if (!timemOut) {
                    cancelGrabQuestion(true);
                } else {
                    showTimeoutDialog();
                }
                break;
        }
    }

    /**
     * ASK_NOT_OPEN shows an empty state with no retry; connection errors and every other code show
     * a reload layout whose button calls loadData again. Toasts follow only while the tab is
     * visible, and a null message is not shown.
     */
    private void dealError(int i, String s) {
        if (i == NetworkErrorCode.ASK_NOT_OPEN.getCode()) {
            showEmptyLayout(getResources().getString(R.string.tv_ask_empty_alert1),
                    getResources().getString(R.string.tv_ask_empty_alert2),
                    R.drawable.icon_ask_empty);
            if (isShowMsg) {
                ToastUtil.showMessage(getContext(), NetworkErrorCode.ASK_NOT_OPEN.getDescription());
            }
        } else if (i == NetworkErrorCode.NET_CONNECTION_ERROR.getCode()) {
            showReloadLayout(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            if (isShowMsg) {
                ToastUtil.showMessage(getContext(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
            }
        } else {
            showReloadLayout(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            if (isShowMsg) {
                if (s != null) {
                    ToastUtil.showMessage(getContext(), s);
                }
            }
        }
    }

    /**
     * The statistics view is the popup's content; bindData fills it later through setData.
     */
    private void createPopupMenuDialog() {
        askStatisticsView = new AskStatisticsView(getContext());
        askStatisticsView.setAssessVisible(true);
        // The window is built only once, with focusable set to true; its dismiss override hides
        // the shadow however the popup is closed, including outside touches.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(askStatisticsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    v_shadow.setVisibility(View.GONE);
                }
            };
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // An empty bitmap drawable gives the window a background, which outside-touch
            // dismissal needs on some platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
    }

    private void showPopupMenuDialog() {
        // Assumes this fragment is a child of ServiceFragment; the popup drops down below that
        // parent's top bar.
        View parent = ((ServiceFragment) getParentFragment()).contentView.findViewById(R.id.ll_service_topbar);
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parent);
        }
    }

    /**
     * The one-element array lets the wheel listener update the chosen index from inside the
     * anonymous class, with the first reason as the default.
     */
    private void showCancelAnswer(final MAskModel askModel) {
        //滚轮控件监听
        final int[] selectorIndex = {0};
        LoopView wheelView = new LoopView(getContext());
        wheelView.setNotLoop();
        wheelView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectorIndex[0] = index;
            }
        });
        wheelView.setItems(cancelAnswerList);
        wheelView.setInitPosition(selectorIndex[0]);
        wheelView.setTextSize(20);
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.lay_cancel_answer_reason_selector, null);
        RelativeLayout rl_wheel_view = (RelativeLayout) contentView.findViewById(R.id.rl_wheel_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_wheel_view.addView(wheelView, layoutParams);
        // Any earlier reason dialog is closed first so only one is open at a time.
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }
        selectDialog = new MaterialDialog(getContext()).setContentView(contentView)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (askModel != null && askModel.getQ_id() != null) {
                            // Status 4 sends "1" and any other status "0", and the reason code is
                            // the wheel index plus one; success toasts and reloads, failure toasts
                            // the server message or a fallback.
                            AskApi.cancelAnswer(TAG, askModel.getQ_id(), askModel.getStatus() == 4 ? "1" : "0", (selectorIndex[0] + 1) + "", new UIDataListener<MLcsAnswerQuestionModel>() {
                                @Override
                                public void onSuccess(MLcsAnswerQuestionModel mLcsAnswerQuestionModel) {
                                    ToastUtil.showMessage(getContext(), "取消成功");
                                    loadData();
                                }

                                @Override
                                public void onFailure(int status, String msg) {
                                    ToastUtil.showMessage(getContext(), "取消失败:" + (msg == null ? "原因未知" : msg));
                                }
                            });
                        } else {
                            ToastUtil.showMessage(getContext(), "Error：问题Id为null,无法取消!");
                        }
                        // The dialog closes right after the request is sent, without waiting for
                        // its result.
                        selectDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                    }
                });
        // Tapping outside the dialog closes it without sending anything, the same as the cancel
        // button.
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
    }
}
