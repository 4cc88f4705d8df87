/*
 * Landscape strip of chart line-type tabs that keeps one tab as currentTab and slides a shared
 * underline under it. A user tap, or performClick(lineType, index), reaches onClick. onClick
 * remembers the previous tab, reports the click, then calls switchSelected, which marks the
 * matching tab selected and calls updateCurrentTab to resolve currentTab and animate the
 * underline. Finally onClick tells the OnChartTabListener the new and old line types. onLayout
 * places the underline again without animation. init must inflate the layout before initView and
 * setupCurrentTab, because both read the inflated child views.
 */
package com.sina.lcs.stock_chart.view;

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
import com.sina.lcs.anim.AnimListener;
import com.sina.lcs.anim.UnderlineAnim;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

public class ChartLandscapeTabLayout extends LinearLayout implements View.OnClickListener, ChartTabLayout {

    /**
     * Shared underline drawer; updateCurrentTab and onLayout move its offset, and it calls back
     * through AnimListener to request a redraw.
     */
    private UnderlineAnim underlineAnim;
    private LineTypeTab tabAvg;
    private LineTypeTab tabAvg5;
    private LineTypeTab tabDay;
    private LineTypeTab tabKP;
    private LineTypeTab tabDK;
    private LineTypeTab tabWeek;
    private LineTypeTab tabMonth;
    private LineTypeTab tabMinute;
    private LineTypeTab tabMinutes5;
    private LineTypeTab tabMinutes15;
    private LineTypeTab tabMinutes30;
    private LineTypeTab tabMinutes60;
    /**
     * Container around the day tab; its bounds, not tabDay's, centre the underline when the day
     * tab is current, and taps on it are forwarded to tabDay.
     */
    private RelativeLayout rl_day;
    private ImageView iv_signal;

    public ChartLandscapeTabLayout(Context context) {
        this(context, null);
    }

    public ChartLandscapeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLandscapeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The callback invalidates this view whenever the animation reports a change, so the next
        // draw pass picks up the new underline position.
        this.underlineAnim = new UnderlineAnim(ColorValue.COLOR_RISE,66,6,200, new AnimListener() {
            @Override
            public void notifyInvalidate() {
                ChartLandscapeTabLayout.this.invalidate();
            }
        });
        underlineAnim.setPaddingBottom(8);
        // Inflating into this view must come first: initView finds the tabs among these children,
        // and setupCurrentTab dereferences tabDay.
        LayoutInflater.from(context).inflate(R.layout.landscape_chart_tablayout, this);
        initView();
        setupCurrentTab();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        underlineAnim.draw(this, canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super.dispatchDraw puts the underline on top of the child tabs.
        underlineAnim.draw(this, canvas);
    }

    /**
     * Defaults to a no-op listener, but setOnLineTypeChangeListener accepts null, which is why
     * onClick checks before calling it.
     */
    protected OnChartTabListener listener = OnChartTabListener.EMPTY;

    /**
     * The selected tab; onClick reads its old value as the previous line type, and the underline
     * offset is computed from its bounds.
     */
    protected LineTypeTab currentTab;

    /**
     * Selects the day tab with whatever index it holds; the tabs are not laid out yet, so
     * updateCurrentTab returns before animating and onLayout places the underline later.
     */
    protected void setupCurrentTab() {
        this.currentTab = this.tabDay;
        switchSelected(this.currentTab.getLineType(),this.currentTab.getCurrentIndex());
    }

    /**
     * 点击某一个tab1d等
     */
    @Override
    public void performClick(LineType lineType, String currentIndex) {
        // Maps a line type and index to a tab and clicks it, so the selection goes through onClick
        // like a user tap, including the report and listener callback.
        switch (lineType) {
            case avg:
                tabAvg.performClick();
                break;
            case avg5d:
                tabAvg5.performClick();
                break;
            case k1d:
                // The index picks among the daily tabs: 多空, CBX, TDX and MA go to the day tab, DK
                // to the DK tab, and any other value to the KP tab; a null index throws, since a
                // String switch calls hashCode.
                switch (currentIndex) {
                    case "多空":
                    case "CBX":
                    case "TDX":
                    case "MA":
                        tabDay.performClick();
                        break;
                    case "DK":
                        tabDK.performClick();
                        break;
                    default:
                        tabKP.performClick();
                        break;
                }
                break;

            case k1w:
                tabWeek.performClick();
                break;
            case k1M:
                tabMonth.performClick();
                break;
            case k1m:
                tabMinute.performClick();
                break;
            case k5m:
                tabMinutes5.performClick();
                break;
            case k60m:
                tabMinutes60.performClick();
                break;
            case k30m:
                tabMinutes30.performClick();
                break;
            case k15m:
                tabMinutes15.performClick();
                break;
            // Any other line type clicks nothing.
            default:
                break;
        }
    }

    private int signalNum = 0;//提示信息数量
    @Override
    public void showSignalMsg(int size) {
        // Only a positive count shows the icon; zero or less leaves its visibility as it was, but
        // the count is still stored for curSignalMsg and the click report.
        if(size > 0){
            iv_signal.setVisibility(VISIBLE);
        }
        this.signalNum = size;
    }

    @Override
    public int curSignalMsg() {
        return signalNum;
    }

    @Override
    public LineTypeTab getLineTypeTab1d() {
        return tabDay;
    }

    private void initView() {
        tabAvg = findViewById(R.id.tv_avg);
        tabAvg5 = findViewById(R.id.tv_avg5);
        tabDay = findViewById(R.id.tv_day);
        tabKP = findViewById(R.id.tv_kp);
        tabDK = findViewById(R.id.tv_dk);
        tabWeek = findViewById(R.id.tv_week);
        tabMonth = findViewById(R.id.tv_month);
        tabMinute = findViewById(R.id.tv_minute);
        tabMinutes5 = findViewById(R.id.tv_minutes5);
        tabMinutes15 = findViewById(R.id.tv_minutes15);
        tabMinutes30 = findViewById(R.id.tv_minutes30);
        tabMinutes60 = findViewById(R.id.tv_minutes60);


        rl_day = findViewById(R.id.rl_day);
        iv_signal = findViewById(R.id.iv_signal);

        tabAvg.setOnClickListener(this);
        tabAvg5.setOnClickListener(this);
        tabDay.setOnClickListener(this);
        tabKP.setOnClickListener(this);
        tabDK.setOnClickListener(this);
        tabWeek.setOnClickListener(this);
        tabMonth.setOnClickListener(this);
        tabMinute.setOnClickListener(this);
        tabMinutes5.setOnClickListener(this);
        tabMinutes15.setOnClickListener(this);
        tabMinutes30.setOnClickListener(this);
        tabMinutes60.setOnClickListener(this);
        // Taps on the day container act exactly like taps on the day tab.
        rl_day.setOnClickListener(v -> tabDay.performClick());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only LineTypeTab views change the selection; other clicks just pass through the
        // instrumentation enter and exit calls.
        if (v instanceof LineTypeTab) {

            // Kept so the listener can be told which line type was left.
            LineTypeTab lastTab = this.currentTab;

            this.currentTab = (LineTypeTab) v;

            //多空
            if(listener!=null && listener.displaySignalInfo())
                if(this.currentTab == tabDay){
                    this.currentTab.setIndex("多空");
                }
            // The report carries the tab text and whether signalNum is positive.
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_tab点击").customParams( this.currentTab.getLineTypeText())
                    .customParams2(signalNum > 0 ? "有信号提示" : "无信号提示"));

            // switchSelected may reassign currentTab through updateCurrentTab, so the listener
            // below receives the resolved tab's line type and index.
            switchSelected(this.currentTab.getLineType(),this.currentTab.getCurrentIndex());

            if (listener != null) {
                listener.onLineTypeChanged(this.currentTab.getLineType(),
                        lastTab.getLineType(), this.currentTab.getCurrentIndex());
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void set5AVGVisiable(boolean b) {
        tabAvg5.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void setMinite(boolean b) {
        // true hides the 1-minute tab and false hides the 30-minute tab; neither branch makes a
        // tab visible again.
        if (b) {
            tabMinute.setVisibility(GONE);
        } else {
            tabMinutes30.setVisibility(GONE);
        }
    }

    @Override
    public void setOnLineTypeChangeListener(OnChartTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDKVisiable(boolean b) {
        // Clickability is toggled together with visibility.
        if (b) {
            tabDK.setVisibility(VISIBLE);
            tabDK.setClickable(true);
        } else {
            tabDK.setVisibility(GONE);
            tabDK.setClickable(false);
        }
    }

    @Override
    public void setKPVisiable(boolean b) {
        if (b) {
            tabKP.setVisibility(VISIBLE);
            tabKP.setClickable(true);
        } else {
            tabKP.setVisibility(GONE);
            tabKP.setClickable(false);
        }
    }

    @Override
    public void set5mVisiable(boolean isPermission) {
        // One flag shows or hides all five minute-interval tabs together.
        tabMinute.setVisibility(isPermission ? VISIBLE : GONE);
        tabMinutes5.setVisibility(isPermission ? VISIBLE : GONE);
        tabMinutes15.setVisibility(isPermission ? VISIBLE : GONE);
        tabMinutes30.setVisibility(isPermission ? VISIBLE : GONE);
        tabMinutes60.setVisibility(isPermission ? VISIBLE : GONE);
    }

    @Override
    public void switchSelected(LineType lineType, String currentIndex) {
        // Every tab is reset; a tab is selected only when both its line type and its own current
        // index equal the arguments, so a null index selects none.
        tabAvg.setSelected(tabAvg.getLineType() == lineType && tabAvg.getCurrentIndex().equals(currentIndex));
        tabAvg5.setSelected(tabAvg5.getLineType() == lineType && tabAvg5.getCurrentIndex().equals(currentIndex));
        tabDay.setSelected(tabDay.getLineType() == lineType && tabDay.getCurrentIndex().equals(currentIndex));
        tabKP.setSelected(tabKP.getLineType() == lineType && tabKP.getCurrentIndex().equals(currentIndex));
        tabDK.setSelected(tabDK.getLineType() == lineType && tabDK.getCurrentIndex().equals(currentIndex));
        tabWeek.setSelected(tabWeek.getLineType() == lineType && tabWeek.getCurrentIndex().equals(currentIndex));
        tabMonth.setSelected(tabMonth.getLineType() == lineType && tabMonth.getCurrentIndex().equals(currentIndex));
        tabMinute.setSelected(tabMinute.getLineType() == lineType && tabMinute.getCurrentIndex().equals(currentIndex));
        tabMinutes5.setSelected(tabMinutes5.getLineType() == lineType && tabMinutes5.getCurrentIndex().equals(currentIndex));
        tabMinutes15.setSelected(tabMinutes15.getLineType() == lineType && tabMinutes15.getCurrentIndex().equals(currentIndex));
        tabMinutes30.setSelected(tabMinutes30.getLineType() == lineType && tabMinutes30.getCurrentIndex().equals(currentIndex));
        tabMinutes60.setSelected(tabMinutes60.getLineType() == lineType && tabMinutes60.getCurrentIndex().equals(currentIndex));

        updateCurrentTab(lineType,currentIndex);
    }

    private void updateCurrentTab(LineType lineType, String currentIndex){
        // Same mapping as performClick; line types not listed leave currentTab unchanged.
        switch (lineType) {
            case avg:
                this.currentTab = tabAvg;
                break;
            case avg5d:
                this.currentTab = tabAvg5;
                break;
            case k1d:
                switch (currentIndex) {
                    case "多空":
                    case "CBX":
                    case "TDX":
                    case "MA":
                        this.currentTab = tabDay;
                        break;
                    case "DK":
                        this.currentTab = tabDK;
                        break;
                    default:
                        this.currentTab = tabKP;
                        break;
                }
                break;
            case k1w:
                this.currentTab = tabWeek;
                break;
            case k1M:
                this.currentTab = tabMonth;
                break;
            case k1m:
                this.currentTab = tabMinute;
                break;
            case k5m:
                this.currentTab = tabMinutes5;
                break;
            case k60m:
                this.currentTab = tabMinutes60;
                break;
            case k30m:
                this.currentTab = tabMinutes30;
                break;
            case k15m:
                this.currentTab = tabMinutes15;
                break;
        }
        // Before the first layout the tab has no width, so nothing is animated; onLayout sets the
        // offset once the tabs are measured.
        if(currentTab.getWidth() ==0){
            return;
        }
        // The day tab's underline is centred on its container rl_day; tabKP and tabDK, though also
        // daily-line tabs, are centred on themselves.
        if(currentTab == tabDay){
            underlineAnim.animChangeOffset(rl_day.getLeft() + (rl_day.getWidth() - underlineAnim.getLineWidth()) / 2);
        }else{
            // Centres the line under the tab: a tab at left 200, width 100, with a 60-pixel line
            // gives 200 + (100 - 60) / 2 = 220.
            underlineAnim.animChangeOffset(currentTab.getLeft() + (currentTab.getWidth() - underlineAnim.getLineWidth()) / 2);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass re-applies the offset without animation, so the underline follows the
        // tabs when their positions shift, such as after the visibility setters hide tabs.
        super.onLayout(changed, l, t, r, b);
        if(currentTab == tabDay){
            underlineAnim.changeOffset(rl_day.getLeft() + (rl_day.getWidth() - underlineAnim.getLineWidth()) / 2);
        }else{
            underlineAnim.changeOffset(currentTab.getLeft() + (currentTab.getWidth() - underlineAnim.getLineWidth()) / 2);
        }
    }
}
