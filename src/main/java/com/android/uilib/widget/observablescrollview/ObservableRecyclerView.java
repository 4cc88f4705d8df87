package com.android.uilib.widget.observablescrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports its scrolling to an ObservableScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView {

    private final ScrollTracker mTracker = new ScrollTracker();

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mTracker.setCallbacks(listener);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mTracker.onScrollY(computeVerticalScrollOffset());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mTracker.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
