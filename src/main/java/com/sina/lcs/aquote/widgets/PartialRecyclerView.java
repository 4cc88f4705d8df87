package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Links two RecyclerViews so that scrolling one scrolls the other, without data loading. Each view
 * attaches its scroll listener on touch-down when a partner is set. Only a view whose isControl
 * flag is true forwards its dx/dy to the partner. A view takes control when it is dragged or when
 * its partner is not in control, and gives it up and detaches when its scroll goes idle. This flag
 * stops the partner's scrollBy from being mirrored back.
 */
public class PartialRecyclerView extends RecyclerView {
    /**
     * Read by the partner to decide whether it may take control.
     */
    public boolean isControl;
    private PartialRecyclerView mLinkageRv;
    private OnTouchListener mOnTouchListener;

    public PartialRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PartialRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnItemTouchListener(onItemTouchListener);
    }

    public void setLinkageRecyclerView(PartialRecyclerView linkageRecyclerView) {
        mLinkageRv = linkageRecyclerView;
    }

    /**
     * Stores the listener instead of passing it to View, so it only receives events through the
     * item touch listener below, and its return value is ignored.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging always takes control. Other states take it only if the partner is not
            // already driving.
            if (!mLinkageRv.isControl || newState == SCROLL_STATE_DRAGGING) {
                isControl = true;
            }
            if (newState == SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(onScrollListener);
                // Releasing control on idle lets the partner lead the next gesture.
                isControl = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only the controlling view forwards deltas, so the partner's scrollBy does not bounce
            // back here.
            if (mLinkageRv != null && isControl) {
                mLinkageRv.scrollBy(dx, dy);
            }
        }
    };

    private OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {
        private int lastY;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // When idle, intercept passes the event to onTouchEvent so down and up can be handled,
            // and returns false so normal scrolling is kept.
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
                        lastY = getScrollY();
                    } else if (mLinkageRv.getScrollState() == SCROLL_STATE_SETTLING) {
                        mLinkageRv.removeScrollListener();
                        mLinkageRv.stopScroll();
                    }
                    // Removing before adding keeps the listener from being registered twice.
                    rv.removeOnScrollListener(onScrollListener);
                    rv.addOnScrollListener(onScrollListener);
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == lastY) {
                rv.removeOnScrollListener(onScrollListener);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    public void removeScrollListener() {
        removeOnScrollListener(onScrollListener);
    }

    public interface onTouchListener {
        void onTouch(RecyclerView rv, MotionEvent e);
    }
}
