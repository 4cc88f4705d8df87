// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

/** Makes an x axis label from the data entry at the label's position. */
public interface IAxisEntryFormatter {
    String getFormattedValue(Entry entry, AxisBase axis);
}
