/*
 * A LinearLayoutManager that records which laid-out children are visible and reports changes to a
 * listener. After each layout pass, which clears the record, and after each scroll along the
 * managed axis, updateMap checks the children picked by a bit mask of child indexes. It records
 * visibility per adapter position and calls onVisible or onInvisible only when a position's
 * recorded state flips. setRecyclerView must be called first, because updateMap does nothing
 * without it. The record can be read back as a sorted list or a set of visible positions.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.view.listeners.OnItemVisibleStatusChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 某些特定的item，在显示的时候需进行上报。
 * 使用该LayoutManager进行替换，同时调用setObservedViewsFlag，设置需要观察的item
 * 按子view下标从右至左来进行判断，每一位置1，监听一个item view
 */
public class ObserveChildViewLayoutManager extends LinearLayoutManager {

    /**
     * All bits set, so every child index passes the mask check.
     */
    public static final int OBSERVE_ALL = -1;

    // 被监控的view映射
    private HashMap<Integer, Boolean> visibleStatus;
    // 观察的item flag
    private int observedViewsFlag = OBSERVE_ALL;
    /**
     * Without it, updateMap returns at once and no visibility is tracked.
     */
    private RecyclerView recyclerView;

    private OnItemVisibleStatusChangeListener onItemVisibleStatusChangeListener;

    public ObserveChildViewLayoutManager(Context context) {
        super(context);
        visibleStatus = new HashMap<>();
    }

    public ObserveChildViewLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        visibleStatus = new HashMap<>();
    }

    public ObserveChildViewLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        visibleStatus = new HashMap<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * @param observedViewsFlag 需要观察的item位标志
     *                          从右往左位移，如需观察下标为0,1的子view则flag值为0b11.
     */
    public void setObservedViewsFlag(int observedViewsFlag) {
        // Bits select attached child indexes, not adapter positions: 0b101 watches the children at
        // index 0 and 2, whose adapter positions change as the list scrolls.
        this.observedViewsFlag = observedViewsFlag;
    }

    public void setOnItemVisibleStatusChangeListener(OnItemVisibleStatusChangeListener onItemVisibleStatusChangeListener) {
        this.onItemVisibleStatusChangeListener = onItemVisibleStatusChangeListener;
    }


    /**
     * 获取当前在屏幕中可见的观察者的position
     */
    public ArrayList<Integer> getSortedVisibleItemsInObservables() {
        // Only positions recorded as true are listed; children excluded by the mask never get an
        // entry.
        ArrayList<Integer> visibleViews = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : visibleStatus.entrySet()) {
            if (entry.getValue()) {
                visibleViews.add(entry.getKey());
            }
        }
        // HashMap iteration order is arbitrary, so sorting gives ascending adapter positions.
        Collections.sort(visibleViews);
        return visibleViews;
    }
    /**
     * 获取当前在屏幕中可见的观察者的position
     */
    public HashSet<Integer> getVisibleItemsInObservables() {
        HashSet<Integer> visibleViews = new HashSet<>();
        for (Map.Entry<Integer, Boolean> entry : visibleStatus.entrySet()) {
            if (entry.getValue()) {
                visibleViews.add(entry.getKey());
            }
        }
        return visibleViews;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Cleared after every layout pass, so an item still on screen after a relayout counts as
        // newly seen and fires onVisible again.
        visibleStatus.clear();
        updateMap();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int ret = super.scrollHorizontallyBy(dx, recycler, state);
        // Scroll calls on the axis this manager does not handle return without updating the
        // record.
        if (canScrollHorizontally()) {
            updateMap();
        }
        return ret;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int ret = super.scrollVerticallyBy(dy, recycler, state);
        if (canScrollVertically()) {
            updateMap();
        }
        return ret;
    }

    public void updateMap() {
        if (recyclerView == null) {
            return;
        }
        final Rect rect = new Rect();
        // getLocalVisibleRect below overwrites rect with the child's visible area and returns true
        // if any part is on screen, so a partly shown item counts as visible.
        recyclerView.getHitRect(rect);
        int cnt = getChildCount();
        if (cnt <= 0) {
            return;
        }
        for (int i = 0; i < cnt; i++) {
            // Java uses only the low five bits of a shift count for an int, so child index 32
            // tests bit 0 again; OBSERVE_ALL passes every index either way.
            int flag = (1 << i);
            if ((observedViewsFlag & flag) != flag) {
                continue;
            }
            final View item = getChildAt(i);
            if (item == null) {
                continue;
            }
            int position = getPosition(item);
            if (item.getLocalVisibleRect(rect)) {
                // A missing entry and false both count as becoming visible, so onVisible fires on
                // the first sighting after each layout pass and on every return to the screen.
                Boolean visible = visibleStatus.get(position);
                if (visible == null || !visible) {
                    visibleStatus.put(position, true);
                    if (onItemVisibleStatusChangeListener!=null){
                        onItemVisibleStatusChangeListener.onVisible(item, position);
                    }
                }
            } else {
                Boolean visible = visibleStatus.get(position);
                // A first sighting off screen is recorded without a callback; onInvisible fires
                // only for positions last recorded as visible.
                if (visible == null) {
                    visibleStatus.put(position, false);
                } else if (visible) {
                    visibleStatus.put(position, false);
                    if (onItemVisibleStatusChangeListener !=null){
                        onItemVisibleStatusChangeListener.onInvisible(item, position);
                    }
                }
            }
        }
    }
}
