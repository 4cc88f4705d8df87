/*
 * Shows a four-page intro pager with a row of dots, a red dot that slides over them, and a curve
 * that is drawn along a path while moving from the third page to the fourth. onCreate records the
 * screen size and then calls initViews. initViews sizes the path view, builds a Bezier path from
 * the screen height, puts four fragments into a FragmentPagerAdapter, adds the dots through
 * initData and measures the dot spacing once after layout. The page-scroll listener then uses that
 * spacing and the scroll fraction to move the red dot, drive the path animation, and shrink and
 * fade the outgoing page while the incoming page grows in. The lifecycle overrides only wrap their
 * super calls with NBS instrumentation.
 */
package com.sina.licaishiadmin.ui.activity;

import android.graphics.Color;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.GuideFragment1;
import com.sina.licaishiadmin.ui.fragment.GuideFragment2;
import com.sina.licaishiadmin.ui.fragment.GuideFragment3;
import com.sina.licaishiadmin.ui.fragment.GuideFragment4;
import com.sina.licaishiadmin.ui.view.AirPathView.CubicBezier;
import com.sina.licaishiadmin.ui.view.AirPathView.ViewAnimation;
import com.sina.licaishiadmin.ui.view.AirPathView.WoWoPathAnimation;
import com.sina.licaishiadmin.ui.view.WoWoPathView;
import com.pelrezo.framework.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

    public NBSTraceUnit _nbs_trace;
    private ViewPager mViewPager;
    private WoWoPathView pathview;
    private LinearLayout llPointGroup;
    private View viewRedPoint;
    /**
     * The list order sets the pager positions, and the list size sets the number of pages and
     * dots.
     */
    private List<Fragment> fragments;
    /**
     * These are set in onCreate and must be set before initViews, which sizes the path view and
     * offsets the path from them.
     */
    private int screenH, screenW;
    private ViewAnimation animation;
    private ArrayList<ImageView> mImageList;
    /**
     * Distance in pixels between the left edges of the first two dots. It stays 0 until the first
     * global layout, so scroll events before that leave the red dot at margin 0.
     */
    private int mPointWidth;
    private RelativeLayout root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        // These are read before initViews runs, since it depends on both values.
        screenH = d.getHeight();
        screenW = d.getWidth();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        root_view.setBackgroundColor(Color.rgb(249, 174, 106));
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        llPointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
        viewRedPoint = findViewById(R.id.view_red_point);
        pathview = (WoWoPathView) findViewById(R.id.pathview);
        ViewGroup.LayoutParams layoutParams = pathview.getLayoutParams();
        // The path view is as tall as the screen and 200 px wider than it, so the curve can reach
        // past the right edge.
        layoutParams.height = screenH;
        layoutParams.width = screenW + 200;
        pathview.setLayoutParams(layoutParams);
        // Shifts every y coordinate down with the screen height. For example, screenH = 1920 gives
        // offset 1004, so the start point sits at y = 2924, below the bottom edge.
        int offset = screenH - 616 - 300;
        Path path = new Path();
        path.moveTo(265 * 1.5F, screenH + offset);
        // Terms such as 385 * 2 / 2 are integer arithmetic equal to their first factor, so each y
        // is that constant plus offset. Each x is its constant times 1.5, so the start is x =
        // 397.5 and the last end point is x = -351, off the left edge.
        path.cubicTo(209 * 1.5F, 385 * 2 / 2 + offset, -156 * 1.5F, 272 * 2 / 2 + offset,
                94 * 1.5F, 144 * 2 / 2 + offset);
        path.cubicTo(177 * 1.5F, 99 * 2 / 2 + offset, 296 * 1.5F, 91 * 2 / 2 + offset,
                397 * 1.5F, 128 * 2 / 2 + offset);
        path.cubicTo(550 * 1.5F, 189 * 2 / 2 + offset, 503 * 1.5F, 324 * 2 / 2 + offset,
                -234 * 1.5F, 307 * 2 / 2 + offset);
        pathview.setPath(path);
        // Animation index 0 runs its progress linearly from 0 to 1. The scroll listener drives it
        // through play(0, fraction).
        animation = new ViewAnimation(pathview);
        animation.addPageAnimaition(
                new WoWoPathAnimation(0, 0f, 1f, CubicBezier.EaseType.Linear, false));

        fragments = new ArrayList<>();
        // Fragments the manager restored after a recreation are reused here, so the ll_guide
        // fields used in the scroll listener belong to the pages actually on screen. Each cast
        // assumes the fragment found at that position is of the expected class.
        final GuideFragment1 fragment1 = (GuideFragment1) findGuideFragment(0, new GuideFragment1());
        final GuideFragment2 fragment2 = (GuideFragment2) findGuideFragment(1, new GuideFragment2());
        final GuideFragment3 fragment3 = (GuideFragment3) findGuideFragment(2, new GuideFragment3());
        final GuideFragment4 fragment4 = (GuideFragment4) findGuideFragment(3, new GuideFragment4());

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        // The adapter calls getItem only when no fragment with that position's tag exists yet, and
        // it then returns the pre-built list entry.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(adapter);

        // Must run after the list is filled, because it creates one dot per fragment.
        initData();

        //Tips：使用布局树GlobalLayout事件，获取两个小圆点的间距
        viewRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Needs at least two dots, or getChildAt(1) is null. With a 13 dp dot and a 10
                    // dp gap the spacing is 23 dp, about 69 px at density 3.
                    @Override
                    public void onGlobalLayout() {
                        //移除事件，避免重复回调
                        viewRedPoint.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        //第1个和第0个小圆点的左边距的差值
                        mPointWidth = llPointGroup.getChildAt(1).getLeft()
                                - llPointGroup.getChildAt(0).getLeft();
                    }
                });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 页面滑动过程中回调
             * position：当前页面索引
             * positionOffset：页面滑动的百分比
             * positionOffsetPixels：页面滑动的距离（px）
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //更新小红点移动距离
                int leftMargin = (int) (mPointWidth * (position + positionOffset));
                // The path only advances while swiping between the third and fourth pages, with
                // the fraction 0..1 as its progress. On other pages it keeps its last value.
                if (position == 2)
                    animation.play(0, positionOffset);
                //每次滑动的时候改变父布局中小红点的位置
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();
                params.leftMargin = leftMargin;
                viewRedPoint.setLayoutParams(params);

                // An offset of 0 means a page has settled, so the views keep their last values. At
                // 0.5 the outgoing page gets scale 0.5^0.1 ≈ 0.93 and alpha 0.5^0.7 ≈ 0.62, and
                // the incoming page gets the same values mirrored. Page 3 has no case because it
                // is the last page.
                if (positionOffset != 0) {
                    switch (position) {
                        case 0:
                            fragment1.ll_guide1.setScaleX((float) Math.pow((1 - positionOffset), 0.1));
                            fragment1.ll_guide1.setScaleY((float) Math.pow((1 - positionOffset), 0.1));
                            fragment1.ll_guide1.setAlpha((float) Math.pow((1 - positionOffset), 0.7));
                            fragment2.ll_guide2.setScaleX((float) Math.pow(positionOffset, 0.1));
                            fragment2.ll_guide2.setScaleY((float) Math.pow(positionOffset, 0.1));
                            fragment2.ll_guide2.setAlpha((float) Math.pow((positionOffset), 0.7));
                            break;
                        case 1:
                            fragment2.ll_guide2.setScaleX((float) Math.pow((1 - positionOffset), 0.1));
                            fragment2.ll_guide2.setScaleY((float) Math.pow((1 - positionOffset), 0.1));
                            fragment2.ll_guide2.setAlpha((float) Math.pow((1 - positionOffset), 0.7));
                            fragment3.ll_guide3.setScaleX((float) Math.pow(positionOffset, 0.1));
                            fragment3.ll_guide3.setScaleY((float) Math.pow(positionOffset, 0.1));
                            fragment3.ll_guide3.setAlpha((float) Math.pow((positionOffset), 0.7));
                            break;
                        case 2:
                            fragment3.ll_guide3.setScaleX((float) Math.pow((1 - positionOffset), 0.1));
                            fragment3.ll_guide3.setScaleY((float) Math.pow((1 - positionOffset), 0.1));
                            fragment3.ll_guide3.setAlpha((float) Math.pow((1 - positionOffset), 0.7));
                            fragment4.ll_guide4.setScaleX((float) Math.pow(positionOffset, 0.1));
                            fragment4.ll_guide4.setScaleY((float) Math.pow(positionOffset, 0.1));
                            fragment4.ll_guide4.setAlpha((float) Math.pow((positionOffset), 0.7));
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only reports the selection to instrumentation. The red dot and the animations
                // are handled entirely in onPageScrolled.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The tag format matches the one FragmentPagerAdapter gives a fragment for this container id
     * and position. When no fragment with that tag is found, the fresh fallback is returned.
     */
    private Fragment findGuideFragment(int position, Fragment fallback) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.view_pager + ":" + position);
        return restored != null ? restored : fallback;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each dot is 13 dp square, and every dot except the first gets a 10 dp gap on its left.
        // That makes the spacing measured later 23 dp.
        for (int i = 0; i < fragments.size(); i++) {
            // 1.初始化小圆点
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_guide_point_default);
            // 2.初始化布局参数, 父控件是谁, 就需要声明谁的布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    BitmapUtils.dip2px(this, 13),
                    BitmapUtils.dip2px(this, 13));
            if (i != 0) {
                //设置左边距
                params.leftMargin = BitmapUtils.dip2px(this, 10);
            }
            point.setLayoutParams(params);
            llPointGroup.addView(point);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The application state monitor is told before super runs, and the start-end mark is
        // recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
