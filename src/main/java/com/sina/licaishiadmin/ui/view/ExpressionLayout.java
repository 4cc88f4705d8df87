/*
 * Emoji panel built around an input field: once inflated, it reads the parsed emoji pages from the
 * ExpsParser singleton, shows each page as a 7-column grid inside a ViewPager, and turns grid taps
 * into edits of the linked EditText. The pager holds a blank view before and after the grids, and
 * the page listener bounces any swipe onto a blank back to the nearest grid, keeping current equal
 * to the visible grid's index in expssAdapters. Taps on the input field and the toggle icon switch
 * between this panel and the soft keyboard, keeping the icon image and tag in step with the
 * panel's visibility.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sina.licaishiadmin.R;
import com.sina.licaishicircle.sections.circledetail.widget.ExpssAdapter;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.util.ExpsParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情的view
 */
public class ExpressionLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ViewPager exp_pager;
    private EditText et_msg;
    private ArrayList<View> viewPages; //ViewPager的每个item View，也就是表情每页的Grid
    private List<List<MExpsModel>> expss;  //解析表情的数据集合
    private ArrayList<ImageView> pointViews;  //Viewpager指示点
    private ExpViewPagerAdapter expViewPagerAdapter;
    private List<ExpssAdapter> expssAdapters;
    /**
     * Index into expssAdapters of the visible grid, which is the pager position minus one because
     * of the leading blank page; onItemClick reads the tapped item from this adapter.
     */
    private int current = 0; //当前选中的是viewpager的第几页
    private LinearLayout ll_cursor; //表情右下角的cursor布局
    private LinearLayout ll_exp_root;  //全部表情的根布局，含表情键盘界面
    private ImageView img_exp; //表情切换按钮
    private Context context;

    public ExpressionLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ExpressionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpressionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters here: initVPager builds one grid per inner list of this data, initPoint
        // sizes its dots from viewPages and adds them to ll_cursor found by initView, and initData
        // hands viewPages to the adapter; an empty list leaves only the two blank pages.
        expss = ExpsParser.getInstace().expsPages;
        initView();
        initVPager();
        initPoint();
        initData();
    }

    private void initData() {
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        exp_pager.setAdapter(expViewPagerAdapter);
        // Position 1 is the first grid, since position 0 is the leading blank; the listener is not
        // attached yet, so current is set to 0 by hand.
        exp_pager.setCurrentItem(1);
        current = 0;
        exp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position p shows grid p-1; with three grids the positions run 0 to 4, the grids
                // sit at 1 to 3, and position 2 gives current 1.
                current = position - 1;
                draw_Point(position);//绘制指示点

                // pointViews has one dot per pager page, so its last index is the trailing blank.
                // In the three-grid example, swiping to 4 sets current to 3 and jumps to position
                // 3, and the listener runs again for 3, leaving current at 2, the last grid;
                // swiping to 0 jumps to 1 and the repeat call sets current to 0.
                if (position == pointViews.size() - 1 || position == 0) {

                    //滑到首尾的空白页时，跳回相邻的表情页
                    if (position == 0) {
                        exp_pager.setCurrentItem(position + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_focused_shape);
                    } else {
                        exp_pager.setCurrentItem(current);
                        pointViews.get(current).setBackgroundResource(R.drawable.dot_focused_shape);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 绘制指示点
     *
     * @param currentIndex
     */
    public void draw_Point(int currentIndex) {
        // Starts at 1 because dot 0 belongs to the leading blank page and stays hidden; the last
        // dot is hidden too, so only the grid dots show the focus.
        for (int i = 1; i < pointViews.size(); i++) {
            if (currentIndex == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    /**
     * 指示点
     * 初始化指示点
     */
    private void initPoint() {
        //每个页面对应的点
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < viewPages.size(); i++) {
            imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins and size are raw pixels, not dp.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_cursor.addView(imageView, layoutParams);
            if (i == 0 || i == viewPages.size() - 1) {//左右的控制圆点隐藏
                imageView.setVisibility(View.GONE);
            }
            // Dot 1 matches the grid that initData selects at start.
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);
        }
    }

    /**
     * ViewPager组件和适配器
     * 初始化ViewPager
     */
    private void initVPager() {
        viewPages = new ArrayList<View>();
        View nullView1 = new View(context);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView1);
        expssAdapters = new ArrayList<>();
        // Each inner list becomes one page; its adapter lands in expssAdapters at index i, which
        // is the pager position minus one.
        for (int i = 0; i < expss.size(); i++) {
            GridView gridView = new GridView(context);
            ExpssAdapter expssAdapter = new ExpssAdapter(context, expss.get(i));
            gridView.setAdapter(expssAdapter);
            expssAdapters.add(expssAdapter);
            // All grids share this view's onItemClick, which tells them apart only through
            // current, not through the parent argument.
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);

            viewPages.add(gridView);
        }
        View nullView2 = new View(context);
        nullView2.setBackgroundColor(0);
        viewPages.add(nullView2);
    }

    /**
     * 初始化view
     */
    private void initView() {
        exp_pager = (ViewPager) findViewById(R.id.talklist_fragment_pager);

        // The input field may be absent from this layout; then et_msg stays null until setEditText
        // supplies one, and onItemClick needs it set.
        et_msg = (EditText) findViewById(R.id.et_content);
        if (et_msg != null) {
            et_msg.setOnClickListener(this);
        }

        ll_cursor = (LinearLayout) findViewById(R.id.talklist_input_cursor);
        ll_exp_root = (LinearLayout) findViewById(R.id.ll_plan_input_root);
        img_exp = (ImageView) findViewById(R.id.img_plan_input_exps);
        // img_exp is used without a null check here and in onClick, setEmojiVisibility and
        // showSoftInputMethod, so the layout must contain it.
        img_exp.setOnClickListener(this);
    }

    /**
     * 设置关联的editText
     */
    public void setEditText(EditText editText) {
        // Replaces any field found in the layout; the new field gets this view as click listener,
        // but onClick reacts only to the id et_content.
        this.et_msg = editText;
        if (et_msg != null) {
            et_msg.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_content:
                // Tapping the input field closes the panel so the keyboard can take its place; the
                // icon tag records the panel state.
                if (ll_exp_root.getVisibility() == View.VISIBLE) {
                    ll_exp_root.setVisibility(View.GONE);
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                }
                break;
            case R.id.img_plan_input_exps:
                // The icon toggles: a hidden panel is shown and the keyboard hidden, while a shown
                // panel is replaced by the keyboard through showSoftInputMethod.
                if (ll_exp_root.getVisibility() != View.VISIBLE) {
                    img_exp.setImageResource(R.drawable.input_icon_red);
                    img_exp.setTag("exps_focused");
                    ll_exp_root.setVisibility(View.VISIBLE);
                    hideSoftInput();
                } else {
                    showSoftInputMethod(et_msg);
                }

                break;

        }
    }

    public void setEmojiVisibility(int gone) {
        // Only View.GONE hides the panel; any other value, INVISIBLE included, shows it and hides
        // the keyboard.
        if (gone == View.GONE) {
            ll_exp_root.setVisibility(View.GONE);
            img_exp.setImageResource(R.drawable.input_icon);
            img_exp.setTag("exps_unfocused");
        } else {
            ll_exp_root.setVisibility(View.VISIBLE);
            img_exp.setImageResource(R.drawable.input_icon_red);
            img_exp.setTag("exps_focused");
            hideSoftInput();
        }
    }

    /**
     * 显示出文字输入法，并且隐藏出表情
     * * @param et_content
     */
    public void showSoftInputMethod(EditText et_content) {
        ll_exp_root.setVisibility(View.GONE);
        img_exp.setImageResource(R.drawable.input_icon);
        img_exp.setTag("exps_unfocused");
        et_content.requestFocus();
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /***隐藏虚拟键盘**/
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The cast needs an AppCompatActivity context, and getCurrentFocus returns null when
            // nothing has focus; either failure is caught and only printed, leaving the keyboard
            // as it was.
            imm.hideSoftInputFromWindow(((AppCompatActivity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped grid is taken to be the visible one, so current must track the pager.
        MExpsModel model = (MExpsModel) expssAdapters.get(current).getItem(position);
        int resId = model.getId();
        // The delete key removes one unit before the cursor and returns once it removes a whole
        // tag; a plain one-character delete, or a cursor at 0, falls through to the note check
        // below.
        if (resId == R.drawable.exp_input_del) { //点击删除按钮
            int selection = et_msg.getSelectionStart();
            String text = et_msg.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);

                if ("]".equals(text2)) {  //如果是表情，将表情整个删掉
                    // Example: text ab[x] with the cursor at 5 finds the bracket at 2 and deletes
                    // 2 to 5, leaving ab; with no opening bracket only the closing one goes.
                    int start = text.lastIndexOf("[", selection - 1);
                    if (start == -1) {
                        start = selection - 1;
                    }
                    et_msg.getText().delete(start, selection);
                    return;
                } else if (" ".equals(text2)) {  // 如果是@好友，则将@和好友名都删掉
                    // Example: text hi @Tom followed by a space, cursor at 8, finds the @ at 3;
                    // @Tom holds no space, so 3 to 8 is deleted, leaving hi and a space. With no
                    // @, or a space between it and the cursor, only the trailing space goes.
                    int start = text.lastIndexOf("@", selection - 1);
                    if (start == -1 || text.substring(start, selection - 1).contains(" ")) {
                        start = selection - 1;
                    }
                    et_msg.getText().delete(start, selection);

                    return;
                }

                et_msg.getText().delete(selection - 1, selection);
            }
        }

        // Only items with a note insert text; append adds the span at the end of the field, not at
        // the cursor, and the cast requires addExpsSpans to return a SpannableString.
        if (!TextUtils.isEmpty(model.getNote())) {
            SpannableString span = (SpannableString) ExpsParser.getInstace().addExpsSpans(context, model.getId(), model.getNote());
            et_msg.append(span);
        }
    }

}
