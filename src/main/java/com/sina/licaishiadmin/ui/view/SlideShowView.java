/*
 * Shows a swiping banner built from a list of TalkTopModel items. Each item gets one ImageView
 * that holds its image address as a tag, and a CircleIndicator is bound to the same ViewPager. The
 * constructor inflates the layout before building pages, because initData needs the pager and the
 * indicator. startPlay runs a timer thread that advances currentItem and posts to the handler,
 * which then moves the pager. onPageSelected copies manual swipes back into currentItem, so the
 * timer continues from the page on screen. A drag that ends at either end without changing page
 * wraps to the opposite end.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.adapter.TalkBannerAdapter;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends LinearLayout implements ViewPager.OnPageChangeListener {

    //自动轮播启用开关
    private boolean isAutoPlay = true;

    //自定义轮播图的资源
    private List<String> imageUrls;
    //放轮播图片的ImageView 的list
    private List<ImageView> imageViewsList;


    //当前轮播页
    private int currentItem = 0;
    //定时任务
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this view. Its message carries no payload; it only applies whatever currentItem
     * holds when the message is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            viewPager.setCurrentItem(currentItem);
        }

    };
    private Context context;
    private List<TalkTopModel> mBannerList;
    public ViewPager viewPager;
    private CircleIndicator mIndicator;
    TalkBannerAdapter mAdapter;
    /**
     * 开始轮播图切换
     */
    public void startPlay(){
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first move comes four seconds after start, then one every four seconds. Each call
        // makes a new executor, and stopPlay needs startPlay to have run first because the field
        // is only set here.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
    }

    public void stopPlay(){
        scheduledExecutorService.shutdownNow();
    }

    /**
     * 轮播图切换任务
     *
     */
    private class SlideShowTask implements Runnable{

        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps past the last page: with 3 images, page 2 becomes (2+1)%3 = 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    public SlideShowView(Context context, List<TalkTopModel> BannerList) {
        super(context);
        this.context = context;
        this.mBannerList = BannerList;
        initUI();
        initData();

    }

    private void initData() {
        imageViewsList = new ArrayList<ImageView>();
        imageUrls=new ArrayList<>();
        if(mBannerList!=null) {
            for (TalkTopModel talkTopModel : mBannerList) {
                imageUrls.add(talkTopModel.getImg());
            }
        }
        // With no banners, no adapter is set and mAdapter stays null. refreshData then builds it
        // here; the scroll-state handler dereferences it, so it fails in that case.
        if(imageUrls==null||imageUrls.size()==0){
        }else {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = new ImageView(context);
                // 图片地址存放在tag中，由adapter加载
                imageView.setTag(imageUrls.get(i));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewsList.add(imageView);
            }
            mAdapter = new TalkBannerAdapter(context, imageViewsList, mBannerList);
            viewPager.setAdapter(mAdapter);

            mIndicator.setViewPager(viewPager);
                viewPager.addOnPageChangeListener(SlideShowView.this);
        }
    }

    /**
     * initData rebuilds the image list from mBannerList. A list passed here is ignored once
     * mBannerList holds banners, and each call adds another page-change listener.
     */
    public void addData(List<TalkTopModel> BannerList) {
        if(mBannerList==null||mBannerList.isEmpty())
            mBannerList = BannerList;
        initData();
    }

    public void refreshData(List<TalkTopModel> BannerList) {
        if(mBannerList==null)
            mBannerList = BannerList;
        else {
            // The existing list object is refilled rather than replaced, so mBannerList keeps the
            // same reference it had when it was handed to the adapter.
            mBannerList.clear();
            mBannerList.addAll(BannerList);
        }
        if (mAdapter == null)
            initData();
        else
            mAdapter.notifyDataSetChanged();
    }

    private void initUI() {
        // Attaches the inflated layout to this view, so the findViewById calls below search inside
        // it.
        LayoutInflater.from(context).inflate(R.layout.talk_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_banner);
        mIndicator= (CircleIndicator) findViewById(R.id.indicator_banner);
        viewPager.setFocusable(true);
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        currentItem = position;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // These values are ViewPager scroll states: 1 is dragging, 2 is settling and 0 is idle.
        // isAutoPlay is read only by the idle case below, not by the timer task.
        switch (state) {
            case 1:// 手势滑动中
                isAutoPlay = false;
                break;
            case 2:// 界面切换中
                isAutoPlay = true;
                break;
            // If isAutoPlay is still false here, the drag ended without settling, so the page did
            // not change. For example, with 3 pages, dragging left on page 2 leaves it on 2, and
            // this branch jumps to 0.
            case 0:// 滑动结束，即切换完毕或者加载完毕
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                    viewPager.setCurrentItem(0);
                }
                // 当前为第一张，此时从左向右滑，则切换到最后一张
                else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                }
                break;
        }
    }

}
