package com.android.uilib.drag_layout;

/**
 * DraggerHelperCallback 询问拖拽范围、报告拖拽进度和拖出后关闭页面的接口（由 DraggerView 实现）。
 */
public interface DraggerHelperListener {

    /** 横向可拖动的距离（像素） */
    float dragHorizontalDragRange();

    /** 纵向可拖动的距离（像素） */
    float dragVerticalDragRange();

    /** 拖拽进度，0 为原位，1 为完全拖出 */
    void onViewPositionChanged(float dragValue);

    /** 拖拽视图已完全拖出，关闭所在页面 */
    void finishActivity();
}
