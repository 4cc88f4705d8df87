/*
 * A horizontally scrolling selector. It inflates its required indexLayout into itself and indexes
 * each IndexTab found directly inside that layout's root by the tab's index type. It also tracks a
 * current tab. Clicking a tab moves the selection and reports the old and new types to the
 * OnIndexChangedListener, while setCurrentTabIndex moves it without notifying anyone. The first
 * child becomes current by default when it is an IndexTab, and a matching selectedIndex attribute
 * overrides that. The background is painted from ThemeConfig, like the tabs.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.OnIndexChangedListener;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 水平滚动的指标选择器
 * <br>
 */

public class IndexTabContainer extends HorizontalScrollView {
    /**
     * Keyed by each tab's getIndexType(). A later tab with the same type replaces the earlier one
     * in the map, and a tab without a type is stored under the null key.
     */
    protected Map<String, IndexTab> tabs = new HashMap<>();
    /**
     * Starts as DEFAULT so clicks can report without a listener being set. The setter accepts
     * null, which the click handler checks for.
     */
    protected OnIndexChangedListener onIndexChangedListener = OnIndexChangedListener.DEFAULT;
    protected IndexTab currentIndexTab;

    public String getCurrentIndexType() {
        // The string "EMPTY" stands in for a type when no tab is current.
        return currentIndexTab != null ? currentIndexTab.getIndexType() : "EMPTY";
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    public IndexTabContainer(Context context) {
        this(context, null);
    }

    public IndexTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexTabContainer, defStyleAttr, 0);
        // -1 marks a missing indexLayout, which makes the constructor throw below, after the array
        // has already been recycled.
        int layoutId = typedArray.getResourceId(R.styleable.IndexTabContainer_indexLayout, -1);
        String selectedType = typedArray.getString(R.styleable.IndexTabContainer_selectedIndex);
        typedArray.recycle();
        if (layoutId == -1) {
            throw new IllegalArgumentException("IndexTabContainer must set indexLayout property");
        }
        // attachToRoot is true, so the layout root becomes child 0, which initTabs requires to be
        // a ViewGroup.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        initTabs();
        // A selectedType that matches no tab is ignored, leaving the first-tab default. Only here,
        // in the constructor, is that default actually marked selected.
        if (!TextUtils.isEmpty(selectedType) && tabs.get(selectedType) != null) {
            currentIndexTab = tabs.get(selectedType);
        }
        if (currentIndexTab != null) {
            currentIndexTab.setSelected(true);
        }

        ShapeDrawable background = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(ThemeConfig.themeConfig.indexType.background);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                // The bottom border strip is half of border_width dp tall, matching the one
                // IndexTab draws.
                canvas.drawRect(0, getHeight() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2f, getRight(), getBottom(), paint);
            }
        });
        setBackgroundDrawable(background);
    }

    /**
     * Unknown types are ignored. viewGone is passed through as any View visibility constant.
     */
    public void setIndexTabVisiable(String indexType, int viewGone) {
        if (tabs.get(indexType) != null) {
            tabs.get(indexType).setVisibility(viewGone);
        }
    }

    /**
     * 初始化指标tag的点击事件
     */
    protected void initTabs() {
        // Only the direct children of child 0 are scanned, and views that are not IndexTab are
        // skipped. A child 0 that is not a ViewGroup fails the cast.
        if (getChildCount() > 0) {
            ViewGroup tabContainer = ((ViewGroup) getChildAt(0));
            final int tabCount = tabContainer.getChildCount();
            View tabView;
            for (int i = 0; i < tabCount; i++) {
                tabView = tabContainer.getChildAt(i);
                if (tabView instanceof IndexTab) {
                    final IndexTab tab = (IndexTab) tabView;
                    tabs.put(tab.getIndexType(), tab);
                    // The default applies only when index 0 itself is an IndexTab. If it is not,
                    // currentIndexTab stays null unless the selectedIndex attribute matches a tab.
                    if (i == 0) {
                        currentIndexTab = tab;
                    }
                    tab.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the current tab never notifies the listener. It only
                            // restores a selected state that was cleared elsewhere.
                            if (currentIndexTab == v) {
                                // 已经选中的指标再点击不处理
                                if (!currentIndexTab.isSelected()) {
                                    // 但如果子指标是未选中状态, 改为选中状态
                                    currentIndexTab.setSelected(true);
                                }
                                return;
                            }
                            // Example: with the "MACD" tab current, clicking a tab typed "X"
                            // selects X, clears MACD and reports ("MACD", "X"). oldTab is null
                            // only when no tab was current.
                            IndexTab oldTab = currentIndexTab;
                            currentIndexTab = (IndexTab) v;
                            currentIndexTab.setSelected(true);
                            if (oldTab != null) {
                                oldTab.setSelected(false);
                            }

                            if (onIndexChangedListener != null) {
                                onIndexChangedListener.onIndexSwitched(IndexTabContainer.this, oldTab != null ? oldTab.getIndexType() : null, currentIndexTab.getIndexType());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Null or empty input is ignored, as is a type that matches no tab. The previous current tab
     * and the tab keyed "MACD" are cleared, and no listener is notified.
     */
    public void setCurrentTabIndex(String indexType){
        if (indexType == null || indexType.isEmpty()) return;
        IndexTab macdTab = tabs.get("MACD");
        IndexTab targetIndexTab =  tabs.get(indexType);
        if (targetIndexTab != null) {
            if (currentIndexTab != null) {
                currentIndexTab.setSelected(false);
            }
            currentIndexTab = targetIndexTab;
            // A tab with indexType "MACD" is cleared only when present in the map.
            if (macdTab != null) {
                macdTab.setSelected(false);
            }
            // Runs after the MACD tab is cleared, so when indexType is "MACD" that tab still ends
            // up selected.
            currentIndexTab.setSelected(true);
        }
    }

}
