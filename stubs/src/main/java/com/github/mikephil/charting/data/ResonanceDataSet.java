// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The entries of one resonance series (index 0: day, index 1: week). */
public class ResonanceDataSet extends BarLineScatterCandleBubbleDataSet<ResonanceEntry> {
    public ResonanceDataSet(List<ResonanceEntry> yVals, String label) {
        super(yVals, label);
    }
}
