/*
 * Bottom input bar for a chat screen, combining a text field with an emoticon pager, an audio
 * recorder, picture and stock pickers, a gift panel and menu shortcuts. Everything is built in
 * onFinishInflate: the layout is inflated, then the emoticon pages, the indicator dots, the pager
 * adapter and the gift tiles, and the listeners are attached last. The emoticon, gift, recorder
 * and add panels are shown one at a time: each toggle hides the keyboard and the other panels
 * first. User actions go to the single OnSubmitListener set through setCommentSubmitListener,
 * except the push menu items, which start an activity directly. The hosting context must be an
 * Activity whose application is a FrameworkApp, and the gift panel also needs it to be a
 * CircleActivity.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.uilib.util.ViewUtil;
import com.android.uilib.widget.media.audio.recorder.AudioRecorderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.CustomerPushListActivity;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.FileUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发言布局
 */
public class CommonInputLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Values passed to OnSubmitListener.sendNotice by the notice and live menu items.
     */
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_LIVE = 2;

    private ImageView iv_audio, iv_pic, iv_trend, iv_emoticon, iv_gift;
    private Button btn_send;
    public LinearLayout ll_add, ll_emoticon, ll_emoticon_cursor, ll_gift;
    public AudioRecorderView view_audio_recorder;
    private EditText et_content;
    private Context context;

    private OnSubmitListener onSubmitListener;
    private ViewPager viewPager;
    /**
     * Emoticon pages taken from the ExpsParser singleton, one inner list per grid page; initVPager
     * builds one GridView and one ExpssAdapter per entry.
     */
    private List<List<MExpsModel>> expss;
    /**
     * Holds a blank leading view, one GridView per emoticon page and a blank trailing view, so its
     * size is expss.size() + 2.
     */
    private ArrayList<View> viewPages;//底部表情viewPager的viewpage
    /**
     * One dot per entry of viewPages at the same index; the dots for the two blank pages are
     * hidden.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Index into expssAdapters of the visible grid, kept equal to the pager position minus one
     * because of the leading blank page; onItemClick uses it to find the tapped emoticon.
     */
    private int current = 0;
    /**
     * Parallel to expss: the adapter at index i serves page i.
     */
    private List<ExpssAdapter> expssAdapters;
    private ExpViewPagerAdapter expViewPagerAdapter;

    private HorizontalScrollView mScrollViewGift;
    private LinearLayout gift_ll;
    private LinearLayout ll_recharge;
    private TextView send_gift_tv;
    private List<MGiftModel> gifts;
    /**
     * The gift handed to sendGift when the send button is pressed; it is set to the first gift on
     * render and replaced on every tile click.
     */
    private MGiftModel model;
    /**
     * Created lazily in renderGiftView; each view carries its MGiftModel as its tag, and click
     * handling reads that tag back.
     */
    private List<View> giftviews;
    private TextView tv_balance;

    private static final int DEFAULT_MAX_COUNT = 200;//默认最大长度
    /**
     * Compared with calculateLength, which counts ASCII as half, so 200 allows 200 Chinese
     * characters or 400 ASCII characters.
     */
    private int mMaxCount = DEFAULT_MAX_COUNT;//最大可输入的长度

    /**
     * The constructors only store the context; the child views are created in onFinishInflate,
     * which runs when this layout is inflated from XML, so the setters that touch et_content or
     * other children need that to have happened first.
     */
    public CommonInputLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // The calls below depend on each other's order: initVPager reads expss, initPoint and
        // initData read viewPages, and initData's page listener reads pointViews.
        super.onFinishInflate();
        expss = ExpsParser.getInstace().expsPages;

        initView();
        initVPager();
        initPoint();

        initData();
        setViewListener();
    }

    public void setHintText(String text) {
        et_content.setHint(text);
    }

    private void initView() {
        // The layout is attached to this view (attachToRoot is true), so the findViewById calls
        // below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_layout_common_input, this, true);

        et_content = (EditText) findViewById(R.id.et_content);
        btn_send = (Button) findViewById(R.id.btn_send);

        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_trend = (ImageView) findViewById(R.id.iv_trend);
        iv_emoticon = (ImageView) findViewById(R.id.iv_emoticon);
        iv_gift = (ImageView) findViewById(R.id.iv_reward);
        // The gift icon stays visible only when the app source reported by ModuleProtocolUtils is
        // 1.
        if (ModuleProtocolUtils.getAppSource(context) != 1) {
            setGiftButtonShow(false);
        } else {
            setGiftButtonShow(true);
        }
        mScrollViewGift = (HorizontalScrollView) findViewById(R.id.scroll_view_gift);
        gift_ll = (LinearLayout) findViewById(R.id.linear_gift);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
        send_gift_tv = (TextView) findViewById(R.id.send_tv);
        tv_balance = (TextView) findViewById(R.id.tv_balance);

        ll_emoticon = (LinearLayout) findViewById(R.id.ll_emoticon);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        ll_add = (LinearLayout) findViewById(R.id.lay_add_operation);
        viewPager = (ViewPager) findViewById(R.id.viewpager_emoticon);
        ll_emoticon_cursor = (LinearLayout) findViewById(R.id.ll_emoticon_cursor);

        view_audio_recorder = (AudioRecorderView) findViewById(R.id.view_audio_recorder);
        // Recording length limits for the recorder; recordings that come out too short or too long
        // are reported as UNDERFLOW or OVERFLOW in the listener set in setViewListener.
        view_audio_recorder.setMinRecorderTime(5);
        view_audio_recorder.setMaxRecorderTime(60);
    }

    //appsource 为1时才显示礼物
    public void setGiftButtonShow(boolean isShow) {
        iv_gift.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // The adapter wraps the full viewPages list, blank end pages included.
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        viewPager.setAdapter(expViewPagerAdapter);
        // Opens on position 1, the first real grid, which matches current = 0 and the dot
        // initPoint focuses at index 1.
        viewPager.setCurrentItem(1);
        current = 0;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
                current = arg0 - 1;
                draw_Point(arg0);
                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (arg0 == (pointViews.size() - 1) || arg0 == 0) {
                    // The blank end pages act as bumpers. For example, with three emoticon pages
                    // there are five positions and five dots: landing on 4 jumps back to 3 and
                    // landing on 0 jumps to 1. The setCurrentItem call fires onPageSelected again,
                    // which resets current and redraws the dots for the real page.
                    if (arg0 == 0) {
                        viewPager.setCurrentItem(arg0 + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_focused_shape);
                    } else {
                        viewPager.setCurrentItem(arg0 - 1);// 倒数第二屏
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.dot_focused_shape);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Touches that reach the bar itself and are not handled by a child are consumed here, so
        // they do not pass on to the views behind it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        // Gifts must be loaded before rendering; when the application holds no gift list,
        // renderGiftView adds nothing.
        structureGiftData();
        renderGiftView();
    }

    public void setBalance(int money) {
        // Shows the amount followed by the currency text and a trailing ">".
        tv_balance.setText(money + "牛币>");
    }

    /**
     * Builds one tile per gift in list order and preselects the first. Each tile is one third of
     * the screen width and 135dp tall. For example, a 1080px screen at density 3 is 360dp, so a
     * tile is 120dp, which is 360px. Tiles are only added and made clickable when gift_ll exists.
     */
    private void renderGiftView() {
        if (null != gifts) {
            for (int i = 0; i < gifts.size(); i++) {
                MGiftModel newGift = gifts.get(i);
                View area_view = LayoutInflater.from(context).inflate(
                        R.layout.lcs_circle_giftview, null);
                if (giftviews == null) {
                    giftviews = new ArrayList<>();
                }
                area_view.setTag(newGift);
                giftviews.add(area_view);
                System.out.println("image_url  " + newGift.getImage());
                ImageView iv_gift_icon = (ImageView) area_view
                        .findViewById(R.id.iv_gift_icon);
                // The first gift starts selected, with a red border and a visible check tag, and
                // becomes model, so the send button has a gift without any click.
                if (i == 0) {
                    area_view.setBackgroundResource(R.drawable.red_boder_shape);
                    View tag = area_view.findViewById(R.id.right_tag);
                    tag.setVisibility(View.VISIBLE);
                    model = newGift;
                }
                ImageLoader.getInstance().displayImage(
                        newGift.getImage(),
                        iv_gift_icon, FConstants.no_radius_options);
                TextView textView = (TextView) area_view.findViewById(R.id.tv_gift_name);
                textView.setText(newGift.getTitle());
                TextView tv_gift_price = (TextView) area_view.findViewById(R.id.tv_gift_price);
                tv_gift_price.setText(newGift.getPrice() + "牛币");
                if (null != gift_ll) {
                    int width = DensityUtil.getScreenMetrics((Activity) context).widthPixels;
                    area_view
                            .setLayoutParams(new RelativeLayout.LayoutParams((int) DensityUtil
                                    .convertDpToPixels(context, DensityUtil.convertPixelsToDp(context, width) / 3.0F), (int) DensityUtil
                                    .convertDpToPixels(context, 135.0F)));
                    gift_ll.addView(area_view);
                    area_view.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            model = (MGiftModel) v.getTag();
                            for (View view : giftviews) {
                                MGiftModel info = (MGiftModel) view.getTag();
                                if (info.getId() != model.getId()) {
                                    view.setBackgroundResource(R.drawable.empty_boder_shape);
                                    View tag = view.findViewById(R.id.right_tag);
                                    tag.setVisibility(View.GONE);
                                    send_gift_tv
                                            .setBackgroundResource(R.drawable.gayg_boder_radius10dp);
                                    send_gift_tv.setClickable(false);
                                }
                                if (info.getId() == model.getId()) {
                                    send_gift_tv
                                            .setBackgroundResource(R.drawable.red_boder_radius10dp);
                                    send_gift_tv.setClickable(true);
                                }
                            }
                            // isShown is true only when the tag and all its ancestors are visible,
                            // which here means the tile is currently selected.
                            if (v.findViewById(R.id.right_tag).isShown()) {
                                v.setBackgroundResource(R.drawable.empty_boder_shape);
                                View tag = v.findViewById(R.id.right_tag);
                                tag.setVisibility(View.GONE);
                                send_gift_tv
                                        .setBackgroundResource(R.drawable.gayg_boder_radius10dp);
                                send_gift_tv.setClickable(false);
                            } else {
                                v.setBackgroundResource(R.drawable.red_boder_shape);
                                View tag = v.findViewById(R.id.right_tag);
                                tag.setVisibility(View.VISIBLE);
                                send_gift_tv.setBackgroundResource(R.drawable.red_boder_radius10dp);
                                send_gift_tv.setClickable(true);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

    private void structureGiftData() {
        // Assumes the context is an Activity whose Application is a FrameworkApp; gifts refers to
        // the application's list, which may be null.
        FrameworkApp frameworkApp = (FrameworkApp) ((Activity) context).getApplication();
        gifts = frameworkApp.mGiftModels;
    }

    /**
     * false marks a gift send in progress: the button is disabled, greyed and relabelled. true
     * restores the clickable red button.
     */
    public void setSendGiftButnStates(boolean state) {
        send_gift_tv.setClickable(state);
        send_gift_tv.setText(state ? "送出" : "送出中");
        send_gift_tv.setBackgroundResource(state ? R.drawable.red_boder_radius10dp : R.drawable.gayg_boder_radius10dp);
    }

    /**
     * Takes a pager position, not an adapter index, and the loop starts at 1, so dot 0 is never
     * restyled. Only the dot at index is focused; for example, index 2 focuses dot 2 and resets
     * dots 1, 3 and 4.
     */
    public void draw_Point(int index) {
        /****加了头和尾，所以从1开始绘制***/
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    /**
     * Needs viewPages from initVPager. The dots are 8 by 8 with 10 margins on each side, in raw
     * pixels rather than dp.
     */
    private void initPoint() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < viewPages.size(); i++) {
            imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_emoticon_cursor.addView(imageView, layoutParams);
            if (i == 0 || i == viewPages.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);
        }
    }

    /**
     * Each grid has 7 columns and uses this class as its item listener, so onItemClick must use
     * current to know which page's adapter was tapped.
     */
    private void initVPager() {
        viewPages = new ArrayList<View>();
        View nullView1 = new View(getContext());
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView1);
        expssAdapters = new ArrayList<ExpssAdapter>();

        for (int i = 0; i < expss.size(); i++) {
            GridView view = new GridView(getContext());
            ExpssAdapter adapter = new ExpssAdapter(getContext(), expss.get(i));
            view.setAdapter(adapter);
            expssAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            viewPages.add(view);
        }
        View nullView2 = new View(getContext());
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView2);
    }

    private void setViewListener() {
        // A single onClick serves every view listed here and dispatches on the view id.
        ViewUtil.setViewClickListener(this, btn_send, iv_audio, iv_pic, iv_trend, iv_emoticon, iv_gift, ll_recharge,
                send_gift_tv, findViewById(R.id.tv_menu_ask), findViewById(R.id.tv_menu_live),
                findViewById(R.id.tv_menu_notice), findViewById(R.id.tv_menu_plan), findViewById(R.id.tv_menu_view),
                findViewById(R.id.tv_menu_pkg), findViewById(R.id.tv_menu_sb), findViewById(R.id.tv_menu_course));

        // 输入框获取光标事件监听
        et_content.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes any open panel and returns false so the EditText still handles the touch,
                // placing the cursor and bringing up the keyboard.
                resetIconStatus();

                et_content.requestFocus();

                return false;
            }
        });

        view_audio_recorder.setRecorderViewListener(new AudioRecorderView.AudioRecorderViewListener() {

            @Override
            public void onAudioRecorderStop(AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType type,
                    String resultPath) {

                // On SUCCESS the recorded file path is forwarded as a VOICE submission; the other
                // result types only show a toast.
                try {
                    if (type == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.SUCCESS) {
                        String str = resultPath.substring(resultPath.lastIndexOf("/") + 1);
                        str = str.substring(0, str.lastIndexOf("."));

                        long fileSize = 0;
                        try {
                            fileSize = FileUtils.getFileSize(new File(resultPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d("TAG", "onAudioRecorderStop resultData: " + resultPath);
                        if (onSubmitListener != null) {
                            onSubmitListener.submit(MessageEnum.VOICE, resultPath);
                        }
                    } else if (type == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW) {
                        ToastUtil.showMessage(
                                getContext().getApplicationContext(),
                                "音频录制时间太短，请重新录制!");
                    } else if (type == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW) {
                        ToastUtil.showMessage(
                                getContext().getApplicationContext(),
                                "音频录制时间太长，请重新录制!");
                    } else {
                        ToastUtil.showMessage(
                                getContext().getApplicationContext(),
                                "音频录制失败，请重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally
                {
                    // Runs after every outcome, exceptions included, posting the event code -3001
                    // to pair with the -3000 posted when recording starts.
                    EventBus.getDefault().post(new MessageEvent(-3001, null));
                }
            }

            @Override
            public void onAudioRecorderStart() {
                EventBus.getDefault().post(new MessageEvent(-3000, null));
            }

            @Override
            public void onAudioRecorderProcess(int i) {
            }

            @Override
            public void onAudioRecorderBegin(String path) {
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {

            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the watcher stops the edits to s below from calling this method again;
                // it is added back at the end.
                et_content.removeTextChangedListener(this);
                //去掉开头空格
                boolean isTrim = false;
                // Only the ' ' character is stripped, not tabs or other whitespace. For example, "
                // ab" gives st = 2 and becomes "ab". For all-space text such as "   ", st equals
                // len, trimmed stays null, and the field is emptied.
                try {
                    String str = s.toString();
                    int len = str.length();
                    int st = 0;
                    String trimmed = null;

                    int space = (int) ' ';
                    while (st < len) {
                        if (space != (int) str.charAt(st)) {
                            break;
                        }
                        st++;
                        isTrim = true;
                    }

                    if (isTrim && st >= 0 && st < len) {
                        trimmed = str.substring(st);
                    }

                    if (isTrim) {
                        if (TextUtils.isEmpty(trimmed)) {
                            trimmed = "";
                        }
                        // Clearing and appending replaces the content of the same Editable in
                        // place.
                        s.clear();
                        s.append(trimmed);
                    }
                } catch (Throwable e) {

                }

                // The cursor position read after trimming marks where the excess characters are
                // removed.
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                et_content.removeTextChangedListener(this);
                while (calculateLength(s.toString()) > mMaxCount) { // 当输入字符个数超过限制的大小时，进行截断操作
                    // Each pass deletes the character before the cursor; when the cursor is at 0,
                    // deletion starts from the end of the text instead. For example, with a limit
                    // of 200, pasting 201 Chinese characters with the cursor at the end removes
                    // the last one, and a toast is shown on every pass.
                    if (editStart <= 0) {
                        editStart = s.length();
                        editEnd = s.length();
                    }
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    ToastUtil.showMessage(context, "字数已超过" + mMaxCount + "字");
                }
                // Puts the cursor back where the deletions ended.
                et_content.setSelection(editStart);
                et_content.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Every whitespace run is removed, inner spaces included, so "a b" is sent as "ab". Empty
        // text is still passed to submit, and the field is cleared afterwards.
        if (id == R.id.btn_send) {
            if (null != onSubmitListener) {
                String text = et_content.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    text = text.replaceAll("\\s*", "");
                }

                onSubmitListener.submit(MessageEnum.TXT, text);
                et_content.setText("");
            }
        } else if (id == R.id.iv_audio) {
            setAudioStatus();
        } else if (id == R.id.iv_pic) {
            // The keyboard and all panels are closed before the listener opens the picture picker.
            hideSoftInput();
            resetIconStatus();
            if (null != onSubmitListener) {
                onSubmitListener.selectPicture();
            }


        } else if (id == R.id.iv_trend) {
            if (null != onSubmitListener)
                onSubmitListener.selectStock();

        } else if (id == R.id.iv_emoticon) {
            setEmoticonStatus();
        } else if (id == R.id.iv_reward) {
            setGiftStatus();
        } else if (id == R.id.ll_recharge) {
            if (null != onSubmitListener)
                onSubmitListener.prepaid();
        } else if (id == R.id.send_tv) {
            if (null != onSubmitListener)
                onSubmitListener.sendGift(model);
        } else if (id == R.id.tv_menu_ask) {//问答
            // The push menu items open CustomerPushListActivity directly; the notice and live
            // items go through the listener instead.
            turn2CustomerPushListActivity((Activity) context, 4);
        } else if (id == R.id.tv_menu_notice) {//公告
            if (null != onSubmitListener)
                onSubmitListener.sendNotice(TYPE_NOTICE);
        } else if (id == R.id.tv_menu_live) {
            if (null != onSubmitListener)
                onSubmitListener.sendNotice(TYPE_LIVE);
        } else if (id == R.id.tv_menu_plan) {//计划
            turn2CustomerPushListActivity((Activity) context, 3);
        } else if (id == R.id.tv_menu_view) {//观点
            turn2CustomerPushListActivity((Activity) context, 2);
        } else if (id == R.id.tv_menu_pkg) {//套餐
            turn2CustomerPushListActivity((Activity) context, 1);
        } else if (id == R.id.tv_menu_course) {//课程
            turn2CustomerPushListActivity((Activity) context, 5);
        } else if (id == R.id.tv_menu_sb) {//小班
            turn2CustomerPushListActivity((Activity) context, 6);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hides the keyboard, recorder, add panel and emoticon panel, then toggles the gift panel.
     * Opening it calls scrollToBottom on the host, so the context must be a CircleActivity.
     */
    public void setGiftStatus() {
        hideSoftInput();

        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.GONE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_open);
            ll_gift.setVisibility(View.VISIBLE);
            ((CircleActivity) context).scrollToBottom();
        } else {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the keyboard, recorder, emoticon panel and gift panel, and leaves the add panel's
     * visibility as it is.
     */
    private void setAddOperationState() {
        hideSoftInput();

        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setGiftStatus, with the emoticon panel toggled and its icon switched between
     * normal and pressed.
     */
    private void setEmoticonStatus() {
        hideSoftInput();

        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_emoticon.getVisibility() == View.GONE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_pressed);
            ll_emoticon.setVisibility(View.VISIBLE);
        } else {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern, with the audio recorder toggled and the audio icon switched to match.
     */
    private void setAudioStatus() {
        hideSoftInput();

        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            ll_emoticon.setVisibility(View.GONE);
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }
        if (view_audio_recorder.getVisibility() == View.GONE) {
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_pressed);
            view_audio_recorder.setVisibility(View.VISIBLE);
        } else {
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
            view_audio_recorder.setVisibility(View.GONE);
        }
    }

    /**
     * Closes all four panels and resets their icons without touching the keyboard; the text
     * field's touch listener and setContent rely on this.
     */
    public void resetIconStatus() {
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            ll_emoticon.setVisibility(View.GONE);
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
        }
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }
    }

    /**
     * 表情的选择
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the position within the visible grid, and current selects that page's adapter.
        NBSActionInstrumentation.onItemClickEnter(arg1, arg2, this);
        MExpsModel expsModel = (MExpsModel) expssAdapters.get(current).getItem(arg2);
        // For the delete key, the whole bracket token is removed only when the cursor is at the
        // end of the text and the text ends with ']'. For example, "hi[smile]" with the cursor at
        // 9 deletes from the last '[' at 2, leaving "hi". Otherwise one character before the
        // cursor is deleted, and nothing is deleted at position 0.
        if (expsModel.getId() == R.drawable.exp_input_del) {
            int start = et_content.getSelectionStart();
            String text = et_content.getText().toString();
            if (start > 0) {
                String str = text.substring(start - 1);
                if ("]".equals(str) && text.lastIndexOf("[") >= 0) {
                    int index = text.lastIndexOf("[");
                    et_content.getText().delete(index, start);
                    NBSActionInstrumentation.onItemClickExit();
                    return;

                }
                et_content.getText().delete(start - 1, start);
            }
        }
        if (!TextUtils.isEmpty(expsModel.getNote())) {
            // Emoticons with a note are turned into an image span sized at 20sp and appended at
            // the end of the text, not at the cursor.
            SpannableString spannableString = (SpannableString) ExpsParser.getInstace().addExpsSpans(
                    getContext(), expsModel.getId(), expsModel.getNote(), DensityUtil.sp2px(getContext(), 20.0F));
            et_content.append(spannableString);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Each selected stock is appended as a red "$title(name)$" token, in list order.
     */
    public void addStockData(ArrayList<MOptionalModel> models) {
        SpannableString span;
        for (MOptionalModel k : models) {
            span = getSpannableString(getOptionalStr(k));
            et_content.append(span);
        }
    }

    private String getOptionalStr(MOptionalModel model) {
        if (null != model) {
            // When the name is empty, "--" replaces the title, giving "$--()$" for an empty name.
            return "$" + (TextUtils.isEmpty(model.getName()) ? "--" : model.getTitle()) + "(" + model.getName() + ")$";
        } else {
            return "";
        }
    }

    /**
     * 生成红色高亮文字
     */
    public SpannableString getSpannableString(String str) {
        // The colour covers the whole string; EXCLUSIVE_EXCLUSIVE means text typed directly before
        // or after it is not red.
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lcs_red)), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Uses this view's window token, so it works whichever child holds focus; failures are printed
     * and ignored.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager im = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSoftInput() {
        // SHOW_FORCED asks for the keyboard on et_content even when it was not opened by a direct
        // user touch.
        try {
            ((InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(et_content,
                    InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is kept; every callback site checks for null, so passing null silences all
     * actions.
     */
    public void setCommentSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public void setHint(int resid) {
        et_content.setHint(resid);
    }

    /**
     * Replaces the whole text without moving the cursor; with showInput, panels are closed and the
     * keyboard is shown.
     */
    public void setContent(String text, boolean showInput) {
        et_content.setText(text);
        if (showInput) {
            resetIconStatus();
            showSoftInput();
        }
    }

    public void setContent(String text, boolean showInput, boolean append) {
        String temp = text;
        if (append) {
            temp = text + et_content.getText();
        }
        et_content.setText(temp);
        if (!temp.isEmpty()) {
            et_content.setSelection(temp.length());
        }
        if (showInput) {
            resetIconStatus();
            showSoftInput();
        }
    }

    /**
     * Only focusability and the audio, picture, stock and emoticon icons follow the flag; the
     * send, gift and menu views are left as they are.
     */
    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        et_content.setFocusable(flag);
        ViewUtil.setViewEnable(flag, iv_audio, iv_pic, iv_trend, iv_emoticon);
    }

    /**
     * Starts the list with start_mode 2 and the given push type; the calling activity receives the
     * outcome in onActivityResult under request code 153.
     */
    public static void turn2CustomerPushListActivity(Activity activity, int pushType) {
        Bundle bundle = new Bundle();
        bundle.putInt("start_mode", 2);
        bundle.putInt("push_type", pushType);
        Intent it = new Intent(activity, CustomerPushListActivity.class);
        it.putExtras(bundle);
        activity.startActivityForResult(it, 153);
    }

    /**
     * Sets the visibility of the audio icon only.
     */
    public void setAudioIconVisibility(int visibility) {
        // Affects only the icon; the recorder panel's visibility is unchanged.
        iv_audio.setVisibility(visibility);
    }

    /**
     * 计算文字长度，ASCII字符按半个计算
     */
    public static long calculateLength(CharSequence c) {
        // Characters 1 to 126 count as half and all others, including 0 and 127, as one; the total
        // is rounded half up. For example, "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which
        // rounds to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Implemented by the host screen; this class invokes each method only when a listener is set.
     */
    public interface OnSubmitListener {
        void submit(MessageEnum type, String content);

        void selectPicture();

        void selectStock();

        void prepaid();

        void sendGift(MGiftModel model);

        void sendNotice(int type);
    }

    /**
     * Returns the live field itself, so callers can change its text and listeners directly.
     */
    public EditText getEt_content() {
        return et_content;
    }
}
