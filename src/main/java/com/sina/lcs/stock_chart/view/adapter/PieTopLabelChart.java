/*
 * A PieChart that draws with PieTopLabelRenderer and can show an empty chart. Each constructor
 * hands over to PieChart, whose setup calls init(), where the renderer made by super.init() is
 * replaced. showEmpty() sets data holding one data set with no entries and then invalidates the
 * view.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sina.lcs.stock_chart.renderer.PieTopLabelRenderer;

import java.util.ArrayList;
import java.util.List;

public class PieTopLabelChart extends PieChart {

    public PieTopLabelChart(Context context) {
        super(context);
    }

    public PieTopLabelChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieTopLabelChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Must follow super.init(), which would otherwise install its own renderer after this one.
        mRenderer = new PieTopLabelRenderer(this, mAnimator, mViewPortHandler);
    }

    public void showEmpty() {
        List<PieEntry> values = new ArrayList<>();
        PieData barData = new PieData();

        PieDataSet dataSet = new PieDataSet(values, "");

        barData.setDataSet(dataSet);

        // The data set has no entries, so nothing is drawn.
        setData(barData);

        invalidate();
    }
}
