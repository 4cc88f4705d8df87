/*
 * Feeds a CardViewPager with card views made by a holder creator and, when looping is on, imitates
 * an endless carousel by reporting 500 pages per data item and mapping each page back to an item
 * with a modulo. After construction, setUpViewViewPager links the pager, installs this adapter,
 * picks a start page in the middle of the page range and records each selected page in
 * currentPosition. instantiateItem asks getView to create and bind a new view for each page. In
 * loop mode, finishUpdate jumps back to page 0 without animation when the last page is reached.
 */
package com.sina.licaishi.commonuilib.cardviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter2<T> extends PagerAdapter {
    private BannerPageClickListener mPageClickListener;
    private BannerPageScrollListener mPageScrollListener;

    private List<T> mDatas;
    /**
     * Number of pages per real item in loop mode; 3 items give 1500 pages.
     */
    private final int mLooperCountFactor = 500;
    private CardViewPager.CardViewHolderCreator mHolderCreator;

    /**
     * Page index last selected in the pager (a looped page index in loop mode, not a data index);
     * set at setup and updated by onPageSelected.
     */
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    private CardViewPager mViewPager;
    /**
     * Copies the given items into a new list, so later changes to the caller's list are not seen;
     * a null list throws a NullPointerException in the for loop.
     */
    public CardPagerAdapter2(List<T> list,CardViewPager.CardViewHolderCreator holderCreator, boolean canLoop) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (T d : list) {
            mDatas.add(d);
        }
        this.mHolderCreator = holderCreator;
        this.canLoop = canLoop;
    }

    public void setPageClickListener(BannerPageClickListener pageClickListener) {
        this.mPageClickListener = pageClickListener;
    }

    public void setPageScrollListener(BannerPageScrollListener pageScrollListener) {
        this.mPageScrollListener = pageScrollListener;
    }

    public void setUpViewViewPager(CardViewPager viewPager){
        // Stored before setAdapter because finishUpdate reads mViewPager and the pager may call it
        // while the adapter is being set.
        mViewPager = viewPager;
        mViewPager.setAdapter(this);

        mViewPager.getAdapter().notifyDataSetChanged();
        // Loop mode starts mid-range so the user can swipe backwards a long way; without looping
        // the first item is page 0.
        currentPosition = canLoop ? getStartSelectItem() : 0;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentPosition = position;
                if (mPageScrollListener != null) {
                    mPageScrollListener.onScroll(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves to the start page, e.g. 750 for 3 items in loop mode.
        mViewPager.setCurrentItem(currentPosition);

    }


    public int getStartSelectItem() {
        // With 3 items: 3 * 500 / 2 = 750, already a multiple of 3, so page 750 shows item 0. An
        // empty list starts at page 0.
        if (getRealCount() == 0) {
            return 0;
        }
        int currentItem = getRealCount() * mLooperCountFactor / 2;
        if (currentItem % getRealCount() == 0) {
            return currentItem;
        }
        while (currentItem % getRealCount() != 0) {
            currentItem++;
        }
        return currentItem;
    }

    /**
     * Replaces the list reference without copying it; callers need to call notifyDataSetChanged
     * afterwards so the pager picks up the new count.
     */
    public void setDatas(List<T> list) {
        this.mDatas = list;
    }

    public List<T> getDatas(){
        return mDatas;
    }
    /**
     * 是否可以循环
     */
    private boolean canLoop;

    /**
     * 获取真实的Count
     *
     * @return
     */
    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getCount() {
        // Loop mode multiplies the real count, e.g. 4 items give 2000 pages; an empty or null list
        // gives 0 either way.
        return canLoop ? getRealCount() * mLooperCountFactor : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged drop and recreate all live pages, so new
        // data is always rebound.
        return POSITION_NONE;
    }



    /**
     * @param container
     * @param position
     * @return 返回的View会自动绑定数据{@link CardViewPager.CardViewHolder#onBind(Context, int, Object)} }
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        view.setTag(getStartSelectItem());
        container.addView(view);
        return view;
    }

    /**
     * 会自动绑定数据{@link CardViewPager.CardViewHolder#onBind(Context, int, Object)}
     *
     * @param position
     * @param container
     * @return
     */
    private View getView(int position, ViewGroup container) {
        // Folds a looped page index into a data index, e.g. page 751 with 3 items is item 1.
        final int realPosition = position % getRealCount();
        // The creator receives the data index, so it can pick a holder per item.
        CardViewPager.CardViewHolder holder = mHolderCreator.createViewHolder(realPosition);
        if (null == holder) {
            throw new RuntimeException("can not return a null holder");
        }
        View view = holder.createView(container.getContext());
        if (mDatas != null && mDatas.size() > 0) {
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(mPageClickListener != null){
                    // realPosition is captured per view, so a click reports the item shown on that
                    // card.
                    mPageClickListener.onPageClick(v,mDatas.get(realPosition));
                };
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are discarded here rather than reused; instantiateItem builds a new one each time.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (canLoop) {
            // With 3 items and 1500 pages, reaching page 1499, which shows item 2, jumps straight
            // to page 0, which shows item 0.
            if (mViewPager.getCurrentItem() == getCount() - 1) {
                // 处理到最后一页，不使用平滑过度，直接跳到第一页
                setCurrentItem(0);
            }
        }
    }

    public void setCurrentItem(int item) {
        try {
            // No scroll animation; an IllegalStateException from the pager is printed and ignored,
            // leaving the page unchanged.
            mViewPager.setCurrentItem(item, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }



    public interface BannerPageClickListener<T> {
        void onPageClick(View v, T data);
    }

    public interface BannerPageScrollListener<T> {
        void onScroll(int position);
    }

}
