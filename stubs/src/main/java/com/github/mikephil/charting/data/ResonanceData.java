// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The resonance index bands of a combined chart: set 0 the day series, set 1 the week series. */
public class ResonanceData extends BarLineScatterCandleBubbleData<ResonanceDataSet> {
    public ResonanceData() {
        super();
    }

    public ResonanceData(List<ResonanceDataSet> sets) {
        super(sets);
    }
}
