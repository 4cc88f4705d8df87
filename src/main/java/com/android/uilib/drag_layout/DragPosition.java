/*
 * Selects the axis that DraggerView measures and the direction closeActivity slides toward.
 */
package com.android.uilib.drag_layout;

/**
 * 拖拽关闭的方向：TOP 表示从顶部往下拉关闭，BOTTOM 从底部往上推，LEFT / RIGHT 同理。
 */
public enum DragPosition {
    LEFT, RIGHT, TOP, BOTTOM
}
