/*
 * Builds the trading-hours header shown at the top of a screen. It has three parts: a live-stream
 * strip, a card area that rotates either hot viewpoints or latest viewpoints and answers, and a
 * Bala bar with filter radio buttons. Callers push data in through public setters.
 * setVideoInfoData picks the strip's state, while setBestViewPointData and
 * setLastViewPointLastAskData show one item at once and start a java.util.Timer whose background
 * ticks post items to mHandler. The handler fills whichever of the two reusable cards is off
 * screen and slides it in, so fl_content's first child always marks the visible card. Clicks are
 * forwarded to a LiveViewBalaClickListenr.
 */
package com.sina.licaishiadmin.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveBestViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveVideoInfoModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 交易时段 屏幕上方大的提示布局
 */
public class TradeTimeTopLayout extends FrameLayout {

    /**
     * Message code for a hot-viewpoint tick; obj carries the MViewModel to show next, posted from
     * the timer started in setBestViewPointData.
     */
    private static final int START_SHOW_BESTVIEW = 1;
    /**
     * Message code for a latest-item tick; obj is either an MViewModel or an MAskModel, and the
     * handler picks the setter by the object's runtime type.
     */
    private static final int START_SHOW_LASKVIEW_LASKASK = 2;

    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Only one rotation timer is kept; both data setters call cancelTimer before creating a new
     * one, so hot viewpoints and latest items do not rotate at the same time.
     */
    private Timer timer;
    private TimerTask task;

    //布局相关
    //——————小直播条
    public LinearLayout ll_header_root;
    public View lcs_live_living;
    private TextView tv_online_lcs;
    private TextView tv_live_title;
    public View fl_live_status;
    private View ll_living_status;
    private View tv_wait_live_status;
    public View iv_turn_arrow;
    private ImageView iv_live_lcs_img;
    private View tv_next_lcs;
    private TextView tv_live_lcs_name;
    private TextView tv_live_lcs_company;
    private TextView tv_live_time;
    //——————牛观点
    private View lcs_live_great_viewpoint;
    private FrameLayout fl_content;     //装入牛观点布局的父布局
    /**
     * The two cards take turns: one is the visible child of fl_content while the other is filled
     * with the next item and animated in over it.
     */
    private View repeatContentView1;         //布局1
    private View repeatContentView2;         //布局2
    private TextView tv_bestview_title1;     //内容 布局1
    private TextView tv_msg_type1;           //观点类型 1 观点/问答   布局1
    private ImageView iv_lcs_img1;
    private TextView tv_lcs_name1;
    private TextView tv_lcs_company1;
    private TextView tv_lcs_viewpoint_time1;
    private TextView tv_bestview_title2;     //内容 布局2
    private TextView tv_msg_type2;           //观点类型 1 观点/问答  布局2
    private ImageView iv_lcs_img2;
    private TextView tv_lcs_name2;
    private TextView tv_lcs_company2;
    private TextView tv_lcs_viewpoint_time2;
    //——————Ba啦Ba啦
    public LinearLayout lcs_live_balabala;
    public RelativeLayout rl_balabala_title;
    public LinearLayout ll_rg_content;
    private TextView tv_balabala;
    private ImageView iv_unread;
    private TextView tv_filter_selector;
    private RadioGroup rg_single_selecor;

    private LiveViewBalaClickListenr mLiveViewBalaClickListenr;
    /**
     * Compared with LcsGoldSilverActivity when the card area is clicked; any other value,
     * including the default 0, keeps onBestViewClick from being called.
     */
    private int who_use = 0;                    //用来标识给谁使用
    public static final int LcsGoldSilverActivity = 101;
    public static final int LcsLiveActivity = 102;
    private OnLiveVisibilityChangeListener onLiveVisibilityChangeListener;
    /**
     * Static, so it is shared by every instance of this layout. The latest-item setters write it
     * (0 viewpoint, 1 answer). The timer thread reads it to decide what to alternate to next, and
     * the card click passes it to the listener.
     */
    private static int LAST_TYPE;         //0 为观点,1为问答
    /**
     * Rotation index for hot viewpoints, advanced on the timer thread with pre-increment and reset
     * to 0 by cancelTimer.
     */
    private int count = 0;
    /**
     * Created with no explicit Looper, so it is bound to the thread that constructs the view;
     * ticks posted from the Timer's background thread are therefore handled where the views may be
     * changed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_SHOW_BESTVIEW:
                    // A null list entry fails instanceof, so that tick is skipped and the current
                    // card stays on screen.
                    if (msg.obj instanceof MViewModel) {
                        MViewModel viewModel = (MViewModel) msg.obj;
                        setBestViewPointItemData(viewModel, false);
                    }
                    break;
                case START_SHOW_LASKVIEW_LASKASK:
                    if (msg.obj instanceof MViewModel) {
                        MViewModel viewModel = (MViewModel) msg.obj;
                        setLastViewPointItem(viewModel, false);
                    }
                    // Both checks run, but obj is only ever one model type, so at most one setter
                    // is called per tick.
                    if (msg.obj instanceof MAskModel) {
                        MAskModel askModel = (MAskModel) msg.obj;
                        setLastAskItem(askModel, false);
                    }
                    break;
            }
            // Removes any further queued messages with the same code. If several ticks piled up
            // while the thread was busy, only the one just handled is shown, not a burst of
            // animations.
            mHandler.removeMessages(msg.what);
        }
    };
    /**
     * Rotation index into the latest-viewpoint list; index 0 is shown at setup, so ticks
     * pre-increment it.
     */
    private int viewPointCount = 0;

    /**
     * Rotation index into the latest-answer list; ticks in the alternating mode post-increment it,
     * so the first answer shown is index 0.
     */
    private int askCount = 0;

    /**
     * who_use is stored after init, which still works because the click listeners installed in
     * init read it only when a click happens.
     */
    public TradeTimeTopLayout(Context context, int who_use) {
        super(context);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        init();
        this.who_use = who_use;
    }

    /**
     * 初始化视图 布局
     */
    private void init() {
        // Inflates with this view as parent and attaches the result, so the plain findViewById
        // calls in bindViews search the header's own children.
        LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headview, this);
        bindViews();
        setViewListener();
    }

    /**
     * 绑定子视图布局
     */
    private void bindViews() {
        // Inflated without a parent so each card can be added to and removed from fl_content at
        // will; both cards come from the same layout and differ only in which field set the
        // setters fill.
        repeatContentView1 = LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headitem2_item, null);        //布局1
        tv_bestview_title1 = (TextView) repeatContentView1.findViewById(R.id.tv_great_viewpoint_title);
        tv_msg_type1 = (TextView) repeatContentView1.findViewById(R.id.tv_msg_type);
        iv_lcs_img1 = (ImageView) repeatContentView1.findViewById(R.id.iv_lcs_img);
        tv_lcs_name1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_name);
        tv_lcs_company1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_company);
        tv_lcs_viewpoint_time1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_viewpoint_time);

        repeatContentView2 = LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headitem2_item, null);        //布局2
        tv_bestview_title2 = (TextView) repeatContentView2.findViewById(R.id.tv_great_viewpoint_title);
        tv_msg_type2 = (TextView) repeatContentView2.findViewById(R.id.tv_msg_type);
        iv_lcs_img2 = (ImageView) repeatContentView2.findViewById(R.id.iv_lcs_img);
        tv_lcs_name2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_name);
        tv_lcs_company2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_company);
        tv_lcs_viewpoint_time2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_viewpoint_time);

        //——————————————————————————————————————————————————   1——小直播条   ——————————————————————————————————————————————————————————
        ll_header_root = (LinearLayout) findViewById(R.id.ll_header_root);
        lcs_live_living = findViewById(R.id.lcs_live_living);
        tv_online_lcs = (TextView) findViewById(R.id.tv_online_lcs);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        fl_live_status = findViewById(R.id.fl_live_status);
        ll_living_status = findViewById(R.id.ll_living_status);
        tv_wait_live_status = findViewById(R.id.tv_wait_live_status);
        iv_turn_arrow = findViewById(R.id.iv_turn_arrow);
        iv_live_lcs_img = (ImageView) findViewById(R.id.iv_live_lcs_img);
        tv_next_lcs = findViewById(R.id.tv_next_lcs);
        tv_live_lcs_name = (TextView) findViewById(R.id.tv_live_lcs_name);
        tv_live_lcs_company = (TextView) findViewById(R.id.tv_live_lcs_company);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        //——————————————————————————————————————————————————  2——牛观点   ——————————————————————————————————————————————————————————
        lcs_live_great_viewpoint = findViewById(R.id.lcs_live_great_viewpoint);
        fl_content = (FrameLayout) lcs_live_great_viewpoint.findViewById(R.id.fl_content);
        // Card 1 starts as the visible child. Every item setter checks fl_content.getChildAt(0)
        // against the two cards to learn which one is on screen.
        fl_content.addView(repeatContentView1);        //默认显示布局1
        //——————————————————————————————————————————————————   3——牛观点下Ba啦Ba啦布局   ——————————————————————————————————————————————————————————
        lcs_live_balabala = (LinearLayout) findViewById(R.id.lcs_live_balabala);
        rl_balabala_title = (RelativeLayout) lcs_live_balabala.findViewById(R.id.rl_balabala_title);
        ll_rg_content = (LinearLayout) lcs_live_balabala.findViewById(R.id.lay_lcs_live_tradetime_headitem3_filter);
        tv_balabala = (TextView) lcs_live_balabala.findViewById(R.id.tv_balabala);
        iv_unread = (ImageView) lcs_live_balabala.findViewById(R.id.iv_unread);
        tv_filter_selector = (TextView) lcs_live_balabala.findViewById(R.id.tv_filter_selector);
        // The radio group lives inside the filter container, not directly under the Bala layout,
        // so it is looked up from ll_rg_content.
        rg_single_selecor = (RadioGroup) ll_rg_content.findViewById(R.id.rg_single_selecor);
    }


    /**
     * 设置BaLa左侧未读按钮
     *
     * @param type 未读消息是否可见  View.VISIBLE || View.GONE
     */
    public void setBaLaUnread(int type) {
        // The value is passed straight to setVisibility, so View.INVISIBLE is also accepted even
        // though the doc names only VISIBLE and GONE.
        iv_unread.setVisibility(type);
    }

    /**
     * 对子视图添加事件监听
     */
    private void setViewListener() {
        lcs_live_living.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onLiveClick();
                }
            }
        });

        lcs_live_great_viewpoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards only for the LcsGoldSilverActivity user and passes LAST_TYPE, so the
                // receiver learns whether a viewpoint (0) or an answer (1) was last put on a card.
                if (who_use == TradeTimeTopLayout.LcsGoldSilverActivity && mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onBestViewClick(LAST_TYPE);
                }
            }
        });

        tv_filter_selector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onBalaClick(TradeTimeTopLayout.BALABALA_FILTER);
                }
            }
        });
        tv_balabala.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLiveViewBalaClickListenr != null) {
                    mLiveViewBalaClickListenr.onBalaClick(TradeTimeTopLayout.BALABALA_TITLE);
                }
            }
        });
        rg_single_selecor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each listed radio id maps to one BALABALA_ code; any other checked id is
                // ignored.
                switch (checkedId) {
                    case R.id.rb_all:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(TradeTimeTopLayout.BALABALA_ALL);
                        }
                        break;
                    case R.id.rb_great:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(TradeTimeTopLayout.BALABALA_GREAT);
                        }
                        break;
                    case R.id.rb_up:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(TradeTimeTopLayout.BALABALA_UP);
                        }
                        break;
                    case R.id.rb_down:
                        if (mLiveViewBalaClickListenr != null) {
                            mLiveViewBalaClickListenr.onBalaClick(TradeTimeTopLayout.BALABALA_DOWN);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Codes sent to onBalaClick: 0 and 5 come from the filter text and title clicks, 1 to 4 from
     * the radio buttons.
     */
    public final static int BALABALA_FILTER = 0;
    public final static int BALABALA_ALL = 1;
    public final static int BALABALA_GREAT = 2;
    public final static int BALABALA_UP = 3;
    public final static int BALABALA_DOWN = 4;
    public final static int BALABALA_TITLE = 5;

    public interface LiveViewBalaClickListenr {
        void onLiveClick();

        /**
         * @param type 当前显示的last_type 类型
         */
        void onBestViewClick(int type);

        /**
         * Ba啦Ba啦前有的 筛选 接口
         *
         * @param type 0:筛选器按钮 1:全部 2:牛观点   3:上推  4:下推 5:Ba啦Ba啦标题
         */
        void onBalaClick(int type);
    }

    /**
     * Replaces any earlier listener; a null value silences every click callback because each click
     * checks for null.
     */
    public void setLiveViewBalaClickListenr(LiveViewBalaClickListenr mLiveViewBalaClickListenr) {
        this.mLiveViewBalaClickListenr = mLiveViewBalaClickListenr;
    }

    /**
     * Chooses one of four strip states from is_display and from which of the online and next
     * planners are present. Each state that shows or hides the strip also reports that visibility
     * to onLiveVisibilityChangeListener, so setLiveVisibility must be called first for the
     * listener to hear it.
     */
    public void setVideoInfoData(VMLCSLiveVideoInfoModel videoInfo) {
        if (videoInfo != null) {
            //主播状态不显示,直播条直接隐藏
            if ("0".equals(videoInfo.getIs_display())) {
                lcs_live_living.setVisibility(View.GONE);
                if (onLiveVisibilityChangeListener != null) {
                    onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
                }
            } else {
                //正在播放、接下来播放都为空时隐藏直播条
                if (videoInfo.getOnline_play_planner() == null && videoInfo.getNext_play_planner() == null) {
                    lcs_live_living.setVisibility(View.GONE);
                    if (onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
                    }
                } else if (videoInfo.getOnline_play_planner() != null && videoInfo.getNext_play_planner() == null) {
                    /*
                     * 只有正在直播：
                     * 隐藏 tv_online_lcs、tv_next_lcs
                     * 显示 直播中状态、主播头像、名称、公司和已直播时长
                     */
                    lcs_live_living.setVisibility(View.VISIBLE);
                    if (onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
                    }
                    tv_online_lcs.setVisibility(View.GONE);
                    // A null or empty title shows "--"; the same placeholder rule is applied to
                    // names and companies throughout this method.
                    tv_live_title.setText(TextUtils.isEmpty(videoInfo.getTitle()) ? "--" : videoInfo.getTitle());
                    ll_living_status.setVisibility(View.VISIBLE);
                    tv_wait_live_status.setVisibility(View.GONE);
                    iv_live_lcs_img.setVisibility(View.VISIBLE);
                    // With no image URL the avatar is not reloaded and keeps whatever it showed
                    // before.
                    if (!TextUtils.isEmpty(videoInfo.getOnline_play_planner().getImage())) {
                        imageLoader.displayImage(videoInfo.getOnline_play_planner().getImage(), iv_live_lcs_img, FConstants.radiu_360_options);
                    }

                    tv_next_lcs.setVisibility(View.GONE);
                    tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfo.getOnline_play_planner().getName()) ? "--" : videoInfo.getOnline_play_planner().getName());
                    tv_live_lcs_company.setVisibility(View.VISIBLE);
                    tv_live_lcs_company.setText(TextUtils.isEmpty(videoInfo.getOnline_play_planner().getCompany_name()) ? "--" : videoInfo.getOnline_play_planner().getCompany_name());

                    //按系统时间计算已直播时长
                    if (!TextUtils.isEmpty(videoInfo.getStart_time())) {
                        // Both the start time and the app's system time are parsed with this
                        // pattern, and their millisecond difference is split into whole hours and
                        // leftover minutes. For 5,400,000 ms, hours = 1 and minutes = 5400 % 3600
                        // / 60 = 30, giving 已直播1小时30分. Under one hour only the minutes are shown.
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = dateformat.parse(videoInfo.getStart_time());
                            String sysDate = LCSApp.getInstance().getSys_time();
                            Date sys = dateformat.parse(sysDate);
                            long between = (sys.getTime() - date.getTime());
                            long hours = between / (1000 * 3600);
                            long minutes = between / 1000 % (3600) / 60;
                            if (hours > 0) {
                                tv_live_time.setText("已直播" + hours + "小时" + minutes + "分");
                            } else {
                                tv_live_time.setText("已直播" + minutes + "分钟");
                            }
                        } catch (ParseException e) {
                            // If either time fails to parse, tv_live_time keeps its previous text.
                            e.printStackTrace();
                        }
                    }
                } else if (videoInfo.getOnline_play_planner() == null && videoInfo.getNext_play_planner() != null) {
                    /*
                     * 只有下一场：
                     * 显示 等待开播状态、下一场主播名称、公司和开播时间
                     * 隐藏 直播中状态、主播头像
                     */
                    lcs_live_living.setVisibility(View.VISIBLE);
                    if (onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
                    }
                    tv_online_lcs.setVisibility(View.GONE);
                    tv_live_title.setText(TextUtils.isEmpty(videoInfo.getTitle()) ? "--" : videoInfo.getTitle());
                    tv_wait_live_status.setVisibility(View.VISIBLE);
                    ll_living_status.setVisibility(View.GONE);
                    iv_live_lcs_img.setVisibility(View.GONE);

                    tv_next_lcs.setVisibility(View.GONE);
                    tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfo.getNext_play_planner().getName()) ? "--" : videoInfo.getNext_play_planner().getName());
                    tv_live_lcs_company.setVisibility(View.VISIBLE);
                    tv_live_lcs_company.setText(TextUtils.isEmpty(videoInfo.getNext_play_planner().getCompany_name()) ? "--" : videoInfo.getNext_play_planner().getCompany_name());
                    // Drops the first five and the last three characters of next_time before
                    // appending 开播; an empty or null value shows "--" instead.
                    tv_live_time.setText(TextUtils.isEmpty(videoInfo.getNext_time()) ? "--" : videoInfo.getNext_time().substring(5, videoInfo.getNext_time().length() - 3) + " 开播");

                } else if (videoInfo.getOnline_play_planner() != null && videoInfo.getNext_play_planner() != null) {
                    /*
                     * 正在直播且有下一场：
                     * 显示 当前主播名称、直播中状态、下一场主播名称和开播时间
                     * 隐藏 主播头像、公司
                     */
                    lcs_live_living.setVisibility(View.VISIBLE);
                    if (onLiveVisibilityChangeListener != null) {
                        onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
                    }
                    tv_online_lcs.setVisibility(View.VISIBLE);
                    // The current planner's name is followed by ": " so it reads as a lead-in to
                    // the title; a missing name still keeps the colon.
                    tv_online_lcs.setText(TextUtils.isEmpty(videoInfo.getOnline_play_planner().getName()) ? "--: " : videoInfo.getOnline_play_planner().getName() + ": ");
                    tv_live_title.setText(TextUtils.isEmpty(videoInfo.getTitle()) ? "--" : videoInfo.getTitle());
                    ll_living_status.setVisibility(View.VISIBLE);
                    tv_wait_live_status.setVisibility(View.GONE);
                    // With two planners the avatar and company are hidden, and the name and time
                    // fields are reused for the next planner.
                    iv_live_lcs_img.setVisibility(View.GONE);

                    tv_next_lcs.setVisibility(View.VISIBLE);
                    tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfo.getNext_play_planner().getName()) ? "--" : videoInfo.getNext_play_planner().getName());
                    tv_live_lcs_company.setVisibility(View.GONE);
                    tv_live_time.setText(TextUtils.isEmpty(videoInfo.getNext_time()) ? "--" : videoInfo.getNext_time().substring(5, videoInfo.getNext_time().length() - 3) + " 开播");
                }
            }
        } else {
            // A null model hides the strip just as is_display "0" does.
            lcs_live_living.setVisibility(View.GONE);
            if (onLiveVisibilityChangeListener != null) {
                onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
            }
        }
    }

    public void setLiveVisibility(OnLiveVisibilityChangeListener onLiveVisibilityChangeListener) {
        this.onLiveVisibilityChangeListener = onLiveVisibilityChangeListener;
    }

    public interface OnLiveVisibilityChangeListener {
        void onLiveVisibility(int visibility);
    }

    /**
     * 添加牛观点的数据源
     *
     * @param BestViewList 牛观点数据
     */
    public void setBestViewPointData(VMLCSLiveBestViewModel BestViewList) {
        // A null model or an empty list only shows a toast. cancelTimer is not reached in those
        // cases, so any earlier rotation keeps running.
        if (BestViewList != null) {

            final List<MViewModel> datas = BestViewList.getData();
            if (datas != null && datas.size() > 0) {

                //过滤标题为空的牛观点
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) != null) {
                        if (TextUtils.isEmpty(datas.get(i).getTitle())) {
                            datas.remove(i);
                            i--;
                        }
                    }
                }

                // Stops any running rotation and resets the counters, so count is 0 here and the
                // first item shown is index 0.
                cancelTimer();
                // The list can become empty after filtering; then neither card is updated and no
                // timer is started.
                if (!datas.isEmpty()) {
                    setBestViewPointItemData(datas.get(count), true);
                }
                // A single item is shown without rotation; a timer starts only when there is
                // something to switch to.
                if (datas.size() > 1) {
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = START_SHOW_BESTVIEW;
                            // Runs on the Timer thread. Pre-increment means that with three items
                            // the ticks show indices 1, 2, 0, 1… after the initial 0. datas is the
                            // filtered list captured when the task was made.
                            msg.obj = datas.get(++count % datas.size());
                            mHandler.sendMessage(msg);
                        }
                    };
                    // First switch after 4 seconds, then one every 5 seconds.
                    timer.schedule(task, 4000, 5000);
                }
            } else {
                ToastUtil.showMessage(mContext, "Error：牛观点信息列表为空！");
            }
        } else {
            ToastUtil.showMessage(mContext, "Error：牛观点信息对象为空！");
        }
    }

    /**
     * With isInit the visible card is filled directly with no animation; otherwise the hidden card
     * is filled and slid in over the visible one.
     */
    private void setBestViewPointItemData(MViewModel datas, boolean isInit) {
        if (isInit) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setBestViewItem1Content(datas);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setBestViewItem2Content(datas);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setBestViewItem2Content(datas);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setBestViewItem1Content(datas);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    /**
     * inView is added on top of outView and slides up from one fl_content height below to this
     * layout's own translationY. Over the same second, outView slides up by that height and fades
     * to transparent.
     */
    private void startTranslationAnimation(final View outView, View inView) {
        fl_content.addView(inView);
        // Restores full opacity because this card was faded to 0 the last time it left.
        inView.setAlpha(1.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(inView, "translationY", fl_content.getMeasuredHeight(), getTranslationY());
        animator.setDuration(1000);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(outView, "translationY", getTranslationY(), -fl_content.getMeasuredHeight());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(outView, "alpha", 1f, 0f);
        animator2.setDuration(1000);
        alphaAnimator.setDuration(1000);
        animator2.start();
        alphaAnimator.start();
        // Removing outView at the end leaves inView as child 0, which the item setters check on
        // the next switch. The listener is attached after start but still receives the end event.
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fl_content.removeView(outView);
            }
        });
    }

    /**
     * 牛观点 动画 设置内容  --Item1
     */
    private void setBestViewItem1Content(MViewModel view) {
        // Hot-viewpoint content reads the planner from the nested planner_info model. If that is
        // null, only the title changes and the avatar, name, company and time keep the old item's
        // values. The type label and LAST_TYPE are not touched here.
        if (view != null) {
            tv_bestview_title1.setText(TextUtils.isEmpty(view.getTitle()) ? "" : view.getTitle());
            MUserModel mUserModel = view.getPlanner_info();
            if (mUserModel != null) {
                if (!TextUtils.isEmpty(mUserModel.getImage())) {
                    imageLoader.displayImage(mUserModel.getImage(), iv_lcs_img1, FConstants.radiu_360_options);
                }
                tv_lcs_name1.setText(TextUtils.isEmpty(mUserModel.getName()) ? "--" : mUserModel.getName());
                tv_lcs_company1.setText(TextUtils.isEmpty(mUserModel.getCompany()) ? "--" : mUserModel.getCompany());
                tv_lcs_viewpoint_time1.setText(!TextUtils.isEmpty(view.getP_time()) ? LcsUtil.formatTimeline(view.getP_time()) : "--");
            }
        }
    }

    /**
     * 牛观点 动画 设置内容  --Item2
     */
    private void setBestViewItem2Content(MViewModel view) {
        if (view != null) {
            tv_bestview_title2.setText(TextUtils.isEmpty(view.getTitle()) ? "" : view.getTitle());
            MUserModel mUserModel = view.getPlanner_info();
            if (mUserModel != null) {
                if (!TextUtils.isEmpty(mUserModel.getImage())) {
                    imageLoader.displayImage(mUserModel.getImage(), iv_lcs_img2, FConstants.radiu_360_options);
                }
                tv_lcs_name2.setText(TextUtils.isEmpty(mUserModel.getName()) ? "--" : mUserModel.getName());
                tv_lcs_company2.setText(TextUtils.isEmpty(mUserModel.getCompany()) ? "--" : mUserModel.getCompany());
                tv_lcs_viewpoint_time2.setText(!TextUtils.isEmpty(view.getP_time()) ? LcsUtil.formatTimeline(view.getP_time()) : "--");
            }
        }
    }


    /**
     * Latest-viewpoint content reads the planner fields flat from the view model and uses
     * p_time_first for the time. It also sets the 观点 label and icon and sets LAST_TYPE to 0, which
     * steers the next alternating tick toward answers.
     */
    private void setLastViewItem1Content(MViewModel view) {
        if (view != null) {
            tv_bestview_title1.setText(TextUtils.isEmpty(view.getTitle()) ? "" : view.getTitle());
            if (!TextUtils.isEmpty(view.getP_image())) {
                imageLoader.displayImage(view.getP_image(), iv_lcs_img1, FConstants.radiu_360_options);
            }
            tv_lcs_name1.setText(TextUtils.isEmpty(view.getP_name()) ? "--" : view.getP_name());
            tv_lcs_company1.setText(TextUtils.isEmpty(view.getP_company_name()) ? "--" : view.getP_company_name());
            tv_lcs_viewpoint_time1.setText(!TextUtils.isEmpty(view.getP_time_first()) ? LcsUtil.formatTimeline(view.getP_time_first()) : "--");
            tv_msg_type1.setText("观点");
            tv_msg_type1.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_hot_viewpoint), null, null, null);
            LAST_TYPE = 0;
        }
    }

    private void setLastViewItem2Content(MViewModel view) {
        if (view != null) {
            tv_bestview_title2.setText(TextUtils.isEmpty(view.getTitle()) ? "" : view.getTitle());
            if (!TextUtils.isEmpty(view.getP_image())) {
                imageLoader.displayImage(view.getP_image(), iv_lcs_img2, FConstants.radiu_360_options);
            }
            tv_lcs_name2.setText(TextUtils.isEmpty(view.getP_name()) ? "--" : view.getP_name());
            tv_lcs_company2.setText(TextUtils.isEmpty(view.getP_company_name()) ? "--" : view.getP_company_name());
            tv_lcs_viewpoint_time2.setText(!TextUtils.isEmpty(view.getP_time_first()) ? LcsUtil.formatTimeline(view.getP_time_first()) : "--");
            tv_msg_type2.setText("观点");
            tv_msg_type2.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_hot_viewpoint), null, null, null);
            LAST_TYPE = 0;
        }
    }

    /**
     * Latest-answer content shows the answer text and answer_time with the 问答 label and icon. It
     * sets LAST_TYPE to 1, so the next alternating tick picks a viewpoint; a null item leaves both
     * the card and LAST_TYPE unchanged.
     */
    private void setLastAskItem1Content(MAskModel mAskItem) {
        if (mAskItem != null) {
            tv_bestview_title1.setText(TextUtils.isEmpty(mAskItem.getContent()) ? "" : mAskItem.getContent());
            if (!TextUtils.isEmpty(mAskItem.getP_image())) {
                imageLoader.displayImage(mAskItem.getP_image(), iv_lcs_img1, FConstants.radiu_360_options);
            }
            tv_lcs_name1.setText(TextUtils.isEmpty(mAskItem.getP_name()) ? "--" : mAskItem.getP_name());
            tv_lcs_company1.setText(TextUtils.isEmpty(mAskItem.getP_company_name()) ? "--" : mAskItem.getP_company_name());
            tv_lcs_viewpoint_time1.setText(!TextUtils.isEmpty(mAskItem.getAnswer_time()) ? LcsUtil.formatTimeline(mAskItem.getAnswer_time()) : "--");
            tv_msg_type1.setText("问答");
            tv_msg_type1.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_ask_xing), null, null, null);
            LAST_TYPE = 1;
        }
    }

    private void setLastAskItem2Content(MAskModel mAskItem) {
        if (mAskItem != null) {
            tv_bestview_title2.setText(TextUtils.isEmpty(mAskItem.getContent()) ? "" : mAskItem.getContent());
            if (!TextUtils.isEmpty(mAskItem.getP_image())) {
                imageLoader.displayImage(mAskItem.getP_image(), iv_lcs_img2, FConstants.radiu_360_options);
            }
            tv_lcs_name2.setText(TextUtils.isEmpty(mAskItem.getP_name()) ? "--" : mAskItem.getP_name());
            tv_lcs_company2.setText(TextUtils.isEmpty(mAskItem.getP_company_name()) ? "--" : mAskItem.getP_company_name());
            tv_lcs_viewpoint_time2.setText(!TextUtils.isEmpty(mAskItem.getAnswer_time()) ? LcsUtil.formatTimeline(mAskItem.getAnswer_time()) : "--");
            tv_msg_type2.setText("问答");
            tv_msg_type2.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_ask_xing), null, null, null);
            LAST_TYPE = 1;
        }
    }

    /**
     * 添加最新观点和最新问答的轮播效果
     *
     * @param last_view 最新观点列表
     * @param last_ask  最新问答列表
     */
    public void setLastViewPointLastAskData(final List<MViewModel> last_view, final List<MAskModel> last_ask) {
        //过滤内容为空的最新观点和问答
        if (last_view != null) {
            // Filters in place as the hot-viewpoint setter does: viewpoints with empty titles and
            // answers with empty content are removed from the caller's lists, and null entries are
            // kept.
            for (int i = 0; i < last_view.size(); i++) {
                if (last_view.get(i) != null) {
                    if (TextUtils.isEmpty(last_view.get(i).getTitle())) {
                        last_view.remove(i);
                        i--;
                    }

                }
            }
        }

        if (last_ask != null) {
            for (int i = 0; i < last_ask.size(); i++) {
                if (last_ask.get(i) != null) {
                    if (TextUtils.isEmpty(last_ask.get(i).getContent())) {
                        last_ask.remove(i);
                        i--;
                    }

                }
            }
        }

        // Cancelling before the emptiness check means that when both lists turn out empty, the old
        // rotation is stopped and no new one replaces it.
        cancelTimer();
        // Viewpoints take priority for the first card; an answer opens only when there are no
        // viewpoints.
        if (last_view != null && !last_view.isEmpty()) {
            setLastViewPointItem(last_view.get(viewPointCount), true);
        } else if (last_ask != null && !last_ask.isEmpty()) {
            setLastAskItem(last_ask.get(askCount), true);
        } else {
            ToastUtil.showMessage(mContext, "Error: 最新观点和最新问答数据为空！");
            return;
        }

        // Unlike the hot-viewpoint rotation, a timer starts even when only one item exists in
        // total, so a single item is re-animated onto itself at each tick.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = START_SHOW_LASKVIEW_LASKASK;
                // Which lists are null is fixed at call time, so one branch applies for the
                // timer's whole life. With a single list the rotation simply cycles through it by
                // pre-increment.
                if ((last_view != null) && (last_ask == null)) {
                    msg.obj = last_view.get(++viewPointCount % last_view.size());
                } else if ((last_view == null) && (last_ask != null)) {
                    msg.obj = last_ask.get(++askCount % last_ask.size());
                } else if ((last_view != null) && (last_ask != null)) {
                    //观点和问答交替显示
                    if ((TradeTimeTopLayout.LAST_TYPE == 0 && !last_ask.isEmpty()) || last_view.isEmpty()) {
                        // Post-increment, because no answer was shown at setup in this mode, so
                        // the first answer picked is index 0.
                        msg.obj = last_ask.get((askCount++) % last_ask.size());
                    }
                    else if (TradeTimeTopLayout.LAST_TYPE == 1 || last_ask.isEmpty()) {
                        // Pre-increment, because viewpoint index 0 was already shown at setup.
                        msg.obj = last_view.get((++viewPointCount) % last_view.size());
                    }
                }
                mHandler.sendMessage(msg);
            }
        };
        // First switch after 4 seconds, then one every 4 seconds.
        timer.schedule(task, 4000, 4000);
    }

    /**
     * 最新观点 设置内容，非初始化时带切换动画
     */
    private void setLastViewPointItem(MViewModel datas, Boolean isInit) {
        if (isInit) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastViewItem1Content(datas);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastViewItem2Content(datas);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastViewItem2Content(datas);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastViewItem1Content(datas);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    private void setLastAskItem(MAskModel datas, Boolean isInit) {
        if (isInit) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastAskItem1Content(datas);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastAskItem2Content(datas);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastAskItem2Content(datas);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastAskItem1Content(datas);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    public void setFilterTextString(String filterText) {
        // The null check only matters if this is called before bindViews has run.
        if (tv_filter_selector != null) {
            tv_filter_selector.setText(filterText);
        }
    }

    /**
     * Stops future ticks and resets the three counters only when a timer existed. A tick message
     * already posted to mHandler can still arrive and switch one more card.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            viewPointCount = 0;
            askCount = 0;
            count = 0;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending tick messages so no card switch runs after detach; the Timer itself is not
        // cancelled here, which is left to cancelTimer.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
