/*
 * ViewDragHelper callback for DraggerView: it allows only the view's drag view to be captured,
 * clamps movement to the one axis and direction that getDragPosition names, and reports progress
 * as a 0 to 1 fraction. On release, the view either closes toward the edge it is moving to or
 * returns to the center. Once the settle ends with the offset exactly at the full drag range, it
 * asks the listener to finish the activity. dragState and dragOffset carry information between the
 * position and state callbacks.
 */
package com.android.uilib.drag_layout;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * 处理扩展定制效果
 */
public class DraggerHelperCallback extends ViewDragHelper.Callback {

    private DraggerView draggerView;
    /**
     * Holds the last ViewDragHelper state seen, so repeated notifications of the same state are
     * ignored.
     */
    private int dragState = 0;//拖拽状态，0为STATE_IDLE
    /**
     * Absolute pixel distance from the origin along the active axis, updated on every position
     * change and read when dragging stops.
     */
    private int dragOffset = 0;//记录的是 偏移量
    private DraggerHelperListener draggerListener;

    /**
     * 构造函数
     *
     * @param draggerView
     * @param viewBeDrag
     * @param listener
     */
    public DraggerHelperCallback(DraggerView draggerView, View viewBeDrag, DraggerHelperListener listener) {

        this.draggerView = draggerView;
        this.draggerListener = listener;
    }

    /**
     * 如果返回true,则表示可以捕获该view,你可以根据传入的第一个view参数决定那个view可以拖动
     *
     * @param child
     * @param pointerId
     *
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {

        // Any other child returns false, so it cannot be dragged.
        return child.equals(draggerView.getDragView());
    }

    /**
     * 用来控制水平方向的位置
     *
     * @param child
     * @param left
     * @param dx
     * @return
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {

        final int leftBound = draggerView.getPaddingLeft();
        final int rightBound = (int) draggerListener.dragHorizontalDragRange();
        int newLeft = 0;
        switch (draggerView.getDragPosition()) {
            case RIGHT: {
                // Only rightward movement is allowed: with a range of 500, left = 600 clamps to
                // 500, and left = -20 becomes 0.
                newLeft = left > 0 ? Math.min(Math.max(left, leftBound), rightBound) : 0;
                break;
            }
            case LEFT: {
                // Mirrors RIGHT for leftward movement: with a range of 500, left = -600 clamps to
                // -500, and any positive left becomes 0.
                newLeft = left < 0 ? Math.min(Math.max(left, -(int) draggerListener.dragHorizontalDragRange()), leftBound) : 0;
                break;
            }
        }

        return newLeft;
    }

    /**
     * 用来控制垂直方向的位置
     *
     * @param child
     * @param top
     * @param dy
     * @return
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        final int topBound = draggerView.getPaddingTop();
        final int bottomBound = (int) draggerListener.dragVerticalDragRange();

        // The TOP and BOTTOM cases clamp the same way as RIGHT and LEFT; for a horizontal drag
        // position no case matches, so top stays 0 and the view cannot move vertically.
        int newTop = 0;
        switch (draggerView.getDragPosition()) {
            case TOP: {
                newTop = top > 0 ? Math.min(Math.max(top, topBound), bottomBound) : 0;
                break;
            }
            case BOTTOM: {
                newTop = top < 0 ? Math.min(Math.max(top, -(int) draggerListener.dragVerticalDragRange()), topBound) : 0;
                break;
            }
        }

        return newTop;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {

        // The range is truncated to int, so a fractional range loses its fraction here and in the
        // clamping.
        return (int) draggerListener.dragHorizontalDragRange();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return (int) draggerListener.dragVerticalDragRange();
    }

    /**
     * viewDragState表示的是当前拖拽的状态，
     * 有STATE_DRAGGING(1，拖动中)，STATE_IDLE(0，未拖动)，STATE_SETTLING(2，惯性运动中)
     *
     * @param state
     */
    @Override
    public void onViewDragStateChanged(int state) {
        //去重，保证代码执行一次
        if (state == dragState) {
            return;
        }
        // The check applies only on the change from dragging (1) or settling (2) to idle (0).
        if ((dragState == 1 || dragState == 2) && state == 0) {
            // the view stopped from moving.
            if (dragOffset == (draggerListener.dragHorizontalDragRange()) || dragOffset == (draggerListener.dragVerticalDragRange())) {
                draggerListener.finishActivity();
            }
        }
        dragState = state;
    }


    /**
     * 这个方法会在captureview位置发生改变时被调用
     *
     * @param changedView
     * @param left
     * @param top
     * @param dx
     * @param dy
     */
    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        float deltaLen;
        // A vertical position measures progress by |top|, and a horizontal one by |left|; the
        // default case also covers any other drag position.
        switch (draggerView.getDragPosition()) {
            case TOP:
            case BOTTOM:
                dragOffset = Math.abs(top);
                // dragOffset is promoted to float, so a 250 offset over a 500 range gives 0.5
                // rather than 0.
                deltaLen = dragOffset / draggerListener.dragVerticalDragRange();
                break;
            case LEFT:
            case RIGHT:
            default:
                dragOffset = Math.abs(left);
                deltaLen = dragOffset / draggerListener.dragHorizontalDragRange();
                break;
        }

        if (draggerListener != null) {
            // Progress is capped at 1 so that listeners never see more than fully dragged.
            draggerListener.onViewPositionChanged(deltaLen >= 1 ? 1f : deltaLen);
        }

    }

    /**
     * 当view抬起时调用
     *
     * @param releasedChild
     * @param xvel
     * @param yvel
     */

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // 用户释放View 的回调
        //判断 拖动距离是否超过限制。
        //如果是则继续拖动至关闭
        //如果不是则返回原位。

        if (draggerView.isDragViewAboveTheLimit()) {
            // Each direction closes toward the edge it was dragged to; for example, a view that
            // starts at TOP and is pulled down closes to the bottom.
            switch (draggerView.getDragPosition()) {
                case TOP:
                    draggerView.closeFromCenterToBottom();
                    break;
                case BOTTOM:
                    draggerView.closeFromCenterToTop();
                    break;
                case LEFT:
                    draggerView.closeFromCenterToLeft();
                    break;
                case RIGHT:
                    draggerView.closeFromCenterToRight();
                    break;
                default:
                    draggerView.closeFromCenterToBottom();
                    break;
            }
        } else {
            // Below the limit, the view returns to its starting position.
            draggerView.moveToCenter();
        }
    }
}
