/*
 * Plots two polylines, an upper and a lower limit series, across a fixed grid of 240 horizontal
 * slots. Values are scaled so that the observed minimum sits at the bottom of the view and the
 * maximum at the top. Either setDataList overload copies the input into the internal list,
 * recomputes max and min, and requests a redraw. onDraw works out the width of one slot and the
 * height of one unit, then fills uPath and dPath through drawData, or through drawFitData, which
 * averages each pair of points when autoFit is on and the view is narrower than 240 pixels.
 * Negative values are skipped while plotting, and the line keeps its previous height there.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 分时上下限
 */
public class SimpleUDLimitChart extends View{

    /**
     * Number of horizontal slots the width is divided into, whatever the list length.
     */
    private static final int MAX_DATA_SIZE = 240;

    private int limitUpColor;
    private int limitDownColor;

    private Paint mPaint;
    private List<Data> dataList;
    private Path uPath;
    private Path dPath;

    /**
     * Vertical range of the plot; after the first entry, min is lowered only by positive values.
     */
    private int max;
    private int min;

    private boolean autoFit = true;

    public SimpleUDLimitChart(Context context) {
        this(context,null);
    }

    public SimpleUDLimitChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleUDLimitChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleUDLimitChart);
        limitUpColor = ta.getColor(R.styleable.SimpleUDLimitChart_color_limit_up, Color.RED);
        limitDownColor = ta.getColor(R.styleable.SimpleUDLimitChart_color_limit_down, Color.GREEN);
        ta.recycle();

        dataList = new ArrayList<>();

        uPath = new Path();
        dPath = new Path();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setLimitDownColor(int limitDownColor) {
        this.limitDownColor = limitDownColor;
    }

    public void setLimitUpColor(int limitUpColor) {
        this.limitUpColor = limitUpColor;
    }

    /**
     * A non-static inner class, so instances must be created through an enclosing chart instance.
     */
    public class Data{
        int limitUp;
        int limitDown;

        public Data(int limitUp, int limitDown) {
            this.limitUp = limitUp;
            this.limitDown = limitDown;
        }
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /**
     * Max and min are reset to -1 so that an empty list leaves a known state, and invalidate is
     * called once the data has been set.
     */
    public void setDataList(List<Data> dataList) {
        this.dataList.clear();
        this.max = -1;
        this.min = -1;

        if (dataList == null || dataList.isEmpty()) {
            invalidate();
            return;
        }

        this.dataList.addAll(dataList);

        // The range is seeded from the first entry, so if that entry's smaller value is zero or
        // negative, it stays as min.
        Data d = dataList.get(0);
        max = Math.max(d.limitDown, d.limitUp);
        min = Math.min(d.limitDown, d.limitUp);

        int m1;
        for (Data dd : dataList) {
            m1 = Math.max(dd.limitDown, dd.limitUp);
            max = Math.max(max, m1);

            m1 = Math.min(dd.limitDown, dd.limitUp);
            // Only positive minima can lower min, so values such as -1 do not stretch the scale.
            if (m1 > 0) {
                min = Math.min(m1, min);
            }
        }
        invalidate();
    }

    /**
     * Builds Data from two parallel lists, stopping at the shorter one; a null entry becomes -1,
     * which the draw routines treat as a gap. The first list supplies limitUp and the second
     * limitDown.
     */
    public void setDataList(List<Integer> dataList1, List<Integer> dataList2) {
        dataList.clear();

        max = -1;
        min = -1;

        if (dataList1 == null || dataList2 == null) {
            invalidate();
            return;
        }

        // These locals shadow the fields and hold only the current pair; the fields keep the
        // running range.
        int max,min;
        boolean hasDatum = false;

        Iterator<Integer> it1 = dataList1.iterator();
        Iterator<Integer> it2 = dataList2.iterator();
        Integer d1,d2;
        while(it1.hasNext() && it2.hasNext()) {
            d1 = it1.next();
            d2 = it2.next();

            if (d1 == null) {
                d1 = -1;
            }
            if (d2 == null) {
                d2 = -1;
            }

            max = Math.max(d1, d2);
            min = Math.min(d1,d2);

            if (!hasDatum) {
                this.max = max;
                this.min = min;
                hasDatum = true;
            }else{
                this.max = Math.max(this.max, max);

                if (min > 0) {
                    this.min = Math.min(min, this.min);
                }
            }

            Data d = new Data(d1,d2);
            this.dataList.add(d);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (dataList.isEmpty()) {
            super.onDraw(canvas);
            return;
        }

        uPath.reset();
        dPath.reset();

        // Scale example: with height 100, min 10 and max 20, dh is 10, so the value 15 maps to y =
        // 100 - 5*10 = 50.
        int rate = max - min;
        double dw, dh = (double) getHeight() / rate;
        boolean needFit = false;
        // Averaging applies only when the view is under 240 pixels wide. The pairs give 120
        // points, plus one slot for an odd leftover entry, hence 121 slots; a 200-pixel-wide view
        // gets dw of about 1.65.
        if (autoFit && MAX_DATA_SIZE > getWidth()) {
            // 自适应，每两个数据合为一个点
            needFit = true;
            dw = (double) getWidth() / (MAX_DATA_SIZE / 2 + 1);
        } else {
            dw = (double) getWidth() / MAX_DATA_SIZE;
        }

        if (!needFit) {
            // 正常绘制
            drawData(dw, dh);
        } else {
            drawFitData(dw, dh);
        }

        // Both paths share one paint, so the colour is set just before each stroke.
        mPaint.setColor(limitUpColor);
        canvas.drawPath(uPath, mPaint);
        mPaint.setColor(limitDownColor);
        canvas.drawPath(dPath, mPaint);

        super.onDraw(canvas);
    }

    /**
     * 自适应绘制
     */
    private void drawFitData(double dw,double dh) {
        int y1,y2,y3,y4;
        int y1t,y2t;
        float fy1,fy2,fy3,fy4;
        fy1 = fy2 = -1;
        fy3 = fy4 = -1;
        int x = 0;

        int h = getHeight();

        // A single entry only moves each path to its point at x=0, adding no segment.
        if (dataList.size() == 1) {
            // 只有一个
            Data d1 = dataList.get(0);
            fy1 = h - (float) ((d1.limitUp - min) * dh);
            fy3 = h - (float) ((d1.limitDown - min) * dh);
            uPath.moveTo((float) (x * dw), fy1);
            dPath.moveTo((float) (x * dw), fy3);
            return;
        }

        // Walks the pairs (i-1, i) and averages each pair's limits with integer division, so 10
        // and 13 give 11.
        for (int i = 1; i < dataList.size(); i += 2) {
            Data d1 = dataList.get(i);
            Data d2 = dataList.get(i-1);

            // upper
            y1 = d1.limitUp;
            y2 = d2.limitUp;
            y1t = (y1 + y2) / 2;

            // lower
            y3 = d1.limitDown;
            y4 = d2.limitDown;
            y2t = (y3 + y4) / 2;

            // A negative average leaves fy1 or fy3 at its previous value, so the line stays flat
            // through gaps; before any valid value it stays at -1.
            if (y1t >= 0) {
                fy1 = h - (float) ((y1t - min) * dh);
            }
            if (y2t >= 0) {
                fy3 = h - (float) ((y2t - min) * dh);
            }

            x++;
            // The first point starts each path one slot in, at x=1; later points extend the path.
            if (x == 1) {
                uPath.moveTo((float) (x * dw), fy1);
                dPath.moveTo((float) (x * dw), fy3);
            } else {
                uPath.lineTo((float) (x * dw), fy1);
                dPath.lineTo((float) (x * dw), fy3);
            }
        }

        // 如果是单数，则绘制最后一个单数点
        if ((dataList.size() & 0X01) == 1) {
            // 绘制最后一个单数点
            Data d1 = dataList.get(dataList.size() - 1);
            // An odd count leaves the last entry unpaired; it is plotted alone one slot further
            // right, and falls back to the last height when negative.
            fy2 = d1.limitUp >= 0 ? h - (float) ((d1.limitUp - min) * dh) : fy1;
            fy4 = d1.limitDown >= 0 ? h - (float) ((d1.limitDown - min) * dh) : fy3;
            x++;
            uPath.lineTo((float) (x * dw), fy2);
            dPath.lineTo((float) (x * dw), fy4);
        }
    }

    /**
     * Plots one point per entry at slots 1, 2, 3 and so on, so the first point sits one dw in from
     * the left edge.
     */
    private void drawData(double dw, double dh) {
        int y1,y2;
        float fy1,fy2;
        fy1 = fy2 = -1;
        int x = 0;

        int h = getHeight();

        for (Data d : dataList) {
            y1 = d.limitUp;
            y2 = d.limitDown;
            // Negative values keep the previous height, as in drawFitData.
            if (y1 >= 0) {
                fy1 = h - (float) ((y1 - min) * dh);
            }
            if (y2 >= 0) {
                fy2 = h - (float) ((y2 - min) * dh);
            }

            x++;
            if (x == 1) {
                uPath.moveTo((float) (x * dw), fy1);
                dPath.moveTo((float) (x * dw), fy2);
            } else {
                uPath.lineTo((float) (x * dw), fy1);
                dPath.lineTo((float) (x * dw), fy2);
            }
        }
    }
}
