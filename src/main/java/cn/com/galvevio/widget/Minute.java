/*
 * Draws an intraday chart for one trading day: a price line with a gradient fill beneath it, an
 * average-price line, optional volume bars, price and percentage labels around the previous close,
 * fixed time labels, and a crosshair for a focused column. The constructors and init(float, List)
 * scan the items for price and volume bounds, then centre the price range on the previous close
 * and build three labels. draw reads those bounds and rebuilds the cached paths and bar points
 * through initDrawData only when the area changed or the bar count is stale, then hands a focused
 * item to drawFocusInfo. init(float, List), focusChange, getLastDataItem and draw all lock the
 * instance, and focusColumn is kept at -1 or a valid list index.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.MinuteItem;
import cn.com.galvevio.widget.data.MinuteDrawData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Minute extends Overlay {

    // yesterday closed price
    private float pre_price = 0;
    /**
     * Minute items in time order, one per column; replaced only by the constructors or init(float,
     * List), and handed out as-is by getList.
     */
    private List<MinuteItem> list = null;
    /**
     * Columns per day: 242 for AREA_CN, 332 for AREA_HK, 391 for AREA_US, and 0 for any other
     * area, because init sets it only together with timeCals.
     */
    private int singleDayColumns = 0;
    // price bounds
    private float min_price = 0;
    /**
     * After init these no longer hold the data extremes but the symmetric range pre_price plus or
     * minus the padded height, which draw uses as the vertical scale.
     */
    private float max_price = 0;
    // price adjust model for volume rectangle;
    private float max_volume = 0;
    /**
     * Created in init only when volume is shown and nonzero; its selected maximum replaces
     * max_volume, so bars are scaled against that value, and draw passes it to drawVolumeCal.
     */
    private JChartStockAdjust volumeAdjust = null;
    // number of price calibration lines
    private int KPriceCalsLen = 3;
    /**
     * Paints for the three price labels, top to bottom: Rise above the previous close, PREV_LINE
     * at it, Fall below it.
     */
    private Paint[] priceCalPaint = new Paint[KPriceCalsLen];
    // price calibration labels: rise / previous close / fall
    private String[] priceCals = new String[KPriceCalsLen];
    /**
     * Percentage labels aligned with priceCals; the middle one is always the zero percentage of
     * the previous close.
     */
    private String[] percentageCals = new String[KPriceCalsLen];
    // time calibration labels
    private String[] timeCals = null;
    // data format for percentage

    protected DecimalFormat dfPercent = df2;
    // store minute drawing data
    private List<MinuteDrawData> listDrawData = null;

    /**
     * Price polyline, kept between draws and rebuilt by initDrawData.
     */
    private Path pathP = null;
    /**
     * Average-price polyline; it begins at the first item with a positive avg_price.
     */
    private Path pathAVG = null;
    /**
     * Closed area under the price line, filled with the vertical gradient.
     */
    private Path pathPbg = null;


    /**
     * Volume is shown; AREA_HK formats both prices and percentages with df3, other areas use df2
     * for prices while dfPercent keeps its df2 default. Scaling is turned off and init computes
     * bounds and labels at once.
     */
    public Minute(StockArea area, float price, List<MinuteItem> list) {
        super(area, Boolean.valueOf(true));
        this.pre_price = price;
        this.list = list;
        if (area == StockArea.AREA_HK) {
            df = df3;
            dfPercent = df3;
        } else {
            df = df2;
        }
        setScalabled(false);
        init();
    }

    /**
     * Lets the caller choose whether volume is shown and formats prices with df4, leaving
     * dfPercent at df2.
     */
    public Minute(StockArea area, float price, List<MinuteItem> list, Boolean hasVolume) {
        super(area, hasVolume);
        this.pre_price = price;
        this.list = list;
        df = df4;
        setScalabled(false);
        init();
    }

    /**
     * Takes the price format from the caller and uses it unchanged for price labels and focus
     * text.
     */
    public Minute(StockArea area, float pre_price,
                  List<MinuteItem> list, Boolean has_volume, DecimalFormat df) {
        super(area, has_volume);
        this.pre_price = pre_price;
        this.list = list;
        this.df = df;
        setScalabled(false);
        init();
    }

    /**
     * Swaps in new data under the instance lock. focusColumn is clamped afterwards because
     * drawFocusInfo indexes the list with it and a shorter list would otherwise throw; -1 means no
     * focus and is left alone.
     */
    public void init(float pre_price, List<MinuteItem> list) {
        synchronized (this) {
            this.pre_price = pre_price;
            this.list = list;
            init();
            if (focusColumn != -1 && list != null) {
                focusColumn = Math.min(list.size() - 1, focusColumn);
            }
        }
    }

    /**
     * initialize data
     */
    private void init() {
        // Reset so the first item replaces the bounds; getBoundValue only ever widens them.
        this.min_price = Float.MAX_VALUE;
        this.max_price = Float.MIN_VALUE;
        this.max_volume = Float.MIN_VALUE;
        // set the columns in single day
        if (timeCals == null) {
            // Time labels and column count are set once; later calls keep the existing timeCals,
            // so a middle label changed by changeTimeCals survives new data.
            if (this.getArea() == StockArea.AREA_CN) {
                singleDayColumns = 242;
                timeCals = new String[]{"9:30", "11:30/13:00", "15:00"};
            } else if (this.getArea() == StockArea.AREA_HK) {
                singleDayColumns = 332;
                timeCals = new String[]{"9:30", "12:00/13:00", "16:00"};
            } else if (this.getArea() == StockArea.AREA_US) {
                singleDayColumns = 391;
                timeCals = new String[]{"9:30", "12:30", "16:00"};
            }
        }
        this.setColumns(singleDayColumns);

        MinuteItem independant = null;
        MinuteItem dependent = null;
        if (list != null) {
            int len = list.size();
            if (len > 0) {
                independant = list.get(0);
                // deal with first element in minute
                getBoundValue(independant, pre_price);
                // Each later item is handled after its predecessor; after the loop independant
                // holds the last item.
                for (int i = 1; i < len; i++) {
                    // deal with last and current element
                    dependent = list.get(i);
                    getBoundValue(dependent, independant.price);
                    independant = dependent;
                }
                // The last item's percentage is cached on it for drawFocusInfo and listeners.
                // Example: price 10.71 against a previous close of 10.5 gives 0.21 * 100 / 10.5 =
                // 2.0.
                if (Math.abs(pre_price)>DataUtil.EPSILON) {
                    // create percentage for latest data
                    if (independant.percentage == null) {
                        independant.percentage = getPercentage((independant.price-pre_price)*100/pre_price, dfPercent);
                    }
                } else {
                    // no closed price: use the middle of the price range
                    pre_price = (max_price+min_price)*0.5f;
                }
            }
        }

        // prepare the bound for volume
        if (Boolean.valueOf (hasVolume && Math.abs(max_volume)>DataUtil.EPSILON)){
            // Volume bounds apply only when volume is enabled and some item had volume above
            // EPSILON; otherwise draw skips the bars.
            volumeAdjust = new JChartStockAdjust (max_volume, 0f, 0, true);
            max_volume = volumeAdjust.getSelectedMax ();
        }
        // set level for mark price and percentage
        float height = Math.max(Math.abs(max_price - pre_price), Math.abs(min_price - pre_price));
        height *= 1.05f; // extend a little beyond the data range
        // bound the price level for some special kind of stock,{high price or low price}
        if (pre_price > 10f && height < 0.02f) {
            height = 0.02f;
        }
        if (pre_price < 10f && height < 0.002f) {
            // Below 10, a df2 price format gets a 0.01 floor when the previous close exceeds 0.01;
            // any other format or a smaller close gets 0.002.
            if (df == df2 && pre_price > 0.01f) {
                height = 0.01f;
            } else {
                height = 0.002f;
            }
        }
        // Example: previous close 10.5 with data from 10.3 to 10.8 gives deviations 0.2 and 0.3,
        // height 0.3 * 1.05 = 0.315, so the range is 10.185 to 10.815 with the previous close
        // exactly in the middle.
        max_price = pre_price + height;
        min_price = pre_price - height;

        float line_value = this.max_price;
        // For three labels middle is 1; line_value starts at max_price and steps down by height,
        // so labels land on the top, the previous close and the bottom. With the example range the
        // top label is 10.815 with a percentage of 0.315 * 100 / 10.5 = 3.
        int middle = (priceCals.length - 1) >> 1;
        for (int i = 0; i < priceCals.length; i++) {
            float per;
            // A previous close below EPSILON, negative ones included, yields 0 percent so it is
            // never divided by.
            if (pre_price < DataUtil.EPSILON) {
                per = 0.f;
            } else {
                per = (line_value - pre_price) * 100f / pre_price;
            }
            priceCals[i] = getNumber(line_value, df);
            // the middle line is the previous close
            if (i == middle) {
                priceCalPaint[i] = PaintUtil.PREV_LINE;
                percentageCals[i] = getPercentage( 0.0 , dfPercent);
            } else {
                percentageCals[i] = getPercentage(per, dfPercent);
                if (i < middle) {
                    priceCalPaint[i] = Rise;
                } else if (i > middle) {
                    priceCalPaint[i] = Fall;
                }
            }
            line_value -= height;

        }

    }

    /**
     * Calculates the upper and lower bounds according min and max value.
     *
     * @param dep,  the dependent value
     * @param indep, the independant value
     */
    private void getBoundValue(MinuteItem dep, float indep) {
        // get price bound
        if (dep.avg_price > 0) {
            if (min_price > dep.avg_price) {
                min_price = dep.avg_price;
            }
            if (max_price < dep.avg_price) {
                max_price = dep.avg_price;
            }
        }
        // The price always widens the bounds, while avg_price above counts only when positive,
        // matching initDrawData, which skips nonpositive averages.
        if (min_price > dep.price) {
            min_price = dep.price;
        }

        if (max_price < dep.price) {
            max_price = dep.price;
        }
        // cope with the volume bound
        if (hasVolume && max_volume < dep.volume) {
            // With volume off the bound stays at its reset value; draw skips bars anyway because
            // hasVolume is false.
            max_volume = dep.volume;
        }
    }

    /**
     * Reassigns the label paints after the superclass call so they follow whatever Rise and Fall
     * hold afterwards, in the same layout init uses: Rise above middle, PREV_LINE at middle, Fall
     * below.
     */
    @Override
    public void setRedRise(boolean isRedRise) {
        super.setRedRise(isRedRise);
        int len = priceCals.length;
        if (len > 0) {
            int middle = (len - 1) >> 1;
            for (int i = 0; i < middle; i++) {
                priceCalPaint[i] = Rise;
            }

            priceCalPaint[middle] = PaintUtil.PREV_LINE;

            for (int i = middle + 1; i < len; i++) {
                priceCalPaint[i] = Fall;
            }
        }
    }

    /**
     * Updates the focus column; when focus is lost the listener is
     * notified with the last data item.
     *
     * @param column new focus column
     * @param outOfFocus true when the focus is lost
     */
    @Override
    protected void focusChange(int column, boolean outOfFocus) {
        // The superclass runs first; then, under the lock, the column is clamped to the last item
        // index.
        super.focusChange(column, outOfFocus);
        synchronized (this) {
            if (list == null) {
                return;
            }
            // Example: column 300 on a 120-item list focuses item 119; with an empty list the
            // result is -1, meaning no focus.
            focusColumn = Math.min(list.size() - 1, column);
            // Leaving focus clears the crosshair and reports column -1 with the latest item, or
            // null when the list is empty.
            if (outOfFocus) {
                focusColumn = -1;
                MinuteItem node = null;
                // 此处实现了长按离开时的数据更新
                if (getOnFoucsChangedListener() != null) {
                    if (list != null && list.size() > 0) {
                        node = list.get(list.size() - 1);
                    }
                    getOnFoucsChangedListener().foucsChanged(this, focusColumn, node);
                }
            }

        }
    }

    /**
     * return the last node of minute
     */
    @Override
    public Object getLastDataItem() {
        // Falls back to the superclass when there is no data.
        synchronized (this) {
            if (list != null && list.size() > 0) {
                return list.get(list.size() - 1);
            } else {
                return super.getLastDataItem();
            }
        }
    }

    /**
     * draw minute lines
     *
     * @param canvas canvas object
     */
    @Override
    void draw(Canvas canvas) {
        // The whole draw runs under the instance lock, so init(float, List) cannot replace the
        // list or bounds midway.
        synchronized (this) {
            if (list == null) {
                return;
            }
            final int len = list.size();
            if (len == 0) {
                drawNoData(canvas);
                return;
            }
            // height is the full price span; each price becomes a fraction of the frame, 0 at
            // max_price and 1 at min_price, e.g. 0.5 for the previous close because the range is
            // centred on it.
            float height = max_price - min_price;
            if (Math.abs(height) < DataUtil.EPSILON) {
                return;
            }
            // The same volume test is repeated in initDrawData and drawFocusInfo, so all three
            // agree on whether bar data exists.
            Boolean drawVolume = Boolean.valueOf (hasVolume && Math.abs (max_volume) > DataUtil.EPSILON);
            // draw volume calibration
            if (drawVolume) {
                drawVolumeCal(volumeAdjust);
            }

            // draw the time calibration
            for (String timeCal : timeCals) {
                drawTimeCalFix(timeCal, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, getPosition(timeCal));
            }
            // Containers are allocated on the first draw that has data and reused afterwards.
            if (listDrawData == null) {
                listDrawData = new ArrayList<MinuteDrawData>(len);
            }
            if (pathP == null) {
                pathP = new Path();
            }
            if (pathAVG == null) {
                pathAVG = new Path();
            }
            if (pathPbg == null) {
                pathPbg = new Path();
            }
            // The paths and bar points are rebuilt only when the display area changes or the bar
            // count no longer matches the data. Otherwise the cached paths are reused; new data
            // set through init resets the columns, which marks the area as changed.
            if (showAreaChanged
                    || (drawVolume && listDrawData.size() != len)) {
                // 当显示区域范围有变化时，要重新计算绘图数据
                initDrawData(list,len, height);
            }
            // Cleared after every draw so later frames reuse the cached paths until the area
            // changes again.
            showAreaChanged = false;

            // volume bars
            if (drawVolume && len == listDrawData.size()) {
                // Each bar is a vertical line from the item's volume point down to the volume
                // frame bottom, painted with VOLUME_RECTANGLE.
                for (int i = 0; i < len; i++) {
                    MinuteDrawData drawData = listDrawData.get(i);
                    // draw the bar from its top down to the volume frame bottom

                    canvas.drawLine(drawData.pointV.x, drawData.pointV.y,
                            drawData.pointV.x, VolumeFrame.bottom,
                            drawData.paintL);
                }
            }
            // The gradient runs vertically across the price frame from C_PRICE_ED at the top to
            // C_PRICE_BG at the bottom and is created only once.
            if (linearGradient == null) {
                linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top, PriceFrame.left, PriceFrame.bottom,
                        PaintUtil.C_PRICE_ED, PaintUtil.C_PRICE_BG, Shader.TileMode.MIRROR);
            }
            Paint paint = new Paint();
            paint.setShader(linearGradient);
            // The fill goes first so the price line is drawn over it.
            canvas.drawPath(pathPbg, paint);
            canvas.drawPath(pathP, PaintUtil.PRICE_LINE);

            // draw when the data is only one item.
            if (len == 1) {
                // A single item forms no line segment, so it is marked as a dot at its vertical
                // fraction.
                float y = (max_price - list.get(0).price) / height;
                drawOneDotData(y);
            }

            drawPriceCal(priceCals, percentageCals, priceCalPaint);
            canvas.drawPath(pathAVG, PaintUtil.AVG_LINE);
            if (focusColumn != -1 && isEnabled()) {
                drawFocusInfo(canvas, list, height);
            }

        }
    }

    /**
     * init the draw data for paint
     * @param len len
     * @param height height
     * @param list data list
     */
    private void initDrawData(List<MinuteItem> list, int len, float height) {
        MinuteItem item;
        Point pointP = null;
        float y = 0;
        float y_avg = 0;
        float y_v;
        MinuteDrawData drawData;
        Boolean drawVolume = Boolean.valueOf (hasVolume && Math.abs (max_volume) > DataUtil.EPSILON);

        // Everything is rebuilt from scratch, so the paths and bar list describe the current list
        // and frames.
        listDrawData.clear();
        pathP.reset();
        pathAVG.reset();
        pathPbg.reset();
        // The fill's top edge is lifted by the price line's stroke width, 2.5 from PaintUtil,
        // above the line's centre.
        float onePixelHeight = PaintUtil.PRICE_LINE.getStrokeWidth();
        boolean avgStarted = false;
        for (int i = 0; i < len; i++) {
            item = list.get(i);
            // Example: (10.815 - 10.5) / 0.63 = 0.5 puts the previous close halfway down the
            // frame.
            y = (max_price - item.price) / height;
            pointP = getPoint(PriceFrame, i, y, textHeight);
            if (i == 0) {
                pathP.moveTo(pointP.x, pointP.y);
                // The fill starts at the frame bottom under the first point, follows every price
                // point, and is closed back to the bottom under the last point after the loop.
                pathPbg.moveTo(pointP.x, PriceFrame.bottom);
            } else {
                pathP.lineTo(pointP.x, pointP.y);
            }

            pathPbg.lineTo(pointP.x, pointP.y  -onePixelHeight);
            // 可能会为0则不画
            if (item.avg_price > 0) {
                y_avg = (max_price - item.avg_price) / height;
                Point avg_point = getPoint(PriceFrame, i, y_avg, textHeight);
                // The average path starts at the first item with a positive average, so leading
                // zero averages draw nothing.
                if (!avgStarted) {
                    pathAVG.moveTo(avg_point.x, avg_point.y);
                    avgStarted = true;
                } else {
                    pathAVG.lineTo(avg_point.x, avg_point.y);
                }
            }
            if (drawVolume) {
                drawData = new MinuteDrawData();
                // y_v is the bar top's fraction from the top of the volume frame: volume 250
                // against a max of 1000 gives 0.75, so larger volume means a taller bar.
                y_v = (max_volume - item.volume) / max_volume;

                drawData.pointV = getPoint(VolumeFrame, i, y_v);
                drawData.paintL = PaintUtil.VOLUME_RECTANGLE;
                listDrawData.add(drawData);
            }
        }

        // pointP stays null only when len is 0, and then the fill path stays empty.
        if (pointP != null) {
            pathPbg.lineTo(pointP.x, PriceFrame.bottom);
            pathPbg.close();
        }
    }

    /**
     * draw focus information
     */
    private void drawFocusInfo(Canvas canvas, List<MinuteItem> list, float height) {
        // focusColumn must already be in range; focusChange and init clamp it to the list size.
        MinuteItem focusData = list.get(focusColumn);
        // Both crosshair lines pass through the focused item's price point; the vertical one runs
        // from the price frame top to the volume frame bottom.
        float y = (max_price - focusData.price) / height;
        Point point = getPoint(PriceFrame, focusColumn, y);
        canvas.drawLine(point.x, PriceFrame.top, point.x,
                VolumeFrame.bottom, PaintUtil.IVH_LINE);
        canvas.drawLine(PriceFrame.left, point.y, PriceFrame.right,
                point.y, PaintUtil.IVH_LINE);
        drawFocusBall(point);
        drawFocousMATop(focusData.mintime, PaintUtil.TIME_F, PaintUtil.F_BG, point);
        drawFocousPriceLeft(getNumber(focusData.price, df), PaintUtil.V_F,
                PaintUtil.F_BG, point);
        // The percentage is shown only with a usable previous close, computed once and cached on
        // the item.
        if (Math.abs (pre_price)>DataUtil.EPSILON) {
            // calculate percentage
            if (focusData.percentage == null) {
                focusData.percentage = getPercentage((focusData.price - pre_price) * 100 / pre_price, dfPercent);
            }
            drawFocousPriceRight(focusData.percentage,
                    PaintUtil.V_F, PaintUtil.F_BG, point);
        }
        // draw volume focus
        Boolean drawVolume = Boolean.valueOf (hasVolume && Math.abs (max_volume) > DataUtil.EPSILON);
        if (drawVolume) {
            float y_v = (max_volume - focusData.volume) / max_volume;
            Point focusPointV = getPoint(VolumeFrame, focusColumn, y_v);
            // The volume text is likewise cached on the item after the first focus draw.
            if (focusData.strVolume == null) {
                String[] volumes = getDisplayVolume(focusData.volume);
                focusData.strVolume = volumes[0] + volumes[1];
            }
            drawFocousVolumeLeft(focusData.strVolume, PaintUtil.V_F,
                    PaintUtil.F_BG, focusPointV);
        }
        // update focus data.
        if (getOnFoucsChangedListener() != null) {
            // The listener is called on every draw while a column is focused, not only when the
            // column changes.
            getOnFoucsChangedListener().foucsChanged(this, focusColumn, focusData);
        }
    }


    /**
     * get focus column for X
     */
    private int getPosition(String time) {
        // Labels shorter than five characters map to column 0, which covers "9:30" and the blank
        // portrait middle label.
        if (time == null || time.length() < 5) {
            return 0;
        }
        // Hours come from the first two characters and minutes from the two after the colon, so
        // "11:30/13:00" is read as 11:30 and its afternoon part is ignored.
        int hour = Integer.valueOf(time.substring(0, 2));
        int minute = Integer.valueOf(time.substring(3, 5));
        int index = 0;
        StockArea type = getArea();
        // Areas other than CN, HK and US leave index at 0; the result is then clamped, e.g. US
        // "16:00" gives 390, the last of 391 columns.
        switch (type) {
            case AREA_CN:
                index = getPositionCN(hour, minute);
                break;
            case AREA_HK:
                index = getPositionHK(hour, minute);
                break;
            case AREA_US:
                index = getPositionUS(hour, minute);
                break;
        }
        // clamp to the column range
        return Math.max(0, Math.min(getColumns() - 1, index));
    }

    /**
     * change time cals for landscape
     *
     * @param screenOrientation orientation number
     */
    public void changeTimeCals(int screenOrientation, int columns) {
        // Layouts of 480 or more columns keep the labels unchanged.
        if (columns >= 4 * 120) {
            return;
        }
        // Orientation 1 blanks the middle label, which getPosition then places at column 0; any
        // other value restores the area's midday label.
        if (screenOrientation == 1) {// portrait
            timeCals[1] = "";// hide the middle label
        } else {
            if (getArea() == StockArea.AREA_CN) {
                timeCals[1] = "11:30/13:00";
            } else if (getArea() == StockArea.AREA_HK) {
                timeCals[1] = "12:00/13:00";
            }else if (getArea() == StockArea.AREA_US) {
                timeCals[1] = "12:30";
            }
        }

    }

    /**
     * Time labels are drawn even without data, at the same positions as in draw.
     */
    @Override
    protected void drawNoData(Canvas canvas) {
        super.drawNoData(canvas);
        for (String timeCal : timeCals) {
            drawTimeCalFix(timeCal, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, getPosition(timeCal));
        }
    }

    /**
     * Returns the live list itself, outside the lock.
     */
    public List<MinuteItem> getList() {
        return this.list;
    }

    /**
     * return the index of the point where time is (hour,minite)
     *
     * @param hour   hour like: 9;
     * @param minite minite like:20
     */
    private int getPositionCN(int hour, int minite) {
        // Minutes since 9:30, with afternoon times dropping the 89-minute gap so 13:00 follows
        // 11:30: 11:30 gives 120, 13:00 gives 240 - 30 - 89 = 121, and 15:00 gives 241, the last
        // of 242 columns.
        int index = 0;
        if (hour <= 11) {
            index = (hour - 9) * 60 + minite - 30;
        } else {
            index = (hour - 9) * 60 + minite - 30 - 89;
        }
        return index;
    }

    /**
     * Same scheme with a 59-minute gap: 12:00 gives 150, 13:00 gives 151, and 16:00 gives 420 - 30
     * - 59 = 331, the last of 332 columns.
     */
    private int getPositionHK(int hour, int minite) {
        int index = 0;
        if (hour <= 12) {
            index = (hour - 9) * 60 + minite - 30;
        } else {
            index = (hour - 9) * 60 + minite - 30 - 59;
        }
        return index;
    }

    /**
     * No break: 12:30 gives 180 and 16:00 gives 390.
     */
    private int getPositionUS(int hour, int minite) {
        int index = 0;
        index = (hour - 9) * 60 + minite - 30;
        return index;
    }

}
