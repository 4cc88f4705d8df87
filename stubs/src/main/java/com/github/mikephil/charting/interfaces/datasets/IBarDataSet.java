// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    int getBarShadowColor();
    float getBarBorderWidth();
    int getBarBorderColor();
    int getHighLightAlpha();
    /** Colour of bars with a positive value. */
    int getIncreaseColor();
    /** Colour of bars with a zero or negative value. */
    int getDecreaseColor();
}
