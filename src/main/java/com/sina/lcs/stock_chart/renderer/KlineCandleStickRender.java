/*
 * Draws each visible candle or OHLC bar of a K-line chart and layers extra marks on top: a leader
 * line for one signal day, icons for matching range dates, buy/sell bitmaps, trend triangles, dots
 * and high/low labels. drawData calls drawDataSet for each visible data set. drawDataSet converts
 * one entry at a time into pixels in the shared mShadowBuffers and mBodyBuffers, and the per-entry
 * helpers read those buffers right after they are filled. drawDataSet also stores each entry's
 * pixel coordinates in its QuoteData.xochl, which the trend-triangle pass reads later in the same
 * drawData call. It collects month or every-19th-entry boundaries into xAxisValues, which
 * drawExtras draws as dashed lines, and drawData reports where the signal line ended through the
 * OnDrawListener.
 */
package com.sina.lcs.stock_chart.renderer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.KLineXAxisLine;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class KlineCandleStickRender extends CandleStickChartRenderer {

    private static final String TAG = "KlineCandleStickRender";
    /**
     * Fill paint for the translucent trend triangles; onDrawTendTriAngle sets its color for each
     * triangle.
     */
    private Paint trendpaint = new Paint();
    private Context mContext;
    private Paint bsTrianglePaint = new Paint();//bs买卖triangle画笔
    private Paint kpbsPaint = new Paint();//快拍买卖画笔
    /**
     * Paint for the signal leader lines; the constructor sets its blue color and a 10sp text size.
     */
    private Paint signalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGridPaint = new Paint();
    /**
     * Animation phase for Y, refreshed at the start of each drawDataSet; prices are multiplied by
     * it before conversion, so 0.5 draws every price at half its value.
     */
    private float phaseY;
    /**
     * Transformer of the data set now being drawn; each drawDataSet call replaces it.
     */
    private Transformer trans;
    /**
     * Defaults to daily; signals and range icons appear only on daily, and minute types change how
     * often vertical boundaries are collected.
     */
    private LineType lineType = LineType.k1d;
    private OnDrawListener onDrawListener;
    /**
     * Pixel x and y where the signal line ends, -1 and -1 until drawSignal first runs; drawData
     * reports it only if a signal was drawn in that same pass.
     */
    private int[] signalLocation = new int[]{-1, -1};
    private int signalNumber = 0;
    /**
     * Epoch milliseconds whose UTC+8 calendar day gets the signal line.
     */
    private long signalTime = 0;
    /**
     * Sends the first in-bounds signal report to onFirstDraw and every later one to onCustomDraw.
     */
    private boolean firstDraw = true;
    /**
     * Set by drawDataSet when some entry in this pass matched the signal day; drawData clears it
     * first.
     */
    private boolean isDrawSignal = false;
    /**
     * Two line segments as x,y pairs: high to upper body edge, then low to lower body edge; after
     * conversion index 1 holds the high's pixel y and index 5 holds the low's.
     */
    private float[] mShadowBuffers = new float[8];
    /**
     * Body as left x, close y, right x, open y, in pixels after conversion.
     */
    private float[] mBodyBuffers = new float[4];
    /**
     * Vertical range line used only when candle bodies are off (OHLC bar mode).
     */
    private float[] mRangeBuffers = new float[4];
    private float[] mOpenBuffers = new float[4];
    private float[] mCloseBuffers = new float[4];
    /**
     * Static defaults that every constructor overwrites with display-density sizes, so all
     * instances share the values of the most recent construction.
     */
    public static int SignalCircleMargin = 20;
    public static int SignalCircleRadius = 17;
    public static int SignalLineMaxLength = 40;
    /**
     * Pulse effect built from two looping linear animators of 2.5 s each: radius grows from 0 to
     * the given radius while alpha falls from the given alpha to 0, and every frame of either one
     * passes the current pair to the listener.
     */
    public static class BreatheAnim {

        /**
         * Called on every frame of either animator with the latest radius and alpha.
         */
        public interface InvalidListener{
            void onInvalid(int radius,int alpha);
        }

        /**
         * The arguments set the top radius and the starting alpha; the animators overwrite both
         * fields once they run.
         */
        public BreatheAnim(int radius,int alpha, InvalidListener invalidListener) {
            this.radius = radius;
            this.alpha = alpha;
            radiusAnim = ValueAnimator.ofInt(0,radius);
            radiusAnim.setDuration(2500);
            // A repeat count of a quarter of Integer.MAX_VALUE keeps the pulse going; RESTART
            // jumps back to 0 radius and full alpha after each cycle.
            radiusAnim.setRepeatCount(Integer.MAX_VALUE/4);
            radiusAnim.setRepeatMode(ValueAnimator.RESTART);
            radiusAnim.setInterpolator(new LinearInterpolator());
            radiusAnim.addUpdateListener(animation -> {
                this.radius = (int) animation.getAnimatedValue();
                if(invalidListener!=null){
                    invalidListener.onInvalid(this.radius,this.alpha);
                }
            });
            // Runs on the same 2.5 s linear timing as the radius animator, so the ring fades out
            // as it grows.
            alphaAnim = ValueAnimator.ofInt(this.alpha,0);
            alphaAnim.setDuration(2500);
            alphaAnim.setRepeatCount(Integer.MAX_VALUE/4);
            alphaAnim.setRepeatMode(ValueAnimator.RESTART);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.addUpdateListener(animation -> {
                this.alpha = (int) animation.getAnimatedValue();
                if(invalidListener!=null){
                    invalidListener.onInvalid(this.radius,this.alpha);
                }
            });
        }

        private ValueAnimator radiusAnim;

        public enum States {
            STARTED,
            PAUSED,
            RESUMED,
            STOPED
        }

        /**
         * Null until the first call, so whichever call comes first always passes its guard.
         */
        private States states = null;

        private int radius;
        private int alpha;
        private ValueAnimator alphaAnim;
        /**
         * ValueAnimator.pause exists only from API 19, so older devices skip pausing; a second
         * pause in a row does nothing.
         */
        public void pause() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            if (states == States.PAUSED) {
                return;
            }
            states = States.PAUSED;
            alphaAnim.pause();
            radiusAnim.pause();
        }

        /**
         * Also a no-op below API 19, which lets resume pair with pause.
         */
        public void resume() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            if (states == States.RESUMED) {
                return;
            }
            states = States.RESUMED;
            alphaAnim.resume();
            radiusAnim.resume();
        }

        /**
         * A repeated start is ignored, but start after pause, resume or stop restarts both
         * animators from their first frame.
         */
        public void start() {
            if (states == States.STARTED) {
                return;
            }
            states = States.STARTED;
            radiusAnim.start();
            alphaAnim.start();
        }

        /**
         * end() jumps each animator to its final value, so the listener sees one last update
         * before the animators stop.
         */
        public void stop() {
            if (states == States.STOPED) {
                return;
            }
            states = States.STOPED;
            radiusAnim.end();
            alphaAnim.end();
        }
    }

    /**
     * Runs of entries between buy/sell turns; drawData rebuilds it each pass while bs points are
     * on, and onDrawTendTriAngle turns each run into one triangle.
     */
    private ArrayList<ArrayList<CandleEntry>> list;
    /**
     * The run now being collected by drawTrendtriAngle.
     */
    private ArrayList<CandleEntry> itemList;
    /**
     * Set to null at the start of every drawData, so the first entry drawn takes its bs value
     * directly instead of comparing with a stale neighbour.
     */
    private QuoteData prePointQuoteData;//上一个点的数据
    /**
     * Read from the adapter on each drawData only when the chart is a KlineChartView with a
     * KlineChartAdapter; otherwise it keeps its last value, false at first.
     */
    private boolean drawBsPoint;//买卖点
    private boolean drawKPBS;//快盘买卖点

    /**
     * Drawn below the low for range dates of type "1"; starGreenDrawable is drawn above the high
     * for every other type.
     */
    private Drawable starRedDrawable;//神奇区间向上图标
    private Drawable starGreenDrawable;
    /**
     * Display density in pixels per dp, used to size the 14dp range icons.
     */
    private float dp;
    /**
     * Latest on-screen bounds of each range icon, keyed by its bean; drawDataSet adds or replaces
     * entries and getMapStarts exposes the live map.
     */
    private HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean,Rect> mapStarts;
    /**
     * Converts the signal sizes with the device's display metrics; at density 2 the radius becomes
     * 16 px, the margin 30 px and the maximum line length 80 px.
     */
    public KlineCandleStickRender(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Context mContext) {
        super(chart, animator, viewPortHandler);
        this.mContext = mContext;
        signalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                mContext.getResources().getDisplayMetrics()));
        signalPaint.setColor(Color.parseColor("#2D83E0"));
        SignalCircleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mContext.getResources().getDisplayMetrics());
        SignalCircleMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        SignalLineMaxLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                mContext.getResources().getDisplayMetrics());
        starRedDrawable = mContext.getResources().getDrawable(R.drawable.icon_quotation_turn_to_up);
        starGreenDrawable = mContext.getResources().getDrawable(R.drawable.icon_quotation_turn_to_down);
        dp = mContext.getResources().getDisplayMetrics().density;
        mapStarts = new HashMap<>();
    }

    public void setLineType(LineType lineType){
        this.lineType = lineType;
    }

    public void setSignalInfo(int number, long time){
        this.signalNumber = number;
        this.signalTime = time;
    }

    public int[] getSignalLocation() {
        return signalLocation;
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public void setChartView(View chartView) {
    }

    private boolean drawMiracleBand = true;

    public void setDrawMiracleBand(boolean drawMiracleBand) {
        this.drawMiracleBand = drawMiracleBand;
    }

    /**
     * K线图的竖向分割线位置
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<KLineXAxisLine>();

    /**
     * 神奇区间柱子信息
     */
    private ArrayList<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans = new ArrayList<>();

    /**
     * Copies into the renderer's own list, so later changes to the caller's list have no effect;
     * null just clears it.
     */
    public void setMagicalRangeBeans(List<DayKSignalModel.MagicalRangeBean.BeatDateBean> list) {
        magicalRangeBeans.clear();
        if(list != null) {
            magicalRangeBeans.addAll(list);
        }
    }

    /**
     * The order matters: drawDataSet must run first because it writes the xochl pixels and resets
     * and recomputes bsType, and both the triangle pass and the signal callbacks rely on that
     * pass's results.
     */
    @Override
    public void drawData(Canvas c) {
        isDrawSignal = false;
        CandleData candleData = mChart.getCandleData();
        prePointQuoteData = null;
        if(candleData == null){
            return;
        }
        // Only this adapter type tells whether bs triangles and dots are shown; other charts keep
        // the previous flags.
        if(mChart instanceof KlineChartView && ((KlineChartView) mChart).getAdapter() instanceof KlineChartAdapter){
            drawBsPoint = ((KlineChartAdapter)((KlineChartView) mChart).getAdapter()).isShowDK();
            drawKPBS = ((KlineChartAdapter)((KlineChartView) mChart).getAdapter()).isShowKP();
        }
        for (ICandleDataSet set : candleData.getDataSets())
            if (set.isVisible())
                drawDataSet(c, set);
        //画bs三角
        if(drawBsPoint){
            list = new ArrayList<>();
            itemList = new ArrayList<>();
            for (ICandleDataSet set : candleData.getDataSets()) {
                drawTrendtriAngle(c, set);
            }
        }
        // The listener hears a position only when a signal was drawn and both coordinates are
        // non-negative; in every other case it gets onOutDraw.
        if(isDrawSignal){
            if(signalLocation[0] >= 0 && signalLocation[1] >= 0) {
                if(firstDraw){
                    firstDraw = false;
                    if(onDrawListener != null){
                        onDrawListener.onFirstDraw(signalLocation[0], signalLocation[1]);
                    }
                }else{
                    if(onDrawListener != null){
                        onDrawListener.onCustomDraw(signalLocation[0], signalLocation[1]);
                    }
                }
            }else{
                if(onDrawListener != null){
                    onDrawListener.onOutDraw();
                }
            }
        }else{
            if(onDrawListener != null){
                onDrawListener.onOutDraw();
            }
        }
    }

    /**
     * Shifts both times by 8 hours (28,800,000 ms) before dividing by a day, so days change at
     * midnight UTC+8; for example 86,400,000 and 57,600,000 both give day 1, while 57,599,999
     * gives day 0.
     */
    private boolean isDrawSignal(DateTime tradeDate) {
        if(lineType != LineType.k1d){
            return false;
        }
        long d1 = (tradeDate.getMillis() + 28800000) / (24 * 60 * 60 * 1000);
        long d2 = (signalTime + 28800000) / (24 * 60 * 60 * 1000);
        return d1 == d2;
    }

    /**
     * 查找神奇区间
     * @param dateTime 神奇区间时间
     * @return 神奇区间信息
     */
    private DayKSignalModel.MagicalRangeBean.BeatDateBean findMagicalRange(DateTime dateTime) {
        if(!drawMiracleBand) { // 如果 不需要绘制神奇区间，则不再绘制
            return null;
        }
        if(lineType != LineType.k1d) { // 目前只需日K才有神奇区间
            return null;
        }
        if(magicalRangeBeans.isEmpty()) {
            return null;
        }
        Calendar currentCa = dateTime.toCalendar(Locale.CHINA);
        int currentYear = currentCa.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month in the bean
        // strings.
        int currentMonth = currentCa.get(Calendar.MONTH) + 1;
        int currentDay = currentCa.get(Calendar.DAY_OF_MONTH);

        // 检查该时间是否跟神奇区间时间一致
        try {
            for (DayKSignalModel.MagicalRangeBean.BeatDateBean t : magicalRangeBeans) {
                String[] splits = t.getDate().split("-");
                // Strings with fewer than three dash-separated parts are skipped; extra parts are
                // ignored, and the first matching bean wins.
                if(splits.length < 3) {
                    continue;
                }
                int year = Integer.parseInt(splits[0]);
                int month = Integer.parseInt(splits[1]);
                int day = Integer.parseInt(splits[2]);
                if(currentYear == year && currentMonth == month && currentDay == day) {
                    return t;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the buffers of the entry just drawn, padded 20 px above the high and below the low. If
     * the candle's middle lies in the lower half of the content, the line rises from the top;
     * otherwise it drops from the bottom. For example, with top at 100, margin 30, radius 16 and
     * maximum 80, the line length is min(100-30-16, 80) = 54, so it ends at y 46, leaving space
     * for the circle.
     */
    private void drawSignal(Canvas canvas) {
        float top = mShadowBuffers[1] - 20;
        float bottom = mShadowBuffers[5] + 20;
        float centerDx = (mBodyBuffers[2] - mBodyBuffers[0]) / 2;
        // Centre of the body, plus 1 px.
        int dx = (int) (mBodyBuffers[0] + centerDx) + 1;
        float bodyCenter = top + (bottom - top) / 2;
        if (bodyCenter > mViewPortHandler.contentHeight() / 2){
            float endY = top - Math.min(top - SignalCircleMargin - SignalCircleRadius, SignalLineMaxLength);
            canvas.drawLine(dx, endY, dx, top, signalPaint);
            if (mViewPortHandler.contentRight() - dx < 2 * SignalCircleRadius) {
                canvas.drawLine(dx, endY, dx - 20 - SignalCircleRadius, endY, signalPaint);
                dx = dx - 20 - SignalCircleRadius;
            }
            // Records where the line ends, which drawData passes to the listener as the circle's
            // anchor.
            signalLocation[0] = dx;
            signalLocation[1] = (int)endY;
        }else{
            float endY = bottom + Math.min(mViewPortHandler.contentBottom() - bottom - SignalCircleMargin - SignalCircleRadius, SignalLineMaxLength);
            canvas.drawLine(dx, bottom, dx, endY, signalPaint);
            if (mViewPortHandler.contentRight() - dx < 2 * SignalCircleRadius) {
                canvas.drawLine(dx, endY, dx - 20 - SignalCircleRadius, endY, signalPaint);
                dx = dx - 20 - SignalCircleRadius ;
            }
            signalLocation[0] = dx;
            signalLocation[1] = (int)endY;
        }
    }

    /**
     * The buffers are fixed-size fields allocated once, so nothing needs setting up per data set.
     */
    @Override
    public void initBuffers() {
    }

    /**
     * Uses this entry's xochl and mBodyBuffers from the same pass. kpBs -1 means no dot; 1 is a
     * buy dot below the low, and any other value is a sell dot above the high. With a 10 px body
     * the radius is 0.6*10+0.5 = 6.5 and the centre sits 1.2*6.5+0.5 = 8.3 px past the low or
     * high.
     */
    private boolean drawKPBSPoint(Canvas canvas, QuoteData quoteData){
        if(quoteData.kpBs == -1){
            return false;
        }
        boolean kpbsPointType = quoteData.kpBs == 1;//true:买入 false:卖出
        //颜色
        kpbsPaint.setColor(Color.parseColor(kpbsPointType ? "#ffa980" : "#80b5ff"));
        //圆点半径系数
        float upDowmHeight = 0.6f;
        float triangelWidth = (mBodyBuffers[2] - mBodyBuffers[0]) * upDowmHeight + 0.5f;//圆点半径
        float direction = kpbsPointType ? 1 : -1;
        double bottom = (triangelWidth * 1.2 + 0.5) * direction;
        // Pixel y grows downward, so the positive offset for buys moves the dot below xochl[4]
        // (the low) and the negative one moves sell dots above xochl[3] (the high).
        float y = kpbsPointType ? quoteData.xochl[4] : quoteData.xochl[3];
        canvas.drawCircle(quoteData.xochl[0], y + (float)bottom, triangelWidth, kpbsPaint);
        return true;
    }

    //画bs趋势三角
    private void drawTrendtriAngle(Canvas canvas, ICandleDataSet dataSet){
        for (int j = mXBounds.min;  j <= mXBounds.range + mXBounds.min; j++) {
            mXBounds.set(mChart, dataSet);
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            //获取enter的Data
            QuoteData quoteData = (QuoteData)e.getData();
            //将要画三角的CandleEntry添加到ItemList中
            itemList.add(e);
            if (j == mXBounds.range + mXBounds.min) {
                list.add(itemList);
                itemList = new ArrayList<>();
            } else if(j != 0 && quoteData.bsType != QuoteData.BsType.Normal) {
                list.add(itemList);
                itemList = new ArrayList<>();
                itemList.add(e);
            }
        }
        //画三角
        trendpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trendpaint.setStrokeWidth(3f);
        for (int i = 0; i < list.size(); i++) {
            onDrawTendTriAngle(list.get(i), canvas);

        }
    }

    //画三角操作
    private void onDrawTendTriAngle(ArrayList<CandleEntry> list, Canvas canvas) {
        if (list == null || list.size() <= 1)
            return;

        float[] pointLeft;
        float[] pointMiddle = null;
        float[] pointRight;
        QuoteData dataLeft = null;
        QuoteData dataRight = null;

        dataLeft = (QuoteData)list.get(0).getData();
        dataRight = (QuoteData)list.get(list.size() - 1).getData();
        //处理存在缺bs点的情况
        if (dataLeft.bsType == QuoteData.BsType.Normal) {
            boolean isGet = false;
            for (CandleEntry entry : list) {
                if (entry.getData() != null && entry.getData() instanceof QuoteData && ((QuoteData)entry.getData()).bsType != QuoteData.BsType.Normal) {
                    dataLeft = (QuoteData)entry.getData();
                    isGet = true;
                    break;
                }
            }
            if (!isGet) {
                return;
            }
        }

        pointLeft = new float[]{
                dataLeft.xochl[0], dataLeft.xochl[2]
        };

        // The right vertex is fixed from the last entry here, before dataRight is reused for the
        // extreme.
        pointRight=new float[]{
                dataRight.xochl[0], dataRight.xochl[2]
        };
        //判断三角形颜色及开关多空位置
        if (dataLeft.bsType == QuoteData.BsType.Buy) {

            dataRight = (QuoteData) getHighest(list).getData();

            pointMiddle = new float[]{
                    dataRight.xochl[0], dataRight.xochl[3]
            };
            trendpaint.setColor(Color.parseColor("#50FF5C42"));

        } else if (dataLeft.bsType == QuoteData.BsType.Sell) {
            dataRight = (QuoteData) getLowest(list).getData();

            pointMiddle = new float[]{
                    dataRight.xochl[0], dataRight.xochl[4]
            };
            trendpaint.setColor(Color.parseColor("#504A92F5"));
        }

        if (pointMiddle == null) {
            return;
        }

        Path path = new Path();
        path.moveTo(pointLeft[0], pointLeft[1]);
        path.lineTo(pointMiddle[0], pointMiddle[1]);
        path.lineTo(pointRight[0], pointRight[1]);
        path.close();

        canvas.drawPath(path, trendpaint);

    }

    //获取ArrayList中的最低点
    private CandleEntry getLowest(ArrayList<CandleEntry> list) {
        CandleEntry result = list.get(0);

        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getLow() < result.getLow()) {
                result = list.get(i);
            }
        }
        return result;
    }

    //获取ArrayList中的最大点
    private CandleEntry getHighest(ArrayList<CandleEntry> list) {
        CandleEntry result = list.get(0);

        for (CandleEntry entry : list) {
            if (entry.getHigh() > result.getHigh()) {
                result = entry;
            }
        }
        return result;
    }

    /**
     * For each visible entry in candle mode, this converts the shadow, collects boundaries, draws
     * shadow and body, stores xochl, then draws the signal or range icon, the bs bitmap, the
     * triangle, the dot and the high/low labels, in that order, because each step reads the
     * buffers just filled. Bar mode draws plain OHLC bars with none of these extras and leaves
     * xochl untouched.
     */
    @Override
    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        xAxisValues = new ArrayList<>();
        trans = mChart.getTransformer(dataSet.getAxisDependency());

        phaseY = mAnimator.getPhaseY();

        // The body spans xPos-0.5+barSpace to xPos+0.5-barSpace, so a barSpace of 0.1 gives a body
        // 0.8 x-units wide.
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();

        mXBounds.set(mChart, dataSet);

        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

        float yMax = dataSet.getYMax();
        float yMin = dataSet.getYMin();

        // Trade date of the previous candle, used to spot month changes.
        DateTime tempDateTime = null;

        // In minute mode a boundary is added when count reaches 18 and the count then restarts at
        // 0, so the 19th visible entry and every 19th after it get a line.
        int count = 0;

        // Only the first entry equal to the set's maximum high or minimum low gets a label, so
        // equal extremes are not labelled twice.
        boolean drawHighValue = false;
        boolean drawLowValue = false;

        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {

            CandleEntry e = dataSet.getEntryForIndex(j);

            if(e == null)
                continue;

            QuoteData quoteData = (QuoteData) e.getData();

            final float xPos = e.getX();

            final float open = e.getOpen();
            final float close = e.getClose();
            final float high = e.getHigh();
            final float low = e.getLow();

            if (showCandleBar) {
                // draw the shadow

                mShadowBuffers[0] = xPos;
                mShadowBuffers[2] = xPos;
                mShadowBuffers[4] = xPos;
                mShadowBuffers[6] = xPos;

                // A falling candle's upper shadow ends at the open and its lower shadow at the
                // close, a rising one the reverse; a doji uses the open for both ends.
                if (open > close) {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = open * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = close * phaseY;
                } else if (open < close) {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = close * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = open * phaseY;
                } else {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = open * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = mShadowBuffers[3];
                }

                // Converts in place to pixels; the helpers below read these pixel values.
                trans.pointValuesToPixel(mShadowBuffers);

                DateTime tradeDate = quoteData.tradeDate;
                if(tempDateTime == null) {
                    tempDateTime = tradeDate;
                }

                // In daily or longer modes a boundary marks the first visible entry of each new
                // month; the first visible entry itself never gets one because tempDateTime starts
                // equal to it.
                if(tempDateTime != null) {
                    if (LineType.isMinute(lineType)) {
                        if(count == 18) {
                            // The high and low pixel ys are saved so drawExtras can stop the
                            // dashed line at the candle instead of crossing it.
                            xAxisValues.add(new KLineXAxisLine(quoteData.tradeDate, j, mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[5]));
                            count = 0;
                        } else {
                            count ++;
                            tradeDate = tempDateTime;
                        }
                    } else {
                        int tempMonth = tempDateTime.getMonthOfYear();
                        int currentMonth = tradeDate.getMonthOfYear();
                        if(currentMonth != tempMonth) {
                            xAxisValues.add(new KLineXAxisLine(quoteData.tradeDate, j, mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[5]));
                        }
                        tempDateTime = tradeDate;
                    }
                }

                // calculate the shadow  

                if (dataSet.getShadowColorSameAsCandle()) {
                    if (open > close) {
                        mRenderPaint.setColor(dataSet.getDecreasingColor() ==
                                ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(j) :
                                dataSet.getDecreasingColor());
                    } else if (open < close) {
                        mRenderPaint.setColor(dataSet.getIncreasingColor() ==
                                ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(j) :
                                dataSet.getIncreasingColor());
                    } else {
                        mRenderPaint.setColor(dataSet.getNeutralColor() ==
                                ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(j) :
                                dataSet.getNeutralColor());
                    }
                } else {
                    mRenderPaint.setColor(dataSet.getShadowColor() ==
                            ColorTemplate.COLOR_NONE ?
                            dataSet.getColor(j) :
                            dataSet.getShadowColor());
                }

                mRenderPaint.setStyle(Paint.Style.STROKE);

                c.drawLines(mShadowBuffers, mRenderPaint);

                // calculate the body

                mBodyBuffers[0] = xPos - 0.5f + barSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = xPos + 0.5f - barSpace;
                mBodyBuffers[3] = open * phaseY;

                trans.pointValuesToPixel(mBodyBuffers);

                // Pixel x, open y, close y, high y, low y; a new array each frame means later
                // readers in this pass see this frame's coordinates.
                float[] xochl = new float[5];
                xochl[0] = mShadowBuffers[0];
                xochl[1] = mBodyBuffers[3];
                xochl[2] = mBodyBuffers[1];
                xochl[3] = mShadowBuffers[1];
                xochl[4] = mShadowBuffers[5];
                quoteData.xochl = xochl;

                // draw body differently for increasing and decreasing entry 
                if (open > close) {
                    if (dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else { 
                        mRenderPaint.setColor(dataSet.getDecreasingColor());
                    }
                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    // The open's pixel, which is higher on screen for a falling candle, is passed
                    // as the rectangle's top.
                    c.drawRect(mBodyBuffers[0], mBodyBuffers[3], mBodyBuffers[2], mBodyBuffers[1], mRenderPaint);
                } else if (open < close) {
                    if (dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else { 
                        mRenderPaint.setColor(dataSet.getIncreasingColor());
                    }
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    c.drawRect(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                } else {
                    if (dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else { 
                        mRenderPaint.setColor(dataSet.getNeutralColor());
                    }
                    // Open equals close, so the body becomes a horizontal line at that price.
                    c.drawLine(
                            mBodyBuffers[0], mBodyBuffers[1],
                            mBodyBuffers[2], mBodyBuffers[3],
                            mRenderPaint);
                }

                // A signal day gets the leader line and skips any range icon for the same date.
                boolean drawSignal = isDrawSignal(quoteData.tradeDate);
                if(drawSignal){
                    drawSignal(c);
                    isDrawSignal = true;
                }else{
                    DayKSignalModel.MagicalRangeBean.BeatDateBean beatDate = findMagicalRange(quoteData.tradeDate);
                    if(beatDate != null) {
                        float startX = mShadowBuffers[0];
                        if("1".equals(beatDate.getType())) {
                            float startY = mShadowBuffers[5];
                            // A 14dp-square icon 10 px below the low; at density 2 it spans x-14
                            // to x+14 and low+10 to low+38 in pixels.
                            Rect rect = new Rect((int) (startX - 7 * dp), (int) startY + 10, (int) (startX + 7 * dp), (int) (startY + 10 + 14*dp));
                            // Saving the rectangle lets callers of getMapStarts locate the icon on
                            // screen.
                            mapStarts.put(beatDate, rect);
                            starRedDrawable.setBounds(rect);
                            starRedDrawable.draw(c);
                        } else {
                            float endY = mShadowBuffers[1];
                            Rect rect = new Rect((int) (startX - 7 * dp), (int) (endY - 10 - 14*dp), (int) (startX + 7 * dp), (int) endY - 10);
                            mapStarts.put(beatDate, rect);
                            starGreenDrawable.setBounds(rect);
                            starGreenDrawable.draw(c);
                        }
                    }
                }

                //绘制买卖点图标
                if(quoteData.bsPoint != null && mContext != null){
                    //卖点
                    if(quoteData.bsPoint.type == -1){
                        Bitmap bm = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_bs_s);
                        c.drawBitmap(bm, (mShadowBuffers[0] + mShadowBuffers[2]) / 2 - bm.getWidth() / 2, (mShadowBuffers[1] - bm.getHeight() - 5), mDrawPaint);
                        //买点
                    }else if(quoteData.bsPoint.type == 1){
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_bs_b);
                        c.drawBitmap(bitmap, (mShadowBuffers[0] + mShadowBuffers[2]) / 2 - bitmap.getWidth() / 2, (mShadowBuffers[5] + 5), mDrawPaint);
                    }
                }

                // Resetting bsType before drawBsPoint makes each pass recompute turns from the bs
                // strings, which the later triangle pass depends on.
                if(drawBsPoint){
                    ((QuoteData)e.getData()).bsType = QuoteData.BsType.Normal;
                    drawBsPoint(e, j, dataSet, c);
                }
                if(drawKPBS){
                    drawKPBSPoint(c, (QuoteData)e.getData());
                }
                // The label is placed at the body's left edge, at the high's or low's pixel y.
                if (dataSet.isDrawHighAndLowValue()) {
                    if(e.getHigh() == yMax) {
                        if(!drawHighValue) {
                            mHighAndLowValueRender.drawHighValue(c, yMax, mBodyBuffers[0], mShadowBuffers[1]);
                            drawHighValue = true;
                        }
                    } else if(e.getLow() == yMin) {
                        if(!drawLowValue) {
                            mHighAndLowValueRender.drawLowValue(c, yMin, mBodyBuffers[0], mShadowBuffers[5]);
                            drawLowValue = true;
                        }
                    }
                }

                // Becomes the previous date for the next entry's month check.
                tempDateTime = tradeDate;
            } else {
                mRangeBuffers[0] = xPos;
                mRangeBuffers[1] = high * phaseY;
                mRangeBuffers[2] = xPos;
                mRangeBuffers[3] = low * phaseY;

                mOpenBuffers[0] = xPos - 0.5f + barSpace;
                mOpenBuffers[1] = open * phaseY;
                mOpenBuffers[2] = xPos;
                mOpenBuffers[3] = open * phaseY;

                mCloseBuffers[0] = xPos + 0.5f - barSpace;
                mCloseBuffers[1] = close * phaseY;
                mCloseBuffers[2] = xPos;
                mCloseBuffers[3] = close * phaseY;

                trans.pointValuesToPixel(mRangeBuffers);
                trans.pointValuesToPixel(mOpenBuffers);
                trans.pointValuesToPixel(mCloseBuffers);

                // draw range
                int barColor = open > close
                        ? (dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE
                        ? dataSet.getColor(j)
                        : dataSet.getDecreasingColor())
                        : open < close
                        ? (dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE
                        ? dataSet.getColor(j)
                        : dataSet.getIncreasingColor())
                        : (dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE
                        ? dataSet.getColor(j)
                        : dataSet.getNeutralColor());

                mRenderPaint.setColor(barColor);
                c.drawLine(
                        mRangeBuffers[0], mRangeBuffers[1],
                        mRangeBuffers[2], mRangeBuffers[3],
                        mRenderPaint);
                c.drawLine(
                        mOpenBuffers[0], mOpenBuffers[1],
                        mOpenBuffers[2], mOpenBuffers[3],
                        mRenderPaint);
                c.drawLine(
                        mCloseBuffers[0], mCloseBuffers[1],
                        mCloseBuffers[2], mCloseBuffers[3],
                        mRenderPaint); 
            }
        }
    }

    /**
     * bs "1" becomes Buy and "0" becomes Sell. The first entry of a pass takes its value directly;
     * after that only an entry whose bs differs from the previous entry's bs is marked, and when
     * either bs is null the entry stays Normal. For bs values 1,1,0,0,1 the types are Buy, Normal,
     * Sell, Normal, Buy.
     */
    private void drawBsPoint(CandleEntry e, int index, ICandleDataSet dataSet, Canvas canvas) {
        QuoteData quoteData = (QuoteData)e.getData();
        if(prePointQuoteData == null){
            if(quoteData.bs != null){
                quoteData.bsType = quoteData.bs.equals("1") ? QuoteData.BsType.Buy :
                        quoteData.bs.equals("0") ? QuoteData.BsType.Sell : QuoteData.BsType.Normal;
            }
        }else{
            //买卖状态变化
            if(prePointQuoteData.bs != null && quoteData.bs != null && !quoteData.bs.equals(prePointQuoteData.bs)){
                quoteData.bsType = quoteData.bs.equals("1") ? QuoteData.BsType.Buy :
                        quoteData.bs.equals("0") ? QuoteData.BsType.Sell : QuoteData.BsType.Normal;
            }
        }
        // Updated for every entry, including Normal ones and ones with a null bs, so each
        // comparison uses the immediately preceding drawn entry.
        prePointQuoteData = quoteData;

        drawBstriangle(prePointQuoteData, canvas, index);
    }

    /**
     * Skips data-set index 0 and Normal entries. The tip touches the low for Buy or the high for
     * Sell, and the base lies one width away from the candle. With a 10 px body the width is
     * 1.2*10+0.5 = 12.5, so a buy triangle's base is 12.5 px below the low and spans 6.25 px each
     * side.
     */
    private void drawBstriangle(QuoteData quoteData, Canvas canvas, int index){
        if(index == 0 || quoteData.bsType == QuoteData.BsType.Normal){
            return;
        }
        Log.d(TAG,"drawBstriangle");
        float triangelHeight = 1.2f;//三角形高度
        float triangelWidth = (mBodyBuffers[2] - mBodyBuffers[0]) * triangelHeight + 0.5f;//三角型的宽
        float yCenter = 0;
        float yPoint = 0;
        if(quoteData.bsType == QuoteData.BsType.Buy){
            yCenter = mShadowBuffers[5];
            yPoint = yCenter + triangelWidth;
            bsTrianglePaint.setColor(Color.parseColor("#ff8080"));
        }else if(quoteData.bsType == QuoteData.BsType.Sell){
            yCenter = mShadowBuffers[1];
            yPoint = yCenter - triangelWidth;
            bsTrianglePaint.setColor(Color.parseColor("#4c97ff"));
        }

        float xCenter = (mBodyBuffers[2] + mBodyBuffers[0]) / 2 + 0.5f;

        Path path = new Path();
        path.moveTo(xCenter, yCenter);
        path.lineTo(xCenter - triangelWidth / 2, yPoint);
        path.lineTo(xCenter + triangelWidth / 2, yPoint);
        path.close();

        canvas.drawPath(path, bsTrianglePaint);
    }

    /**
     * Draws each visible entry's high value 5dp above its converted position, plus its icon if
     * icons are enabled.
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn 
        if (isDrawingValuesAllowed(mChart)) {

            List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                ICandleDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet)) {
                    continue;
                }

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                mXBounds.set(mChart, dataSet);

                float[] positions = trans.generateTransformedValuesCandle(
                        dataSet, mAnimator.getPhaseX(), mAnimator
                                .getPhaseY(), mXBounds.min, mXBounds.max);

                float yOffset = Utils.convertDpToPixel(5f);

                // Pooled point, converted from dp to pixels and returned to the pool once the data
                // set is done.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < positions.length; j += 2) {
                    float x = positions[j];
                    float y = positions[j + 1];

                    // Positions are x,y pairs in index order, so the first one past the right edge
                    // ends the loop, while points left of the content or outside it vertically are
                    // only skipped.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                        continue;

                    // j/2 turns a pair offset back into an entry count, and adding mXBounds.min
                    // gives the data-set index.
                    CandleEntry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                    // show high icon value
                    if (dataSet.isDrawValuesEnabled()) {
                        drawValue(c, dataSet.getValueFormatter(),
                                entry.getHigh(),
                                entry,
                                i, x, y - yOffset, dataSet.getValueTextColor(j / 2));
                    }

                    // show image
                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                        Drawable icon = entry.getIcon();

                        Utils.drawImage(
                                c,
                                icon,
                                (int) (x + iconsOffset.x),
                                (int) (y + iconsOffset.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }

    /**
     * 绘制竖向分割线
     */
    @Override
    public void drawExtras(Canvas c) {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(ThemeConfig.themeConfig.kline.grid_color);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));

        float tempX = -1;
        int tempIndex = -1;
        for (int i = 0; i < xAxisValues.size(); i++) {
            KLineXAxisLine axisLine = xAxisValues.get(i);
            // -1 and -1 mean nothing has been drawn yet; real indices are never negative.
            if(tempX == -1 && tempIndex == -1) {
                Path pathTop = buildVerPath(axisLine.getX(), axisLine.getTop(), mViewPortHandler.offsetTop());
                c.drawPath(pathTop, mGridPaint);
                Path pathBottom = buildVerPath(axisLine.getX(), axisLine.getBottom(), mViewPortHandler.contentBottom());
                c.drawPath(pathBottom, mGridPaint);
                tempX = axisLine.getX();
                tempIndex = axisLine.getIndex();
                continue;
            }

            float curX = axisLine.getX();
            if(axisLine.getIndex() - tempIndex >= 15) { // 相连竖线的index差值不小于15
                if(curX - tempX >= mViewPortHandler.contentWidth()/4) {  // 相连竖线的间隔宽度不小于 contentWidth/4
                    Path pathTop = buildVerPath(axisLine.getX(), axisLine.getTop(), mViewPortHandler.offsetTop());
                    c.drawPath(pathTop, mGridPaint);
                    Path pathBottom = buildVerPath(axisLine.getX(), axisLine.getBottom(), mViewPortHandler.contentBottom());
                    c.drawPath(pathBottom, mGridPaint);
                    // Spacing is measured from the last line actually drawn, not from the last
                    // boundary collected.
                    tempX = axisLine.getX();
                    tempIndex = axisLine.getIndex();
                }
            } else {
                if (curX - tempX >= mViewPortHandler.contentWidth()/3) {  // 相连竖线的index差值小于15时，间隔宽度不小于 contentWidth/3
                    Path pathTop = buildVerPath(axisLine.getX(), axisLine.getTop(), mViewPortHandler.offsetTop());
                    c.drawPath(pathTop, mGridPaint);
                    Path pathBottom = buildVerPath(axisLine.getX(), axisLine.getBottom(), mViewPortHandler.contentBottom());
                    c.drawPath(pathBottom, mGridPaint);
                    tempX = axisLine.getX();
                    tempIndex = axisLine.getIndex();
                }
            }

        }
    }

    /**
     * A single vertical segment from startY to endY at x.
     */
    private Path buildVerPath(float x, float startY, float endY) {
        Path path = new Path();
        path.moveTo(x, startY);
        path.lineTo(x, endY);
        return path;
    }

    /**
     * For each highlight, the entry's pixel gives the anchor; the vertical line follows the finger
     * when the set asks for it, and is NaN when the touch is outside the content. The horizontal
     * line uses the touch y and becomes NaN outside the content's vertical bounds.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set))
                continue;

            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            float x = (float) pix.x;
            if(set.isXHighlightFollowMotionEvent()){
                x = high.isMotionInXScreen(mChart.getContentRect()) ? high.getScreenX() - high.getLeft() : Float.NaN;
            }
            high.setDraw(x, (float) pix.y);

            // draw the lines
            float valueY = high.getScreenY() - high.getTop();
            if (valueY < mViewPortHandler.contentTop() || valueY > mViewPortHandler.contentBottom()){
                valueY = Float.NaN;
            }
            drawHighlightLines(c, x, valueY, set);
            // 十字线在左半边时，价格标签显示在右侧
            boolean rightX = x < (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2;

            float[] pts = new float[2];
            pts[0] = x;
            pts[1] = valueY;

            // The touch pixel y is converted back to a left-axis value and formatted as the price
            // label, centred vertically on the line.
            mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
            String yLabel = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatYValue(pts[1]);
            if(!rightX){
                drawTextWidthBg(c, yLabel,  mViewPortHandler.offsetLeft(), valueY - mHighLightIndexRectHight / 2.0f, set);
            }else{
                drawTextWidthBg(c, yLabel, mViewPortHandler.contentRight() - getIndexBgWidth(yLabel), valueY - mHighLightIndexRectHight / 2.0f, set);
            }

            String xTen = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatXValue(e);
            if(!TextUtils.isEmpty(xTen)){
                float with = getBottomTextWidth(xTen);
                // The bottom label is centred on x and clamped to the chart; with width 1000 and a
                // 120 px label, x 30 gives 0 and x 990 gives 880.
                drawBottomTextWidthBg(c, xTen, Math.min(Math.max(x - with / 2.0f, 0.0f), mViewPortHandler.getChartWidth() - with), mViewPortHandler.contentBottom(), set);
            }
        }
    }

    /**
     * Returns the live map, so a caller sees icon bounds as later draws update them.
     */
    public HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> getMapStarts() {
        return mapStarts;
    }
}
