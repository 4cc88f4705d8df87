/*
 * A RecyclerView that mirrors its user-driven scrolling onto a linked PartialLoadRecyclerView and
 * requests data for the visible rows once scrolling stops. On a touch-down, and only when a linked
 * view is set, the internal scroll listener is attached. While scrolling, it forwards each dx/dy
 * to the partner through scrollBy. When the scroll goes idle, it detaches itself, reads the first
 * and last visible positions and, if they leave the loaded window, computes a padded window for
 * onLoadData. Touching down while the partner is flinging stops that fling and detaches the
 * partner's listener, so only one view drives the pair.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以联动的recyclerView
 */
public class PartialLoadRecyclerView extends RecyclerView {
    private static final String TAG = "PartialLoadRecyclerView";
    private OnScrollListener mOnScrollListener;
    private PartialLoadRecyclerView mLinkageRv;

    /**
     * Upper clamp for the loaded window; replace it with setTotalItemCount.
     */
    private int mTotalItemCount = 200;
    private int mExtraItemCount = 8;
    /**
     * The loaded window starts as positions 0..20 and is widened by mExtraItemCount on each side
     * when reloaded.
     */
    private int mFirstDataPos = 0, mLastDataPos = 5 * 4;
    private onTouchListener mOnTouchListener;
    /**
     * Counts listener adds and removes for the log messages only.
     */
    private int scrollListeners = 0;
    private OnLoadDataListener mOnLoadDataListener;

    public PartialLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PartialLoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialLoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnItemTouchListener(onItemTouchListener);
    }

    public void setScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setLoadDataListener(OnLoadDataListener onLoadDataListener) {
        mOnLoadDataListener = onLoadDataListener;
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == SCROLL_STATE_IDLE) {
                // The listener removes itself on idle. Because of this, scrollBy calls made on a
                // partner do not echo back, since the partner's own listener is attached only by
                // its own touch-down.
                Log.i("123", this + "   remove scroll:" + --scrollListeners);
                recyclerView.removeOnScrollListener(onScrollListener);
                // The layout manager must be a LinearLayoutManager or this cast fails.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (isNeedGetData(firstVisibleItemPosition, lastVisibleItemPosition)) {
                    // Example: visible 30..40 against window 0..20 gives first 22 and last 48
                    // (total 200), so onLoadData(22, 26) is called.
                    mFirstDataPos = (firstVisibleItemPosition - mExtraItemCount) > 0 ? firstVisibleItemPosition -
                            mExtraItemCount : 0;
                    mLastDataPos = (lastVisibleItemPosition + mExtraItemCount) > mTotalItemCount ? mTotalItemCount :
                            lastVisibleItemPosition + mExtraItemCount;
                    if (mOnLoadDataListener != null) {
                        mOnLoadDataListener.onLoadData(mFirstDataPos, mLastDataPos - mFirstDataPos);
                    }
                }
            }
            // The external listener sees every state change, after the load check.
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
            if (mLinkageRv != null) {
                // Keeps the partner in step by applying the same pixel deltas.
                mLinkageRv.scrollBy(dx, dy);
            }
        }

    };

    private OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {
        private int lastY;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning false from intercept means onTouchEvent is not called by RecyclerView.
            // While idle, it is called here so down and up can be seen without taking over the
            // gesture.
            if (rv.getScrollState() == SCROLL_STATE_IDLE) {
                onTouchEvent(rv, e);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouch(rv, e);
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (mLinkageRv != null) {
                    if (mLinkageRv.getScrollState() == SCROLL_STATE_IDLE) {
                        // Records the scroll Y for the ACTION_UP comparison below.
                        lastY = getScrollY();
                    } else if (mLinkageRv.getScrollState() == SCROLL_STATE_SETTLING) {
                        // Stops the partner's fling and detaches its listener so its remaining
                        // motion is not mirrored back.
                        mLinkageRv.removeScrollListener();
                        mLinkageRv.stopScroll();
                    }
                    // Removing before adding keeps the listener from being registered twice.
                    rv.removeOnScrollListener(onScrollListener);
                    rv.addOnScrollListener(onScrollListener);
                    Log.i("123", this + "  add scroll:" + ++scrollListeners);
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == lastY) {
                Log.i("123", this + "   remove scroll:" + --scrollListeners);
                rv.removeOnScrollListener(onScrollListener);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    private boolean isNeedGetData(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        return (firstVisibleItemPosition < mFirstDataPos || lastVisibleItemPosition > mLastDataPos);
    }

    public void setTotalItemCount(int mItemCount) {
        this.mTotalItemCount = mItemCount;
    }

    public interface OnLoadDataListener {
        void onLoadData(int fromPos, int loadItemCount);
    }

    public void setLinkageRecyclerView(PartialLoadRecyclerView linkageRecyclerView) {
        mLinkageRv = linkageRecyclerView;
    }

    /**
     * Called by the partner on touch-down. The counter is decremented even if the listener was not
     * attached.
     */
    public void removeScrollListener() {
        Log.i("123", this + "   remove scroll:" + --scrollListeners);
        removeOnScrollListener(onScrollListener);
    }

    public void setOnTouchListener(onTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    public interface onTouchListener {
        void onTouch(RecyclerView rv, MotionEvent e);
    }
}
