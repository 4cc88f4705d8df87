package com.android.uilib.widget.observablescrollview;

import android.view.MotionEvent;

/**
 * The scroll and touch bookkeeping that ObservableRecyclerView and ObservableWebView share: reports
 * the vertical offset, the first scroll of a drag and the direction to the callbacks.
 */
class ScrollTracker {

    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;
    private ScrollState mScrollState = ScrollState.STOP;

    void setCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    void onScrollY(int t) {
        if (mCallbacks == null) {
            return;
        }
        mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
        if (mFirstScroll) {
            mFirstScroll = false;
        }
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
    }

    void onTouchEvent(MotionEvent ev) {
        if (mCallbacks == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstScroll = mDragging = true;
                mScrollState = ScrollState.STOP;
                mCallbacks.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                break;
            default:
                break;
        }
    }
}
