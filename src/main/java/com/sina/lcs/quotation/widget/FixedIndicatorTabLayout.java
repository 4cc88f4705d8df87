/*
 * Shows a row of equal-width title labels over a Material TabLayout whose own indicator is hidden
 * at first, and keeps both in step with a ViewPager. The constructor inflates the layout, reads
 * the styled attributes, and then builds the labels and sizes the tabs. setupWithViewPager links
 * the pager in both directions. Tapping a label moves the pager, and each page change marks only
 * the matching label as selected. When an indicator width is set, reflex gives every tab equal
 * side margins after layout, so each indicator spans that width, and then restores the indicator
 * height.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;

import java.lang.reflect.Field;

public class FixedIndicatorTabLayout extends FrameLayout {

    /**
     * Holds both the title row and the TabLayout; the background attribute goes here, not on the
     * labels.
     */
    private FrameLayout tabContainer;
    private LinearLayout titlesContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced with the attribute's text array, which may be null when the attribute is absent;
     * initTitlesContainer treats null like an empty array.
     */
    private CharSequence[] titles = new CharSequence[]{};
    private Drawable background = null;
    private ColorStateList colorSelectResourece;
    /**
     * Label text size in pixels, applied with COMPLEX_UNIT_PX; 30 is used when the attribute is
     * missing.
     */
    private int textSize = 30;
    /**
     * The value -1 means unset; reflex only applies a positive height, so otherwise the indicator
     * stays hidden.
     */
    private int indicatorHeight = -1;
    private int indicatorWidth = -1;
    private boolean isBold;

    public FixedIndicatorTabLayout(Context context) {
        this(context, null);
    }

    public FixedIndicatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedIndicatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before initView, which reads the container views found here.
        createView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_FixedIndicatorTabLayout);
        titles = typedArray.getTextArray(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixTitles);
        background = typedArray.getDrawable(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixBackground);
        colorSelectResourece = typedArray.getColorStateList(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixSelectTextColor);
        isBold = typedArray.getBoolean(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_isBold, false);
        textSize = typedArray.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixTextSize, textSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixHeight, -1);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixWidth, -1);

        typedArray.recycle();

        initView();
    }

    private void createView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_fixed_indicator_layout, this, true);
        tabContainer = findViewById(R.id.tab_container);
        titlesContainer = findViewById(R.id.ll_titles_container);
        tabLayout = findViewById(R.id.tl);
    }

    private void initView() {
        initTitlesContainer();
        initTabLayout();
    }

    private void initTitlesContainer() {
        // With no titles there are no labels, so initTabLayout skips its margin setup because the
        // child count is 0.
        if (titles == null || titles.length == 0 || titlesContainer == null) {
            return;
        }

        if (background != null) {
            tabContainer.setBackground(background);
        }

        for (int i = 0; i < titles.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            // Weight 1 in every label splits the row width equally, matching the equal slots that
            // reflex gives the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            if (colorSelectResourece != null) {
                textView.setTextColor(colorSelectResourece);
            }
            if (isBold) {
                textView.getPaint().setFakeBoldText(true);
            }
            // Transparent labels let the tab strip and its indicator show through from underneath.
            textView.setBackgroundColor(Color.parseColor("#00000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The tag stores the page index that the click handler sends to the pager.
            textView.setTag(i);
            textView.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem((Integer) textView.getTag(), true);
                }
            });
            titlesContainer.addView(textView);
        }
        if (titlesContainer.getChildCount() != 0) {
            // Starts with the first label selected, which the colour state list shows as the
            // current page before any page event arrives.
            titlesContainer.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Clears the old labels first, because initTitlesContainer only appends. It then reruns the
     * tab sizing for the new title count.
     */
    public void showTitls(CharSequence[] titls) {
        this.titles = titls;
        if (titlesContainer != null) {
            titlesContainer.removeAllViews();
        }
        initView();
    }

    private void initTabLayout() {
        //1、隐藏indicator
        tabLayout.setSelectedTabIndicatorHeight(0);
        //2、如果有indicatorWidth属性，则在这里修改tablayout控件的长度
        if (indicatorWidth > 0 && tabLayout != null && titlesContainer.getChildCount() > 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return;
            }

            int width = wm.getDefaultDisplay().getWidth();

            int num = titlesContainer.getChildCount();
            // Slot width minus indicator width, split over both sides. Example: a 1080 px screen,
            // 120 px indicators and 3 titles give (1080 - 360) / 6 = 120 px per side, so each tab
            // takes 120 + 120 + 120 = 360 px, one third of the screen.
            int sepWidth = (width - indicatorWidth * num) / (num * 2);
            reflex(tabLayout, sepWidth, sepWidth);
        }
    }


    //TabLayout 关联 ViewPager
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (tabLayout != null && viewPager != null) {
            // TabLayout builds its tabs from the pager's adapter; the labels above stay those from
            // the titles array.
            tabLayout.setupWithViewPager(this.viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int i2) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // A position with no label is ignored, so a pager with more pages than titles
                    // leaves the selection unchanged.
                    if (titlesContainer != null && titlesContainer.getChildAt(position) != null) {
                        titlesContainer.getChildAt(position).setSelected(true);
                        for (int i = 0; i < titlesContainer.getChildCount(); i++) {
                            if (i != position && titlesContainer.getChildAt(i) != null) {
                                titlesContainer.getChildAt(i).setSelected(false);
                            }
                        }
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * 修改tablayout中每个tab的边距
     *
     * @param tabLayout 控件
     * @param leftDip   左边距 px
     * @param rightDip  右边距 px
     */
    public void reflex(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        // Posted so that the tab views exist and have layout params before their margins are
        // changed.
        tabLayout.post(() -> {
            try {
                //拿到tabLayout的mTabStrip
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    //拿到tabView的mTextView属性
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);

                    //setPadding修正选中tab颜色
                    tabView.setPadding(0, 0, 0, 0);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    lp.leftMargin = leftDip;
                    lp.rightMargin = rightDip;
                    tabView.setLayoutParams(lp);

                    tabView.invalidate();
                }

                if (indicatorHeight > 0 && tabLayout != null) {
                    tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        });
    }
}
