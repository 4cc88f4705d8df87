/*
 * Shows a drop-down popup listing main-chart indicator tabs (多空, MA, BOLL, 成本线, 通道线) and reports
 * the picked one to an OnItemClickListener. The five tab TextViews are built once in initView and
 * reused. setType, called by show with the list from getTabs, clears the container and re-adds the
 * chosen tabs in order with dividers between them. currentTabTag holds the selected tag, and
 * switchTextColor recolors every tab from it. A click, real or through performClick, updates the
 * selection, notifies the listener and dismisses the popup.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainLineTypeWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Tags serve as each tab's View tag, as the strings passed to the listener and as the entries
     * read from saved preferences. CBX and TDX show different display text, so compare tags, not
     * labels.
     */
    private static final String TAG_PRICE_RANGE = "多空";
    private static final String TAG_MA = "MA";
    private static final String TAG_BOLL = "BOLL";
    private static final String TAG_CBX = "CBX";
    private static final String TAG_TDX = "TDX";

    private LinearLayout containerView;
    private TextView lineTypeTabPriceRange, lineTypeTabMA, lineTypeTabBOLL, lineTypeTabCBX, lineTypeTabTDX;
    private OnItemClickListener listener;

    /**
     * Selected tag, defaulting to MA. It must stay non-null because switchTextColor calls equals
     * on it.
     */
    private String currentTabTag = TAG_MA;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(String tab);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MainLineTypeWindow(Context context) {
        this(context, 0);
    }

    public MainLineTypeWindow(Context context, int width) {
        super(context);
        this.context = context;

        // The requested width is raised to at least 87dp, so the default constructor's 0 gives an
        // 87dp popup. At a density of 2.0 that is 174px.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 87, context.getResources().getDisplayMetrics());
        if (width < minWidth) {
            width = minWidth;
        }
        setWidth(width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_index, null));

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // A non-null background is what lets outside-touch dismissal take effect on older Android
        // releases. Transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView needs the content view set just above, because it looks up the container inside
        // it.
        initView();
    }

    public void setCurrentSelectedTab(String currentTabTag) {
        this.currentTabTag = currentTabTag;
        switchTextColor();
    }

    /**
     * Clicks the tab view itself, so the selection goes through onClick: recolor, listener
     * callback and dismiss. Unknown tags do nothing, and a null tag throws NullPointerException
     * from the string switch.
     */
    public void performClick(String state) {
        switch (state) {
            case TAG_MA:
                lineTypeTabMA.performClick();
                break;
            case TAG_BOLL:
                lineTypeTabBOLL.performClick();
                break;
            case TAG_CBX:
                lineTypeTabCBX.performClick();
                break;
            case TAG_TDX:
                lineTypeTabTDX.performClick();
                break;
            case TAG_PRICE_RANGE:
                lineTypeTabPriceRange.performClick();
                break;
        }
    }

    /**
     * 隐藏成本线、通道线及其后面的分割线
     */
    public void hideGKP() {
        // Each hidden tab also hides the child right after it. In the layout built by setType,
        // that child is the divider placed before the next tab; nothing is hidden past the last
        // child.
        lineTypeTabCBX.setVisibility(View.GONE);
        int index = containerView.indexOfChild(lineTypeTabCBX);
        if (index >= 0) {
            int num = index + 1;
            if (num < containerView.getChildCount()) {
                containerView.getChildAt(index + 1).setVisibility(View.GONE);
            }
        }
        lineTypeTabTDX.setVisibility(View.GONE);
        index = containerView.indexOfChild(lineTypeTabTDX);
        if (index >= 0) {
            int num = index + 1;
            if (num < containerView.getChildCount()) {
                containerView.getChildAt(index + 1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts from the order saved under kline_main_sort_ plus the symbol, then adds or removes 多空
     * and appends MA and BOLL if absent. Example: saved [BOLL, CBX] with isShowPriceRange true
     * gives [BOLL, CBX, 多空, MA]; a missing or empty entry with false gives [MA, BOLL].
     */
    public static List<String> getTabs(Context context, boolean isShowPriceRange, String symbol) {
        final String[] indexSort = PreferencesUtil.getStringArrayV2(context, "kline_main_sort_" + symbol);
        List<String> list;
        if (indexSort != null && indexSort.length != 0) {
            list = new ArrayList<>(Arrays.asList(indexSort));
        } else {
            list = new ArrayList<>();
        }
        //多空显示与否
        if (isShowPriceRange) {
            if (!list.contains(TAG_PRICE_RANGE))
                list.add(TAG_PRICE_RANGE);
        } else {
            // remove(Object) drops only the first occurrence of 多空.
            if (list.contains(TAG_PRICE_RANGE))
                list.remove(TAG_PRICE_RANGE);
        }
        if (!list.contains(TAG_MA))
            list.add(TAG_MA);
        if (!list.contains(TAG_BOLL))
            list.add(TAG_BOLL);
        return list;
    }

    public void show(Context context, boolean isShowPriceRange, String symbol, String currentTabTag, View anchor) {
        this.currentTabTag = currentTabTag;
        // currentTabTag is set first so that setType's final recolor already marks the passed tab.
        setType(getTabs(context, isShowPriceRange, symbol));
        showAsDropDown(anchor);
    }

    public void setType(List<String> tabs) {
        // Clearing first detaches the reused tab views, which must have no parent before addView.
        // For the same reason the list must not repeat a tag, or addView throws
        // IllegalStateException. Unknown tags are skipped, and a null or empty list leaves the
        // popup blank without recoloring.
        containerView.removeAllViews();
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            String tab = tabs.get(i);
            if (TAG_PRICE_RANGE.equals(tab)) {
                // A divider goes before each tab. addDivider skips it while the container is
                // empty, so only the gaps between tabs get one.
                addDivider();
                containerView.addView(lineTypeTabPriceRange);
            }
            if (TAG_MA.equals(tab)) {
                addDivider();
                containerView.addView(lineTypeTabMA);
            }
            if (TAG_BOLL.equals(tab)) {
                addDivider();
                containerView.addView(lineTypeTabBOLL);
            }
            if (TAG_CBX.equals(tab)) {
                addDivider();
                containerView.addView(lineTypeTabCBX);
            }
            if (TAG_TDX.equals(tab)) {
                addDivider();
                containerView.addView(lineTypeTabTDX);
            }
        }
        switchTextColor();
    }

    private void addDivider() {
        if (containerView.getChildCount() == 0) {
            return;
        }
        // Each divider is 53dp wide and 0.5dp tall. A fresh view is made each time because
        // removeAllViews discards the old ones.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics()));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
        divider.setLayoutParams(params);
        containerView.addView(divider);
    }

    public void resetWidth(int newWidth) {
        View contentView = getContentView();
        if (contentView != null) {
            // This floor is 74dp, unlike the constructor's 87dp, and nothing changes when newWidth
            // already equals the current width. Example at density 2.0: a newWidth of 120 becomes
            // 148px.
            int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, contentView.getResources().getDisplayMetrics());
            if (getWidth() != newWidth) {
                setWidth(Math.max(newWidth, minWidth));
            }
        }
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_line_type_view);
        // All five tabs share this one params object: full width, 30dp tall, centered
        // horizontally.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        tabParams.gravity = Gravity.CENTER_HORIZONTAL;
        lineTypeTabPriceRange = new TextView(context);
        lineTypeTabPriceRange.setText(TAG_PRICE_RANGE);
        lineTypeTabPriceRange.setTag(TAG_PRICE_RANGE);
        lineTypeTabPriceRange.setGravity(Gravity.CENTER);
        lineTypeTabPriceRange.setLayoutParams(tabParams);
        lineTypeTabPriceRange.setTextSize(14);

        lineTypeTabMA = new TextView(context);
        lineTypeTabMA.setText(TAG_MA);
        lineTypeTabMA.setTag(TAG_MA);
        lineTypeTabMA.setGravity(Gravity.CENTER);
        lineTypeTabMA.setLayoutParams(tabParams);
        lineTypeTabMA.setTextSize(14);

        lineTypeTabBOLL = new TextView(context);
        lineTypeTabBOLL.setText(TAG_BOLL);
        lineTypeTabBOLL.setTag(TAG_BOLL);
        lineTypeTabBOLL.setGravity(Gravity.CENTER);
        lineTypeTabBOLL.setLayoutParams(tabParams);
        lineTypeTabBOLL.setTextSize(14);

        lineTypeTabCBX = new TextView(context);
        lineTypeTabCBX.setText("成本线");
        lineTypeTabCBX.setTag(TAG_CBX);
        lineTypeTabCBX.setGravity(Gravity.CENTER);
        lineTypeTabCBX.setLayoutParams(tabParams);
        lineTypeTabCBX.setTextSize(14);

        lineTypeTabTDX = new TextView(context);
        lineTypeTabTDX.setText("通道线");
        lineTypeTabTDX.setTag(TAG_TDX);
        lineTypeTabTDX.setGravity(Gravity.CENTER);
        lineTypeTabTDX.setLayoutParams(tabParams);
        lineTypeTabTDX.setTextSize(14);

        // The window itself handles every tab click through onClick.
        lineTypeTabPriceRange.setOnClickListener(this);
        lineTypeTabMA.setOnClickListener(this);
        lineTypeTabBOLL.setOnClickListener(this);
        lineTypeTabCBX.setOnClickListener(this);
        lineTypeTabTDX.setOnClickListener(this);
    }

    private void switchTextColor() {
        // A tab gets the selected color only when its tag equals currentTabTag. Both colors are
        // read from ThemeConfig on each call.
        int normalColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int theme_selected_text_color = ThemeConfig.themeConfig.lineType.selected_text_color;
        lineTypeTabPriceRange.setTextColor(currentTabTag.equals(lineTypeTabPriceRange.getTag()) ? theme_selected_text_color : normalColor);
        lineTypeTabMA.setTextColor(currentTabTag.equals(lineTypeTabMA.getTag()) ? theme_selected_text_color : normalColor);
        lineTypeTabBOLL.setTextColor(currentTabTag.equals(lineTypeTabBOLL.getTag()) ? theme_selected_text_color : normalColor);
        lineTypeTabCBX.setTextColor(currentTabTag.equals(lineTypeTabCBX.getTag()) ? theme_selected_text_color : normalColor);
        lineTypeTabTDX.setTextColor(currentTabTag.equals(lineTypeTabTDX.getTag()) ? theme_selected_text_color : normalColor);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every tab's tag was set to a String in initView, so this cast holds for all of them.
        currentTabTag = (String) v.getTag();
        switchTextColor();
        if (listener != null) {
            listener.onItemClick(currentTabTag);
        }
        // Dismissal comes after the callback, so the popup is still showing while the listener
        // runs.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
