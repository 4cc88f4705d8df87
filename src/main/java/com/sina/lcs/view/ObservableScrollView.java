/*
 * Extends NestedScrollView with one optional listener. Each scroll offset change that the
 * framework reports through onScrollChanged is passed on to that listener once the parent class
 * has handled it. The listener is set or replaced with setObserveScrollChangedListener.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    public interface ObserveScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ObserveScrollChangedListener observeScrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super runs first, so the listener is called only after the parent has handled the change.
     * The listener gets the new offsets (l, t) and the previous ones (oldl, oldt), unchanged.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (observeScrollChangedListener != null) {
            observeScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops the forwarding. The null check in
     * onScrollChanged makes that safe to do.
     */
    public void setObserveScrollChangedListener(ObserveScrollChangedListener observeScrollChangedListener) {
        this.observeScrollChangedListener = observeScrollChangedListener;
    }
}
