/*
 * Horizontal tab strip that picks a chart line type and indicator index, with an animated
 * underline under the current tab. A tap on a plain tab makes it current, updates every tab's
 * selected state, reports a click event and notifies the listener; a tap on a group tab instead
 * opens a drop-down of minute types, whose choice comes back through onItemClick. currentTab is
 * the shared state, and updateCurrentTab maps a (type, index) pair to one tab and animates the
 * underline there, while onLayout repositions it without animation. The drop-down is created
 * lazily by whichever of three paths runs first.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.anim.UnderlineAnim;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.view.ChartTabLayout;

/**
 * FileDescription:  k线图Tab
 */
public class LineTypeTabLayout extends LinearLayout implements LineTypePopWindow.OnItemClickListener, View.OnClickListener, ChartTabLayout {

    /**
     * Set by setupCurrentTab during construction, so it is non-null afterwards; onLayout and
     * onItemClick dereference it without a check.
     */
    protected LineTypeTab currentTab;
    protected OnChartTabListener listener = OnChartTabListener.EMPTY; //保存接口，方法调用时防止空指针，设置默认Listener

    private LineTypeTab lineTypeTabAvg;
    private LineTypeTab lineTypeTabAvg2;
    private LineTypeTab lineTypeTab1d;
    private LineTypeTab lineTypeTabKp;
    private LineTypeTab lineTypeTabDk;
    private LineTypeTab lineTypeTab1w;
    private LineTypeTab lineTypeTab1M;
    private LineTypeTab lineTypeTab5m;

    /**
     * Container around the day tab; clicks on it are forwarded to the day tab, and the underline
     * centres on it rather than on the tab itself.
     */
    private RelativeLayout rl_day;
    private ImageView iv_signal;

    /**
     * Null until first needed; performClick, updateCurrentTab and showLineTypePopWindow each
     * create it and register this layout as its item listener.
     */
    private LineTypePopWindow lineTypePopWindow;
    /**
     * Stored by setMinite and handed to the drop-down only when it is shown.
     */
    private boolean isHKUS;

    private UnderlineAnim underlineAnim;
    /**
     * Last count given to showSignalMsg; returned by curSignalMsg and used to tag click reports.
     */
    private int signalNum = 0;

    @Override
    public void setOnLineTypeChangeListener(OnChartTabListener listener) {
        // Stores the listener as given, so null replaces the default; onClick and onItemClick
        // check for null before calling it.
        this.listener = listener;
    }

    public LineTypeTabLayout(Context context) {
        this(context, null);
    }

    public LineTypeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTypeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Must exist before setupCurrentTab runs, because switchSelected reaches updateCurrentTab,
        // which animates it; invalidate is passed so the animation can request redraws of this
        // layout.
        underlineAnim = new UnderlineAnim(ColorValue.COLOR_RISE, 66, 6, 200L, this::invalidate);
        underlineAnim.setPaddingBottom(8);
        LayoutInflater.from(context).inflate(R.layout.widget_stock_line_type_tab_container, this);
        initView();
        // Runs after initView because it reads the tab fields that initView fills.
        setupCurrentTab();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (currentTab == lineTypeTab1d) {
            // Centres the line under the tab: with a left of 200, a width of 120 and a line width
            // of 66, the offset is 200 + (120 - 66) / 2 = 227.
            underlineAnim.changeOffset(rl_day.getLeft() + (rl_day.getWidth() - underlineAnim.getLineWidth()) / 2);
        } else {
            underlineAnim.changeOffset(currentTab.getLeft() + (currentTab.getWidth() - underlineAnim.getLineWidth()) / 2);
        }
    }

    private void initView() {
        lineTypeTabAvg = findViewById(R.id.tv_AVG);
        lineTypeTabAvg2 = findViewById(R.id.tv_AVG2);
        lineTypeTab1d = findViewById(R.id.tv_1d);
        lineTypeTabKp = findViewById(R.id.tv_kp);
        lineTypeTabDk = findViewById(R.id.tv_dk);
        lineTypeTab1w = findViewById(R.id.tv_1w);
        lineTypeTab1M = findViewById(R.id.tv_1M);
        lineTypeTab5m = findViewById(R.id.tv_5m);
        rl_day = findViewById(R.id.rl_day);

        iv_signal = findViewById(R.id.iv_signal);

        lineTypeTabAvg.setOnClickListener(this);
        lineTypeTabAvg2.setOnClickListener(this);
        lineTypeTab1d.setOnClickListener(this);
        lineTypeTabKp.setOnClickListener(this);
        lineTypeTabDk.setOnClickListener(this);
        lineTypeTab1w.setOnClickListener(this);
        lineTypeTab1M.setOnClickListener(this);
        lineTypeTab5m.setOnClickListener(this);
        // A tap anywhere in the day container behaves as a tap on the day tab.
        rl_day.setOnClickListener(view -> lineTypeTab1d.performClick());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        underlineAnim.draw(this, canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the underline appears over the tabs.
        underlineAnim.draw(this, canvas);
    }

    @Override
    public void switchSelected(LineType lineType, String index) {
        // A tab is selected only when both its line type and its index match; getCurrentIndex must
        // not return null here.
        lineTypeTabAvg.setSelected(lineTypeTabAvg.getLineType() == lineType && lineTypeTabAvg.getCurrentIndex().equals(index));
        lineTypeTabAvg2.setSelected(lineTypeTabAvg2.getLineType() == lineType && lineTypeTabAvg2.getCurrentIndex().equals(index));
        lineTypeTab1d.setSelected(lineTypeTab1d.getLineType() == lineType && lineTypeTab1d.getCurrentIndex().equals(index));
        lineTypeTabKp.setSelected(lineTypeTabKp.getLineType() == lineType && lineTypeTabKp.getCurrentIndex().equals(index));
        lineTypeTabDk.setSelected(lineTypeTabDk.getLineType() == lineType && lineTypeTabDk.getCurrentIndex().equals(index));
        lineTypeTab1w.setSelected(lineTypeTab1w.getLineType() == lineType && lineTypeTab1w.getCurrentIndex().equals(index));
        lineTypeTab1M.setSelected(lineTypeTab1M.getLineType() == lineType && lineTypeTab1M.getCurrentIndex().equals(index));
        // the minute tab is selected for any minute line type
        lineTypeTab5m.setSelected((lineTypeTab5m.getLineType() == lineType || LineType.k1m == lineType || LineType.k5m == lineType || LineType.k15m == lineType || LineType.k30m == lineType || LineType.k60m == lineType) && lineTypeTab5m.getCurrentIndex().equals(index));
        // Selection state is set first, then currentTab and the underline follow the same type and
        // index.
        updateCurrentTab(lineType, index);
    }

    @Override
    public void performClick(LineType lineType, String index) {
        // Drives the strip from code by clicking the matching tab, so the same onClick path and
        // listener call run as for a user tap.
        switch (lineType) {
            case avg:
                lineTypeTabAvg.performClick();
                break;
            case avg5d:
                lineTypeTabAvg2.performClick();
                break;
            case k1d:
                // For the day type the index chooses the tab: "MA", "CBX", "TDX" or "多空" give the
                // day tab, "DK" gives the DK tab, anything else the KP tab; this mapping matches
                // updateCurrentTab and both must change together. A null index throws here.
                if (index.equals("MA") || index.equals("CBX") || index.equals("TDX") || index.equals("多空")) {
                    lineTypeTab1d.performClick();
                } else if (index.equals("DK")) {
                    lineTypeTabDk.performClick();
                } else {
                    lineTypeTabKp.performClick();
                }
                break;
            case k1w:
                lineTypeTab1w.performClick();
                break;
            case k1M:
                lineTypeTab1M.performClick();
                break;
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                // Minute types have no tab of their own to click, so currentTab moves to the
                // minute tab first and the type is then passed to the drop-down.
                updateCurrentTab(lineType, index);
                if (lineTypePopWindow == null) {
                    // Before layout getWidth returns 0; showLineTypePopWindow resets the width
                    // each time it shows the window.
                    lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
                    lineTypePopWindow.setListener(this);
                }
                lineTypePopWindow.performClick(lineType);
                break;

        }
    }

    @Override
    public void showSignalMsg(int num) {
        // A zero or negative count does not change the icon's visibility; only the stored count
        // changes.
        if (num > 0) {
            iv_signal.setVisibility(View.VISIBLE);
        }
        signalNum = num;
    }

    @Override
    public int curSignalMsg() {
        return signalNum;
    }

    @Override
    public LineTypeTab getLineTypeTab1d() {
        return lineTypeTab1d;
    }

    /**
     * Order: refresh width from the minute tab, show under the tapped view, then apply isHKUS and
     * highlight the current tab's line type.
     */
    private void showLineTypePopWindow(View view) {
        if (lineTypePopWindow == null) {
            lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
            lineTypePopWindow.setListener(this);
        }
        lineTypePopWindow.resetWidth(lineTypeTab5m.getWidth());
        lineTypePopWindow.showAsDropDown(view);
        lineTypePopWindow.setMinite(isHKUS);
        lineTypePopWindow.setCurrentHighLightItem(currentTab.getLineType());
    }

    /**
     * Starts on the day tab with whatever index it holds.
     */
    protected void setupCurrentTab() {
        currentTab = lineTypeTab1d;
        switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the whole handler, so any early exit added
        // here must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v instanceof LineTypeTab) {
            final LineTypeTab tab = (LineTypeTab) v;
            // A group tab only opens the drop-down; currentTab and the listener are left untouched
            // until an item is picked.
            if (tab.isGroup()) {
                showLineTypePopWindow(v);
            } else {
                // Kept so the listener receives the previous line type alongside the new one.
                LineTypeTab oldTab = currentTab;
                currentTab = tab;

                // When the listener asks for signal info, tapping the day tab forces its index to
                // "多空" before selection and notification use it.
                if (listener != null && listener.displaySignalInfo() && currentTab == lineTypeTab1d) {
                    this.currentTab.setIndex("多空");
                }

                // Reports the tab text and whether a positive signal count was pending.
                LcsReporter.report(new LcsEventClick()
                        .eventName("个股详情页_竖屏_tab点击")
                        .customParams(currentTab.getLineTypeText())
                        .customParams2(signalNum > 0 ? "有信号提示" : "无信号提示"));
                switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
                if (listener != null) {
                    listener.onLineTypeChanged(currentTab.getLineType(), oldTab.getLineType(), currentTab.getCurrentIndex());
                }
                // A plain tab is now current, so the drop-down items are reset to their default
                // colour.
                initPopItemDefaultColor();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(String lineTypeText, LineType lineType) {
        // Picking the type already shown does nothing: no report, no listener call.
        if (lineType == currentTab.getLineType()) {
            return;
        }
        LineType oldLineType = currentTab.getLineType();
        // The single minute tab is reused: it takes the chosen type and label, so its text shows
        // the last minute type picked.
        currentTab = lineTypeTab5m;
        currentTab.setLineType(lineType.value);
        currentTab.setLineTypeText(lineTypeText);
        LcsReporter.report(new LcsEventClick()
                .eventName("个股详情页_竖屏_tab点击").customParams(lineTypeText));
        switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
        if (listener != null) {
            listener.onLineTypeChanged(currentTab.getLineType(), oldLineType, currentTab.getCurrentIndex());
        }
    }

    /**
     * No-op until the drop-down has been created.
     */
    public void initPopItemDefaultColor() {
        if (lineTypePopWindow == null) {
            return;
        }
        lineTypePopWindow.initItemDefaultColor();
    }

    /**
     * Only moves currentTab and the underline; it neither changes selected states nor notifies the
     * listener.
     */
    private void updateCurrentTab(LineType lineType, String index) {
        switch (lineType) {
            case avg:
                currentTab = lineTypeTabAvg;
                break;
            case avg5d:
                currentTab = lineTypeTabAvg2;
                break;
            case k1d:
                switch (index) {
                    case "MA":
                    case "CBX":
                    case "TDX":
                    case "多空":
                        currentTab = lineTypeTab1d;
                        break;
                    case "DK":
                        currentTab = lineTypeTabDk;
                        break;
                    default:
                        currentTab = lineTypeTabKp;
                        break;
                }
                break;
            case k1w:
                currentTab = lineTypeTab1w;
                break;
            case k1M:
                currentTab = lineTypeTab1M;
                break;
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                currentTab = lineTypeTab5m;
                if (lineTypePopWindow == null) {
                    lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
                    lineTypePopWindow.setListener(this);
                }
                // Highlights the type currently stored on the minute tab.
                lineTypePopWindow.setCurrentHighLightItem(currentTab.getLineType());
                break;
        }

        // The day tab centres on rl_day for the same reason as in onLayout, but here the move
        // is animated.
        if (currentTab == lineTypeTab1d) {
            underlineAnim.animChangeOffset(rl_day.getLeft() + (rl_day.getWidth() - underlineAnim.getLineWidth()) / 2);
        } else {
            underlineAnim.animChangeOffset(currentTab.getLeft() + (currentTab.getWidth() - underlineAnim.getLineWidth()) / 2);
        }
    }

    @Override
    public void setDKVisiable(boolean visibale) {
        // Hiding uses GONE, so the tab also stops taking space, and clicks are switched off to
        // match.
        if (lineTypeTabDk != null) {
            if (visibale) {
                lineTypeTabDk.setVisibility(VISIBLE);
                lineTypeTabDk.setClickable(true);
            } else {
                lineTypeTabDk.setVisibility(GONE);
                lineTypeTabDk.setClickable(false);
            }
        }
    }

    @Override
    public void setMinite(boolean isHKUS) {
        // Stored only; takes effect the next time the drop-down is shown.
        this.isHKUS = isHKUS;
    }

    @Override
    public void set5AVGVisiable(boolean visibale) {
        if (lineTypeTabAvg2 != null) {
            if (visibale) {
                lineTypeTabAvg2.setVisibility(VISIBLE);
                lineTypeTabAvg2.setClickable(true);
            } else {
                lineTypeTabAvg2.setVisibility(GONE);
                lineTypeTabAvg2.setClickable(false);
            }
        }
    }

    @Override
    public void setKPVisiable(boolean visibale) {
        if (lineTypeTabKp != null) {
            if (visibale) {
                lineTypeTabKp.setVisibility(VISIBLE);
                lineTypeTabKp.setClickable(true);
            } else {
                lineTypeTabKp.setVisibility(GONE);
                lineTypeTabKp.setClickable(false);
            }
        }
    }

    @Override
    public void set5mVisiable(boolean visibale) {
        if (lineTypeTab5m != null) {
            if (visibale) {
                lineTypeTab5m.setVisibility(VISIBLE);
                lineTypeTab5m.setClickable(true);
            } else {
                lineTypeTab5m.setVisibility(GONE);
                lineTypeTab5m.setClickable(false);
            }
        }
    }
}
