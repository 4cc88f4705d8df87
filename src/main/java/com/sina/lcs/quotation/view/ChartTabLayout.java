/*
 * Tab strip for chart periods. `init` turns a list of `LineType` periods into tabs. In portrait it
 * folds every period ordered after k1M into one extra "分钟" tab, which opens a `PopPeriodChoosePop`
 * list. Tab selections and popup picks both update `currentPeriod`, switch the tab text between
 * selected-bold and normal, and report the new and previous period to the `OnChartTabListener`.
 * `periods`, `popPeriods`, `minPopTabPosition` and `currentPeriod` are shared by `init`, the
 * listeners and `performSelect`, so `init` must run before `performSelect` or a positive
 * `showSignalMsg`. `rspTradeSignal` and `showSignalMsg` mark the k1d period's tab with a signal
 * icon.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChartTabLayout extends IndicatorLineTabLayout {

    /**
     * Period shown now. It is null until the first selection after init, which fills in the
     * `defPeriod` passed to init.
     */
    private LineType currentPeriod;
    private List<LineType> periods;
    /**
     * Position of the "分钟" popup tab, equal to the number of tabs before it. It is -1 while
     * nothing is folded, so `onSelectTab` then never skips a position.
     */
    private int minPopTabPosition = -1;
    /**
     * Periods folded into the popup in portrait, in list order. Each init replaces it with a new
     * list.
     */
    private List<LineType> popPeriods;
    /**
     * Handles a pick in the popup list. It reads the chosen `LineType` from the clicked row's tag,
     * which `addItem` sets.
     */
    private View.OnClickListener onPopItemClickListener;
    // The selection listener of the last init.
    private OnTabSelectedListener onTabSelectedListener;
    private OnChartTabListener onChartTabListener;
    public ChartTabLayout(Context context) {
        this(context, null);
    }

    public ChartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideNativeIndicator();
        setTabRippleColorResource(android.R.color.transparent);
    }

    /**
     * Rebuilds every tab for `periods` and then selects `defPeriod`, which needs to be one of
     * them. Comparing a period's index with `minPopTabPosition` matches tab positions when the
     * folded periods come last in the list. Example: six periods, the last three after k1M, in
     * portrait give three tabs plus the popup tab at position 3.
     */
    public void init(final LineType defPeriod, final boolean landscape, List<LineType> periods) {
        reinitIndicator(null, 10, 5);
        this.periods = periods;
        // The last init's listener goes first, so rebuilding the tabs fires only this init's.
        removeOnTabSelectedListener(onTabSelectedListener);
        removeAllTabs();
        this.popPeriods = new ArrayList<>();
        // No popup tab until one is added below for folded periods.
        minPopTabPosition = -1;
        // In landscape every period gets its own tab in list order, so a tab's position equals its
        // period's index in `periods`.
        for (LineType period : periods) {
            if (!landscape && period.ordinal() > LineType.k1M.ordinal()) {
                popPeriods.add(period);
            } else {
                RelativeLayout tab = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_chart, this, false);
                TextView tvTab = tab.findViewById(R.id.tv_tab);
                tvTab.setText(period.name);
                addTab(newTab().setCustomView(tab));
            }
        }
        //弹窗监听器
        onPopItemClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the highlight on the previous period's tab text before the popup tab
                // takes over the selection.
                setLastSelectedTabToFalse();
                LineType lastPeriod = currentPeriod;
                currentPeriod = (LineType) view.getTag();
                // While a folded period is current, the popup tab shows that period's name in
                // place of "分钟".
                TextView tvTab = getTabAt(minPopTabPosition).getCustomView().findViewById(R.id.tv_tab);
                tvTab.setText(currentPeriod.name);
                tvTab.setSelected(true);
                // Calls the parent's `onSelectTab` directly, because this class's override ignores
                // `minPopTabPosition`.
                ChartTabLayout.super.onSelectTab(minPopTabPosition);
                if (onChartTabListener != null) {
                    onChartTabListener.onLineTypeChanged(currentPeriod, lastPeriod, null);
                }
            }
        };
        //竖屏时收进弹窗的周期
        if (!popPeriods.isEmpty()) {
            // Tabs added so far, which is the index the popup tab gets below. For example, 6
            // periods with 3 folded give 3.
            minPopTabPosition = periods.size() - popPeriods.size();
            //分钟的弹窗按钮
            RelativeLayout tab = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_chart, this, false);
            TextView tvTab = tab.findViewById(R.id.tv_tab);
            tvTab.setText("分钟");
            ImageView imageView = tab.findViewById(R.id.iv_right_bottom);
            imageView.setImageResource(R.drawable.lcs_quotation_arrow_default);
            imageView.setVisibility(View.VISIBLE);
            TabLayout.Tab tab1 = newTab();
            final OnClickListener purePopItemClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the current period has its own tab, that tab's text stays marked
                    // selected as the popup opens. A folded current period stays shown on the
                    // popup tab instead.
                    if (currentPeriod.ordinal() <= LineType.k1M.ordinal()) {
                        TabLayout.Tab tab = getTabAt(periods.indexOf(currentPeriod));
                        tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                    }
                    // `performClick` is false, so the list opens with the current period in red
                    // and nothing is auto-clicked.
                    new PopPeriodChoosePop(getContext(), onPopItemClickListener, currentPeriod, false, popPeriods)
                            .showAsDropDown(ChartTabLayout.this, 0, 0, 5);
                }
            };
            // The click listener is put on the tab's internal view through reflection, looked up
            // first by the field name "view" and then by "mView".
            if (!setTabClickListener(tab1, purePopItemClickListener)) {
                //字段 view 不存在时改用 mView
                setTabClickListenerV2(tab1, purePopItemClickListener);
            }
            addTab(tab1.setCustomView(tab));
        }
        onTabSelectedListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // `lastPeriod` is read before the default is filled in, so the first selection
                // reports null as the previous period.
                final LineType lastPeriod = currentPeriod;
                if (currentPeriod == null) {
                    currentPeriod = defPeriod;
                }
                // Landing on the popup tab through the `TabLayout` reports no change. A folded
                // current period leaves everything as is. Otherwise the real period's tab is
                // re-highlighted and the popup tab's view is unselected.
                if (tab.getPosition() == minPopTabPosition) {
                    if (!landscape && currentPeriod.ordinal() > LineType.k1M.ordinal()) {
                        return;
                    }
                    int position = periods.indexOf(currentPeriod);
                    TextView tvTab;
                    TextView textView = tvTab = getTabAt(position).getCustomView().findViewById(R.id.tv_tab);
                    textView.setSelected(true);
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tab.getCustomView().setSelected(false);
                } else {
                    // Leaving a folded period for a regular tab restores the popup tab to a plain,
                    // unselected "分钟".
                    if (!landscape && currentPeriod.ordinal() > LineType.k1M.ordinal()) {
                        Tab customTab = getTabAt(minPopTabPosition);
                        if (customTab != null && customTab.getCustomView() != null) {
                            customTab.getCustomView().setSelected(false);
                            TextView tvTab = customTab.getCustomView().findViewById(R.id.tv_tab);
                            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvTab.setText("分钟");
                            tvTab.setSelected(false);
                        }
                    }
                    tab.getCustomView().setSelected(true);

                    TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
                    tvTab.setSelected(true);
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Valid because regular tabs sit at their period's index in `periods`.
                    currentPeriod = periods.get(tab.getPosition());
                    if (onChartTabListener != null) {
                        onChartTabListener.onLineTypeChanged(currentPeriod, lastPeriod, null);
                    }
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // Any tab losing selection, the popup tab included, gets plain unselected text.
                // The popup tab's label is reset only in `onTabSelected`.
                TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
                tvTab.setSelected(false);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(Tab tab) {
                // A reselect is handled as a fresh selection, so the listener is told again, with
                // the same period as both new and last.
                onTabSelected(tab);
                ChartTabLayout.super.onSelectTab(tab);

            }
        };
        // Registered only after the tabs exist. `addTab` selects the first tab added while no
        // listener is attached, so selecting position 0 below arrives as a reselect and goes
        // through `onTabReselected`.
        addOnTabSelectedListener(onTabSelectedListener);
        int position = periods.indexOf(defPeriod);
        // A defPeriod that was folded into the popup has an index of minPopTabPosition or above; it
        // is chosen through the popup as performSelect does.
        if (minPopTabPosition < 0 || position < minPopTabPosition) {
            getTabAt(position).select();
        } else {
            performSelect(defPeriod);
        }
    }

    /**
     * Unmarks the text of the tab at `currentPeriod`'s index. For a folded period that index can
     * lie past the last tab; `getTabAt` then returns null and nothing changes.
     */
    private void setLastSelectedTabToFalse() {
        if (currentPeriod == null) return;
        TabLayout.Tab tab = getTabAt(periods.indexOf(currentPeriod));
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.tv_tab).setSelected(false);
            }
        }
    }

    /**
     * Selects a period as if the user chose it. A period with its own tab is selected through the
     * `TabLayout`. A folded one goes through a popup built with `performClick` set, which runs
     * `onPopItemClickListener` at once and never shows the window. `periods` is read, so init must
     * have run.
     */
    public void performSelect(LineType period) {
        setLastSelectedTabToFalse();
        final int position = periods.indexOf(period);
        // Periods before the popup tab, or all of them when nothing is folded, have their own tab.
        if (minPopTabPosition < 0 || position < minPopTabPosition) {
            getTabAt(position).select();
        } else {
            if (popPeriods != null && !popPeriods.isEmpty()) {
                new PopPeriodChoosePop(getContext(), onPopItemClickListener, period, true, popPeriods);
            }
        }
    }

    /**
     * The popup tab's position is skipped here. Popup picks reach the parent's `onSelectTab`
     * directly instead.
     */
    @Override
    public void onSelectTab(Tab tab) {
        if (tab.getPosition() == minPopTabPosition) {
            return;
        }
        super.onSelectTab(tab);
    }

    @Override
    public void onSelectTab(int position) {
        if (position == minPopTabPosition) {
            return;
        }
        super.onSelectTab(position);
    }

    /**
     * Puts the listener on the view held in the `Tab`'s field "view" via reflection. It returns
     * false when the tab is null, the field is missing or unreadable, or the field holds null, so
     * the caller can try another field name.
     */
    private boolean setTabClickListener(Tab tab, OnClickListener listener) {
        if (tab == null) {
            return false;
        }
        Class kls = tab.getClass();
        try {
            Field field = kls.getDeclaredField("view");
            field.setAccessible(true);
            View view = (View) field.get(tab);
            if (view != null) {
                view.setOnClickListener(listener);
                return true;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as `setTabClickListener`, but reads a field named "mView".
     */
    private boolean setTabClickListenerV2(Tab tab, OnClickListener listener) {
        if (tab == null) {
            return false;
        }
        Class kls = tab.getClass();
        try {
            Field field = kls.getDeclaredField("mView");
            field.setAccessible(true);
            View view = (View) field.get(tab);
            if (view != null) {
                view.setOnClickListener(listener);
                return true;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Scans the tabs by their shown text and sets the signal icon on the first one whose text
     * equals k1d's name. Icon visibility is left as is. Null data or an empty data list does
     * nothing.
     */
    public void rspTradeSignal(final DayKSignalModel.SignalBean data) {
        //显示信号
        if (data == null) {
            return;
        }
        List<DayKSignalModel.SignalBean.DataBean> rsp = data.getData();
        if (rsp == null || rsp.isEmpty()) {
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            Tab customTab = getTabAt(i);
            View parent = customTab.getCustomView();
            if (parent == null) {
                continue;
            }
            TextView tvTab = parent.findViewById(R.id.tv_tab);
            if (tvTab == null) {
                continue;
            }
            String text = tvTab.getText().toString();
            if (LineType.k1d.name.equals(text)) {
                ImageView imageView = parent.findViewById(R.id.iv_right_top);
                imageView.setImageResource(R.drawable.icon_line_type_signal);
                break;
            }
        }

    }

    public void setOnChartTabListener(OnChartTabListener onChartTabListener) {
        this.onChartTabListener = onChartTabListener;
    }
    /**
     * Last count passed to `showSignalMsg`, 0 until then; `curSignalMsg` returns it.
     */
    private int signalNum;
    //显示信号亮点
    public void showSignalMsg(int count) {
        this.signalNum = count;
        // Only a positive count sets the icon. A count of zero or below leaves any icon already
        // shown.
        if (count > 0) {
            // `getTabAt` returns null for index -1, which happens when k1d is not in `periods`.
            Tab customTab = getTabAt(periods.indexOf(LineType.k1d));
            if (customTab == null) return;
            View parent = customTab.getCustomView();
            if (parent == null) {
                return;
            }
            ImageView imageView = parent.findViewById(R.id.iv_right_top);
            imageView.setImageResource(R.drawable.icon_line_type_signal);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public int curSignalMsg(){
        return signalNum;
    }

    public LineType getCurrentPeriod() {
        return currentPeriod;
    }

    /**
     * Drop-down list of the folded periods. Each row passes its click to the given listener and
     * then dismisses the popup.
     */
    private static class PopPeriodChoosePop extends PopupWindow {

        public PopPeriodChoosePop(Context context, OnClickListener listener, LineType currentPeriod, boolean performClick, List<LineType> popPeriods) {
            super(context);
            // `density` converts dp to pixels. At density 3 the 10dp and 6dp paddings become 30px
            // and 18px, and the 70dp width becomes 210px.
            float scale = context.getResources().getDisplayMetrics().density;

            LinearLayout item = new LinearLayout(context);
            item.setBackgroundResource(R.drawable.lcs_quotation_rectangle_top_arrow);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(0, (int) (10 * scale), 0, (int) (6 * scale));
            item.setLayoutParams(new ViewGroup.LayoutParams((int) (70 * scale), ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvSelected = null;
            for (LineType period : popPeriods) {

                TextView textView = addItem(item, scale, period, period == currentPeriod, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        dismiss();
                    }
                });
                if (period == currentPeriod) {
                    tvSelected = textView;
                }
            }

            // With `performClick` set, the current period's row is clicked during construction, so
            // the pick applies before the window is shown, or without it being shown at all.
            if (tvSelected != null && performClick) {
                tvSelected.performClick();
            }

            setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, context.getResources().getDisplayMetrics()));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(item);
            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0));
        }

        /**
         * Adds a 30dp centered row for `lineType` and then a 1px divider. The row's tag holds
         * `lineType` for the click listener, and the row is returned so the caller can click it.
         */
        private TextView addItem(LinearLayout parent, float scale, LineType lineType, boolean isSelected, OnClickListener listener) {
            TextView tv = new TextView(parent.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * scale));
            layoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(layoutParams);
            tv.setText(lineType.name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(isSelected ? parent.getResources().getColor(R.color.red_f74143) : Color.parseColor("#808080"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTag(lineType);
            tv.setOnClickListener(listener);
            parent.addView(tv);
            View line = new View(parent.getContext());
            line.setBackgroundColor(Color.parseColor("#e6e6e6"));
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            parent.addView(line);
            return tv;
        }
    }
}
