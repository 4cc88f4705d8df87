/*
 * Provides a popup with minute-period tabs (1m, 5m, 15m, 30m and 60m) for a chart period selector.
 * A tap, or performClick with a LineType, makes that tab current, recolors the tabs, reports the
 * tab text and the LineType parsed from its tag to the listener, and closes the popup. The popup
 * is never narrower than 64dp. setMinite hides either the 1m or the 30m tab. Package code can
 * repaint the highlight with initItemDefaultColor followed by setCurrentHighLightItem.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public class LineTypePopWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout containerView;
    private TextView lineTypeTab1m;
    private TextView lineTypeTab5m;
    private TextView lineTypeTab15m;
    private TextView lineTypeTab30m;
    private TextView lineTypeTab60m;
    private View divider1, divider30;
    /**
     * Null until a tab is clicked or chosen through performClick; switchTextColor compares each
     * tab against it.
     */
    private TextView currentSelectedTab;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LineTypePopWindow(Context context) {
        this(context, 0);
    }


    public LineTypePopWindow(Context context, int wantedWidth) {
        super(context);
        // 64dp converted to pixels; at a density of 3 that is 192px.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());

        //小屏幕的情况下保证宽度不能过窄导致显示不全
        setWidth(wantedWidth < minWidth ? minWidth : wantedWidth);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the popup's own width and height decide its size.
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_tab_container, null));
        // Outside touches and focus let a tap outside the popup close it; the transparent drawable
        // keeps only the content's own drawing visible.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    /**
     * Does nothing without a content view. Otherwise the width becomes the item width but never
     * less than 64dp; for example, 100px at density 3 becomes 192px.
     */
    public void resetWidth(int kLineItemWidth) {
        View contentView;
        if ((contentView = getContentView()) != null) {
            int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, contentView.getResources().getDisplayMetrics());
            final int width = getWidth();
            if (width != kLineItemWidth) {
                setWidth(Math.max(kLineItemWidth, minWidth));
            }
        }
    }


    /**
     * 程序点击事件
     */
    public void performClick(LineType lineType) {
        // Maps each minute LineType to its tab.
        switch (lineType) {
            case k1m:
                currentSelectedTab = lineTypeTab1m;
                break;
            case k5m:
                currentSelectedTab = lineTypeTab5m;
                break;
            case k15m:
                currentSelectedTab = lineTypeTab15m;
                break;
            case k30m:
                currentSelectedTab = lineTypeTab30m;
                break;
            case k60m:
                currentSelectedTab = lineTypeTab60m;
                break;
            default:
                return;
        }
        // Does nothing when lineType is not one of the five minute types. It goes through
        // onClick, so the listener fires and the popup dismisses.
        currentSelectedTab.performClick();
    }


    public TextView getCurrentSelectedTab() {
        return currentSelectedTab;
    }

    /**
     * 设置分时
     *
     * @param isMinite 分时图类型设置
     */
    public void setMinite(boolean isMinite) {
        // true hides the 1m tab and its divider, and false hides the 30m tab and its divider; this
        // class never shows them again.
        if (isMinite) {
            lineTypeTab1m.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            lineTypeTab30m.setVisibility(View.GONE);
            divider30.setVisibility(View.GONE);
        }
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_tab_container_view);
        lineTypeTab1m = getContentView().findViewById(R.id.tv_1m);
        lineTypeTab5m = getContentView().findViewById(R.id.tv_5m);
        lineTypeTab15m = getContentView().findViewById(R.id.tv_15m);
        lineTypeTab30m = getContentView().findViewById(R.id.tv_30m);
        lineTypeTab60m = getContentView().findViewById(R.id.tv_60m);
        divider1 = getContentView().findViewById(R.id.divider_1m);
        divider30 = getContentView().findViewById(R.id.divider_30m);

        // All five tabs share onClick, which tells them apart by the clicked view.
        lineTypeTab1m.setOnClickListener(this);
        lineTypeTab5m.setOnClickListener(this);
        lineTypeTab15m.setOnClickListener(this);
        lineTypeTab30m.setOnClickListener(this);
        lineTypeTab60m.setOnClickListener(this);

        //设置字体颜色
        switchTextColor();
    }


    private void switchTextColor() {
        int textColor = Color.parseColor("#808080");
        int selectTextColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        // Only the 5m, 15m, 30m and 60m tabs are recolored; the current one gets the theme's
        // selected color.
        lineTypeTab5m.setTextColor(currentSelectedTab == lineTypeTab5m ? selectTextColor : textColor);
        lineTypeTab15m.setTextColor(currentSelectedTab == lineTypeTab15m ? selectTextColor : textColor);
        lineTypeTab30m.setTextColor(currentSelectedTab == lineTypeTab30m ? selectTextColor : textColor);
        lineTypeTab60m.setTextColor(currentSelectedTab == lineTypeTab60m ? selectTextColor : textColor);
    }

    @Override
    public void onClick(View clickView) {
        NBSActionInstrumentation.onClickEventEnter(clickView, this);
        // The cast holds because only the tab TextViews are registered with this listener.
        currentSelectedTab = (TextView) clickView;
        switchTextColor();

        if (listener != null) {
            // Each tab's tag must hold a LineType value string for fromValue to return the
            // matching type.
            listener.onItemClick(currentSelectedTab.getText().toString(), LineType.fromValue((String) currentSelectedTab.getTag()));
        }

        // The popup closes after the listener has run, on every tap.
        this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Resets the four tabs to the theme's normal text color, and returns without changes if any of
     * them is missing.
     */
    void initItemDefaultColor() {
        if (lineTypeTab5m == null) {
            return;
        }
        if (lineTypeTab15m == null) {
            return;
        }
        if (lineTypeTab30m == null) {
            return;
        }
        if (lineTypeTab60m == null) {
            return;
        }
        int textColor = ThemeConfig.themeConfig.lineType.text_color;
        lineTypeTab5m.setTextColor(textColor);
        lineTypeTab15m.setTextColor(textColor);
        lineTypeTab30m.setTextColor(textColor);
        lineTypeTab60m.setTextColor(textColor);
    }

    /**
     * Matches the tag strings case-insensitively and only adds a highlight, never clearing one.
     * Call initItemDefaultColor first to remove a previous highlight; a null type or a
     * non-matching type changes nothing.
     */
    void setCurrentHighLightItem(LineType lineType) {
        if (lineType == null) {
            return;
        }
        String currentType = lineType.value;
        String pop5mLineType = (String) lineTypeTab5m.getTag();
        String pop15mLineType = (String) lineTypeTab15m.getTag();
        String pop30mLineType = (String) lineTypeTab30m.getTag();
        String pop60mLineType = (String) lineTypeTab60m.getTag();
        int selectTextColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        if (currentType.equalsIgnoreCase(pop5mLineType)) {
            lineTypeTab5m.setTextColor(selectTextColor);
        }
        if (currentType.equalsIgnoreCase(pop15mLineType)) {
            lineTypeTab15m.setTextColor(selectTextColor);
        }
        if (currentType.equalsIgnoreCase(pop30mLineType)) {
            lineTypeTab30m.setTextColor(selectTextColor);
        }
        if (currentType.equalsIgnoreCase(pop60mLineType)) {
            lineTypeTab60m.setTextColor(selectTextColor);
        }
    }

    /**
     * Receives the tapped tab's text and the LineType parsed from its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(String text, LineType type);
    }
}
