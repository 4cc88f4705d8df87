/*
 * RecyclerView for paged covers that works only with a CoverAdapter. It folds adapter positions
 * into the data range and reports them through OnPageChangeListener as the selected page. Direct
 * calls to scrollToPosition report right away. After a scroll settles, the attached SnapHelper's
 * snapped view decides the page, and lastSelectedPosition keeps a page from being reported twice.
 * createItemView sizes each item from the measured size of this view along the chosen orientation.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CoverView extends HorizontalRecyclerView {
    private OnPageChangeListener onPageChangeListener;
    private SnapHelper snapHelper;
    private int orientation = RecyclerView.HORIZONTAL;
    private float rate = 1.0f;
    private int cardMargin;
    /**
     * Last data-range page reported to the listener; −1 until the first scroll or selection.
     */
    private int lastSelectedPosition = -1;

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Attaching here makes the helper snap scrolls; without a helper, onScrollStateChanged never
     * reports a page.
     */
    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
        snapHelper.attachToRecyclerView(this);
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    /**
     * Records the axis for createItemView and installs a LinearLayoutManager along it, so the two
     * stay in step.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Position folding and the with() call below both depend on CoverAdapter, so any other
        // adapter is refused with an exception.
        if (!(adapter instanceof CoverAdapter))
            throw new RuntimeException("you must use CoverAdapter");
        super.setAdapter(adapter);
        ((CoverAdapter<?>) adapter).with(this);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Without an adapter the raw position is kept. With an empty adapter the previous value is
        // kept. The listener is notified on every call, even when the page has not changed.
        if (getAdapter() == null) {
            lastSelectedPosition = position;
        } else {
            CoverAdapter<?> coverAdapter = (CoverAdapter<?>) getAdapter();
            if (coverAdapter.getDataSize() > 0) {
                lastSelectedPosition = position % coverAdapter.getDataSize();
            }
        }
        if (onPageChangeListener != null) onPageChangeListener.onSelected(lastSelectedPosition);
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setCardMargin(int margin) {
        this.cardMargin = margin;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Page detection runs only while a listener is set.
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(state);
            if (getAdapter() == null) return;
            CoverAdapter<?> coverAdapter = (CoverAdapter<?>) getAdapter();
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                LayoutManager layoutManager = getLayoutManager();
                if (snapHelper != null && layoutManager != null) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int position = layoutManager.getPosition(snapView);
                        // Worked case: with 5 items, a snapped adapter position of 12 is reported
                        // as page 2.
                        if (position >= coverAdapter.getDataSize() && coverAdapter.getDataSize() > 0) {
                            position = position % coverAdapter.getDataSize();
                        }
                        if (position != lastSelectedPosition) {
                            lastSelectedPosition = position;
                            onPageChangeListener.onSelected(position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onPageChangeListener != null) onPageChangeListener.onScrolled(dx, dy);
    }

    /**
     * Call after measurement; before that the measured size is 0 and the item gets zero width or
     * height. For example, rate 0.8 on a 1000 px wide view gives an 800 px card with cardMargin on
     * each side.
     */
    public View createItemView(int layout, ViewGroup root) {
        View inflate = LayoutInflater.from(getContext()).inflate(layout, root, false);
        LayoutParams params;
        if (orientation == HORIZONTAL) {
            params = new LayoutParams((int) (getMeasuredWidth() * rate), LayoutParams.MATCH_PARENT);
            params.setMargins(cardMargin, 0, cardMargin, 0);
        } else {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (getMeasuredHeight() * rate));
            params.setMargins(0, cardMargin, 0, cardMargin);
        }
        inflate.setLayoutParams(params);
        return inflate;
    }

    public interface OnPageChangeListener {
        void onSelected(int position);

        void onScrollStateChanged(int state);

        void onScrolled(int dx, int dy);
    }
}
