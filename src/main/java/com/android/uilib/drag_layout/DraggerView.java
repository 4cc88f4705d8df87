/*
 * Hosts a draggable page: onFinishInflate takes the last child as dragView and hands it to a
 * ViewDragHelper whose callback reports back through this listener. While sliding is enabled,
 * touches go through the helper and computeScroll drives the settle animation.
 * onViewPositionChanged fades the background, finishActivity closes the host Activity, and the
 * close methods slide dragView out from code.
 */
package com.android.uilib.drag_layout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 可拖拽关闭的页面容器：最后一个子 View 为被拖动的内容，默认从顶部往下拉（DragPosition.TOP），
 * 拖过一半松手即滑出并关闭所在 Activity，不足一半则回到原位；拖动时背景随进度变淡。
 */
public class DraggerView extends FrameLayout implements DraggerHelperListener {

    /** 松手时拖出超过该比例即关闭 */
    private static final float DRAG_LIMIT = 0.5f;

    private ViewDragHelper dragHelper;
    private View dragView;
    private DragPosition dragPosition = DragPosition.TOP;
    private boolean slideEnabled = true;

    public DraggerView(Context context) {
        super(context);
    }

    public DraggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The last child is drawn on top, and earlier children stay fixed beneath it. Without
            // children no helper exists and every touch falls back to FrameLayout.
            dragView = getChildAt(getChildCount() - 1);
            dragHelper = ViewDragHelper.create(this, 1.0f, new DraggerHelperCallback(this, dragView, this));
        }
    }

    public View getDragView() {
        return dragView;
    }

    public DragPosition getDragPosition() {
        return dragPosition;
    }

    public void setDragPosition(DragPosition dragPosition) {
        this.dragPosition = dragPosition;
    }

    /** 关闭后不再响应拖拽（例如列表没有滚到顶部时） */
    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled || dragHelper == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // On release or cancel the helper drops its state and the event is not intercepted, so
        // children still see the end of their gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || ev.getActionMasked() == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled || dragHelper == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even where no child consumed
        // the DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves dragView by one frame, and the re-posted invalidation calls back
        // here until the slide ends.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** 拖出的距离是否已超过关闭的界限 */
    public boolean isDragViewAboveTheLimit() {
        if (dragView == null) {
            return false;
        }
        switch (dragPosition) {
            case LEFT:
            case RIGHT:
                // Example: a width of 1080 puts the limit at 540, so a left of 600 or -600 counts
                // as beyond it.
                return Math.abs(dragView.getLeft()) > dragHorizontalDragRange() * DRAG_LIMIT;
            case TOP:
            case BOTTOM:
            default:
                return Math.abs(dragView.getTop()) > dragVerticalDragRange() * DRAG_LIMIT;
        }
    }

    public void moveToCenter() {
        smoothSlideTo(0, 0);
    }

    public void closeFromCenterToBottom() {
        smoothSlideTo(0, (int) dragVerticalDragRange());
    }

    public void closeFromCenterToTop() {
        smoothSlideTo(0, -(int) dragVerticalDragRange());
    }

    public void closeFromCenterToLeft() {
        smoothSlideTo(-(int) dragHorizontalDragRange(), 0);
    }

    public void closeFromCenterToRight() {
        smoothSlideTo((int) dragHorizontalDragRange(), 0);
    }

    /** 按拖拽方向把内容滑出并关闭页面（取消按钮用） */
    public void closeActivity() {
        switch (dragPosition) {
            // Each direction leaves the way the drag goes: a page pulled from the bottom leaves by
            // the top.
            case BOTTOM:
                closeFromCenterToTop();
                break;
            case LEFT:
                closeFromCenterToLeft();
                break;
            case RIGHT:
                closeFromCenterToRight();
                break;
            case TOP:
            default:
                closeFromCenterToBottom();
                break;
        }
    }

    private void smoothSlideTo(int left, int top) {
        // Before the first layout there is nothing to animate: a close then finishes at once.
        if (dragView == null || dragHelper == null || getHeight() == 0) {
            if (left != 0 || top != 0) {
                finishActivity();
            }
            return;
        }
        // smoothSlideViewTo returns false when dragView already sits at the target, so a close
        // then finishes at once; moveToCenter (0, 0) never finishes.
        if (dragHelper.smoothSlideViewTo(dragView, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (left != 0 || top != 0) {
            finishActivity();
        }
    }

    @Override
    public float dragHorizontalDragRange() {
        // The whole width, so it is 0 before layout.
        return getWidth();
    }

    @Override
    public float dragVerticalDragRange() {
        return getHeight();
    }

    @Override
    public void onViewPositionChanged(float dragValue) {
        Drawable background = getBackground();
        if (background != null) {
            // mutate keeps other users of the same drawable from fading; a dragValue of 0.25 gives
            // alpha (int) (255 * 0.75) = 191.
            background.mutate().setAlpha((int) (255 * (1 - dragValue)));
        }
    }

    @Override
    public void finishActivity() {
        Context context = getContext();
        // Unwraps wrappers such as ContextThemeWrapper until an Activity is found; a context with
        // no Activity behind it closes nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            // No window transition is played, since the slide has already shown the page leaving.
            activity.overridePendingTransition(0, 0);
        }
    }
}
