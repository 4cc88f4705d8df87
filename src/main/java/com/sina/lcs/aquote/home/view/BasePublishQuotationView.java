/*
 * Base vertical LinearLayout for a quote chart card that carries a live-stream block. The
 * constructor inflates the layout from getLayoutId and then calls initView, which finds the views
 * and wires two click handlers. onBind stores the live data, fills in the block and calls
 * setBtUiStatus to choose the block's state: hidden, watch live, book a reminder, or booked. Both
 * click handlers read mLiveData, so they do nothing until onBind has received non-null data.
 * getTimeIndex and parseFloat are helpers that subclasses can use when parsing chart data.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.pelredex.LcsEventClick;
import com.sina.lcs.admin.TargetAppUtil;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BasePublishQuotationView extends LinearLayout {
    protected View rootView;

    private TextView dataStatusView;
    private View liveRootView;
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
    TextView rightBtView;

    public BasePublishQuotationView(Context context) {
        this(context, null);
    }

    /**
     * getLayoutId and initView are called from this constructor, before any subclass field
     * initializers run, so subclass overrides cannot rely on their own fields being set yet.
     */
    public BasePublishQuotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // When attachToRoot is true, inflate returns the parent, so rootView refers to this layout
        // itself and findViewById searches the inflated children.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initView();
    }

    /**
     * Subclasses supply the layout by overriding this method; the base returns 0.
     */
    protected int getLayoutId(){
        return 0;
    }

    protected void initView(){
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
        // Tapping the block body opens the live room when is_live is 1 and opens the planner
        // detail page for p_uid otherwise.
        liveRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLiveData == null){
                    return;
                }
                if(mLiveData.is_live() == 1){
                    //这里进去直接进入直播间
                    goToLiveRoom();
                }else {
                    QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(getContext(), mLiveData.getP_uid());
                }
            }
        });

        // The right button books an SMS reminder when is_live is 0 and opens the live room when it
        // is 1; any other value does nothing.
        rightBtView.setOnClickListener(view -> {
            if(mLiveData == null){
                return;
            }
            if(mLiveData.is_live() == 0){
                // If either navigator check returns true, the tap ends here and no request is
                // sent.
                if(QuotationHelper.getInstance().getNavigator().isToLogin(getContext()) || QuotationHelper.getInstance().getNavigator().isToBindPhone(getContext())){
                    return;
                }
                // Disabled while the request runs so repeated taps send no duplicate bookings. It
                // is enabled again on failure or when new live data is bound. After success it
                // stays disabled and shows the booked state.
                rightBtView.setClickable(false);
                // The request sends the shared common parameters, the circle notice id and "1". It
                // runs on the io scheduler, and its result is handled on the main thread so the
                // callbacks can touch views.
                RetrofitUtil
                        .getApiServer(CommonApi.class, Domain.APP)
                        .subscribeLive(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams(),
                                mLiveData.getCircle_notice_id(),
                                "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<FdResult<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(FdResult<Object> res) {
                                // A null or unsuccessful result re-enables the button; the server
                                // message is toasted only when a result object exists.
                                if (res == null || !res.isSuccess()) {
                                    rightBtView.setClickable(true);
                                    if (res != null) {
                                        ToastUtil.showMessage(res.getMsg());
                                    }
                                }else{
                                    ToastUtil.showMessage("短信提醒预约成功");
                                    // On success the button shows the booked state and stays
                                    // non-clickable, and a click event is reported with the
                                    // planner id and name.
                                    setBtUiStatus(false, false, true);
                                    new LcsEventClick()
                                            .eventName("行情_数据图_短信提醒")
                                            .lcsId(mLiveData.getP_uid())
                                            .lcsName(mLiveData.getPlanner_name())
                                            .customParams("北向资金\n涨跌分布\n大盘净流入")
                                            .report();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network error only restores clickability; no message is shown.
                                rightBtView.setClickable(true);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }else if(mLiveData.is_live() == 1){
                goToLiveRoom();
            }
        });
    }

    /**
     * Only replaced by non-null data, so a null bind leaves the previous value in place while the
     * block is hidden.
     */
    RelationLiveData mLiveData;
    protected void onBind(RelationLiveData liveData, TradeInfo info) {
        // The status text is shown only when info is non-null and its title is non-empty;
        // otherwise it is removed from layout.
        if(info != null && !TextUtils.isEmpty(info.getTrade_title())){
            dataStatusView.setText(info.getTrade_title());
            dataStatusView.setVisibility(VISIBLE);
        }else{
            dataStatusView.setVisibility(GONE);
        }
        // With no live data the block is hidden, and the method returns before mLiveData or any
        // live text is changed.
        if(liveData == null){
            //没有直播信息，不显示block
            setBtUiStatus(true, false, false);
            return;
        }
        mLiveData = liveData;
        // Restores clickability that an earlier successful booking left disabled, so each new
        // binding starts tappable.
        rightBtView.setClickable(true);
        Glide.with(this)
                .load(liveData.getImage())
                .into(avatarView);

        liveTitleView.setText(liveData.getTitle());
        lcsNameView.setText(liveData.getPlanner_name());

        // Before the stream starts, the start time is reformatted from "yyyy-MM-dd HH:mm:ss" to
        // "MM-dd HH:mm". If parsing fails, the raw string is shown unchanged.
        if(liveData.is_live() == 0){
            String startTime = liveData.getStart_time();
            try {
                SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = fo.parse(liveData.getStart_time());
                SimpleDateFormat resFormat = new SimpleDateFormat("MM-dd HH:mm");
                startTime = resFormat.format(date);
            } catch (Exception e) {
            }
            peopleNumberView.setText(String.format("%s开播", startTime));
            // is_order 1 selects the booked state; any other value shows the SMS reminder button.
            if(liveData.is_order() == 1){
                setBtUiStatus(false, false, true);
            }else{
                setBtUiStatus(false, false, false);
            }
        }else if(liveData.is_live() == 1){
            // While live, the block shows the popularity count and the outline node title, and the
            // button switches to watch live.
            peopleNumberView.setText(String.format("%s人气", liveData.getPeople_num()));
            liveCommentView.setText(liveData.getOutline_node_title());
            setBtUiStatus(false, true, false);
        }
    }

    /**
     * Callers must ensure mLiveData is non-null. The method builds
     * {"type":"video_live_room","relation_id":<circle id>} and passes it with rightBtView to the
     * navigator's banner click handler, then reports a watch-live click event.
     */
    private void goToLiveRoom() {
        if(mLiveData.is_live() != 1){
            return ;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "video_live_room");
        jo.addProperty("relation_id", mLiveData.getCircle_id());
        final String value = jo.toString();
        QuotationHelper.getInstance().getNavigator().setBannerClickListener(getContext(), rightBtView, value);
        new LcsEventClick()
                .eventName("行情_数据图_观看直播")
                .lcsId(mLiveData.getP_uid())
                .lcsName(mLiveData.getPlanner_name())
                .customParams("北向资金\n涨跌分布\n大盘净流入")
                .report();
    }

    /**
     * In the admin app the whole block is always hidden, whatever the arguments. Otherwise hideAll
     * wins over the other flags, and isLiving wins over isOrdered, giving four outcomes: hidden,
     * live, booked, or not booked.
     */
    final void setBtUiStatus(boolean hideAll, boolean isLiving, boolean isOrdered){
        if(TargetAppUtil.INSTANCE.isAdminApp()){
            liveRootView.setVisibility(GONE);
            return ;
        }
        // Made visible first; the hideAll branch hides it again.
        liveRootView.setVisibility(VISIBLE);
        if(hideAll){
            avatarBlockView.setVisibility(GONE);
            infoBlockView.setVisibility(GONE);
            rightBtView.setVisibility(GONE);
            liveRootView.setVisibility(GONE);
        }else {
            avatarBlockView.setVisibility(VISIBLE);
            infoBlockView.setVisibility(VISIBLE);
            rightBtView.setVisibility(VISIBLE);
            liveRootView.setVisibility(VISIBLE);
            if(isLiving){
                liveFlagBg.setVisibility(VISIBLE);
                liveFlagView.setVisibility(VISIBLE);
                tvTextView.setVisibility(VISIBLE);
                liveCommentView.setVisibility(View.VISIBLE);

                rightBtView.setText("看直播");
                rightBtView.setTextColor(Color.parseColor("#FFFFFF"));
                rightBtView.setBackgroundResource(R.drawable.shape_bg_rectangle_ff2319_14dp);
            }else {
                liveFlagBg.setVisibility(GONE);
                liveFlagView.setVisibility(GONE);
                tvTextView.setVisibility(GONE);
                liveCommentView.setVisibility(View.GONE);
                if(isOrdered){
                    rightBtView.setText("已预约");
                    rightBtView.setTextColor(Color.parseColor("#A5A5A5"));
                    rightBtView.setBackgroundResource(R.drawable.shape_bg_rectangle_f6f6f7_14dp);
                }else {
                    rightBtView.setText("短信提醒");
                    rightBtView.setTextColor(Color.parseColor("#FFFFFF"));
                    rightBtView.setBackgroundResource(R.drawable.shape_bg_rectangle_ff2319_14dp);
                }
            }
        }
    }

    /**
     * Maps an "HH:mm" time to a minute index on a 0–241 axis for the morning and afternoon
     * sessions. For example, "10:15" gives morning 1, so 60+15-30=45; "13:00" gives morning 4, so
     * 0+0+121=121; "15:00" gives 2*60+0+121=241.
     */
    protected int getTimeIndex(String time) {
        int res = 0;
        try {
            final String[] split = time.split(":");
            final int hour = Integer.parseInt(split[0]);
            final int minute = Integer.parseInt(split[1]);

            // Hours 9–11 use the morning formula and hours 13–15 use the afternoon one; hour 12
            // and any other hour leave res at 0.
            final int morning = hour - 9;
            if (morning >= 0 && morning <= 2) {
                res = morning * 60 + minute - 30;
            } else if (4 <= morning && morning <= 6) {
                res = (morning - 4) * 60 + minute + 121;
            }
        } catch (Exception e) {

        }
        // Results outside 0..241 become 0; for example, "09:10" gives -20 and is clamped to 0.
        // Index 0 is therefore both the opening minute and the fallback for bad or out-of-session
        // input.
        res = res <= 241 && res >= 0 ? res : 0;

        return res;
    }

    /**
     * Returns 0 when the text is null or not a number, because Float.parseFloat throws in both
     * cases and the exception is swallowed.
     */
    protected float parseFloat(String str) {
        float res = 0;
        try {
            res = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return res;
    }
}
