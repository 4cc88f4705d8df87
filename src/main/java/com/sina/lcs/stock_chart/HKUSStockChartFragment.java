/*
 * Extends BaseChartFragment with its own layout, a fullscreen button and landscape-only behaviour.
 * The factory methods store category, default period and, optionally, indicators and the landscape
 * flag in the arguments Bundle. When mChartViewModel.landscape is true, onViewCreated hides the
 * fullscreen and mark views, moves tabLayout to the bottom of the container, and registers a page
 * listener that splits the screen height between the main and sub charts. Period changes in
 * landscape are also broadcast on the default EventBus.
 */
package com.sina.lcs.stock_chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;

import org.greenrobot.eventbus.EventBus;

public class HKUSStockChartFragment extends BaseChartFragment {

    /**
     * Sets only the category and default period, so the indicator and landscape keys are absent
     * from the arguments.
     */
    public static HKUSStockChartFragment buildFragment(CategoryInfo categoryInfo, LineType defaultPeriod){
        HKUSStockChartFragment bean = new HKUSStockChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_category", categoryInfo);
        args.putParcelable("key_default_period", defaultPeriod);
        bean.setArguments(args);
        return bean ;
    }
    /**
     * Also stores both indicator names and the landscape flag; null indicator strings are stored
     * as given.
     */
    public static HKUSStockChartFragment buildFragment(CategoryInfo categoryInfo, boolean isLandscape, LineType defaultPeriod, String mainExtIndicator, String subExtIndict) {
        HKUSStockChartFragment chartFragment = new HKUSStockChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_category", categoryInfo);
        args.putParcelable("key_default_period", defaultPeriod);
        args.putString("key_main_indicator", mainExtIndicator);
        args.putString("key_sub_indicator", subExtIndict);
        args.putBoolean("key_is_landscape", isLandscape);
        chartFragment.setArguments(args);
        return chartFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView mImgFullscreen = view.findViewById(R.id.iv_fullscreen);
        // The click passes null for all four arguments and does nothing when no landscape listener
        // is set.
        mImgFullscreen.setOnClickListener(v -> {
            if (onRequestLandscapeListener != null) {
                onRequestLandscapeListener.onRequestLandscape(null,null,null, null);
            }
        });
        // In the admin app the button is hidden in both orientations.
        if(TargetAppUtil.INSTANCE.isAdminApp()){
            mImgFullscreen.setVisibility(View.GONE);
        }

        if (mChartViewModel.landscape) {
            mImgFullscreen.setVisibility(View.GONE);
            avgMarkView.setVisibility(View.GONE);
            klineMarkView.setVisibility(View.GONE);
            fitLandscapeLayout(view);
        }

        //横屏时主图占可用高度的62.7%，其余给副图
        setOnCreateChartPageListener((type, pageView) -> {
            // In portrait the listener returns at once, so pages keep their default sizes.
            if(!mChartViewModel.landscape){
                return;
            }

            // Example: density 3 and heightPixels 1080 give 1080 - 420 = 660 px; the main chart
            // gets (int)(660 * 0.627) = 413 and the sub chart gets 247.
            final float density = tabLayout.getResources().getDisplayMetrics().density;

            int avgMainHeight = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 140 * density);

            int mainHeight = (int) (avgMainHeight * 0.627);
            pageView.resetSize(mainHeight, avgMainHeight - mainHeight);

        });
    }


    private void fitLandscapeLayout(@NonNull View view) {

        final float density = tabLayout.getResources().getDisplayMetrics().density;

        ((FrameLayout) view.findViewById(R.id.fl_tab_container)).removeView(tabLayout);

        RelativeLayout.LayoutParams tabParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 38 dp tab bar anchored to the bottom of the container.
        tabParam.height = (int) (density * 38);
        tabParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setLayoutParams(tabParam);
        tabLayout.setBackgroundColor(Color.parseColor("#FAFAFCFF"));

        ((RelativeLayout) view.findViewById(R.id.container)).addView(tabLayout);

        FrameLayout fl_chart = view.findViewById(R.id.fl_chart_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_chart.getLayoutParams();
        params.setMargins(0, 0, 0, tabLayout.getHeight());
        // The chart area is the screen height minus 100 dp, for example 1080 - 300 = 780 px at
        // density 3.
        params.height = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 100 * density);

        fl_chart.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hk_us_stock_chart;
    }

    @Override
    public void onLineTypeChanged(@NonNull LineType oldLineType, @NonNull LineType newLineType, @Nullable String qid) {
        super.onLineTypeChanged(oldLineType, newLineType, qid);
        if (mChartViewModel.landscape) {
            // Landscape only: broadcasts the newly selected period together with the qid. The
            // callers pass the new period first, so it arrives here as oldLineType.
            EventBus.getDefault().post(new ChangeChartPeriod(oldLineType.value, qid));
        }
    }

    /**
     * The empty body replaces the base implementation, so nothing happens here when this is
     * called.
     */
    @Override
    public void onShowTradeSignalPop() {

    }

    @Override
    public int getTabYInWindow() {
        // Returns the tab bar's window y coordinate, or 0 when tabLayout is null because the array
        // starts zeroed.
        int[] position = new int[2];
        if (tabLayout != null) {
            tabLayout.getLocationInWindow(position);
        }
        return position[1];
    }
}
