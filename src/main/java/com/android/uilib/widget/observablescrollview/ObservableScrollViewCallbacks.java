package com.android.uilib.widget.observablescrollview;

/**
 * Told of a scrollable view's scrolling: every position change, the finger going down, and the
 * direction when it is lifted.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
