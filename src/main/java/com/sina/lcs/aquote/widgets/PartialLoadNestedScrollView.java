/*
 * Shows a scrolling page and, after each finger lift, asks a listener to load data only for the
 * items near the visible area. The scroll listener stores the current Y offset, and the touch
 * listener starts a poll on ACTION_UP. The poll runs every 80 ms on the main thread until two
 * ticks see the same offset. It then turns the visible pixel range into item indices using the
 * height of the RecyclerView's first item, measured once by setRecyclerView. If those indices fall
 * outside the last loaded window, it requests a new window padded by mExtraItemCount on each side.
 * needTiming keeps a second poll from starting while one is running.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 界面按需加载
 */

public class PartialLoadNestedScrollView extends NestedScrollView {
    private View view = this;

    private RecyclerView mRecyclerView;
    /**
     * mOldScrollY holds the offset seen at the previous tick, so a stop is two equal readings 80
     * ms apart.
     */
    private int mScrollY =0, mOldScrollY =0;
    private Disposable timeDisposable;
    /**
     * False while a poll is active and set back to true once the poll sees the scroll stop.
     */
    private boolean needTiming = true;
    private boolean isFingerUp = true;
    /**
     * The loaded window runs from index mFirstDataPos to mLastDataPos and starts as 0..20; a new
     * window adds mExtraItemCount items before and after the visible ones.
     */
    private int mFirstDataPos = 0, mExtraItemCount = 8, mLastDataPos = 5 * 4;
    private OnLoadDataListener mOnLoadDataListener;
    /**
     * Upper clamp for mLastDataPos; replace it through setTotalItems.
     */
    private int totalItems = 200;
    /**
     * Pixel height of item 0. It stays 0 until setRecyclerView's layout callback finds that item.
     */
    private int itemViewHeight;

    public PartialLoadNestedScrollView(Context context) {
        this(context, null);
    }

    public PartialLoadNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialLoadNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollChangeListener(onScrollChangeListener);
        setOnTouchListener(onTouchListener);
        // This callback is never removed, so onRefreshFinished fires on every layout pass of the
        // tree, not just the first.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Log.i("123", "addOnGlobalLayoutListener:");
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onRefreshFinished();
            }
        });
    }

    private OnScrollChangeListener onScrollChangeListener = new OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Log.i("123", "scrollY:" + scrollY + "   oldY:" + oldScrollY);
            // Only records the offset; the poll in timing reads it.
            mScrollY = scrollY;
        }
    };
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isFingerUp = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // The listener returns false, so the scroll view still handles every event,
                    // including flings.
                    v.performClick();
                    isFingerUp = true;
                    // A lift while a poll is still running does not start a second poll.
                    if (needTiming) {
                        Log.i("123", "-------------------------------");
                        needTiming = false;
                        timing(view);
                    }
                    break;
            }

            return false;
        }
    };

    /**
     * 每80毫秒检查一次滚动位置，停止滚动后判断是否需要加载数据
     */
    private void timing(View view) {
        timeDisposable = Observable.interval(80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Log.i("123", "scrollY:" + mScrollY + "   mScrollY:" + mScrollY);
                // The offset is unchanged since the last tick, which counts as the scroll having
                // stopped.
                if (mScrollY == mOldScrollY ) {
                    Log.i("123", "stop------------");
                    // Stops the interval so the load check runs once per lift.
                    timeDisposable.dispose();
                    needTiming = true;
                    // Example: itemViewHeight 100, mScrollY 2350 and a view height of 800 give
                    // first 23 and last 31.
                    int firstItemPos = mScrollY / itemViewHeight;
                    int lastItemPos = (mScrollY + view.getHeight()) / itemViewHeight;
                    Log.i("123", "first windowVisible:" + firstItemPos + "   last windowVisible:" + lastItemPos);
                    Log.i("123", "is need get data:" + isNeedGetData(firstItemPos, lastItemPos));
                    // With the initial window 0..20, last 31 > 20, so data is requested.
                    if (isNeedGetData(firstItemPos, lastItemPos)) {
                        //需要请求数据
                        if (firstItemPos - mExtraItemCount > 0) {
                            // With first 23 this gives 23 - 8 = 15; anything at or below 8 clamps
                            // to 0.
                            mFirstDataPos = firstItemPos - mExtraItemCount;
                        } else {
                            mFirstDataPos = 0;
                        }
                        // For last 31 this gives 39, capped at totalItems (default 200), so the
                        // listener receives (15, 24).
                        mLastDataPos = lastItemPos + mExtraItemCount <= totalItems ? lastItemPos +
                                mExtraItemCount : totalItems;
                        //通知外界加载数据
                        if (mOnLoadDataListener != null) {
                            mOnLoadDataListener.onLoadData(mFirstDataPos, mLastDataPos - mFirstDataPos);
                        }
                    }
                }
                // Runs on every tick, including the one that stops the poll.
                mOldScrollY = mScrollY;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only item 0 is measured. If it is not laid out, the listener stays registered
                // and tries again on the next layout.
                View firstItemView = recyclerView.getLayoutManager().findViewByPosition(0);
                if (firstItemView == null) {
                    return;
                }
                itemViewHeight = firstItemView.getHeight();
                // Removed after the first successful measurement, so later height changes are not
                // picked up.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private boolean isNeedGetData(int firstItemPos, int lastItemPos) {
        // Strict comparisons: a visible range that exactly touches the window edges does not
        // trigger a load.
        return firstItemPos < mFirstDataPos || lastItemPos > mLastDataPos;
    }

    public void setLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.mOnLoadDataListener = onLoadDataListener;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i("123", "onFinishInflate");
    }

    public interface OnLoadDataListener {
        /**
         * The second argument is a count of items, not an end index.
         */
        void onLoadData(int mFirstDataPos, int dataCount);

        void onRefreshFinished();
    }
}
