/*
 * Builds a comment input bar: an EditText with a send button and an emoticon toggle that opens a
 * paged emoticon grid below it. After inflation, onFinishInflate wires everything in a fixed
 * order: it binds the views, builds the pages and indicator dots from the emoticon pages held by
 * ExpsParser, sets up the pager and its listener, then attaches the click and text listeners. The
 * pager has a blank page at each end. Landing on one bounces back to the nearest grid page, and
 * the field current tracks which grid's adapter answers emoticon taps. Send hands the comment
 * model and text to an OnSubmitListener and clears the field, and the code keeps the emoticon
 * panel and the soft keyboard from showing together.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.viewpager.widget.ViewPager;

import com.android.uilib.util.ViewUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.sina.licaishicircle.sections.circledetail.widget.ExpssAdapter;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.util.ExpsParser;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:
 * 此布局中包含输入框及表情
 * 以及控制输入框获取焦点，隐藏输入法的逻辑操作
 */
public class MsgCommentInputLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Receives send taps; while it is null, tapping send neither submits nor clears the text.
     */
    private OnSubmitListener onSubmitListener;

    private EditText et_content;
    private Button btn_send;
    private ImageView iv_emoticon;
    public LinearLayout ll_emoticon;
    private ViewPager viewPager;
    public LinearLayout ll_emoticon_cursor;
    /**
     * Target of the comment, stored by setCommentModel and handed back unchanged with each submit.
     */
    private MsgCommentModel.DataBean mCommentModel;
    public static final int TYPE_TEXT = 1;

    /**
     * Pager pages: a blank view, one GridView per emoticon page, then another blank view, so the
     * size is the emoticon page count plus two.
     */
    private ArrayList<View> viewPages;
    /**
     * One adapter per grid, in page order; adapter i backs pager page i + 1.
     */
    private List<ExpssAdapter> expssAdapters;
    private List<List<MExpsModel>> expss;
    /**
     * Indicator dots, one per pager page with the same indices; the two end dots are GONE.
     */
    private ArrayList<ImageView> pointViews;

    /**
     * Index into expssAdapters of the grid on screen, that is, pager position minus one.
     */
    private int current = 0;
    private ExpViewPagerAdapter expViewPagerAdapter;

    public MsgCommentInputLayout(Context context) {
        super(context);
    }

    public MsgCommentInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCommentInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The init steps must run in this order: initVPager reads expss, initPoint sizes the dots
        // from viewPages, and initData needs both viewPages and pointViews.
        expss = ExpsParser.getInstace().expsPages;
        initView();
        initVPager();
        initPoint();
        initData();
        setViewListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_comment_input, this, true);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_send = (Button) findViewById(R.id.btn_send);
        iv_emoticon = (ImageView) findViewById(R.id.iv_emoticon);
        ll_emoticon = (LinearLayout) findViewById(R.id.ll_emoticon);
        viewPager = (ViewPager) findViewById(R.id.viewpager_emoticon);
        ll_emoticon_cursor = (LinearLayout) findViewById(R.id.ll_emoticon_cursor);
    }

    private void initData() {
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        viewPager.setAdapter(expViewPagerAdapter);
        // Starts on the first grid page, skipping the leading blank page; current 0 is that grid's
        // adapter index.
        viewPager.setCurrentItem(1);
        current = 0;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Landing on a blank end page bounces back. With 3 emoticon pages, positions run 0
                // to 4, so position 0 jumps to 1 and position 4 jumps to current, here 3, the last
                // grid. Each jump fires onPageSelected again, which resets current and redraws the
                // dots.
                current = position - 1;
                draw_Point(position);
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
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Returning true consumes touches that land on the bar outside its children, so they don't
        // reach views underneath.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }
    /**
     * Highlights the dot at paramInt and clears the others; index 0 is skipped because initPoint
     * hides that dot.
     */
    public void draw_Point(int paramInt) {
        for (int i = 1; i < pointViews.size(); i++) {
            if (paramInt == i) {
                (pointViews.get(i)).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                (pointViews.get(i)).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    private void initPoint() {
        pointViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < viewPages.size(); i++) {
            imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            LayoutParams layoutParams = new LayoutParams(
                    new ViewGroup.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
            // Margins and size are raw pixels, not dp.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_emoticon_cursor.addView(imageView, layoutParams);
            // The end dots match the blank pager pages and stay hidden; dot 1 matches the page
            // shown at start.
            if (i == 0 || i == viewPages.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);

        }
    }

    private void initVPager() {
        viewPages = new ArrayList<>();
        // Blank lead page; onPageSelected turns away from it, so it only shows during a swipe.
        View nullView1 = new View(getContext());
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView1);

        expssAdapters = new ArrayList<>();
        for (int i = 0; i < expss.size(); i++) {
            GridView view = new GridView(getContext());
            ExpssAdapter adapter = new ExpssAdapter(getContext(), expss.get(i));
            view.setAdapter(adapter);
            expssAdapters.add(adapter);
            // Every grid reports taps to onItemClick, which uses current to find the right
            // adapter.
            view.setOnItemClickListener(this);
            // Seven emoticons per row.
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            viewPages.add(view);
        }
        View nullView2 = new View(getContext());
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView2);
    }

    private void setViewListener() {
        ViewUtil.setViewClickListener(this, btn_send, iv_emoticon);
        et_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field closes the emoticon panel; returning false lets the EditText
                // still place the cursor and raise the keyboard.
                resetIconStatus();
                et_content.requestFocus();
                return false;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = s.toString().length();
                // Send is enabled only while the field holds text; clearing after a submit turns
                // it off again.
                btn_send.setEnabled((size == 0 ? false : true));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that ViewUtil.isFastClick judges too quick are ignored.
        if (ViewUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_send) {
            // 发布
            if (null != onSubmitListener) {
                onSubmitListener.submit(getCommentModel(), et_content.getText().toString());
                // Clearing fires afterTextChanged, which disables send.
                et_content.setText("");
            }
        } else if (id == R.id.iv_emoticon) {
            setEmoticonStatus();
        }
    }

    private void setEmoticonStatus() {
        // The keyboard is hidden in both branches, so it never covers the panel; the icon image
        // mirrors whether the panel is open.
        hideSoftInput();
        if (ll_emoticon.getVisibility() == GONE) {
            iv_emoticon.setImageResource(R.drawable.icon_laugh_pressed);
            ll_emoticon.setVisibility(VISIBLE);
        } else {
            iv_emoticon.setImageResource(R.drawable.icon_laugh_normal);
            ll_emoticon.setVisibility(GONE);
        }
    }

    /**
     * 重置表情布局状态
     */
    public void resetIconStatus() {
        // Does nothing when the panel is already hidden.
        if (ll_emoticon.getVisibility() == VISIBLE) {
            ll_emoticon.setVisibility(GONE);
            iv_emoticon.setImageResource(R.drawable.icon_laugh_normal);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is within the tapped grid; current picks the grid page on screen.
        MExpsModel expsModel = (MExpsModel) expssAdapters.get(current).getItem(position);
        if (expsModel.getId() == R.drawable.exp_input_del) {
            int selection = et_content.getSelectionStart();
            String text = et_content.getText().toString();
            // A bracketed emoticon is deleted whole only when the text from the cursor onward is
            // exactly "]", that is, the cursor sits at the end right after a closing bracket. For
            // "hi[smile]" with the cursor at 9, "[" is found at 2 and 2..9 is removed, leaving
            // "hi". Otherwise one character before the cursor is removed, and at cursor 0 nothing
            // is removed.
            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[");
                    if (start >= 0) {
                        int end = selection;
                        et_content.getText().delete(start, end);
                        return;
                    }
                }
                et_content.getText().delete(selection - 1, selection);
            }
        }
        // Also reached after a single-character delete; items with an empty note add nothing. The
        // span is appended at the end of the text, not at the cursor.
        if (!TextUtils.isEmpty(expsModel.getNote())) {
            SpannableString spannableString = (SpannableString) ExpsParser.getInstace().addExpsSpans(getContext(),
                    expsModel.getId(),
                    expsModel.getNote());
            et_content.append(spannableString);
        }
    }

    /**
     * 获取带有自定义颜色的富文本
     *
     * @param content 需要处理的内容
     * @return 富文本对象
     */
    public SpannableString getSpannableString(String content) {
        // The span covers the whole string, 0 to content length, with the lcs_red color.
        SpannableString string = new SpannableString(content);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lcs_red)), 0, content.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 隐藏系统输入法
     */
    public void hideSoftInput() {
        try {
            // Uses this layout's window token; any exception is printed and swallowed.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示系统输入法
     */
    public void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks for the keyboard on et_content with SHOW_FORCED; any exception is printed and
            // swallowed.
            imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布评论
     */
    public interface OnSubmitListener {
        /**
         * Gets the stored comment model, which is null if setCommentModel was never called, and
         * the field's text as a plain string.
         */
        void submit(MsgCommentModel.DataBean mCommentModel, String comment);
    }

    /**
     * 设置评论的提交监听
     *
     * @param onSubmitListener 内容提交
     */
    public void setCommentSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * 设置输入框的提示文字
     *
     * @param hintResId 提示文字的资源ID
     */
    public void setHint(int hintResId) {
        this.et_content.setHint(hintResId);
    }

    /**
     * 设置输入框的提示文字，并展开键盘
     *
     * @param hintStr 输入框提示的内容
     */
    public void setHint(String hintStr, boolean isRequestKeyBoard) {
        this.et_content.setHint(hintStr);
        if (isRequestKeyBoard) {
            // Focus the field, close the emoticon panel, then open the keyboard, so the two don't
            // show at once.
            et_content.requestFocus();
            resetIconStatus();
            showSoftInput();
        }
    }

    /**
     * 设置评论的对象
     *
     * @param commentModel 评论的对象
     */
    public void setCommentModel(MsgCommentModel.DataBean commentModel) {
        this.mCommentModel = commentModel;
    }

    /**
     * 获取评论的对象
     *
     * @return 评论的对象
     */
    public MsgCommentModel.DataBean getCommentModel() {
        return this.mCommentModel;
    }

    /**
     * 设置输入框内容
     *
     * @param content 输入框显示内容
     */
    public void setContent(String content, boolean isRequestKeyBoard) {
        // Replacing the text fires afterTextChanged, so the send button follows whether the new
        // content is empty.
        this.et_content.setText(content);
        if (isRequestKeyBoard) {
            et_content.requestFocus();
            resetIconStatus();
            showSoftInput();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling also makes the field unfocusable, so it can't take input or raise the
        // keyboard.
        et_content.setFocusable(enabled);
        et_content.setEnabled(enabled);

        ViewUtil.setViewEnable(enabled, iv_emoticon, btn_send);
    }
}
