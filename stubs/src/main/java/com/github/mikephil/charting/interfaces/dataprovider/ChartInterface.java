// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.MPPointF;

public interface ChartInterface {
    float getXChartMin();
    float getXChartMax();
    float getXRange();
    float getYChartMin();
    float getYChartMax();
    int getWidth();
    int getHeight();
    MPPointF getCenterOfView();
    RectF getContentRect();
    ChartData getData();
    int getMaxVisibleCount();
}
