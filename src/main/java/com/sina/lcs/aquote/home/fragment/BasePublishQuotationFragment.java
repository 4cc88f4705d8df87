/*
 * Base fragment that inflates a layout chosen by a subclass, shows a trade status label and an
 * optional live-broadcast card, and offers parsing helpers for trading-session times and numbers.
 * onCreateView fills rootView. A subclass then calls initView, which looks up the card views and
 * wires two click listeners. After that it calls onBind, which fills the label and the card and
 * stores the data in mLiveData for those listeners. setBtUiStatus switches the card between
 * hidden, live, booked and bookable looks. For a scheduled broadcast the right button books an SMS
 * reminder through CommonApi.subscribeLive; for a live one it opens the room via goToLiveRoom. The
 * lifecycle overrides report to the NBS session tracer around their superclass calls.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.RelationLiveData;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.view.CircleImageView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BasePublishQuotationFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    // fragment的根视图
    protected View rootView;

    // 交易状态文字
    private TextView dataStatusView;

    // 直播额外的信息 标题，解说，人次，解说人等
    private View liveRootView;
    /**
     * Views of the live card, assigned in initView; they stay null until initView runs.
     */
    private View avatarBlockView;
    private CircleImageView avatarView;
    private View liveFlagView;
    private View liveFlagBg;
    private TextView liveTitleView;
    private TextView lcsNameView;
    private TextView peopleNumberView;
    private TextView tvTextView;
    private TextView liveCommentView;
    private View infoBlockView;
    private TextView rightBtView;

    /**
     * Last non-null data passed to onBind. A later onBind with null hides the card but keeps this
     * value. Both click listeners return early while it is still null.
     */
    private RelationLiveData mLiveData;

    /**
     * Subclasses override this to supply the layout resource that onCreateView inflates.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment", container);
        // Stored in rootView for initView's lookups. With a null parent, the layout's root layout
        // parameters are not resolved against container, and the fragment framework attaches the
        // returned view itself.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
        return rootView;
    }

    /**
     * 注意，子类复写时首先要调用initView()
     */
    protected void initView() {
        // Later calls on these views have no null checks, so initView must run after onCreateView
        // and the layout must contain every one of these ids.
        dataStatusView = rootView.findViewById(R.id.data_status);
        liveRootView = rootView.findViewById(R.id.rl_living_root);
        avatarBlockView = rootView.findViewById(R.id.fl_avatar);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        liveFlagView = rootView.findViewById(R.id.lv_live_flag);
        liveFlagBg = rootView.findViewById(R.id.iv_live_flag_bg);
        liveTitleView = rootView.findViewById(R.id.tv_living_title);
        lcsNameView = rootView.findViewById(R.id.tv_name);
        peopleNumberView = rootView.findViewById(R.id.tv_people_num);
        tvTextView = rootView.findViewById(R.id.tv_will_text);
        liveCommentView = rootView.findViewById(R.id.tv_comment);
        infoBlockView = rootView.findViewById(R.id.ll_info_block);
        rightBtView = rootView.findViewById(R.id.tv_right_button);

        liveRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each return path calls onClickEventExit so the instrumentation's enter and exit
                // calls stay paired.
                if (mLiveData == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (mLiveData.is_live() == 1) { // 如果正在直播，跳转直播间
                    goToLiveRoom();
                } else {
                    //理财师主页
                    QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(getContext(),mLiveData.getP_uid());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rightBtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mLiveData == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (mLiveData.is_live() == 0) { // 如果有预订直播按钮，要判断一下是否登录，是的话订阅直播
                    // When either navigator check returns true, the booking stops here and no
                    // request is sent.
                    if (QuotationHelper.getInstance().getNavigator().isToLogin(getContext())) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (QuotationHelper.getInstance().getNavigator().isToBindPhone(getContext())) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Disabled while the request is in flight so repeated taps cannot send
                    // duplicate bookings. A failed result or onError enables it again; success
                    // leaves it disabled until onBind runs again.
                    rightBtView.setClickable(false);
                    // The request runs on the IO scheduler and delivers on the main thread.
                    // AutoDispose disposes it at the matching lifecycle end event, so the
                    // callbacks stop touching views once the fragment goes away.
                    RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                            .subscribeLive(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams(),
                                    mLiveData.getCircle_notice_id(),
                                    "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                            .subscribe(new Observer<FdResult<Object>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(FdResult<Object> result) {
                                    // Only a non-null successful result switches the button to the
                                    // booked look and reports the click event. A null or failed
                                    // result enables the button again and shows the server message
                                    // when there is one.
                                    if (result != null && result.isSuccess()) {

                                        ToastUtil.showMessage("短信提醒预约成功");
                                        setBtUiStatus(false, false, true);

                                        new LcsEventClick()
                                                .eventName("行情_数据图_短信提醒")
                                                .lcsId(mLiveData.getP_uid())
                                                .lcsName(mLiveData.getPlanner_name())
                                                .customParams("北向资金\n涨跌分布\n大盘净流入")
                                                .report();
                                    } else {
                                        rightBtView.setClickable(true);
                                        if (result != null) {
                                            ToastUtil.showMessage(result.getMsg());
                                        }
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    rightBtView.setClickable(true);
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }
                else if (mLiveData.is_live() == 1) { // 正在直播，跳转直播间
                    // Reached only when is_live is 1; any value other than 0 or 1 makes the tap do
                    // nothing.
                    goToLiveRoom();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    protected void onBind(RelationLiveData liveData, TradeInfo tradeInfo) {
        // The trade status label appears only when a TradeInfo with a non-empty title is given.
        if (tradeInfo != null && !TextUtils.isEmpty(tradeInfo.getTrade_title())) {
            dataStatusView.setText(tradeInfo.getTrade_title());
            dataStatusView.setVisibility(View.VISIBLE);
        } else {
            dataStatusView.setVisibility(View.GONE);
        }

        if (liveData == null) { // 如果没有直播数据，直接隐藏信息块
            // Hides all four card containers. mLiveData keeps its previous value, but the card is
            // gone, so it cannot be tapped.
            setBtUiStatus(true,false,false);
        } else {
            mLiveData = liveData;
            // New live data makes the button clickable again after an earlier booking.
            rightBtView.setClickable(true);
            // 有直播数据，控制块显示
            Glide.with(this).load(liveData.getImage()).into(avatarView);
            liveTitleView.setText(liveData.getTitle());
            lcsNameView.setText(liveData.getPlanner_name());

            if (liveData.is_live() == 0) { //未开始直播,显示时间
                // The raw start_time is the fallback. Any exception while parsing with the
                // yyyy-MM-dd HH:mm:ss pattern leaves it unchanged; otherwise it is reformatted as
                // MM-dd HH:mm, which drops the year and the seconds.
                String timeVal = liveData.getStart_time();
                try {
                    SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatBefore.parse(liveData.getStart_time());
                    SimpleDateFormat formatAfter = new SimpleDateFormat("MM-dd HH:mm");
                    timeVal  = formatAfter.format(date);
                } catch (Exception e) {

                }
                peopleNumberView.setText(String.format("%s开播",timeVal));

                if (liveData.is_order() == 1) { //已预约
                    setBtUiStatus(false,false,true);
                } else {
                    setBtUiStatus(false,false,false);
                }
            } else if (liveData.is_live() == 1) { //开播中,显示人气
                // A live broadcast shows the people count followed by 人气, and the outline title
                // fills the comment line. An is_live value other than 0 or 1 runs neither branch,
                // so the texts and button state from the previous binding remain.
                peopleNumberView.setText(String.format("%s人气",liveData.getPeople_num()));
                liveCommentView.setText(liveData.getOutline_node_title());
                setBtUiStatus(false,true,false);
            }
        }
    }

    /**
     * Called from both listeners after their null check on mLiveData. It checks is_live again and
     * does nothing unless the broadcast is live.
     */
    private void goToLiveRoom() {
        if (mLiveData.is_live() == 1) { //跳转直播间
            // The navigator gets rightBtView and a JSON string with type video_live_room and
            // relation_id set to the circle id, which it uses to open the room.
            JsonObject entryJson = new JsonObject();
            entryJson.addProperty("type", "video_live_room");
            entryJson.addProperty("relation_id", mLiveData.getCircle_id());
            QuotationHelper.getInstance().getNavigator().setBannerClickListener(getContext(),rightBtView,entryJson.toString());

            new LcsEventClick()
                    .eventName("行情_数据图_观看直播")
                    .lcsId(mLiveData.getP_uid())
                    .lcsName(mLiveData.getPlanner_name())
                    .customParams("北向资金\n涨跌分布\n大盘净流入")
                    .report();
        }
    }

    /**
     * invisible hides the four containers and ignores the other two flags; otherwise is_living
     * takes precedence over is_reserved. Callers pass (true,false,false) for no data,
     * (false,true,false) for live, (false,false,true) for booked and (false,false,false) for
     * bookable.
     */
    private void setBtUiStatus(boolean invisible,boolean is_living,boolean is_reserved) {
        if (invisible) {
            avatarBlockView.setVisibility(View.GONE);
            infoBlockView.setVisibility(View.GONE);
            rightBtView.setVisibility(View.GONE);
            liveRootView.setVisibility(View.GONE);
        } else {
            avatarBlockView.setVisibility(View.VISIBLE);
            infoBlockView.setVisibility(View.VISIBLE);
            rightBtView.setVisibility(View.VISIBLE);
            liveRootView.setVisibility(View.VISIBLE);
            if (is_living) {
                liveFlagBg.setVisibility(View.VISIBLE);
                liveFlagView.setVisibility(View.VISIBLE);
                tvTextView.setVisibility(View.VISIBLE);
                liveCommentView.setVisibility(View.VISIBLE);

                rightBtView.setText("看直播");
                rightBtView.setTextColor(Color.parseColor("#FFFFFF"));
                rightBtView.setBackgroundResource(R.drawable.shape_bg_rectangle_ff2319_14dp);
            } else {
                liveFlagBg.setVisibility(View.GONE);
                liveFlagView.setVisibility(View.GONE);
                tvTextView.setVisibility(View.GONE);
                liveCommentView.setVisibility(View.GONE);
                if (is_reserved) {
                    rightBtView.setText("已预约");
                    rightBtView.setTextColor(Color.parseColor("#A5A5A5"));
                    rightBtView.setBackgroundResource(R.drawable.shape_bg_rectangle_f6f6f7_14dp);
                } else {
                    rightBtView.setText("短信提醒");
                    rightBtView.setTextColor(Color.parseColor("#FFFFFF"));
                    rightBtView.setBackgroundResource(R.drawable.shape_bg_rectangle_ff2319_14dp);
                }
            }
        }
    }

    /**
     * 将"HH:mm"时间换算为交易时段（09:30-11:30, 13:00-15:00）内的分钟序号，范围0-241，无效时返回0
     */
    protected int getTimeIndex(String timeStr) {
        // Worked values: 09:30 gives 0, 10:15 gives 60+15-30=45 and 11:30 gives 120. 13:00 gives
        // 0+0+121=121 and 15:00 gives 120+0+121=241, so the lunch break collapses between 120 and
        // 121.
        int index = 0;
        try {
            String[] timeStrArr = timeStr.split(":");
            int hour = Integer.parseInt(timeStrArr[0]);
            int min = Integer.parseInt(timeStrArr[1]);
            int diffHour = hour-9;
            // Hours 9 to 11 count minutes from 09:30, and hours 13 to 15 continue from 121. Hour
            // 12, and any hour outside 9 to 15, matches neither branch and keeps 0.
            if((0 <= diffHour) && (diffHour <= 2)) {
                index = (diffHour*60) + min - 30;
            } else if((4 <= diffHour) && (diffHour <= 6)) {
                index = ((diffHour-4)*60)+min+121;
            }
        } catch (Exception e) {
            // A null string, a missing colon or a non-numeric part throws, and the result is 0.
            index = 0;
        }
        // Out-of-range results also become 0: 09:15 gives -15 and 15:30 gives 271. Callers cannot
        // tell these apart from a real 09:30.
        if((index < 0) || (index > 241)) {
            index = 0;
        }
        return index;
    }

    /**
     * Returns 0 for null or non-numeric input, so a failed parse looks the same as a real zero.
     */
    protected float parseFloat(String var) {
        try {
            return Float.parseFloat(var);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the superclass
        // work falls inside the traced span. The other lifecycle overrides bracket their super
        // calls the same way.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported, with the current visibility, before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
