/*
 * Sets up a candlestick chart with K-line renderers and keeps a separate overlay view and guide
 * text in step with where the trade-signal marker is drawn. init installs the x-axis, left y-axis
 * and main renderers, and initChartView applies the zoom, grid and axis styling. Gestures reach
 * updateChartOfGesture through the registered gesture observer, which updates the per-screen count
 * and renders adapter data for the visible index range. The touch helpers test a MotionEvent
 * against the regions the renderers record while drawing. setFake_view and setTv_notice_guide must
 * be called before onFirstDraw or onCustomDraw fires, because those methods use both views without
 * null checks.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;
import com.sina.lcs.stock_chart.renderer.KlineRender;
import com.sina.lcs.stock_chart.renderer.KlineXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.view.FakeChartView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KlineChartView<T extends KlineChartAdapter> extends ChartView<T> implements KlineChartGestureListener.GestureObserver, OnDrawListener {

    /**
     * Created once in initChartView and reused afterwards; updateAxis calls setDigits on it, so it
     * relies on initChartView having run first.
     */
    private DefaultYAxisValueFormatter leftAxisValueFormatter;

    public KlineChartView(Context context) {
        this(context, null);
    }

    public KlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d("优化跳转时间问题", "KlineChartView创建");
    }

    private FakeChartView fake_view;
    private String breatheText;
    private TextView tv_notice_guide;

    public void setTv_notice_guide(TextView tv_notice_guide) {
        this.tv_notice_guide = tv_notice_guide;
        // Fades the guide out as soon as it loses focus, using the same animation as the timed
        // dismissal.
        tv_notice_guide.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                dismissAnim(tv_notice_guide);
            }
        });
    }

    public void setFake_view(FakeChartView fake_view) {
        this.fake_view = fake_view;
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // Unregisters from the old KlineChartGestureListener so a detached listener no longer
        // drives this view; registering with the new one is what routes gesture updates into
        // updateChartOfGesture.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) l).registerObserver(KlineChartView.this);
        }
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Candles are drawn first, so line series are painted on top of them.
        return new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
        };
    }

    @Override
    protected void init() {
        super.init();
        setDrawMarkerViews(true);
        // Other methods cast mAxisRendererRight to KLineLeftYAxisRenderer; it is built on the left
        // axis and the left transformer, so replacing it with another type breaks setExtraLabel
        // and innerDKTagPosition.
        mXAxisRenderer = new KlineXAxisRenderer(getResources(), mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererRight = new KLineLeftYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        // Passing this view as the OnDrawListener is how onFirstDraw, onCustomDraw and onOutDraw
        // get called. setDrawMiracleBand casts the renderer to KlineRender, so it must stay after
        // this assignment.
        mRenderer = new KlineRender(this, mAnimator, getViewPortHandler());
        ((KlineRender) mRenderer).setChartView(this);
        ((KlineRender) mRenderer).setOnDrawListener(this);
        setDrawMiracleBand(true);
    }

    public void setExtraLabel(KLineLeftYAxisRenderer.ExtraLabel extraLabel) {
        ((KLineLeftYAxisRenderer) mAxisRendererRight).setExtraLabel(extraLabel);
    }

    /**
     * firstTime is multiplied by 1000 before it reaches the renderer. A count of zero or less
     * leaves breatheText null, so the overlay gets no text.
     */
    public void setSignalInfo(int signalCount, long firstTime) {
        ((KlineRender) getRenderer()).setSignalInfo(signalCount, firstTime * 1000);
        breatheText = signalCount > 0 ? Integer.toString(signalCount) : null;
    }

    public void setMagicalRangeBeans(List<DayKSignalModel.MagicalRangeBean.BeatDateBean> beatMagicalBeans) {
        ((KlineRender) getRenderer()).setMagicalRangeBeans(beatMagicalBeans);
    }

    public void setDrawMiracleBand(boolean show){
        ((KlineRender)getRenderer()).setDrawMiracleBand(show);
        invalidate();
    }

    @Override
    protected void initChartView() {
        float mDefaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        float yAxisLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // 6dp of padding on the left and right and none on the top or bottom; the same values are
        // passed to restrainViewPort.
        float extraLeftOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setMaxVisibleValueCount(0);
        setViewPortOffsets(extraLeftOffset, 0, extraLeftOffset, 0);
        mViewPortHandler.restrainViewPort(extraLeftOffset, 0, extraLeftOffset, 0);
        setDescription(null);

        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(false);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        // Starts with 66 candles per screen. updateChartOfGesture replaces this value after a
        // zoom.
        getRendererXAxis().getTransformer().setPerScreenNumber(66);
        ThemeConfig.Kline config = ThemeConfig.themeConfig.kline;
        XAxis xAxis = getXAxis();
        {
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setYOffset(0);
            // An axis minimum of -0.5 with 0.5 of extra space at the end adds half a slot on each
            // side, so the candles at x=0 and x=n-1 are drawn in full.
            xAxis.setSpaceMax(0.5f);
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawLabels(false);
            xAxis.setRenderNormal(true);
            xAxis.setLabelCount(2, true);
            xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));
            xAxis.setGridColor(config.grid_color);
            xAxis.setGridLineWidth(1);
            float strokeWidth = Utils.convertDpToPixel(.5f);
            // Keeps axis lines at least one pixel wide. For example, 0.5dp at density 1.5 gives
            // 0.75px, which is raised to 1.
            if (strokeWidth < 1) {
                strokeWidth = 1;
            }
            xAxis.setAxisLineWidth(strokeWidth);
            xAxis.setTextSize(10);
            xAxis.setDrawAxisLine(false);
            xAxis.setAxisLineColor(config.bottom_axis_line_color);
            xAxis.setTextColor(config.bottom_axis_label_color);
        }
        YAxis leftAxis = getAxisLeft();
        {
            leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            leftAxis.setTextColor(config.left_axis_label_color);
            leftAxis.setGridColor(config.grid_color);
            leftAxis.setGridLineWidth(1);
            leftAxis.setLabelCount(3, true);
            leftAxis.setTextSize(10);
            leftAxis.setDrawGridLines(true);
            leftAxis.setXOffset(4);
            leftAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));
            leftAxis.setDrawAxisLine(false);
            leftAxis.setAvoidFirstLastClipping(true);
            if (leftAxisValueFormatter == null) {
                leftAxisValueFormatter = new DefaultYAxisValueFormatter(2);
            }
            leftAxis.setValueFormatter(leftAxisValueFormatter);
            leftAxis.setDrawFirstLastGridLine(false);
        }
        leftAxis.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        getAxisRight().setEnabled(false);
        getLegend().setEnabled(false);
    }

    @Override
    protected void updateAxis(CombinedData data) {
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            xAxis.setxValues(adapter.getxValueLabels());
        }
        if (data != null) {
            YAxis axisLeft = getAxisLeft();
            // MPAndroidChart data starts with yMin at Float.MAX_VALUE and yMax at -Float.MAX_VALUE
            // when there are no entries, so empty data falls back to the range -1 to 1.
            float min = data.getYMin() == Float.MAX_VALUE ? -1 : data.getYMin();
            float max = data.getYMax() == -Float.MAX_VALUE ? 1 : data.getYMax();
            // A flat series would give a zero-height axis. For example, if every value is 10.00,
            // the axis is forced to 9 to 11; otherwise the bounds go back to automatic scaling.
            if (Math.abs(min - max) < 0.01) {
                axisLeft.setAxisMinimum(min - 1);
                axisLeft.setAxisMaximum(max + 1);
            } else {
                axisLeft.resetAxisMinimum();
                axisLeft.resetAxisMaximum();
            }
        }
        leftAxisValueFormatter.setDigits(adapter.getDecimalDigits());
    }

    @Override
    public void updateChartOfGesture(int newPerScreenNumber, int minIndex, int maxIndex, String period) {
        // A count of zero or less keeps the current zoom. The adapter and the x transformer are
        // updated together so they agree on how many candles fill a screen.
        if (newPerScreenNumber > 0) {
            adapter.setPerScreenNumber(newPerScreenNumber);
            getRendererXAxis().getTransformer().setPerScreenNumber(newPerScreenNumber);
        }
        Log.i("KlineGestureListener", "update canvas,startIndex=" + minIndex + ",endIndex=" + maxIndex);
        // Builds the chart data for the minIndex to maxIndex range only and renders it.
        rendererUI(adapter.buildChartData(minIndex, maxIndex));
    }

    public boolean innerSignalPosition(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int[] toCanvas = ((KlineRender) getRenderer()).getSignalLocations();
        // The renderer reports negative coordinates when no signal marker has been placed.
        if (toCanvas == null || toCanvas[0] < 0 || toCanvas[1] < 0) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        // The hit box is a square with sides four radii long, centred on the marker, and its edges
        // count as hits. For example, with radius 10 and centre (200,100), x must be 180 to 220
        // and y must be 80 to 120.
        int left = toCanvas[0] - (KlineCandleStickRender.SignalCircleRadius * 2);
        int top = toCanvas[1] - (KlineCandleStickRender.SignalCircleRadius * 2);
        int right = toCanvas[0] + (KlineCandleStickRender.SignalCircleRadius * 2);
        int bottom = toCanvas[1] + (KlineCandleStickRender.SignalCircleRadius * 2);

        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public boolean innerDKTagPosition(MotionEvent event) {
        if (event == null) {
            return false;
        }

        // The axis renderer fills this rect while drawing, and the code assumes it is not null.
        Rect responseRect = ((KLineLeftYAxisRenderer) mAxisRendererRight).getResponseClickRect();

        return responseRect.contains((int) event.getX(), (int) event.getY());
    }

    public DayKSignalModel.MagicalRangeBean.BeatDateBean innerMiracleBandPosition(MotionEvent event) {
        if (event == null) {
            return null;
        }
        HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> mapStarts = ((KlineRender) getRenderer()).getMapStarts();
        if (mapStarts.isEmpty()) {
            return null;
        }

        Iterator<Map.Entry<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect>> iterator = mapStarts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> entry = iterator.next();
            Rect responseRect = entry.getValue();
            // Each band's rect is grown by half its size on every side. For example, a 20x10 rect
            // gives a 40x20 touch area. HashMap order is unspecified, so when touch areas overlap,
            // whichever entry comes first wins.
            int paddingWidth = responseRect.width() / 2, paddingHeight = responseRect.height() / 2;

            if (event.getX() >= responseRect.left - paddingWidth && event.getX() <= responseRect.right + paddingWidth && event.getY() >= responseRect.top - paddingHeight && event.getY() <= responseRect.bottom + paddingHeight) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void onFirstDraw(int x, int y) {
        // Negative coordinates mean the renderer found no signal position, so neither the overlay
        // nor the guide is touched.
        if (x >= 0 && y >= 0) {
            fake_view.setText(breatheText);
            fake_view.setBaseLocation(x, y);
            fake_view.getBreatheAnim().start();
            // A counter in preferences limits the guide to the first five first-draws with a valid
            // position. It persists, so the limit holds across runs.
            int times = (int) PreferencesUtil.get(getContext(), "show_times_trade_signal_notice_guide", 0);
            if (times < 5) {
                PreferencesUtil.put(getContext(), "show_times_trade_signal_notice_guide", ++times);
                AbsoluteLayout.LayoutParams lps = (AbsoluteLayout.LayoutParams) tv_notice_guide.getLayoutParams();
                // The guide is placed 50px to the left of the marker. If that would cross the
                // content's left edge, it moves 50px to the right, switches to the rotated
                // background, and the tag records which side it is on.
                int noticeX = x - 50 - lps.width;
                tv_notice_guide.setTag("on_left");
                if (noticeX < mViewPortHandler.contentLeft()) {
                    noticeX = x + 50;
                    tv_notice_guide.setBackgroundResource(R.drawable.rotate_bg_trade_signal_notice);
                    tv_notice_guide.setTag("on_right");
                }
                lps.x = noticeX;
                // The layout params must be AbsoluteLayout params. The guide is centred vertically
                // on the marker using its layout height.
                lps.y = y - lps.height / 2;
                tv_notice_guide.setLayoutParams(lps);
                tv_notice_guide.setVisibility(View.VISIBLE);
                // Dismisses the guide automatically after five seconds if nothing has hidden it
                // earlier.
                tv_notice_guide.postDelayed(() -> dismissAnim(tv_notice_guide), 5000);
            }
        }
    }

    @Override
    public void onCustomDraw(int x, int y) {
        // Runs on later draws and moves the breathing overlay to follow the marker as the chart
        // scrolls or zooms.
        fake_view.setText(breatheText);
        fake_view.setBaseLocation(x, y);
        fake_view.invalidate();
    }

    @Override
    public void onOutDraw() {
        if (fake_view == null) {
            return;
        }
        // A location of (-1, -1) hides the overlay, matching the negative-coordinate checks used
        // elsewhere.
        fake_view.setBaseLocation(-1, -1);
        fake_view.invalidate();
    }

    public void dismissNoticeView() {
        // Acts only while the guide is visible, so calling it repeatedly does not restart the
        // fade.
        if (tv_notice_guide.getVisibility() == View.VISIBLE) {
            tv_notice_guide.removeCallbacks(null);
            dismissAnim(tv_notice_guide);
        }
    }

    private void dismissAnim(View view) {
        view.animate().alpha(0).setDuration(500).start();
        // The 550ms delay lets the 500ms fade finish before the view is set to GONE.
        view.postDelayed(() -> view.setVisibility(View.GONE), 550);
    }
}
