/*
 * Base screen for rating details: a collapsible header shows a rounded good-rate progress, three
 * star averages with labels and a rate button, above a tab bar and a ViewPager whose pages come
 * from subclasses. onCreate registers a tab-change receiver, reads intent extras, installs the
 * toolbar and finds the views, then calls the subclass's loadData. setViewTopData builds the
 * header from loaded data, then fetches the tab map and wires the pager. A broadcast can set
 * tab_index_out and call reloadData, and that index is selected the next time the pager is built;
 * the receiver is unregistered in onDestroy.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.android.uilib.widget.google.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishilibrary.model.EvaluateRelation;
import com.sina.licaishilibrary.ui.view.RoundProgressBar;

import java.util.Map;

/**
 *  评价详情底层activity
 *  包括3各评分 digg 一个ViewPager
 */
public abstract class EvaluateDetailActivity extends SinaBaseActionBarActivity implements View.OnClickListener{

    private DragTopLayout mDragTopLayout;
    private LinearLayout ll_topic;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ModelPagerAdapter mAdapter;
    private PagerManager factory;
    /**
     * Last slide fraction reported by the drag layout's onSliding callback; starts at 1.0.
     */
    private float ratio = 1.0f;
    private View topic_view;
    private TextView evaluate_txt_one,evaluate_txt_two,evaluate_txt_three,star_text_one,star_text_two,star_text_three,pkg_name;
    private ImageView rule_prompt_bt;
    private RoundProgressBar evaluate_pb;
    //评价星级
    private RatingBar star_bar_one, star_bar_two, star_bar_three;
    TextView iv_evaluate;
    /**
     * Read by renderTopicDetailData as the page to select, so a value set by the broadcast takes
     * effect on the next pager build.
     */
    public int tab_index_out = 0;//广播传入的选中tab
    public String relation_id;
    public String relation_name;//关系名
    /**
     * Intent extra, default 1; value 1 picks the money/attitude/help labels in setViewTopData, and
     * any other value picks the quality/attitude/timeliness labels.
     */
    public int type;
    /**
     * Defaults to 1 when the extra is absent; only value 1 can show the rate button, and any other
     * value hides it.
     */
    public int u_type;//1为用户
    public ChangeTabTextReceiver receiver;


    /**
     * Maps tab titles to pages from getTabTitleAndFragment; stays null until setViewTopData runs,
     * and a null map yields an adapter with no pages.
     */
    private Map<CharSequence,Fragment> title_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_layout);
        // Registered first in onCreate, so receiver is already non-null when onDestroy unregisters
        // it.
        registerReceiver();
        getIntentData();//方法抽取，获取Intent中的内容
        setToolBar();//加载ToolBar
        // initView ends by calling loadData, so the intent fields and the toolbar are ready before
        // the subclass starts loading.
        initView();
    }

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach ChangeTabTextReceiver.
        filter.addAction("com.change.TAB_DATA");
        receiver = new ChangeTabTextReceiver();
        registerReceiver(receiver,filter);
    }

    /**
     * Called from initView after the views are found; nothing in this class fills the header or
     * the pager until setViewTopData receives the results.
     */
    protected abstract void loadData();
    /**
     * 标题设置
     */
    private void setToolBar() {
        // The default action bar is hidden and the layout's toolbar is installed in its place,
        // then the up arrow is enabled on the new bar.
        getSupportActionBar().hide();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pkg);
        toolbar.setTitle(R.string.evaluate_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 从intent 中取出 type 、relation_id、u_type
     */
    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        // Has no default, so relation_id is null when the extra is missing.
        relation_id = intent.getStringExtra("relation_id");
        u_type = intent.getIntExtra("u_type",1);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mDragTopLayout = (DragTopLayout)findViewById(R.id.drag_layout);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        iv_evaluate = (TextView)findViewById(R.id.iv_evaluate);
        iv_evaluate.setOnClickListener(this);
        // The rate button stays hidden until setTextClickable or setViewTopData decides to show
        // it.
        iv_evaluate.setVisibility(View.GONE);
        mDragTopLayout.openTopView(true);
        mDragTopLayout.setRefreshRatio(1.5f);
        mDragTopLayout.setOverDrag(false);
        ll_topic = (LinearLayout) findViewById(R.id.ll_topic);
        loadData();//加载数据
    }

    /**
     * 去评价按钮设置
     * @param flag 是否可去评价
     */
    public void setTextClickable(boolean flag){
        // Both branches make the button visible and use the same text color selector; only the
        // text, background and clickability differ.
        iv_evaluate.setVisibility(View.VISIBLE);
        if(flag){
            iv_evaluate.setTextColor(getResources().getColor(R.color.evaluate_textcolor_selector));
            iv_evaluate.setBackgroundResource(R.drawable.evaluate_background_selector);
            iv_evaluate.setText("去评价");
            iv_evaluate.setClickable(flag);
        }else{
            iv_evaluate.setTextColor(getResources().getColor(R.color.evaluate_textcolor_selector));
            // Already rated: a transparent background and setClickable(false) leave a plain label.
            iv_evaluate.setBackgroundResource(R.color.transparent);
            iv_evaluate.setText("已评价");
            iv_evaluate.setClickable(flag);
        }
        iv_evaluate.invalidate();
    }

    /**
     * 初始化数据
     */
    public void initData(){
        // Uses whatever title_fragment holds at call time; initViewPager refreshes it just before
        // calling.
        renderTopicDetailData();//添加主题流数据
        setViewListener();//为View添加监听器
    }

    /**
     * 渲染主题流数据
     */
    private void renderTopicDetailData() {
        //创建集合初始化item
        factory = new PagerManager();
        // A new PagerManager and adapter replace the old ones on each call, so repeated
        // setViewTopData calls rebuild the pages from the current map.
        if(title_fragment != null) {
            for (Map.Entry<CharSequence, Fragment> entry : title_fragment.entrySet()) {
                // Pages are added in the map's iteration order, and that order becomes the tab
                // order.
                factory.addFragment(entry.getValue(), entry.getKey());
            }
        }
        mAdapter = new ModelPagerAdapter(getSupportFragmentManager(),factory);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setCustomTabView(R.layout.topic_tab_indicator_lib, android.R.id.text1);
        mSlidingTabLayout.setBackgroundResource(R.color.white);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_lcs_red));
        mSlidingTabLayout.setDistributeEvenly(true);//tab 平均分配宽度
        mSlidingTabLayout.setViewPager(mViewPager);
        // tab_index_out defaults to 0, the first tab; a broadcast value replaces it.
        mViewPager.setCurrentItem(tab_index_out);//选中到该次选中的item
    }

    /**
     * 为View添加监听器
     */
    private void setViewListener() {
        // Only onSliding does any work, storing the fraction in ratio; the other panel callbacks
        // are empty.
        mDragTopLayout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onSliding(float ratio) {
                EvaluateDetailActivity.this.ratio =ratio;
            }

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
            }

            @Override
            public void onRefresh() {
            }

        });
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // This page listener only reports the selection to the instrumentation agent; page
                // switching itself is left to the ViewPager.
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public DragTopLayout getDragTopLayout(){
        return mDragTopLayout;
    }

    /**
     * 解析头部布局(添加评分的头布局)
     */
    private void initHeaderView() {
        // Any earlier header is removed before a new one is inflated, so repeated setViewTopData
        // calls leave one header in ll_topic instead of a stack.
        if (topic_view != null) {
            ll_topic.removeView(topic_view);
        }
        // Inflated with no parent, so the root's XML layout attributes are dropped and addView
        // gives it ll_topic's default layout params.
        topic_view = LayoutInflater.from(this).inflate(R.layout.evaluate_detail_header_layout, null);
        evaluate_pb = (RoundProgressBar) topic_view.findViewById(R.id.evaluate_pb);
        star_bar_one = (RatingBar) topic_view.findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) topic_view.findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) topic_view.findViewById(R.id.star_bar_three);
        star_text_one = (TextView)topic_view.findViewById(R.id.star_text_one);
        star_text_two = (TextView)topic_view.findViewById(R.id.star_text_two);
        star_text_three = (TextView)topic_view.findViewById(R.id.star_text_three);
        evaluate_txt_one = (TextView) topic_view.findViewById(R.id.evaluate_txt_one);
        evaluate_txt_two = (TextView) topic_view.findViewById(R.id.evaluate_txt_two);
        evaluate_txt_three = (TextView) topic_view.findViewById(R.id.evaluate_txt_three);
        pkg_name = (TextView)topic_view.findViewById(R.id.pkg_name);
        rule_prompt_bt = (ImageView)topic_view.findViewById(R.id.rule_prompt_bt);
        rule_prompt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the rule icon hands off to the subclass's evaluateRule.
                evaluateRule();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_topic.addView(topic_view);
        // Indicator mode makes the rating bars display-only.
        star_bar_one.setIsIndicator(true);
        star_bar_two.setIsIndicator(true);
        star_bar_three.setIsIndicator(true);
    }

    /**
     * 设置评分
     * @param num 进度目标值
     */
    private void setProgressAnitm(final int num){
        // Progress climbs from 0 to num inclusive on a new thread, one step every 10 ms: num 88
        // gives 89 steps, about 0.9 s. Each call starts its own thread, and an interruption only
        // prints the trace before the loop goes on.
        new Thread(new Runnable() {
            @Override//运行在子线程中
            public void run() {
                for (int i = 0; i <= num; i++) {
                    evaluate_pb.setProgress(i);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 为header中3个星级赋值并初始化ViewPager到详情页
     * @param evaluateDetailModel 评分数据
     * @param evaluateRelation 关系信息
     */
    public void setViewTopData(EvaluateDetailModel evaluateDetailModel,EvaluateRelation evaluateRelation){
        initHeaderView();
        // Multiplying by 100 and adding 0.5 before the int cast rounds to the nearest whole
        // number: 0.873 gives 87.3 + 0.5 = 87.8, cast to 87, while 0.875 gives 88.
        setProgressAnitm((int) (evaluateDetailModel.getGood_rate()*100 + 0.5));
        if(type == 1) {
            star_text_one.setText("是否赚到钱");
            star_text_two.setText("服务态度");
            star_text_three.setText("是否有帮助");
        }else{
            star_text_one.setText("观点质量");
            star_text_two.setText("服务态度");
            star_text_three.setText("观点及时性");
        }
        // relation_name is set to null when no relation is passed, so a name from an earlier call
        // does not linger.
        relation_name = evaluateRelation != null ? evaluateRelation.getRelation_name() : null;
        star_bar_one.setRating(evaluateDetailModel.getScore1_avg());
        star_bar_two.setRating(evaluateDetailModel.getScore2_avg());
        star_bar_three.setRating(evaluateDetailModel.getScore3_avg());
        // String concatenation prints each average in Java's default number form, with no
        // rounding.
        evaluate_txt_one.setText(""+evaluateDetailModel.getScore1_avg());
        evaluate_txt_two.setText(""+evaluateDetailModel.getScore2_avg());
        evaluate_txt_three.setText(""+evaluateDetailModel.getScore3_avg());
        if(evaluateRelation != null){
            if (!TextUtils.isEmpty(evaluateRelation.getRelation_name())){
                pkg_name.setText(evaluateRelation.getRelation_name());
            }
        }
        // The button appears only for u_type 1 with is_buy 1. Then is_comment 1 shows it as
        // already rated and not clickable, and any other value shows it as clickable.
        if(u_type == 1) {//是用户
            if (evaluateDetailModel.getIs_buy() == 1) {
                iv_evaluate.setVisibility(View.VISIBLE);
                if (evaluateDetailModel.getIs_comment() == 1) {//已评价
                    setTextClickable(false );
                } else {
                    setTextClickable(true);
                }
            } else {
                iv_evaluate.setVisibility(View.GONE);
            }
        }else{//是理财师
            iv_evaluate.setVisibility(View.GONE);
        }
        // Runs last, after the header is filled, and pulls the subclass's tab map before building
        // the pager.
        initViewPager();
    }

    /**
     * 初始化详情页数据
     */
    private void initViewPager() {
        title_fragment = getTabTitleAndFragment();//初始化ViewPager
        initData();
    }


    /**
     * 自定义TabTiltle的style
     * @param firstString 第一行文字
     * @param secondString 第二行文字
     * @return 带样式的两行标题
     */
    public SpannableString setTabTitleStyle(String firstString,String secondString){
        // firstString must be non-null, because its length sets the span bounds. With "ab" and
        // "cd" the text is "ab\ncd": indices 0–2 get black at 14dp, and indices 2–5 (the newline
        // plus the second line) get grey at 12dp.
        SpannableString styleString = new SpannableString(firstString + "\n" + secondString );
        styleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置色彩
        styleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_lcs_grey)), firstString.length(), (firstString + "\n" + secondString ).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置色彩
        styleString.setSpan(new AbsoluteSizeSpan(14,true), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体大小
        styleString.setSpan(new AbsoluteSizeSpan(12,true), firstString.length(), (firstString + "\n" + secondString ).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体大小
        return styleString;
    }


    /**
     * Called on every pager build; keys become tab titles and can be styled text from
     * setTabTitleStyle.
     */
    protected abstract Map<CharSequence,Fragment> getTabTitleAndFragment();

    /**
     * Non-static inner class, so it can write tab_index_out on the enclosing activity.
     */
    class ChangeTabTextReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                // A missing tab_index extra selects tab 0; the index is stored before reloadData
                // so that the next renderTopicDetailData selects it.
                int tab_index = intent.getIntExtra("tab_index", 0);
                EvaluateDetailActivity.this.tab_index_out = tab_index;
                reloadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    protected abstract void evaluateRule();//打开评价规则

    protected abstract void relationNameClick();
}
