/*
 * A FrameLayout that lets ViewDragHelper move its second child vertically over the first. Every
 * movement, whether by finger, settling, openTopView or closeTopView, ends in onContentMoved,
 * which derives ratio and state and notifies the listener. contentTop holds the current offset so
 * onLayout can put the content back where a drag left it. wantExpanded remembers the resting
 * target for layouts that happen while idle. Settling animations advance through computeScroll.
 */
package com.android.uilib.widget.dragLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 顶部面板可收起的布局：第一个子 View 为顶部面板，第二个为内容（如标签加 ViewPager）。
 * 内容可上下拖动，向上收起顶部面板、向下展开；ratio 为内容下移距离与面板高度之比
 * （0 收起，1 展开）。允许过度下拉（overDrag）时，拉过 refreshRatio 松手会回调 onRefresh。
 * touchMode 为 false 时不拦截触摸（交给内容里的列表滚动）。
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    private ViewDragHelper dragHelper;
    private View topView;
    private View dragContentView;
    private PanelListener panelListener;
    private PanelState panelState = PanelState.EXPANDED;
    private int topViewHeight;
    /**
     * Current top of the content in pixels: 0 when collapsed, topViewHeight when expanded, and
     * more during an over-drag.
     */
    private int contentTop;
    private float ratio = 1f;
    private float refreshRatio = 1.5f;
    private boolean overDrag = true;
    private boolean touchMode = true;
    /**
     * Resting target used by onLayout, and by openTopView or closeTopView calls made before the
     * first layout.
     */
    private boolean wantExpanded = true;
    /**
     * False until the first onLayout. Until then no panel height is known, so slideTo only records
     * the target.
     */
    private boolean laidOut;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children take part in dragging. Any further children are laid out by
        // FrameLayout and never moved.
        if (getChildCount() < 2) {
            throw new IllegalStateException("DragTopLayout needs a top view and a content view");
        }
        topView = getChildAt(0);
        dragContentView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragContentView != null) {
            // The content always takes the whole height; it is moved down, not shrunk.
            dragContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (topView == null || dragContentView == null) {
            return;
        }
        topViewHeight = topView.getMeasuredHeight();
        // While the helper drags or settles, contentTop already follows the content. A layout pass
        // then keeps that position instead of snapping to the resting target.
        if (!laidOut || dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            contentTop = wantExpanded ? topViewHeight : 0;
        }
        laidOut = true;
        dragContentView.layout(0, contentTop, dragContentView.getMeasuredWidth(), contentTop + dragContentView.getMeasuredHeight());
    }

    public DragTopLayout listener(PanelListener panelListener) {
        this.panelListener = panelListener;
        return this;
    }

    public DragTopLayout setRefreshRatio(float refreshRatio) {
        this.refreshRatio = refreshRatio;
        return this;
    }

    public DragTopLayout setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
        return this;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public float getRatio() {
        return ratio;
    }

    public PanelState getState() {
        return panelState;
    }

    public void openTopView(boolean anim) {
        slideTo(true, anim);
    }

    public void closeTopView(boolean anim) {
        slideTo(false, anim);
    }

    private void slideTo(boolean expand, boolean anim) {
        wantExpanded = expand;
        if (!laidOut) {
            ratio = expand ? 1f : 0f;
            return;
        }
        int target = expand ? topViewHeight : 0;
        // smoothSlideViewTo returns false when the content is already at the target. That case
        // falls through to direct placement, which still reports the position.
        if (anim && dragHelper.smoothSlideViewTo(dragContentView, dragContentView.getLeft(), target)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            contentTop = target;
            // onContentMoved reports the jump just as it would a drag. requestLayout then places
            // the content at contentTop.
            onContentMoved(target);
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchMode || dragContentView == null) {
            return false;
        }
        try {
            // An exception from the helper while it decides is treated as not intercepting, which
            // leaves the event to the children.
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchMode || dragContentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout so the helper can
        // follow it.
        return true;
    }

    private void onContentMoved(int top) {
        // With a 200px panel, top 100 gives ratio 0.5 and SLIDING, and an over-drag to 300 gives
        // 1.5 and EXPANDED. A zero panel height gives ratio 0.
        ratio = topViewHeight > 0 ? (float) top / topViewHeight : 0f;
        if (panelListener != null) {
            panelListener.onSliding(ratio);
        }
        PanelState state;
        if (top <= 0) {
            state = PanelState.COLLAPSED;
        } else if (top >= topViewHeight) {
            state = PanelState.EXPANDED;
        } else {
            state = PanelState.SLIDING;
        }
        // onPanelStateChanged fires only when the state actually changes, while onSliding fires on
        // every move.
        if (state != panelState) {
            panelState = state;
            if (panelListener != null) {
                panelListener.onPanelStateChanged(state);
            }
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragContentView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The helper uses this range to decide whether a vertical move has passed the touch
            // slop and starts a drag.
            return topViewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Over-drag raises the limit to refreshRatio times the panel height, so a 200px panel
            // at 1.5 allows 300px. The top never goes above 0.
            int max = overDrag ? (int) Math.ceil(topViewHeight * refreshRatio) : topViewHeight;
            return Math.max(0, Math.min(top, max));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentTop = top;
            onContentMoved(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();
            // A release at or beyond the refresh threshold calls onRefresh before the content
            // settles.
            if (overDrag && topViewHeight > 0 && top >= topViewHeight * refreshRatio && panelListener != null) {
                panelListener.onRefresh();
            }
            // Any downward fling expands and any upward fling collapses. With no velocity the
            // halfway point decides: with a 200px panel, a release at 101 expands and one at 100
            // collapses. An over-dragged content therefore settles back to the panel height.
            boolean expand = yvel > 0 || (yvel == 0 && top > topViewHeight / 2);
            wantExpanded = expand;
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), expand ? topViewHeight : 0);
            ViewCompat.postInvalidateOnAnimation(DragTopLayout.this);
        }
    }
}
