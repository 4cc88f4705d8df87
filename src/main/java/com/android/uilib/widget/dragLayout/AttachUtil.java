/*
 * Reports whether an AbsListView is scrolled to its very top. A null or empty list counts as at
 * the top, and a list whose first row is off screen does not. Otherwise the first child must start
 * at or below the top padding; for example, top 10 with padding 10 counts.
 */
package com.android.uilib.widget.dragLayout;

import android.widget.AbsListView;

/**
 * 判断列表是否停在顶部：此时下拉应交给 DragTopLayout 展开顶部面板，而不是滚动列表。
 */
public class AttachUtil {

    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            if (listView.getFirstVisiblePosition() > 0) {
                return false;
            }
            return listView.getChildAt(0).getTop() >= listView.getListPaddingTop();
        }
        return true;
    }
}
