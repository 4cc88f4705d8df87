/*
 * Shows a popup for choosing which indicator tag the sub-chart under a K-line chart displays. The
 * constructor picks one of two modes for good: landscape builds a column of text items in a
 * LinearLayout and drops it near an anchor, while portrait shows a bottom sheet with a five-column
 * grid, a description text and cancel/confirm buttons. Both modes share currentTabTag as the
 * selection and report it through OnItemClickListener. Call showLandscape only on landscape
 * instances and showVertical only on portrait ones, because each uses views that only its own mode
 * creates. The static getTags builds the tag list that callers pass in.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubLineTypeWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    /**
     * Only the landscape constructor sets this, so it stays null in portrait mode.
     */
    private LinearLayout containerView;//横屏容器
    private boolean isLandScape;

    private OnItemClickListener listener;

    /**
     * Holds the selection until a show method replaces it; it is compared with equals() while
     * binding and recoloring, so it must not be null.
     */
    private String currentTabTag = "VOLUME";

    private TextView tvContent;
    /**
     * Only the portrait grid reads this; showVertical swaps in the caller's list reference, while
     * landscape passes its list straight to addTabs.
     */
    private List<String> tabTags = new ArrayList<>();
    private List<TextView> tabs = new ArrayList<>();

    /**
     * Stays null in landscape mode, since only initVerticalView creates it.
     */
    private RecyclerView.Adapter typeAdapter = null;


    public SubLineTypeWindow(boolean isLandScape, Context context) {
        this(isLandScape, context, 0);
    }

    /**
     * minWidth matters only in landscape, where it is raised to at least 74dp; for example, 0 on a
     * density-3.0 screen becomes 222px.
     */
    public SubLineTypeWindow(boolean isLandScape, Context context, int minWidth) {
        super(context);
        this.context = context;
        this.isLandScape = isLandScape;
        if (isLandScape) {
            int defaultMinWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, context.getResources().getDisplayMetrics());
            if (minWidth < defaultMinWidth) {
                minWidth = defaultMinWidth;
            }
            this.setWidth(minWidth);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(R.layout.pop_window_sub_line_type_index, null);
            this.setContentView(view);

            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setTouchable(true);
            // A colour with zero alpha, so only the inflated layout is visible.
            this.setBackgroundDrawable(new ColorDrawable(0x0000000));

            initView();
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_index_vertical, null);

            ImageView ivCancel = view.findViewById(R.id.iv_cancel);
            ivCancel.setOnClickListener(view1 -> dismiss());

            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            // Confirm is the only portrait path that reaches the listener; cancel just dismisses,
            // so taps in the grid change nothing outside the popup until confirmed.
            tvConfirm.setOnClickListener(view1 -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(currentTabTag);
                }
            });

            this.setContentView(view);

            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 520, context.getResources().getDisplayMetrics());
            this.setHeight(height);

            // Touches outside the sheet do not close it, so the buttons are the intended way out.
            this.setOutsideTouchable(false);
            this.setFocusable(true);

            this.setAnimationStyle(R.style.bottom_pop_style);
            this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));

            initVerticalView();
        }

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void initVerticalView() {
        // The adapter reads the tabTags field each time it binds, so a list swapped in by
        // showVertical appears after notifyDataSetChanged.
        typeAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_type_option, parent, false);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView textView = (TextView) holder.itemView;
                // The highlight comes from the view's selected state; how it looks depends on the
                // item layout's state drawables.
                if (currentTabTag.equals(tabTags.get(position))) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                String tag = tabTags.get(position);
                // VOLUME is shown as its Chinese label (trading volume); any other tag is shown
                // as-is, and the raw tag is stored as the view tag.
                String text = "VOLUME".equals(tag) ? "成交量" : tag;
                textView.setText(text);
                textView.setTag(tag);
                // The lambda captures the bound position; notifyDataSetChanged rebinds every item,
                // so each listener gets a fresh position and the old highlight clears.
                textView.setOnClickListener(v -> {
                    currentTabTag = tabTags.get(position);
                    tvContent.setText(getSelectTypeDetail(currentTabTag));
                    typeAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return tabTags.size();
            }
        };
        RecyclerView rvContent = getContentView().findViewById(R.id.rv_signal_choice);
        // Five columns; the nine default tags fill one row of five and one of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rvContent.getContext(), 5);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.setAdapter(typeAdapter);

        tvContent = getContentView().findViewById(R.id.tv_Content);
    }

    public void showLandscape(List<String> tabTags, String currentTabTag, View anchor) {
        this.currentTabTag = currentTabTag;

        // On a portrait instance this call only records the tag and shows nothing.
        if (isLandScape) {
            addTabs(tabTags);
            // Estimates the popup height as 30dp per item (the height getItem uses) plus one extra
            // row, ignoring dividers; 9 tags give 300dp, and the negative offset lifts the popup
            // that far above the usual spot below the anchor.
            int yOff = (tabTags.size() + 1) * 30;
            int yoffPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yOff, anchor.getResources().getDisplayMetrics());
            showAsDropDown(anchor, 0, -yoffPixel);
        }
    }

    public void showVertical(List<String> tabTags, String currentTabTag, View anchor) {
        this.currentTabTag = currentTabTag;
        // The list is kept by reference, not copied, so later changes by the caller show up on the
        // next rebind.
        this.tabTags = tabTags;

        // Fills in the description before the popup appears, so it matches the preselected tag.
        tvContent.setText(getSelectTypeDetail(currentTabTag));

        typeAdapter.notifyDataSetChanged();
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * Maps a tag to a fixed Chinese description of that indicator; any tag not listed, including a
     * custom one from preferences, gets the general trading-volume text, and a null tag makes the
     * switch throw.
     */
    private String getSelectTypeDetail(String currentTabTag) {
        String text;
        switch (currentTabTag) {
            case "RSI":
                text = "相对强弱指数RSI是根据一定时期内上涨点数和下跌点数之和的比率制作出的一种技术曲线。" +
                        "能够反映出市场在一定时期内的景气程度。由威尔斯.威尔德（Welle Wilder)最早应用于期货买卖，" +
                        "后来人们发现在众多的图表技术分析中，强弱指标的理论和实践极其适合于股票市场的短线投资，" +
                        "于是被用于股票升跌的测量和分析中。该分析指标的设计是以三条线来反映价格走势的强弱，" +
                        "这种图形可以为投资者提供操作依据，非常适合做短线差价操作。";
                break;
            case "KDJ":
                text = "KDJ指标又叫随机指标，是一种相当新颖、实用的技术分析指标，它起先用于期货市场的分析，" +
                        "后被广泛用于股市的中短期趋势分析，是期货和股票市场上最常用的技术分析工具。" +
                        "随机指标KDJ一般是用于股票分析的统计体系，根据统计学原理，通过一个特定的周期" +
                        "（常为9日、9周等）内出现过的最高价、最低价及最后一个计算周期的收盘价及这三者之间的" +
                        "比例关系，来计算最后一个计算周期的未成熟随机值RSV，然后根据平滑移动平均线的方法来计算" +
                        "K值、D值与J值，并绘成曲线图来研判股票走势。";
                break;
            case "OBV":
                text = "OBV是通过统计成交量变动的趋势来推测股价趋势。OBV以“N”字型为波动单位，并且由许许多多“N”型波构成了OBV的曲线图，" +
                        "对一浪高于一浪的“N”型波，称其为“上升潮”，至于上升潮中的下跌回落则称为“跌潮”。能量潮是将成交量数量化，制成趋势线，" +
                        "配合股价趋势线，从价格的变动及成交量的增减关系，推测市场气氛。通常股价上升所需的成交量总是较大；" +
                        "下跌时，则成交量可能放大，也可能较小。价格升降而成交量不相应升降，则市场价格的变动难以为继。";

                break;
            case "DMI":
                text = "DMI指标是一种中长期股市技术分析（Technical Analysis）方法，通过分析股票价格在涨跌过程中买卖双方力量均衡点的变化情况，即多空双方的力量的变化受价格波动的影响而发生由均衡到失衡的循环过程，" +
                        "从而提供对趋势判断依据的一种技术指标。";
                break;
            case "WR":
                text = "W&R威廉指标是一个振荡指标,改进的W&R指标趋势研判技巧：34日W&R指标线可用于中期趋势的判断，当34日的W&R指标向上运行时，表示中期趋势向好；反之向下运行时，表示中期趋势向淡。" +
                        "当仅仅是34日W&R指标提示后市向好时，可适量参与短线操作。当34日W&R指标和89日W&R指标均同时提示后市向好时，可以大胆积极的参与短线。";
                break;
            case "CCI":
                text = "顺势指标又叫CCI指标，CCI指标是美国股市技术分析 家唐纳德·蓝伯特(Donald Lambert)于20世纪80年代提出的，专门测量股价、外汇或者贵金属交易是否已超出常态分布范围。" +
                        "属于超买超卖类指标中较特殊的一种。波动于正无穷大和负无穷大之间。但是，又不需要以0为中轴线，这一点也和波动于正无穷大和负无穷大的指标不同。";
                break;
            case "BIAS":
                text = "乖离率(BIAS)，又称偏离率，简称Y值，是通过计算市场指数或收盘价与某条移动平均线之间的差距百分比，" +
                        "以反映一定时期内价格与其MA偏离程度的指标，从而得出价格在剧烈波动时因偏离移动平均趋势而造成回档或反弹的可能性，" +
                        "以及价格在正常波动范围内移动而形成继续原有势的可信度。";
                break;
            case "MACD":
                text = "MACD称为异同移动平均线，是从双指数移动平均线发展而来的，由快的指数移动平均线（EMA12）减去慢的指数移动平均线（EMA26）得到快线DIF，" +
                        "再用2×（快线DIF-DIF的9日加权移动均线DEA）得到MACD柱。MACD的意义和双移动平均线基本相同，" +
                        "即由快、慢均线的离散、聚合表征当前的多空状态和股价可能的发展变化趋势，但阅读起来更方便。" +
                        "MACD的变化代表着市场趋势的变化，不同K线级别的MACD代表当前级别周期中的买卖趋势。";
                break;
            case "VOLUME":
                text = "成交量是指在某一时段内具体的交易数。它可以在分时图中绘制，包括日线图、周线图、月线图" +
                        "甚至是5分钟、30分钟、60分钟图中绘制。市场成交量的变化反映了资金进出市场的情况，" +
                        "成交量是判断市场走势的重要指标，但在国外成熟市场，成交量主要是用于印证市场走势。" +
                        "一般情况下，成交量大且价格上涨的股票，趋势向好。成交量持续低迷时，一般出现在熊市" +
                        "或股票整理阶段，市场交易不活跃。成交量是判断股票走势的重要依据，对分析主力行为" +
                        "提供了重要的依据。投资者对成交量异常波动的股票应当密切关注。";
                break;
            default:
                text = "股市成交量为股票买卖双方达成交易的数量，是单边的，例如，某只股票成交量为十万股，" +
                        "这是表示以买卖双方意愿达成的，在计算时成交量是十万股，即：买方买进了十万股，" +
                        "同时卖方卖出十万股。而计算交易量则双边计算，例如买方十万股加卖方十万股，计为二十万股。" +
                        "股市成交量反映成交的数量多少。一般可用成交股数和成交金额两项指标来衡量。深沪股市两项指标均能显示出来。";
                break;
        }

        return text;
    }

    private void addDivider() {
        // Skipping the first item means dividers only go between items: n tags give n-1 dividers.
        if (containerView.getChildCount() == 0) {
            return;
        }
        // A 53dp by 0.5dp light-grey line; the int cast gives 0px height at density 1.0 and 1px at
        // 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        View view = new View(context);
        int color = Color.parseColor("#e6e6e6");
        view.setBackgroundColor(color);
        view.setLayoutParams(layoutParams);
        containerView.addView(view);
    }

    /**
     * Clears the container first, so showing the popup again does not duplicate items; a null or
     * empty list leaves it empty.
     */
    public void addTabs(List<String> tabTags) {
        containerView.removeAllViews();
        if (tabTags == null || tabTags.isEmpty()) {
            return;
        }
        for (int i = 0; i < tabTags.size(); i++) {
            String tag = tabTags.get(i);

            addDivider();

            String text = "VOLUME".equals(tag) ? "成交量" : tag;
            TextView textView = getItem(text, tag);
            // Colour depends on currentTabTag, which showLandscape sets before calling this.
            switchTextColor(textView);
            containerView.addView(textView);
        }
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_line_type_view);
    }

    private TextView getItem(String text, String tag) {
        // The 30dp item height is the per-row figure that showLandscape uses for its offset.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        TextView itemTextView = new TextView(context);
        itemTextView.setGravity(Gravity.CENTER);
        itemTextView.setLayoutParams(layoutParams);
        itemTextView.setText(text);
        itemTextView.setTag(tag);
        itemTextView.setTextSize(14);
        itemTextView.setOnClickListener(this);

        return itemTextView;
    }

    /**
     * Theme colours are read on every call, so a theme change applies to items built afterwards.
     */
    private void switchTextColor(TextView textView) {
        int defaultTextColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int selectedTextColor = ThemeConfig.themeConfig.lineType.selected_text_color;

        int textColor = defaultTextColor;
        String tag = (String) textView.getTag();
        if (currentTabTag.equals(tag)) {
            textColor = selectedTextColor;
        }
        textView.setTextColor(textColor);
    }

    /**
     * Landscape tap: records the tapped tag, recolours only that view, notifies the listener and
     * then dismisses, so the other items keep their old colours but are never seen again in that
     * state.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TextView textView = (TextView) v;
        currentTabTag = (String) v.getTag();
        switchTextColor(textView);
        if (listener != null) {
            listener.onItemClick(currentTabTag);
        }

        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Receives the chosen tag string, such as "VOLUME" or "MACD", not a display label.
     */
    public interface OnItemClickListener {
        void onItemClick(String tabTag);
    }

    /**
     * 根据商品类别获取K线附图底部工具条的tag列表，优先读取本地配置中的排序
     */
    public static List<String> getTags(Context context, String subType, String choiceType) {
        // Each choiceType has its own preference key; a saved, non-empty array replaces the
        // default order entirely.
        String key = "kline_sub_sort_" + choiceType;
        List<String> list;
        String[] sort = PreferencesUtil.getStringArrayV2(context, key);
        if (sort == null || sort.length == 0) {
            list = new ArrayList<>();
            list.add("VOLUME");
            list.add("MACD");
            list.add("KDJ");
            list.add("RSI");
            list.add("BIAS");
            list.add("CCI");
            list.add("WR");
            list.add("OBV");
            list.add("DMI");
        } else {
            // Copied into an ArrayList because Arrays.asList has a fixed size and would throw on
            // the remove below.
            list = new ArrayList<>(Arrays.asList(sort));
        }

        // Matched without regard to case; remove(Object) drops only the first "VOLUME" and does
        // nothing if the list has none.
        if ("GOLD".equalsIgnoreCase(subType)) { //如果是贵金属类型
            list.remove("VOLUME");
        }
        return list;
    }
}
