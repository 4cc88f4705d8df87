/*
 * Tracks which observed views inside a scrolling container are on screen and reports each change
 * of state to one listener. A map holds each observed view with its last known visible flag.
 * onFinishInflate seeds the map from the bit mask read in the constructor, and addObservable can
 * add more views later. Every layout pass and scroll change calls updateMap, which compares each
 * view's current visibility with its stored flag and fires onVisible or onInvisible only on a
 * change. Callers push removal and gone notices through onRemoveChild and onSetChildViewGone.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.sina.licaishi.commonuilib.R;
import com.sina.licaishi.commonuilib.view.listeners.OnViewVisibleStatusChangeListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * description : 可监听嵌套布局中直接子view可见性变化的ScrollView
 *
 */
public class ScrollViewObservingChildView extends NestedScrollView {
    /**
     * Maps each observed view to whether it was visible at the last check. A view starts as false,
     * so it is reported as soon as updateMap first finds it on screen.
     */
    private HashMap<View, Boolean> observable = new HashMap<>();
    //通过flag的位标识要观察的子View
    private int observedViewsFlag = 0;
    //观测View变化的回调
    private OnViewVisibleStatusChangeListener onViewVisibleStatusChangeListener;

    public ScrollViewObservingChildView(Context context) {
        this(context, null);
    }

    public ScrollViewObservingChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewObservingChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewObservingChildView);
        // When attrs is null or the attribute is absent, the default 0 means no view is observed
        // from inflation.
        observedViewsFlag = typedArray.getInt(R.styleable.ScrollViewObservingChildView_observed_views_flag, 0);
        typedArray.recycle();
    }

    public void setOnViewVisibleStatusChangeListener(OnViewVisibleStatusChangeListener onViewVisibleStatusChangeListener) {
        this.onViewVisibleStatusChangeListener = onViewVisibleStatusChangeListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts from an empty map, so the entries added here come only from the mask below.
        observable.clear();
        if (observedViewsFlag <= 0){
            //observedViewsFlag未设置
            return;
        }
        if (getChildCount() <= 0) {
            //没有子view
            return;
        }
        // Only the first direct child is inspected, and only when it is a ViewGroup. Its own
        // children are the candidates, so views nested deeper cannot be chosen by the mask.
        View child = getChildAt(0);
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) child;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            // Bit i of the mask selects the child at index i. Example: a mask of 5 (binary 101)
            // selects children 0 and 2; child 1 is skipped because 5 & 2 is 0.
            boolean addable = (observedViewsFlag & (1 << i)) ==  (1 << i);
            if (addable){
                observable.put(viewGroup.getChildAt(i), false);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-checks after layout so that views which move or resize without a scroll still get
        // reported.
        updateMap();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateMap();
    }

    /**
     * 移除子View时调用，停止观测该view并通知外部清除该view的相关缓存
     * @param view
     */
    public void onRemoveChild(View view) {
        if (view == null) {
            return;
        }
        // Removing the entry stops all further visibility callbacks for this view, even if it
        // stays attached.
        observable.remove(view);
        if (onViewVisibleStatusChangeListener != null) {
            onViewVisibleStatusChangeListener.onRemove(view);
        }
    }

    /**
     * 设置子View为gone时调用，通知外部清除该view的相关缓存
     * @param view
     */
    public void onSetChildViewGone(View view) {
        if (view == null) {
            return;
        }
        // Unlike onRemoveChild, this keeps the view in the map, so later updates can still report
        // it visible or invisible.
        if (onViewVisibleStatusChangeListener != null) {
            onViewVisibleStatusChangeListener.onSetChildViewGone(view);
        }
    }

    /**
     * 添加待观测的view
     * @param view
     */
    public void addObservable(View view) {
        if (view == null) {
            return;
        }
        // Re-adding a view that is already observed resets its flag to false. The next updateMap
        // then reports onVisible again if the view is on screen.
        observable.put(view, false);
    }

    /**
     * 更新map
     */
    public void updateMap() {
        Rect rect = new Rect();
        // getLocalVisibleRect below overwrites rect for each view, so what is stored here does not
        // limit the check.
        getHitRect(rect); // 获得ScrollView布局相对于父布局的一个矩形
        for (Map.Entry<View, Boolean> entry : observable.entrySet()) { // 遍历所有view的集合
            View view = entry.getKey(); // 获得view
            // getLocalVisibleRect returns true when any part of the view lies in the visible area,
            // so a partly shown view counts as visible.
            boolean visibility = view.getLocalVisibleRect(rect); // 判断View是否在屏幕可见区域，此处如果view没有在显示范围内就return false
            // view可见
            if (visibility) {
                // Comparing with the stored flag means a view that stays visible across many
                // scroll events triggers onVisible only once.
                if (entry.getValue()) { // 之前是可见的，跳过
                    continue;
                }
                entry.setValue(true); // 修改View可见标识
                //通知外界当前view可见
                if (onViewVisibleStatusChangeListener != null) {
                    // Listeners must not add or remove observed views inside these callbacks,
                    // because the map is still being iterated.
                    onViewVisibleStatusChangeListener.onVisible(view);
                }
            } else { //view不可见
                if (!entry.getValue()) { //之前不可见，跳过
                    continue;
                }
                //修改view可见标识
                entry.setValue(false);
                //通知当前view不可见
                if (onViewVisibleStatusChangeListener != null) {
                    onViewVisibleStatusChangeListener.onInvisible(view);
                }
            }
        }
    }

    /**
     * 获取可见view
     *
     * @return
     */
    public  HashSet<View> getVisibleInObservableViews() {
        // Returns a new set built from the flags as of the last updateMap; it is not a fresh
        // visibility check.
        HashSet<View> views = new HashSet<>();
        for (Map.Entry<View, Boolean>  entry : observable.entrySet()) {
            boolean visible = entry.getValue();
            if (visible) {
                views.add(entry.getKey());
            }
        }
        return views;
    }
}
