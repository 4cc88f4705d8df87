/*
 * Draws an intraday chart of minute prices with a gradient fill, optional volume bars, left price
 * and right percent-change labels, and concept-change bubbles tied to the minutes they happened
 * in. A pulsing child view marks the last bubble. countTime turns the session string into time
 * labels and per-session second ranges. setChartsBeans uses those ranges to fill missing minutes
 * and set the axis ranges, and setPlateChangesBeans supplies the bubble data. On every draw,
 * myDraw walks the data once: it builds the price path, draws the bars and places each bubble
 * through countDrawParams, which uses the PositionController scratch lists to avoid bubbles drawn
 * earlier. initAxises must run before drawing; myDraw calls it itself if no axis exists yet.
 */
package com.sina.lcs.chart_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.lcs.ctj_chart.ChartCoordinateManager;
import com.sina.lcs.ctj_chart.axis.KAxis;
import com.sina.lcs.ctj_chart.axis.KPriceAxis;
import com.sina.lcs.ctj_chart.axis.KTimeAxis;
import com.sina.lcs.ctj_chart.axis.KUpDownAxis;
import com.sina.lcs.ctj_chart.axis.KVolumeAxis;
import com.sina.lcs.ctj_chart.shape.KColumnar;
import com.sina.lcs.ctj_chart.shape.KLine;
import com.sina.lcs.ctj_chart.shape.KPlate;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.FontUtils;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.util.NumberFormatUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A FrameLayout so it can host the FocusAnimView child; the chart itself is painted in myDraw from
 * both onDraw and dispatchDraw.
 */
public class PlateChartView extends FrameLayout{
    private Drawable defBackground;
    private int axisMarginTop = 0;
    private int axisMarginBottom = 0;
    private ColorManager colors;
    private ChartCoordinateManager drawLibrary;
    private NHSStockModel.ChartsBean chartsBean;
    private List<NHSStockModel.ChartsBean.DataBean> chartsData;
    private double preClosePrice;
    private KTimeAxis timeAxis;
    private KPriceAxis priceAxis;
    private KLine priceLine;
    private KUpDownAxis upDownAxis;
    private KVolumeAxis volumeAxis;
    private KColumnar volumeColumnar;
    private Paint mPaint;
    /**
     * Session windows as "start-end" pairs separated by commas; countTime parses them once in the
     * constructor.
     */
    private static final String duration = "09:30-11:30,13:00-15:00";
    private final int PLAT_PADDING = 5;
    /**
     * Height of one bubble text line, descent minus ascent at PLATE_TEXT_SIZE; used for both
     * bubble layout and hit testing.
     */
    private final float plateTextLineHeight;
    private NumberFormat fraction2Format;
    private NumberFormat percentFormat;

    /**
     * Last touch position, saved in onTouchEvent so code that handles a click can look up the
     * bubble under it with getPlateShapeIn.
     */
    private float touchY, touchX;

    /**
     * Fractions of the chart height given to each axis. The price and percent axes get the same
     * share (about 0.737) and the volume axis gets the rest (about 0.263). collapseVolume and
     * expandVolume switch between this split and price-only.
     */
    private double priceAxisWeight = 1 - 0.2 / 0.76, udAxisWeight = 1 - 0.2 / 0.76, volumeAxisWeight = 1 - udAxisWeight;
    /**
     * Total minutes across all sessions, set by countTime (240 for the default sessions); gives
     * the time axis its length in data points.
     */
    private int totalMinutes = Integer.MAX_VALUE;
    /**
     * One {startSeconds, endSeconds} pair per session, as seconds into the day, in the order given
     * in the duration string.
     */
    private ArrayList<long[]> periodSeconds = new ArrayList<>(2);
    /**
     * Bubbles built during the current draw, in data order; rebuilt on every myDraw and used
     * afterwards for hit testing.
     */
    private List<KPlate> kPlates;
    /**
     * Concept changes keyed by their key; myDraw matches a minute to every entry whose key
     * contains that minute's c_time string.
     */
    private HashMap<String, NHSStockModel.PlateChangesBean> plateChangesBeans;
    private ArrayList<KTimeAxis.KTimeLabel> timeLabels;
    /**
     * Key of the highlighted bubble, toggled by focusOnPlateShape; a highlighted bubble is drawn a
     * second time so it sits on top.
     */
    private String selectedPlateKey = null;
    /**
     * End colours of the vertical fill gradient under the price line; the second entry is 0, fully
     * transparent ARGB.
     */
    private int[] shaderColors;
    private FocusAnimView focusAnimView;
    private PositionController positionController;

    private final int TIME_LABEL_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    private final int Y_LABEL_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    private final int PLATE_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());

    /**
     * Sign multipliers for a twig length: negative puts a bubble above its anchor point, positive
     * below.
     */
    private static final int TO_UP = -1, TO_DOWN = 1;

    public PlateChartView(Context context) {
        this(context, null);
    }

    public PlateChartView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Builds the fixed helpers, measures the bubble line height and parses the sessions. The axes
     * are not built here, because they need the view size.
     */
    public PlateChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        axisMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        defBackground = context.getResources().getDrawable(R.drawable.chart_def_bg);
        drawLibrary = new ChartCoordinateManager();
        drawLibrary.setMarginBottom(axisMarginBottom);
        drawLibrary.setMarginTop(axisMarginTop);
        colors = new ColorManager();
        priceLine = new KLine();
        volumeColumnar = new KColumnar();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(PLATE_TEXT_SIZE);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        plateTextLineHeight = fontMetrics.descent - fontMetrics.ascent;
        fraction2Format = NumberFormat.getInstance();
        fraction2Format.setGroupingUsed(false);
        fraction2Format.setMaximumFractionDigits(2);
        fraction2Format.setMinimumFractionDigits(2);
        percentFormat = new DecimalFormat("0.00%");
        kPlates = new ArrayList<>();
        plateChangesBeans = new HashMap<>();
        shaderColors = new int[]{
                Color.parseColor("#DEECFD"),0
        };
        timeLabels = new ArrayList<>();
        // Must run before any data arrives: getRealDataIndex and the makeup methods read
        // periodSeconds, and initAxises reads timeLabels and totalMinutes.
        countTime(duration);

        focusAnimView = new FocusAnimView(context);
        focusAnimView.setLayoutParams(new ViewGroup.LayoutParams(FOCUS_ANIM_SIZE, FOCUS_ANIM_SIZE));
        focusAnimView.setVisibility(INVISIBLE);
        addView(focusAnimView);

        // Shared scratch state for countDrawParams; its lists are cleared in myDraw before each
        // minute's bubbles are placed.
        positionController = new PositionController();
    }

    /**
     * 统计时间
     * @param duration "HHmm-HHmm,HHmm-HHmm..."
     */
    private void countTime(String duration){
        //清理上次缓存
        if(timeLabels != null){
            timeLabels.clear();
        }
        // Recomputed from scratch so that calling it again does not stack sessions.
        periodSeconds.clear();
        String[] timeHolder = duration.split(",");
        // End of the last session, used below to tell sessions that start before midnight: any
        // time later than this is moved back one day.
        int maxTime = LcsTimeUtils.convert2Seconds(timeHolder[timeHolder.length - 1].split("-")[1]);
        int totalMinute = 0;
        for (String oneDuration : timeHolder) {
            String startTime = oneDuration.split("-")[0];
            String endTime = oneDuration.split("-")[1];
            //生成对应的坐标Label
            KTimeAxis.KTimeLabel startTimeLabel = new KTimeAxis.KTimeLabel(startTime, totalMinute);
            // Labels are keyed by minute offset. When a session starts at the same offset where
            // the previous one ended, the two labels merge. Default trace: "09:30" at 0, "11:30"
            // at 120, then "13:00" also lands at 120 and becomes "11:30/13:00", and "15:00" sits
            // at 240.
            if(timeLabels.isEmpty()) {
                //第一个LABEL Label
                timeLabels.add(startTimeLabel);
            }else{
                KTimeAxis.KTimeLabel who = timeLabels.get(timeLabels.size() - 1);
                if(who.dataIndex == startTimeLabel.dataIndex){
                    //命中位置重叠，合并Label
                    startTimeLabel.time = who.time + "/" + startTime;
                    timeLabels.remove(who);
                    timeLabels.add(startTimeLabel);
                }
            }
            // Assuming convert2Seconds gives seconds since midnight, 09:30 to 11:30 becomes
            // {34200, 41400} and adds 120 minutes.
            int startSeconds = LcsTimeUtils.convert2Seconds(startTime);
            int endSeconds = LcsTimeUtils.convert2Seconds(endTime);
            // Shifting both ends by a day keeps end minus start positive for a session that
            // crosses midnight.
            if(startSeconds > maxTime){
                startSeconds -= 24 * 3600;
            }
            if(endSeconds > maxTime){
                endSeconds -= 24 * 3600;
            }
            // Integer division, so only whole minutes count toward the axis length.
            totalMinute += (endSeconds - startSeconds) / 60;
            KTimeAxis.KTimeLabel endTimeLabel = new KTimeAxis.KTimeLabel(endTime, totalMinute);
            timeLabels.add(endTimeLabel);

            periodSeconds.add(new long[]{startSeconds, endSeconds});

        }
        totalMinutes = totalMinute;
    }

    /**
     *
     * @param cTime 当日的秒数
     * @return 返回逻辑位置
     */
    private int getRealDataIndex(long cTime){
        // Maps a second-of-day to a minute slot across sessions, skipping the gaps between them.
        // It returns -1 before the first session, and once past the last session it returns the
        // total minute count. Trace for 13:05 (47100 s): the first session is over, so index
        // becomes 120; 47100 falls inside the second session, adding 785 - 780 = 5, which gives
        // 125.
        int index = -1;
        for (long[] ks : periodSeconds) {
            // Times in a gap between sessions stop here and keep the total of the sessions already
            // passed.
            if(cTime < ks[0]) break;
            if(cTime > ks[1]){
                if(index < 0){
                    // Minutes are taken as start/60 and end/60 separately, so partial minutes at
                    // the session edges round down independently.
                    index = (int) (ks[1] / 60 - ks[0] / 60);
                }else{
                    index += ks[1] / 60 - ks[0] / 60;
                }
            }else{
                if(index < 0){
                    index = (int) (cTime / 60 - ks[0] / 60);
                }else {
                    index += (int) (cTime / 60 - ks[0] / 60);
                }
                break;
            }
        }
        return index;
    }

    private void makeupData(List<NHSStockModel.ChartsBean.DataBean> originalData, int insertCount, long lastTime, double lastPrice, long lastVol, int operateIndex){
        // Inserts insertCount copies of the last known price and volume at operateIndex to fill a
        // gap. It reads periodSeconds.get(1), so it needs at least two sessions.
        if(originalData == null || periodSeconds.isEmpty()) return;
        long ctime = lastTime;
        for(int i=0;i<insertCount;i++){
            // Special-cases a lastTime whose second-of-day (epoch seconds shifted by eight hours,
            // modulo one day) equals the start of the second session; otherwise each item moves
            // one minute later.
            if(((lastTime + 8 * 60 * 60) % (24 * 60 * 60)) == periodSeconds.get(1)[0]){
                ctime = lastTime / (24 * 3600) + periodSeconds.get(0)[1];
            }else{
                ctime += 60;
            }
            NHSStockModel.ChartsBean.DataBean dataItem = new NHSStockModel.ChartsBean.DataBean();
            dataItem.setC_time(ctime);
            dataItem.setPrice(lastPrice);
            dataItem.setTrade_vol(lastVol);
            // Each item is inserted at the same operateIndex, so items made later end up before
            // items made earlier.
            originalData.add(operateIndex, dataItem);
        }
    }

    /**
     * Fills the minutes before the first record. Each item is one minute earlier than the last and
     * goes to index 0, so the list stays in ascending time order. Example: a first record at 09:35
     * gives slot 5, and five items for 09:30 to 09:34 are put in front.
     */
    private void makeupDataInFront(List<NHSStockModel.ChartsBean.DataBean> originalData, int insertCount, long startTime, double price, long tradeVol){
        if(originalData == null || periodSeconds.isEmpty()) return;
        long ctime = startTime;
        for(int i=0;i<insertCount;i++){
            if(((startTime + 8 * 60 * 60) % (24 * 60 * 60)) == periodSeconds.get(1)[0]){
                ctime = startTime / (24 * 3600) + periodSeconds.get(0)[1];
            }else{
                ctime -= 60;
            }
            NHSStockModel.ChartsBean.DataBean dataItem = new NHSStockModel.ChartsBean.DataBean();
            dataItem.setC_time(ctime);
            dataItem.setPrice(price);
            dataItem.setTrade_vol(tradeVol);
            originalData.add(0, dataItem);
        }
    }

    /**
     * Loads one day of minute data, or clears all chart and bubble state when passed null. It
     * expects getData() to be non-null, and a preClosePrice of zero would make every rate division
     * infinite.
     */
    public void setChartsBeans(NHSStockModel.ChartsBean chartsBean) {
        if(chartsBean != null) {
            preClosePrice = chartsBean.getPre_close_price();
            List<NHSStockModel.ChartsBean.DataBean> originalData = chartsBean.getData();
            // Stays true only when axes already exist and the bean has no positive minimum price;
            // in that case the axis range is rebuilt from the data in the loop below.
            if(!originalData.isEmpty()) {
                //计算，填补空缺的时间
                boolean fetchAxis = priceAxis != null && chartsBean.getPrice_min() <= 0;

                // Named lastData because inside the loop it holds the previous record.
                NHSStockModel.ChartsBean.DataBean lastData = originalData.get(0);
                // Slot of the first record; leading minutes are padded with the previous close and
                // zero volume.
                int firstDataIndex = getRealDataIndex((lastData.getC_time() + 8 * 60 * 60) % (24 * 60 * 60));
                if(firstDataIndex > 0){
                    makeupDataInFront(originalData, firstDataIndex, lastData.getC_time(), preClosePrice, 0);
                }

                // The size is read again on every pass because makeupData grows the list while the
                // loop runs.
                for(int i=1;i<originalData.size();i++){
                    NHSStockModel.ChartsBean.DataBean data = originalData.get(i);
                    // A step of more than 60 seconds means minutes are missing, or a session break
                    // was crossed; getRealDataIndex decides which.
                    if((((int) (data.getC_time() - lastData.getC_time())) > 60)){
                        int index = getRealDataIndex((data.getC_time() + 8 * 60 * 60) % (24 * 60 * 60));
                        // If the slot from the timestamp already equals the list position, nothing
                        // is missing, as when the lunch break is crossed normally.
                        if(index != i){
                            makeupData(originalData, index - i, lastData.getC_time(),lastData.getPrice(), lastData.getTrade_vol(), i);
                        }
                    }

                    // Each price widens the price axis and its change from the previous close
                    // widens the percent axis.
                    if(fetchAxis){
                        priceAxis.updateAxis(data.getPrice(), preClosePrice);
                        upDownAxis.updateAxis((data.getPrice() - preClosePrice) / preClosePrice);
                    }

                    lastData = data;
                }
                // Writes the rounded axis range back into the bean so that updateAxisLabels and
                // later calls read the same range. The maximum is the base plus (mark lines - 1)
                // ticks, which is base + 4 ticks for the five-line price axis.
                if(fetchAxis){
                    chartsBean.setPrice_max(priceAxis.getBaseValue() + (priceAxis.getBuilder().getMarkLines() - 1) * priceAxis.getValueTicker());
                    chartsBean.setPrice_min(priceAxis.getBaseValue());
                    // Rates are relative to the previous close, e.g. max 10.5 with close 10.0
                    // gives 0.05, formatted to two decimals.
                    chartsBean.setRate_max(NumberFormatUtil.formatPercent((chartsBean.getPrice_max() - preClosePrice) / preClosePrice, 2, false));
                    chartsBean.setRate_min(NumberFormatUtil.formatPercent((chartsBean.getPrice_min() - preClosePrice) / preClosePrice, 2, false));
                }
            }
            // Read after the padding so that drawing sees the filled list.
            chartsData = chartsBean.getData();
            this.chartsBean = chartsBean;
        }else {
            // preClosePrice is set to -1 so that updateAxisLabels, which is skipped for a null
            // bean, and later code do not reuse the old close.
            this.chartsBean = null;
            chartsData = null;
            preClosePrice = -1;
            plateChangesBeans.clear();
            kPlates.clear();
            focusAnimView.setVisibility(INVISIBLE);
            focusAnimView.stop();
        }
        // Before the first layout this builds axes from the current size, which may be zero;
        // onSizeChanged later resizes them.
        if(timeAxis == null) {
            initAxises(getWidth(), getHeight());
        }
        updateAxisLabels();
    }

    /**
     * Replaces the whole bubble set; entries with the same key keep the last one. Neither this
     * method nor setChartsBeans calls invalidate, so the caller must redraw.
     */
    public void setPlateChangesBeans(List<NHSStockModel.PlateChangesBean> changesBeans) {
        plateChangesBeans.clear();
        if(changesBeans != null && !changesBeans.isEmpty()){
            // Starting only when not started keeps a running pulse from restarting every time the
            // data refreshes.
            if(!focusAnimView.isStarted) {
                focusAnimView.setVisibility(VISIBLE);
                focusAnimView.start();
            }
            for (NHSStockModel.PlateChangesBean cBean : changesBeans) {
                plateChangesBeans.put(cBean.getKey(), cBean);
            }
        }else{
            focusAnimView.setVisibility(INVISIBLE);
            focusAnimView.stop();
        }
    }

    /**
     * The three weight setters take effect only when initAxises next runs, on a size change,
     * because the axis lengths are computed there.
     */
    public void setVolumeAxisWeight(double volumeAxisWeight) {
        this.volumeAxisWeight = volumeAxisWeight;
    }

    public void setPriceAxisWeight(double priceAxisWeight) {
        this.priceAxisWeight = priceAxisWeight;
    }

    public void setUdAxisWeight(double udAxisWeight) {
        this.udAxisWeight = udAxisWeight;
    }

    /**
     * Drops the volume band and shrinks the view to price-only height. Example: totalHeight 400
     * with a 90 px bottom margin gives (400 - 90) * 0.737 ≈ 228 + 90 = 318. Calling it a second
     * time does nothing.
     */
    public void collapseVolume(int totalHeight){
        if(volumeAxisWeight == 0)return;
        volumeAxisWeight = 0;
        priceAxisWeight = 1.0;
        udAxisWeight = 1.0;
        int newHeight = (int) ((totalHeight - axisMarginBottom - axisMarginTop) * (1 - 0.2 / 0.76)) + axisMarginTop + axisMarginBottom;
        ViewGroup.LayoutParams params = getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        }else{
            params.height = newHeight;
        }
        // The new layout params trigger a relayout; onSizeChanged then rebuilds the axis lengths
        // from the new weights.
        setLayoutParams(params);
    }

    /**
     * Restores the default weight split and the given height; it returns early if the volume band
     * is already shown.
     */
    public void expandVolume(int totalHeight){
        if(volumeAxisWeight > 0) return;
        priceAxisWeight = 1 - 0.2 / 0.76;
        udAxisWeight = 1 - 0.2 / 0.76;
        volumeAxisWeight = 1 - udAxisWeight;
        ViewGroup.LayoutParams params = getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        }else{
            params.height = totalHeight;
        }
        setLayoutParams(params);
    }

    /**
     * Each size change reruns initAxises, which creates the axes the first time and resizes them
     * afterwards.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initAxises(w, h);
    }

    /**
     * 1:真实数据之间的对比实体颜色
     * @param base
     * @param current
     * @return base == current时返回默认色, base > current 返回绿色 , base < current时返回红色
     */
    private int getCompareColor(double base, double current){
        // Strict comparisons: equal values get the neutral colour. It is used for volume bars
        // (against the previous minute's price) and bubbles (against zero).
        if(current > base)
            return colors.increaseColor;
        else if(current < base)
            return colors.decreaseColor;
        else
            return colors.defColor;
    }

    /**
     * 2:真实数据之间的对比实体半透明颜色
     * @param base
     * @param current
     * @return base == current时返回默认色, base > current 返回绿色 , base < current时返回红色
     */
    private int getCompareAlphaColor(double base, double current){
        if(current > base)
            return colors.increaseColorAlpha;
        else if(current < base)
            return colors.decreaseColorAlpha;
        else
            return colors.defColorAlpha;
    }

    /**
     * Both draw hooks call myDraw, so the chart is painted even when the ViewGroup skips its own
     * onDraw. In dispatchDraw it runs before the children, so the focus pulse is drawn over the
     * chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        myDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        myDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    /**
     * Resets the shared paint first, so it does not keep a shader or stroke from earlier drawing.
     * The rectangle is inset by 1 px and spans only between the top and bottom axis margins.
     */
    private void drawBorder(Canvas canvas, Paint mPaint){
        mPaint.reset();
        mPaint.setColor(colors.borderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        canvas.drawRect(1, 1 + axisMarginTop, getWidth() - 1, getHeight() - axisMarginBottom, mPaint);
    }

    /**
     * One pass over the minute data does three things: it feeds the price path, draws volume bars
     * and lays out bubbles. The line, the fill, the axes and then the bubbles are painted
     * afterwards, in that order, so bubbles cover the line.
     */
    private void myDraw(Canvas canvas) {
        if(timeAxis == null) {
            initAxises(getWidth(), getHeight());
            updateAxisLabels();
        }
        // With data, the default background is removed and the chart draws its own white areas;
        // without data, the else branch below shows the placeholder drawable.
        if(chartsBean != null && chartsData != null && !chartsData.isEmpty()) {
            setBackground(null);
            //绘制边框线
            drawBorder(canvas, mPaint);

            double preClose = preClosePrice;
            int index = -1;
            // In the price-only layout the weight is 1.0, so this reset still runs; it is skipped
            // only for a weight of exactly zero.
            if(priceAxisWeight != 0) {
                priceLine.reset();
            }
            // Cleared each frame because countDrawParams uses the bubbles already placed in this
            // frame to avoid overlap.
            kPlates.clear();
            // Tracks the smallest y of the line, its highest point on screen, which is where the
            // fill gradient starts.
            float marketLineTopY = -1;
            KPlate selectedPlate = null;
            // Fixed before the loop, so a collapsed chart skips every volume bar.
            boolean drawVolume = volumeAxisWeight > 0;
            boolean showPlates = plateChangesBeans != null && !plateChangesBeans.isEmpty();
            for (NHSStockModel.ChartsBean.DataBean dataBean : chartsData) {
                index ++;
                // The coordinate manager turns (price, minute index) into the line's current
                // point; priceLine.onDraw is then called for each minute.
                drawLibrary.setShapeAttributeValues(priceAxis.getAxisId(), dataBean.getPrice(), index, priceLine);
                priceLine.onDraw(canvas, mPaint);
                marketLineTopY = marketLineTopY < 0 ? priceLine.getOY() : Math.min(marketLineTopY, priceLine.getOY());
                //绘制柱状图
                if(drawVolume && dataBean.getTrade_vol() > 0 ) {
                    // Zero-volume minutes, such as those filled in front, draw no bar; the first
                    // bar is compared against the previous close.
                    drawLibrary.setShapeAttributeValues(volumeAxis.getAxisId(), dataBean.getTrade_vol(), index, volumeColumnar);
                    //设置柱状图的颜色
                    int color = getCompareColor(preClose, dataBean.getPrice());
                    volumeColumnar.setColor(color);
                    volumeColumnar.onDraw(canvas, mPaint);
                }
                //记录前一分的价格，做价格比较用
                preClose = dataBean.getPrice();
                //绘制异动概念传说中的气泡
                if(showPlates) {
                    // Scratch lists are cleared once per minute, so bubbles in the same minute see
                    // each other's horizontal overlap data.
                    positionController.clearCache();
                    ArrayList<NHSStockModel.PlateChangesBean> plateChangesBeanList = new ArrayList<>();
                    //获取当前时间（精确到分钟）相关的异动概念
                    String whichKey = Long.toString(dataBean.getC_time());
                    // Substring match on the key, and HashMap order is not fixed, so bubbles
                    // sharing a minute come in no set order.
                    for (String key : plateChangesBeans.keySet()) {
                        if (key.contains(whichKey)) {
                            plateChangesBeanList.add(plateChangesBeans.get(key));
                        }
                    }

                    for (NHSStockModel.PlateChangesBean changesBean : plateChangesBeanList) {
                        // Entries without a plate name are skipped and get no bubble or hit area.
                        if (changesBean == null || TextUtils.isEmpty(changesBean.getPlate_name())) continue;
                        // The bubble's time is used by countDrawParams to stop at later bubbles.
                        KPlate plate = new KPlate(changesBean.getKey(), changesBean.getC_time());
                        //开始计算位置，绘制概念。开始...
                        //计算布局的位置
                        countDrawParams(priceLine.getOX(), priceLine.getOY(), new String[]{changesBean.getPlate_name()}, plate);
                        //设置颜色，与涨幅有关系
                        double compareValue = 0;
                        try {
                            // The rate text loses its last character before parsing, e.g. "2.31%"
                            // becomes 2.31. Empty or non-numeric text leaves 0, which draws as a
                            // neutral bubble with white text.
                            if (!TextUtils.isEmpty(changesBean.getPlate_rate()) && !TextUtils.isEmpty(changesBean.getPlate_rate().substring(0, changesBean.getPlate_rate().length() - 1))) {
                                compareValue = Double.parseDouble(changesBean.getPlate_rate().substring(0, changesBean.getPlate_rate().length() - 1));
                            }
                        } catch (NumberFormatException e) {
                            compareValue = 0;
                        }
                        plate.setOpaqueColor(getCompareColor(0, compareValue));
                        plate.setAlphaColor(getCompareAlphaColor(0, compareValue));
                        // A bubble with a rate of zero gets white text on the neutral colour;
                        // other bubbles use their opaque colour for the text.
                        plate.setTextColor(compareValue == 0 ? Color.WHITE : plate.getOpaqueColor());
                        //设置尺寸相关
                        plate.setTextSize(PLATE_TEXT_SIZE);
                        //判断是否在focus状态
                        plate.setFocus(plate.getDataKey().equals(selectedPlateKey));
                        //记住focus的实体
                        if(plate.getDataKey().equals(selectedPlateKey)){
                            // If several bubbles share the selected key, the last one seen wins.
                            selectedPlate = plate;
                        }
                        //设置坐标，最后一项用来做动画
                        drawLibrary.setShapeAttributeValues(priceAxis.getAxisId(), dataBean.getPrice(), index, plate);
                        //存入列表，以待绘制
                        kPlates.add(plate);
                    }
                }
            }
            //绘制走势线.该线可能会被气泡挡住
            Path path = priceLine.getPath();
            // The stroke is drawn before the closing segments are added, so only the price line
            // itself is outlined.
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3);
            mPaint.setColor(colors.marketLineColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
            //走势图封闭以填充
            path.lineTo(priceLine.getOX(), priceAxis.getOY() + priceAxis.getBuilder().getLength());
            // Closes the path down to the bottom of the price axis and back to x = 0, giving a
            // fill region under the line.
            path.lineTo(0, priceAxis.getOY() + priceAxis.getBuilder().getLength());
            path.close();
            //绘制走势线与坐标系之间的半透明区域
            mPaint.setStyle(Paint.Style.FILL);
            // Vertical gradient from the line's top to the axis bottom, fading to transparent;
            // CLAMP keeps the end colours outside that span.
            LinearGradient lg = new LinearGradient(0, marketLineTopY, 0, priceAxis.getOY() + priceAxis.getBuilder().getLength(), shaderColors, null, Shader.TileMode.CLAMP);
            mPaint.setShader(lg);
            canvas.drawPath(path, mPaint);
            //开始绘制坐标轴的
            volumeAxis.setBackground(Color.TRANSPARENT);
            // The axes are drawn after the fill so that grid lines stay visible over the shaded
            // area.
            drawLibrary.drawAxises(canvas, mPaint);
            //概念绘制，气泡开始
            for (KPlate plate : kPlates) {
                // Later bubbles paint over earlier ones, matching the reverse search order in
                // getPlateShapeIn.
                plate.onDraw(canvas, mPaint);
            }
            //绘制特殊的概念
            //画在前景
            if(selectedPlate != null)
                selectedPlate.onDraw(canvas, mPaint);
            //最后一个线位置
            KPlate lastPlate = kPlates.isEmpty() ? null : kPlates.get(kPlates.size() - 1) ;
            // The pulse follows the last bubble in data order and takes its colour.
            if(lastPlate != null) {
                //只要最后一个气泡做动画
                layoutFocusAnimView(lastPlate.getOX(), lastPlate.getOY());
                focusAnimView.setDrawColor(lastPlate.getOpaqueColor());
            }
        }else {
            //如果无数据，就不画
            volumeAxis.setBackground(Color.WHITE);
            // With no data, the axes are drawn with default zero ranges under a white volume
            // background.
            drawLibrary.drawAxises(canvas, mPaint);
            setBackground(defBackground);
            drawBorder(canvas, mPaint);
        }
    }

    //概念聚合最后一根线，动画位置布局
    private void layoutFocusAnimView(float ox, float oy){
        // Centres the 70 px pulse view on the bubble anchor. A move of 2 px or less on both axes
        // skips the layout call, which saves a relayout on every frame.
        final int delta = FOCUS_ANIM_SIZE / 2;
        float ox_now = focusAnimView.getLeft();
        float oy_now = focusAnimView.getTop() -(oy - delta);
        //新的位置与当前位置误差不足2个像素点就不重排了
        if(isInner(Math.abs(ox_now - (ox - delta)), 2, 0) && isInner(Math.abs(oy_now), 2, 0)){
            return;
        }
        focusAnimView.layout((int) ox - delta, (int) oy - delta, (int) ox + delta, (int) oy + delta);
    }

    //概念异动气泡，计算绘制参数
    private void countDrawParams(float ox, float oy, String[] texts, KPlate plate){
        // Sizes a bubble and chooses its twig length, the signed stalk from the anchor (ox, oy) to
        // the bubble. Bubbles already placed this frame that overlap it horizontally block y
        // bands; the bubble goes into the best free gap. A twig of 0 means it lies flat at the
        // stored plateRectY.
        if (texts == null || texts.length == 0) return;
        //文字尺寸
        mPaint.setTextSize(PLATE_TEXT_SIZE);
        float textWidth = 0;
        for (String text : texts) {
            textWidth = Math.max(textWidth, mPaint.measureText(text));
        }
        //布局尺寸
        float plateWidth = textWidth + PLAT_PADDING * 2;
        float plateHeight = plateTextLineHeight * texts.length + PLAT_PADDING * 2;
        //边界条件
        if (ox + plateWidth > getWidth()) {
            // A negative width makes the bubble extend leftwards from its anchor, so it stays
            // inside the view near the right edge.
            plateWidth = -plateWidth;
        }
        //属性值设置
        plate.setTexts(texts);
        plate.setPadding(PLAT_PADDING);
        plate.setPlateWidth(plateWidth);
        plate.setTextLineHeight(plateTextLineHeight);
        //尾巴位置
        int maxLen = (int) (priceAxis.getBuilder().getLength() / 5);
        //如果本次是第一个点，先确定正上方还是正下方有空间
        if(kPlates.isEmpty()){
            // The first bubble of a frame has nothing to avoid. It goes up, with its top 8 px
            // below the axis top, unless the room below the anchor is less than maxLen + height.
            // Example: top 0, length 300, oy 200, height 30, maxLen 60 leaves 100 px below, enough
            // room, so twig = -(200 - 30) + 8 = -162 and the bubble spans y 8 to 38.
            if(priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy < maxLen + plateHeight){
                //正下方不够画，上方搞
                plate.setTwigLength(priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy - plateHeight - 8);
            }else{
                //上方画
                plate.setTwigLength(-(oy - priceAxis.getOY() - plateHeight) + 8);
            }
            return;
        }

        //筛选出水平位置有重叠的气泡方块 横向重叠就不用管了
        for (KPlate plate1 : kPlates) {
            // kPlates is in data order, so bubbles with a later time can be skipped.
            if(plate1.getTime() > plate.getTime()) break;
            // Earlier bubbles that reach over this one's horizontal span block space in the y
            // search.
            if(isOverlapOnHorizon(plate1, ox, plateWidth)){
                positionController.overlapOnHorizons.add(plate1);
            }
        }
        //如果没有重叠，那么说明这个画在中间
        if(positionController.overlapOnHorizons.isEmpty()){
            //如果道底部位置不够，则只能绘制在上面了
            if(priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy < plateHeight + maxLen){
                plate.setTwigLength(-maxLen);
            }else{
                plate.setTwigLength(maxLen);
            }
            return;
        }

        //计算占位Y坐标区间
        for (KPlate plate1 : positionController.overlapOnHorizons) {
            //各个占位区间的Y坐标
            float realHeight = plate1.getTexts().length * plateTextLineHeight + PLAT_PADDING * 2;
            // The signed height follows the twig sign, so the band covers the bubble whichever way
            // it was drawn.
            if(plate1.getTwigLength() < 0) realHeight *= -1;
            float y1 = 0, y2 = 0;
            // A flat bubble's band starts at plateRectY, measured from the axis top, and uses the
            // new bubble's height.
            if(plate1.getTwigLength() == 0){
                y1 = priceAxis.getOY() + plate1.getPlateRectY();
                y2 = y1 + plateHeight;
            }else{
                y1 = plate1.getY() + plate1.getTwigLength() + realHeight;
                y2 = plate1.getY() + plate1.getTwigLength();
            }
            // 8 px margin on both sides keeps neighbouring bubbles apart.
            float top = Math.min(y1, y2) - 8;
            float bottom = Math.max(y1, y2) + 8;
            positionController.occupyYs.add(new float[]{top, bottom});
        }
        //如果有区间重叠
        //得出所有可用区间
        if(positionController.occupyYs.isEmpty()){
            //如果道底部位置不够，则只能绘制在上面了
            if(priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy < plateHeight + maxLen){
                plate.setTwigLength(-maxLen);
            }else{
                plate.setTwigLength(maxLen);
            }
            return;
        }
        //$summary：先排序，再求气泡空间
        //1、排序占用空间
        positionController.sortOccupies();
        //2、计算可供选择空间
        float tempStart = priceAxis.getOY() + 8;
        // Gaps are searched inside the price axis, 8 px in from each end.
        float tempEnd = priceAxis.getOY() + priceAxis.getBuilder().getLength() - 8;
        // Walks the bands in order of their tops and keeps each gap before a band that is at least
        // 0.3 × bubble height. Example: axis 0 to 300, height 30, bands [50,100] and [90,160] give
        // gaps [8,50] and [160,292]; the second band starts inside the first, so it adds no gap.
        for (float[] chipSpace : positionController.occupyYs) {
            //如果起始坐标 > 那么就是有空间
            if(chipSpace[0] > tempStart && chipSpace[0] - tempStart >= plateHeight * 0.3){
                float[] space = new float[]{tempStart, chipSpace[0]};
                positionController.chipSpaceYs.add(space);
            }
            // The search continues after the band's bottom.
            tempStart = chipSpace[1];
        }
        // Space after the last band, up to the axis bottom.
        if(tempEnd > tempStart && tempEnd - tempStart >= plateHeight * 0.3){
            float[] space = new float[]{tempStart, tempEnd};
            positionController.chipSpaceYs.add(space);
        }

        // Largest gap first; at most the two largest are considered below.
        positionController.sortChipSpace();
        // No gap anywhere: the bubble defaults to one stalk upward. Near the top it is pulled down
        // to fit, and near the bottom it goes downward.
        if(positionController.chipSpaceYs.isEmpty()){
            //只能飘在外面了
            float twigLen = -maxLen;
            //两边都不够了，放在顶部吧
            if(oy - priceAxis.getOY() < plateHeight + maxLen + 8){
                twigLen = -(oy - priceAxis.getOY() - plateHeight - 8);
            }else if(priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy < plateHeight + maxLen + 8){
                twigLen = priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy - plateHeight - 8;
            }
            plate.setTwigLength(twigLen);
            return;
        }

        // The first candidate is the largest gap; the second is used only if it fits a whole
        // bubble and the distance rule below picks it.
        float[] space = null, space1 = null;
        if(positionController.chipSpaceYs.size() < 2){
            //只有一个绘制空间
            space = positionController.chipSpaceYs.get(0);
        }else{
            //根据位置再判断,第二种情况和第一种情况作比较
            space = positionController.chipSpaceYs.get(0);
            space1 = positionController.chipSpaceYs.get(1);
            if(space1[1] - space1[0] < plateHeight){
                //第二种情况的空间太小，不能绘制
            }else {
                //从远到近
                float dis1 = 0;
                float dis2 = 0;
                // Distance from the anchor to each gap, 0 when the anchor is inside it.
                if (oy > space[1]) {
                    //空间的绘制在Y坐标之上/门
                    dis1 = oy - space[1];
                } else if (oy < space[0]) {
                    //空间的绘制在Y坐标之下/门
                    dis1 = space[0] - oy;
                }
                if (oy > space1[1]) {
                    //空间的绘制在Y坐标之上/门
                    dis2 = oy - space1[1];
                } else if (oy < space1[0]) {
                    //空间的绘制在Y坐标之下/门
                    dis2 = space1[0] - oy;
                }
                // Any distance under height + 10, including 0, counts as too close. If the first
                // gap is too close, the second is used; if both are far, the nearer one wins; if
                // the first is far and the second close, the first stays.
                if (dis1 > plateHeight + 10 && dis2 > plateHeight + 10) {
                    //两者均够用，比较那个更近
                    if (dis1 > dis2) {
                        space = space1;
                    }
                } else if (dis1 < plateHeight + 10) {
                    //第一个距离不足，用第二种空间
                    space = space1;
                } else if (!(dis2 < plateHeight + 10) && !(dis1 > dis2)) {
                    //第二种距离足够且不比第一种远
                    space = space1;
                }
            }
        }

        // From here the twig is measured toward the chosen gap: from inside it, from below it, or
        // from above it.
        if(space != null) {
            //当前坐标落在区间内
            if (oy >= space[0] && oy <= space[1]) {
                //尾巴为0
                //区间长度不足
                if(space[1] - space[0] <= plateHeight){
                    //不够
                    plate.setTwigLength(0);
                    // A gap no taller than the bubble lays it flat at the gap top, with no stalk.
                    plate.setPlateRectY(space[0]);
                    return;
                }else{
                    //取方向
                    float disO2Bottom = space[1] - oy;
                    // The bubble goes toward the larger side. If that side holds maxLen plus the
                    // bubble, a full-length stalk is used. Otherwise the bubble sits against the
                    // gap edge: upward it touches space[0], downward its bottom touches space[1].
                    float disO2Top = oy - space[0];
                    int to = disO2Bottom > disO2Top ? TO_DOWN : TO_UP;
                    //如果种两个方向任意一个方向能放得下，尾巴就。。。
                    float max = Math.max(disO2Bottom, disO2Top);
                    if(max > maxLen + plateHeight){
                        plate.setTwigLength(to * maxLen);
                        return;
                    }
                    //尾巴为0，就按顺序排队
                    if(to == TO_UP){
                        //往上则保证最多一个尾巴距离
                        float twigTail = oy - (space[0] + plateHeight) ;
                        // Negative, so the bubble rises until its top meets the gap top.
                        plate.setTwigLength(-twigTail) ;
                    }else{
                        //往下则保证最少一个尾巴距离
                        float twigTail = space[1] - plateHeight - oy;
                        // Clamped so a downward bubble never turns upward; at 0 it lies flat at
                        // the gap top.
                        twigTail = twigTail < 0 ? 0 : twigTail;
                        plate.setTwigLength(twigTail);
                        if(twigTail == 0){
                            plate.setPlateRectY(space[0]);
                        }
                    }
                    return;
                }
            } else if (oy > space[1]) {
                // The anchor is below the gap, so the stalk reaches up to the gap bottom. If that
                // is under 10 px, the bubble is raised to the gap top plus 8 instead.
                float twigLen = oy - space[1];
                if(twigLen < 10){
                    twigLen = oy - plateHeight - 8 - space[0];
                }
                // 当前锚点位置已经错过判断位置，那就利用当前位置布局
                twigLen = isPassedPlatePosition(TO_UP, oy, twigLen + plateHeight) ? twigLen : oy - space[0] - plateHeight - 8;
                // Made negative because the bubble grows upward.
                plate.setTwigLength(-twigLen);
            } else if (oy < space[0]) {
                // Mirror case: the anchor is above the gap, so the stalk reaches down to it.
                float twigLen = space[0] - oy;
                if(twigLen < 10){
                    twigLen = space[1] - plateHeight - 8 - oy;
                }
                // 当前锚点位置已经错过判断位置，那就利用当前位置布局
                twigLen = isPassedPlatePosition(TO_DOWN, oy, twigLen + plateHeight) ? twigLen : space[1] - oy - plateHeight - 8;
                plate.setTwigLength(twigLen);
            }
        }

    }

    /**
     * 判断指定方向上是否有足够的布局空间
     * @param toHorizon 方向
     * @param oy 考察位置
     * @param space 布局占用空间
     * @return 空间足够时返回true
     */
    private boolean isPassedPlatePosition(int toHorizon, float oy, float space){
        // True when the distance from oy to the axis edge in that direction is at least space; any
        // other direction value returns true.
        if(toHorizon == TO_UP){
            return !((oy - priceAxis.getOY()) < space);
        }else if(toHorizon == TO_DOWN){
            return !((priceAxis.getOY() + priceAxis.getBuilder().getLength() - oy) < space);
        }else{
            return true;
        }
    }

    //判断气泡是否在水平位置上，与当前气泡有交集
    public boolean isOverlapOnHorizon(KPlate plt, float ox, float width){
        // Measures only the other bubble's right edge, ox plus width if it grows rightward, else
        // ox. A rightward bubble overlaps when that edge is at least 4 px past its own ox; a
        // leftward one compares against its left edge. Example: the other bubble at 100 with width
        // 50 has its edge at 150; a new bubble at 140 overlaps (10 ≥ 4), one at 148 does not.
        if(plt == null) return false;
        float lx = plt.getPlateWidth() > 0 ? plt.getOX() + plt.getPlateWidth() : plt.getOX();
        if(width > 0){
            //direction is positive
            return (lx - ox >= 4);
        }else{
            //direction is negative
            return (lx - (ox + width)) >= 4;
        }
    }

    /**
     * 得到点击位置所在的气泡署名（就板块名）的概念数据
     * @param x
     * @param y
     * @return 落在区间内的概念气泡
     */
    public KPlate getPlateShapeIn(float x, float y){
        // Returns the topmost bubble whose rectangle contains the point; the stalk is not part of
        // the hit area. Results reflect the last draw, because kPlates is rebuilt in myDraw.
        if(kPlates.isEmpty()) return null;
        //倒序查找，后绘制的气泡在上层
        for (int i = kPlates.size() - 1; i >= 0; i--) {
            KPlate plate = kPlates.get(i);
            //一般情况下只需要判断 > 0 ? left : right 就行了，事先不知道整体布局方向
            float right = plate.getOX() + plate.getPlateWidth(), left = plate.getOX();
            float _left = Math.min(right, left);
            float _right = Math.max(right, left);
            if(x < _left || x > _right) continue;
            float minHeight = plateTextLineHeight * plate.getTexts().length + PLAT_PADDING * 2;
            float top = 0, bottom = 0;
            // Flat bubbles are measured from plateRectY under the axis top; others start at anchor
            // plus twig and extend in the twig's direction.
            if(plate.getTwigLength() == 0){
                top = priceAxis.getOY() + plate.getPlateRectY();
                bottom = top + minHeight;
            }else{
                top = plate.getOY() + plate.getTwigLength();
                bottom = top + ( plate.getTwigLength() < 0 ? -1 : 1) * minHeight;
            }
            float _top = Math.min(top, bottom);
            float _bottom = Math.max(top, bottom);
            if(y >= _top && y <= _bottom) return plate;
        }
        return null;
    }

    /**
     * 得到概念异动信息
     * @param key 概念异动数据的主键
     * @return 概念异动信息，见key
     */
    public NHSStockModel.PlateChangesBean getPlateChangeBean(String key) {
        // Looks up the data behind a hit bubble, using the key from getPlateShapeIn.
        if(plateChangesBeans == null) return null;
        return plateChangesBeans.get(key);
    }

    /**
     * Creates the four axes on the first call and registers them with the coordinate manager;
     * later calls only update lengths from the current size and weights. The drawable height
     * excludes the axis margins and the width excludes horizontal padding.
     */
    public void initAxises(float totalWidth, float totalHeight) {
        //整个view中的真实的可用于绘制的画布宽度就是 总宽度-左右padding距离
        float charWidth = totalWidth - getPaddingLeft() - getPaddingRight();
        float charHeight = totalHeight - axisMarginTop - axisMarginBottom;

        if (timeAxis == null) {
            if(timeLabels == null) return;
            //时间轴坐标
            timeAxis = drawLibrary.createTimeAxis(charWidth, totalMinutes, timeLabels);
            timeAxis.setLineColor(colors.middleColor);
            timeAxis.setTextColor(colors.borderColor);
            timeAxis.setBackgroundColor(Color.WHITE);
            timeAxis.setTextSize(TIME_LABEL_TEXT_SIZE);
            timeAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            timeAxis.setOX(0);
        } else {
            timeAxis.setLength(charWidth);
            timeAxis.setOX(0);
        }

        if (priceAxis == null) {
            //价格轴坐标
            KAxis.Builder builder = new KAxis.Builder();
            builder.setMarkLineLength(charWidth);
            builder.setLength((float) (charHeight * priceAxisWeight));
            builder.setMarkLines(5);
            builder.setLevel(0);
            priceAxis = new KPriceAxis(builder, fraction2Format);
            priceAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            priceAxis.setTextSize(Y_LABEL_TEXT_SIZE);
            drawLibrary.addAxis(priceAxis);
        } else {
            priceAxis.getBuilder().setLength((float) (charHeight * priceAxisWeight));
            priceAxis.getBuilder().setMarkLineLength(charWidth);
        }
        priceAxis.setOX(0);

        if (upDownAxis == null) {
            KAxis.Builder builder = new KAxis.Builder();
            builder.setMarkLineLength(charWidth);
            builder.setLength((float) (charHeight * udAxisWeight));
            builder.setMarkLines(3);
            builder.setLevel(0);
            upDownAxis = new KUpDownAxis(builder, percentFormat);
            upDownAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            upDownAxis.setLineColor(colors.middleColor);
            upDownAxis.setDecreaseColor(colors.decreaseColor);
            upDownAxis.setTextColor(colors.borderColor);
            upDownAxis.setIncreaseColor(colors.increaseColor);
            upDownAxis.setTextSize(Y_LABEL_TEXT_SIZE);
            drawLibrary.addAxis(upDownAxis);
        } else {
            upDownAxis.getBuilder().setLength((float) (charHeight * udAxisWeight));
        }
        // The percent axis is placed at the right end of the mark lines, so its labels are on the
        // opposite side from the price labels.
        upDownAxis.setOX(priceAxis.getBuilder().getMarkLineLength());

        if (volumeAxis == null) {
            KAxis.Builder builder = new KAxis.Builder();
            builder.setMarkLineLength(charWidth);
            builder.setLength((float) (charHeight * volumeAxisWeight));
            builder.setMarkLines(3);
            builder.setLevel(1);
            volumeAxis = new KVolumeAxis(builder, fraction2Format);
            volumeAxis.setLineColor(colors.middleColor);
            volumeAxis.setTextColor(colors.borderColor);
            volumeAxis.setTextSize(Y_LABEL_TEXT_SIZE);
            drawLibrary.addAxis(volumeAxis);
        } else {
            volumeAxis.getBuilder().setLength((float) (charHeight * volumeAxisWeight));
            volumeAxis.getBuilder().setMarkLineLength(charWidth);
        }
        volumeAxis.setOX(0);

        // Recomputes every axis's vertical position after the length changes, so the axes stack
        // correctly.
        drawLibrary.updateAxisesYCoordinate();

    }

    /**
     * Resets the ranges and feeds each axis its minimum and maximum; each updateAxis call widens
     * the range. Without data, zeros keep the axes drawable.
     */
    private void updateAxisLabels(){
        drawLibrary.initAxisesValue();
        if(chartsBean != null) {
            priceAxis.updateAxis(chartsBean.getPrice_min());
            priceAxis.updateAxis(chartsBean.getPrice_max());
            // Percent bounds come from the price bounds relative to the previous close; a close of
            // zero would give infinite or NaN ranges.
            upDownAxis.updateAxis((chartsBean.getPrice_max() - preClosePrice) / preClosePrice);
            upDownAxis.updateAxis((chartsBean.getPrice_min() - preClosePrice) / preClosePrice);
            volumeAxis.updateAxis(chartsBean.getTrade_vol_max());
            volumeAxis.updateAxis(0.0);
        }else{//如果没有数据，那么设置默认数值
            priceAxis.updateAxis(0.0);
            priceAxis.updateAxis(0.0);
            upDownAxis.updateAxis(0.0);
            upDownAxis.updateAxis(0.0);
            volumeAxis.updateAxis(0.0);
            volumeAxis.updateAxis(0.0);
        }
    }

    /**
     * Toggles the highlight: the first tap selects, a second tap on the same bubble clears, and a
     * tap on another bubble moves the highlight. It does not invalidate, so the change shows on
     * the next draw.
     */
    public void focusOnPlateShape(KPlate plate){
        if(selectedPlateKey == null){
            //first say hello
            selectedPlateKey = plate.getDataKey();
        }else if(selectedPlateKey.equals(plate.getDataKey())){
            //second goodbye
            selectedPlateKey = null;
        }else{
            //third another hello
            selectedPlateKey = plate.getDataKey();
        }
    }

    public String getSelectedPlateKey() {
        return selectedPlateKey;
    }

    /**
     * Inclusive range check, with the upper bound first.
     */
    private boolean isInner(float target, float highbound, float lowbound){
        return  target >= lowbound && target <= highbound;
    }

    /**
     * Side length in px of the pulse view; the pulse radius is half of this.
     */
    private static final int FOCUS_ANIM_SIZE = 70;

    /**
     * 概念尾巴位置管理器
     * 实体为工具类，实现功能：管理概念的聚集
     */
    class PositionController{
        //水平方向上重叠的气泡
        HashSet<KPlate> overlapOnHorizons = new HashSet<>();
        //已经占用的坐标区间
        ArrayList<float[]> occupyYs = new ArrayList<>();
        //空间坐标区间
        ArrayList<float[]> chipSpaceYs = new ArrayList<>();


        /**
         * Must run before each placement round, or bands from an earlier minute would block space
         * in countDrawParams.
         */
        public void clearCache() {
            overlapOnHorizons.clear();
            occupyYs.clear();
            chipSpaceYs.clear();
        }

        //占用空间，从小到大
        public void sortOccupies() {
            // By top edge ascending, which the gap walk in countDrawParams depends on.
            Collections.sort(occupyYs, (o1, o2) -> Float.compare(o1[0], o2[0]));
        }

        //空间基于区间长度，从大到小
        public void sortChipSpace() {
            // By height descending, so index 0 is the tallest gap.
            Collections.sort(chipSpaceYs, (o1, o2) -> Float.compare(o2[1] - o2[0], o1[1] - o1[0]));
        }

    }

    //基础配色
    class ColorManager{
        /**
         * Text and base colours by price direction; the alpha variants fill the bubble bodies,
         * while the opaque ones are used for text and the pulse.
         */
        int increaseColor = Color.parseColor("#F74143");
        int decreaseColor = Color.parseColor("#19BD7A");
        int increaseColorAlpha = Color.parseColor("#ccffc9ca");
        int decreaseColorAlpha = Color.parseColor("#ccd0f5e6");
        int borderColor = Color.parseColor("#A5A5A5");
        int middleColor = Color.parseColor("#EDEDED");
        int defColor = Color.parseColor("#A5A5A5");
        int defColorAlpha = Color.parseColor("#CCB8B8B8");
        //走势图的浅蓝颜色
        int marketLineColor = Color.parseColor("#82A8F8");
    }

    /**
     * 一个关联指定板块的动画控件
     */
    public class FocusAnimView extends View{

        /**
         * Draws a ring that grows from the centre and fades out, plus a solid dot of PLAT_PADDING
         * radius; the colour is set each frame from the last bubble.
         */
        private ValueAnimator animator;
        private Paint mPaint;
        private int radius;
        private int alpha;
        private int color;
        private int maxAlpha;
        private int maxRadius;
        /**
         * Logical running flag, kept through detach so the pulse can resume when reattached.
         */
        private boolean isStarted;

        public FocusAnimView(Context context) {
            this(context, null);
        }

        public FocusAnimView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FocusAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            maxRadius = PlateChartView.this.FOCUS_ANIM_SIZE / 2;
            maxAlpha = 125;
            isStarted = false;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            //初始化动画
            animator = ValueAnimator.ofFloat(0,1);
            // The radius grows linearly to maxRadius while alpha falls from maxAlpha to 0.
            // Example: at 0.4, radius = 14 and alpha = 75 with the defaults 35 and 125.
            animator.addUpdateListener(animation -> {
                radius = (int) ((float)animation.getAnimatedValue() * maxRadius);
                if((float)animation.getAnimatedValue() == 0){
                    alpha = maxAlpha;
                }else{
                    alpha = (int) ((1 - (float)animation.getAnimatedValue()) * maxAlpha);
                }
                invalidate();
            });
            animator.setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(536870911);
        }

        public void setDrawColor(int color){
            this.color = color;
        }

        public void setMaxAlpha(int maxAlpha) {
            this.maxAlpha = maxAlpha;
        }

        public void setMaxRadius(int maxRadius) {
            this.maxRadius = maxRadius;
        }

        /**
         * Restarts from a full-alpha zero radius; setPlateChangesBeans guards against restarting a
         * running pulse.
         */
        public void start(){
            alpha = maxAlpha;
            radius = 0;
            animator.start();
            isStarted = true;
        }

        /**
         * ValueAnimator.end jumps to the final value, so the last frame has zero alpha before the
         * animation stops.
         */
        public void stop(){
            animator.end();
            isStarted = false;
        }

        public boolean isStarted() {
            return isStarted;
        }

        /**
         * Restarts the animator after a reattach if the pulse was logically running.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if(isStarted && !animator.isStarted()){
                animator.start();
            }
        }

        /**
         * Cancel stops the animator but leaves isStarted set, so onAttachedToWindow can resume it.
         */
        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        /**
         * The fading ring uses the colour's RGB with the animated alpha; the centre dot uses the
         * full colour.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            int drawColor = Color.argb(alpha,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color));
            mPaint.setColor(drawColor);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, mPaint);
            mPaint.setColor(color);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, PlateChartView.this.PLAT_PADDING, mPaint);
            super.onDraw(canvas);
        }
    }

}
