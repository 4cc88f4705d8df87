/*
 * Chart fragment for a CategoryInfo that builds on BaseChartFragment and its mChartViewModel.
 * BuildFragment packs the category, default period and landscape flag into the arguments.
 * onViewCreated adapts the layout for landscape or for the GOLD market, and installs a listener
 * that sizes each chart page as it is created. It also observes quote snapshots and tick lists to
 * fill the grades panel, then asks for cached stock data. Quote and tick subscriptions are opened
 * in onResume and closed in onPause and again in onDestroy. In landscape each period change is
 * also posted on EventBus as ChangeChartPeriod.
 */
package com.sina.lcs.quotation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.utils.ScreenUtils;
import com.sina.lcs.viewmodels.VMDyna;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class TDChartFragment extends BaseChartFragment {
    /**
     * 创建
     */
    public static Bundle BuildArguments(CategoryInfo category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_category", category);
        return bundle;
    }

    /**
     * 创建
     */
    public static TDChartFragment BuildFragment(CategoryInfo category, LineType defaultPeriod, boolean landscape) {

        TDChartFragment fragment = new TDChartFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_category", category);
        bundle.putParcelable("key_default_period", defaultPeriod);
        bundle.putBoolean("key_is_landscape", landscape);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        ImageView ivFullscreen = view.findViewById(R.id.iv_fullscreen);
        ivFullscreen.setOnClickListener(v -> {
            if (onRequestLandscapeListener != null) {
                // The listener receives all-null arguments from this button.
                onRequestLandscapeListener.onRequestLandscape(null, null, null, null);
            }
        });
        if (TargetAppUtil.INSTANCE.isAdminApp()) {
            ivFullscreen.setVisibility(View.GONE);
        }
        // Landscape hides the fullscreen button and both mark views and moves the tab bar.
        // Otherwise a GOLD market instrument, checked via getMarketOfInstrument, gets the taller
        // chart area from specialTDStyle.
        if (mChartViewModel.landscape) {
            ivFullscreen.setVisibility(View.GONE);
            avgMarkView.setVisibility(View.GONE);
            klineMarkView.setVisibility(View.GONE);

            fitLandscapeLayout(view);
        } else if ("GOLD".equalsIgnoreCase(mChartViewModel.category.getMarketOfInstrument())) {
            specialTDStyle();
        }

        // Sizing rule: split a usable length into 62.7% price chart and the rest for the sub
        // chart. For example, in landscape with density 3 and heightPixels 1080, length is 1080 -
        // 420 = 660, priceHeight is (int)(413.82) = 413 and diff is 247. An AvgChartPage whose
        // getMarket is GOLD instead gets 660 + 60 = 720 with no volume chart.
        setOnCreateChartPageListener((c, p) -> {

            float density = tabLayout.getResources().getDisplayMetrics().density;

            if (mChartViewModel.landscape) {//横屏

                float maxlength = tabLayout.getResources().getDisplayMetrics().heightPixels;
                int length = (int) (maxlength - 140 * density);

                int priceHeight = (int) (length * 0.627);
                int diff = length - priceHeight;

                if (p instanceof AvgChartPage && "GOLD".equalsIgnoreCase(mChartViewModel.category.getMarket())) {
                    p.resetSize((int) (length + 20 * density), 0);
                    ((AvgChartPage) p).hideVolumeChart();
                } else {
                    p.resetSize(priceHeight, diff);
                }

            } else {//竖屏
                // In portrait only GOLD instruments are resized, and other pages keep their
                // default size. For example, with a 2340px long side, density 3 and a 72px status
                // bar, length is 2340 - 660 - 72 = 1608, split into 1008 and 600. An AvgChartPage
                // gets 1608 - 30 = 1578 with the volume chart hidden.
                if (mChartViewModel.category.getMarketOfInstrument().equalsIgnoreCase("GOLD")) {
                    float maxlength = ScreenUtils.getMaxLength(tabLayout.getContext());
                    int length = (int) (maxlength - 220 * density - StatusBarUtil.getStatusBarHeight(getActivity()));

                    int priceHeight = (int) (length * 0.627);
                    int diff = length - priceHeight;

                    if (p instanceof AvgChartPage) {
                        p.resetSize((int) (length - 10 * density), 0);
                        ((AvgChartPage) p).hideVolumeChart();
                    } else {
                        p.resetSize(priceHeight, diff);
                    }

                }
            }
        });
        // Observers are tied to the fragment view's lifecycle, so they end with the view.
        mChartViewModel.vmDyna.observe(getViewLifecycleOwner(), vmDyna -> onRtnDyna(vmDyna));
        // Tick updates are dropped while the grades view holder is not available.
        mChartViewModel.tickList.observe(getViewLifecycleOwner(), tickBeans -> {
            if (vhGradeDetailsStatistic != null) {
                vhGradeDetailsStatistic.setDetails(this.mChartViewModel.category.getMarketOfInstrument(), this.mChartViewModel.category.getInstrument(), tickBeans);
            }
        });

        // Called after both observers are registered.
        mChartViewModel.getStockCacheData();
    }

    /**
     * 为横屏布局进行适配
     */
    private void fitLandscapeLayout(View rootView) {

        // Moves the tab bar to the bottom of the container at a fixed 38dp height. It must be
        // removed from its old parent first, because addView rejects a view that already has a
        // parent.
        vgGradesDetailsContainer.setVisibility(View.GONE);

        //1. remove from vg
        ViewGroup vgOldParent = (ViewGroup) tabLayout.getParent();
        vgOldParent.removeView(tabLayout);
        //2. 重新设定布局参数

        float density = tabLayout.getResources().getDisplayMetrics().density;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (38 * density);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setBackgroundColor(Color.parseColor("#FAFAFCFF"));

        //3. reAdd
        RelativeLayout container = rootView.findViewById(R.id.container);
        container.addView(tabLayout, layoutParams);
    }

    /**
     * Gives the view pager the same length used for portrait GOLD pages: the screen's long side
     * minus 220dp and the status bar. The cast requires the pager's layout params to be
     * FrameLayout.LayoutParams.
     */
    private void specialTDStyle() {
        vgGradesDetailsContainer.setVisibility(View.GONE);

        float density = tabLayout.getResources().getDisplayMetrics().density;

        float maxlength = ScreenUtils.getMaxLength(tabLayout.getContext());
        int length = (int) (maxlength - 220 * density - StatusBarUtil.getStatusBarHeight(getActivity()));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = length;

        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void onLineTypeChanged(LineType lineType, LineType oldLineType, String redRiseText) {
        super.onLineTypeChanged(lineType, oldLineType, redRiseText);
        // Only in landscape is the new period broadcast as ChangeChartPeriod with its value and
        // the red-rise text.
        if (mChartViewModel.landscape) {
            EventBus.getDefault().post(new ChangeChartPeriod(lineType.value, redRiseText));
        }
    }

    /**
     * Pushes the latest buy and sell prices and volumes into the grades panel for the current
     * instrument.
     */
    private void onRtnDyna(VMDyna vmDyna) {

        // region 更新档单面板数据
        vhGradeDetailsStatistic.setGrades(mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument(),
                vmDyna.getBuyPrice(),
                vmDyna.getSellPrice(),
                vmDyna.getBuyVolume(),
                vmDyna.getSellVolume());
        // endregion
    }


    @Override
    public void onShowTradeSignalPop() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tdchart;
    }

    @Override
    public void onResume() {

        // Both subscriptions are opened before super.onResume, and onPause closes them before
        // super.onPause, so quotes flow only while the fragment is resumed.
        mChartViewModel.subscribeQuoMsg();
        subscribeTick();
        super.onResume();
    }

    @Override
    public void onPause() {

        mChartViewModel.unSubscribeQuoMsg();

        unsubscribeTick();
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Repeats the unsubscribe calls from onPause on destroy.
        mChartViewModel.unSubscribeQuoMsg();

        unsubscribeTick();
        super.onDestroy();
    }
}
