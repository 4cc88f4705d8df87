/*
 * A chat-style input bar that turns typed text, emoticons, stock tags, recorded audio and picture
 * or stock picks into calls on an OnSubmitListener. After inflation it builds an emoticon
 * ViewPager framed by two blank pages, a row of cursor dots matching those pages, and click and
 * touch listeners, in a fixed order because each step reads what the previous one built. The
 * emoticon panel, the audio recorder and the soft keyboard are kept mutually exclusive: opening
 * one hides the others and resets the matching icon. Grid clicks insert or delete emoticon text in
 * the edit box, and a public/private toggle is exposed through getLockStatus.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.util.ViewUtil;
import com.android.uilib.widget.media.audio.recorder.AudioRecorderView;
import com.sina.licaishiadmin.R;
import com.sina.licaishicircle.sections.circledetail.widget.ExpssAdapter;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.util.FileUtils;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonInputLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;

    // 隐私锁 ----->开始
    public static final int STATUS_PUBLIC = 3;
    public static final int STATUS_PRIVATE = 4;
    // 隐私锁 ----->结束

    private Button btn_send;
    public LinearLayout ll_emoticon;
    public LinearLayout ll_emoticon_cursor;

    private ExpViewPagerAdapter expViewPagerAdapter;
    private ViewPager viewPager;

    /**
     * Holds a blank page, one GridView per emoticon page, then another blank page, so its size is
     * always the number of emoticon pages plus two.
     */
    private ArrayList<View> viewPages; // 表情容器数据源
    private List<List<MExpsModel>> expss; // 表情数据源，包含了所有的表情
    private List<ExpssAdapter> expssAdapters;
    /**
     * One dot per entry in viewPages at the same index; the first and last dots are hidden because
     * they stand for the blank pages.
     */
    private ArrayList<ImageView> pointViews; // 游标点容器数据源

    private EditText et_content;

    private ImageView iv_audio;
    private ImageView iv_pic;
    private ImageView iv_trend;
    private ImageView iv_emoticon;
    private TextView tv_lock; // 隐私锁

    /**
     * Public so the host can reach the recorder; its visibility is toggled against ll_emoticon by
     * setAudioStatus, setEmoticonStatus and resetIconStatus.
     */
    public AudioRecorderView view_audio_recorder; //音频录制view

    /**
     * Updated by the recorder's progress callback with the latest duration it reports; it is not
     * reset here when a recording ends.
     */
    public int audioDuration = 0; // 音频时长

    private OnSubmitListener onSubmitListener;
    /**
     * Index into expssAdapters for the visible grid, equal to the ViewPager position minus one
     * because of the leading blank page.
     */
    private int current = 0; // 当前显示的是第几页,0开始

    private int lockStatus = STATUS_PUBLIC;

    public CommonInputLayout(Context context) {
        super(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // expss must be read before initVPager builds one grid per page, and the inflate in
        // initView must run before everything else; initPoint needs viewPages, and initData needs
        // both viewPages and pointViews.
        expss = ExpsParser.getInstace().expsPages;
        initView();
        initVPager();
        initPoint();
        initData();
        setViewListener();
    }

    /**
     * 初始化布局view
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_input, this, true);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_send = (Button) findViewById(R.id.btn_send);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_trend = (ImageView) findViewById(R.id.iv_trend);
        iv_emoticon = (ImageView) findViewById(R.id.iv_emoticon);
        tv_lock = (TextView) findViewById(R.id.tv_lock);

        ll_emoticon = (LinearLayout) findViewById(R.id.ll_emoticon);
        viewPager = (ViewPager) findViewById(R.id.viewpager_emoticon);
        ll_emoticon_cursor = (LinearLayout) findViewById(R.id.ll_emoticon_cursor);

        view_audio_recorder = (AudioRecorderView) findViewById(R.id.view_audio_recorder);
        view_audio_recorder.setMinRecorderTime(5);
        view_audio_recorder.setMaxRecorderTime(60);
    }

    /**
     * ViewPage数据的初始化
     */
    private void initData() {
        // viewPager数据
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        viewPager.setAdapter(expViewPagerAdapter);
        // Position 1 is the first real emoticon page, which matches current = 0 and the dot
        // focused in initPoint.
        viewPager.setCurrentItem(1);
        current = 0;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Example: with 3 emoticon pages there are 5 positions; selecting position 2 gives
                // current = 1, the second grid.
                current = position - 1;
                // 描绘分页点
                draw_Point(position);

                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        viewPager.setCurrentItem(position + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_focused_shape);
                    } else {
                        viewPager.setCurrentItem(current);
                        pointViews.get(current).setBackgroundResource(R.drawable.dot_focused_shape);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 消费本布局上的触摸事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 描绘游标点
     *
     * @param position 要改变背景的view在ViewPager里的位置
     */
    public void draw_Point(int position) {

        // Starts at 1 because dot 0 belongs to the hidden leading blank page; every other dot is
        // redrawn so only the one at position is focused.
        for (int i = 1; i < pointViews.size(); i++) {

            if (position == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    /**
     * 初始化游标
     */
    private void initPoint() {

        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < viewPages.size(); i++) {

            imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            // The 8 by 8 size and 10-pixel margins are set directly on the params and are raw
            // pixels, not density-scaled units.
            LayoutParams layoutParams = new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_emoticon_cursor.addView(imageView, layoutParams);

            // The dots for the two blank pages stay in the row but take no space, so the visible
            // dots line up with the real emoticon pages.
            if (i == 0 || i == viewPages.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            // Matches the initial setCurrentItem(1) in initData so the first real page starts
            // focused.
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);
        }
    }

    /**
     * 初始化表情数据
     */
    private void initVPager() {
        viewPages = new ArrayList<View>();

        // 左侧添加空页
        View nullView1 = new View(getContext());
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView1);

        expssAdapters = new ArrayList<ExpssAdapter>();
        // 中间添加表情页
        for (int i = 0; i < expss.size(); i++) {
            GridView view = new GridView(getContext());

            ExpssAdapter adp = new ExpssAdapter(getContext(), expss.get(i));
            view.setAdapter(adp);
            expssAdapters.add(adp);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            viewPages.add(view);
        }

        // 右侧添加空页面
        View nullView2 = new View(getContext());
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView2);
    }

    private void setViewListener() {
        ViewUtil.setViewClickListener(this, btn_send, iv_audio, iv_pic, iv_trend, iv_emoticon, tv_lock);
        // Closes the emoticon and audio panels before the EditText handles the touch; returning
        // false lets it still place the cursor and bring up the keyboard.
        et_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                resetIconStatus();
                et_content.requestFocus();
                return false;
            }
        });

        view_audio_recorder.setRecorderViewListener(new AudioRecorderView.AudioRecorderViewListener() {

            @Override
            public void onAudioRecorderStart() {

            }

            @Override
            public void onAudioRecorderProcess(int duration) {
                audioDuration = duration;
            }

            @Override
            public void onAudioRecorderBegin(String audioPath) {

            }

            @Override
            public void onAudioRecorderStop(AudioRecorderResultType code, final String audioSavePath) {
                // On success the saved path is handed to the listener as a TYPE_AUDIO submission;
                // each failure code shows its own toast instead, covering too short, too long and
                // any other failure.
                if (code == AudioRecorderResultType.SUCCESS) {
                    final String fileName = audioSavePath.substring(audioSavePath.lastIndexOf("/") + 1);
                    final String name = fileName.substring(0, fileName.lastIndexOf("."));
                    try {
                        FileUtils.getFileSize(new File(audioSavePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (onSubmitListener != null) {
                        onSubmitListener.submit(TYPE_AUDIO, audioSavePath);
                    }
                } else if (code == AudioRecorderResultType.FAILURE_UNDERFLOW) {
                    // FAILURE_UNDERFLOW and FAILURE_OVERFLOW correspond to the minimum and maximum
                    // set in initView, 5 and 60 in the recorder's own units.
                    ToastUtil.showMessage(getContext().getApplicationContext(), "音频录制时间太短，请重新录制!");
                } else if (code == AudioRecorderResultType.FAILURE_OVERFLOW) {
                    ToastUtil.showMessage(getContext().getApplicationContext(), "音频录制时间太长，请重新录制!");
                } else {
                    ToastUtil.showMessage(getContext().getApplicationContext(), "音频录制失败，请重试!");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving too soon after the previous one are dropped for every button handled
        // below.
        if (ViewUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send: //发送消息
                if (onSubmitListener != null) {
                    // The text is sent as is, even when empty, and the box is cleared only when a
                    // listener received it.
                    onSubmitListener.submit(TYPE_TEXT, et_content.getText().toString());
                    et_content.setText("");
                }
                break;
            case R.id.iv_audio: //录制音频
                setAudioStatus();
                break;
            case R.id.iv_pic: //选择图片
                hideSoftInput();
                resetIconStatus();
                if (onSubmitListener != null) {
                    onSubmitListener.selectPicture();
                }
                break;
            case R.id.iv_trend: //选择股票
                if (onSubmitListener != null) {
                    onSubmitListener.selectStock();
                }
                break;
            case R.id.iv_emoticon: //表情
                setEmoticonStatus();
                break;
            case R.id.tv_lock:
                // The branch is chosen by comparing the visible label with this literal, so
                // toggling depends on the public label string equalling it; lockStatus always
                // follows the label just set.
                if (tv_lock.getText().toString().equals("公开")) {
                    tv_lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_private, 0, 0, 0);
                    tv_lock.setTextColor(ContextCompat.getColor(getContext(), R.color.color_lcs_red));
                    tv_lock.setText(R.string.tv_private);
                    lockStatus = STATUS_PRIVATE;
                } else {
                    tv_lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_public, 0, 0, 0);
                    tv_lock.setTextColor(ContextCompat.getColor(getContext(), R.color.color_grey));
                    tv_lock.setText(R.string.tv_public);
                    lockStatus = STATUS_PUBLIC;
                }
                break;
        }
    }

    /**
     * 设置表情状态
     */
    private void setEmoticonStatus() {
        // The keyboard is hidden and the recorder closed first so that only the emoticon panel can
        // be showing afterwards.
        hideSoftInput();
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.icon_audio_medium_normal);
        }
        if (ll_emoticon.getVisibility() == View.GONE) {
            iv_emoticon.setImageResource(R.drawable.icon_laugh_pressed);
            ll_emoticon.setVisibility(View.VISIBLE);
        } else {
            iv_emoticon.setImageResource(R.drawable.icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置音频录制状态
     */
    private void setAudioStatus() {
        // Mirror of setEmoticonStatus: the keyboard and emoticon panel are closed so only the
        // recorder can be showing.
        hideSoftInput();
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            ll_emoticon.setVisibility(View.GONE);
            iv_emoticon.setImageResource(R.drawable.icon_laugh_normal);
        }
        if (view_audio_recorder.getVisibility() == View.GONE) {
            iv_audio.setImageResource(R.drawable.icon_audio_medium_pressed);
            view_audio_recorder.setVisibility(View.VISIBLE);
        } else {
            iv_audio.setImageResource(R.drawable.icon_audio_medium_normal);
            view_audio_recorder.setVisibility(View.GONE);
        }
    }

    /**
     * 底部表情、音频icon重置为未选中状态
     */
    public void resetIconStatus() {
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            ll_emoticon.setVisibility(View.GONE);
            iv_emoticon.setImageResource(R.drawable.icon_laugh_normal);
        }
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.icon_audio_medium_normal);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked item is looked up in the adapter of the page given by current, not through
        // parent, so current must stay in step with the pager.
        MExpsModel mExpModel = (MExpsModel) expssAdapters.get(current).getItem(position);
        // 删除按钮
        if (mExpModel.getId() == R.drawable.exp_input_del) {
            int selectionStart = et_content.getSelectionStart();
            String body = et_content.getText().toString();
            // At the start of the text there is nothing to delete. Example: with text "hi[smile]"
            // and the cursor after "]", the nearest "[" before it is at index 2, so the whole
            // "[smile]" token is removed at once; any other character is deleted singly.
            if (selectionStart > 0) {
                String tempStr = body.substring(selectionStart - 1, selectionStart);

                if ("]".equals(tempStr)) {
                    int start = body.lastIndexOf("[", selectionStart - 1);
                    int end = selectionStart;
                    if (start >= 0) {
                        et_content.getText().delete(start, end);
                        return;
                    }
                }
                et_content.getText().delete(selectionStart - 1, selectionStart);
            }
        }
        // Runs for the delete item too, so that item inserts nothing only when its note is empty;
        // otherwise the note is appended at the end of the text, not at the cursor, as an emoticon
        // span.
        if (!TextUtils.isEmpty(mExpModel.getNote())) {
            SpannableString ss = (SpannableString) ExpsParser.getInstace().addExpsSpans(getContext(), mExpModel.getId(), mExpModel.getNote());
            et_content.append(ss);
        }
    }

    /**
     * Each stock becomes a red "$...$" token appended to the end of the text, in list order.
     */
    public void addStockData(final ArrayList<MOptionalModel> optionalStocksList) {

        for (int i = 0; i < optionalStocksList.size(); i++) {
            String data = getOptionalStr(optionalStocksList.get(i));

            SpannableString string;

            string = getSpannableString(data);

            et_content.append(string);
        }
    }

    private String getOptionalStr(MOptionalModel optional) {
        // A null stock yields an empty string, which then appends nothing visible. Otherwise the
        // form is "$" + title + "(" + name + ")$", with "--" in place of the title when the name
        // is empty.
        String selectStr = "";
        if (optional != null) {
            selectStr = "$"
                    + (TextUtils.isEmpty(optional.getName()) ? "--" : optional.getTitle()) + "("
                    + optional.getName() + ")$";
        }
        return selectStr;
    }

    public SpannableString getSpannableString(String data) {
        SpannableString spannableString = new SpannableString(data);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.lcs_red));
        // The span covers the whole token, and exclusive-exclusive bounds keep text typed right
        // after it from turning red.
        spannableString.setSpan(span, 0, data.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses this layout's window token, so it only takes effect while the layout is
            // attached to a window; any exception is printed and ignored.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even without a direct user touch, which setHint
            // and setContent need when they request focus from code.
            imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCommentSubmitListener(OnSubmitListener listener) {
        this.onSubmitListener = listener;
    }

    /**
     * submit gets TYPE_TEXT with the typed text or TYPE_AUDIO with the saved file path; the other
     * two methods only signal that the host should open its picture or stock picker.
     */
    public interface OnSubmitListener {
        void submit(int type, String msg);

        void selectPicture();

        void selectStock();
    }

    public void setHint(int id) {
        et_content.setHint(id);
    }

    /**
     * With requestFocus the panels are closed and the keyboard is shown, so the user can start
     * typing straight away.
     */
    public void setHint(String str, boolean requestFocus) {
        et_content.setHint(str);
        if (requestFocus) {
            et_content.requestFocus();
            resetIconStatus();
            showSoftInput();
        }
    }

    /**
     * Replaces the whole text, including any emoticon or stock spans, and the cursor is not moved
     * here.
     */
    public void setContent(String content, boolean requestFocus) {
        et_content.setText(content);
        if (requestFocus) {
            et_content.requestFocus();
            resetIconStatus();
            showSoftInput();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Making the EditText unfocusable as well as disabled stops it from taking focus or the
        // keyboard while the bar is disabled; every button follows the same flag.
        et_content.setFocusable(enabled);
        et_content.setEnabled(enabled);
        ViewUtil.setViewEnable(enabled, iv_audio, iv_pic, iv_trend, iv_emoticon, btn_send, tv_lock);
    }

    public int getLockStatus() {
        return lockStatus;
    }

}
