// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.ResonanceEntry;

import java.util.ArrayList;
import java.util.List;

/** Holds one run of resonance entries of the same direction. */
public class ResonanceBuffer extends AbstractBuffer<List<ResonanceEntry>> {
    private final List<ResonanceEntry> mBuffers;

    public ResonanceBuffer(int size) {
        super(0);
        mBuffers = new ArrayList<>(size);
    }

    @Override
    public void feed(List<ResonanceEntry> data) {
        mBuffers.clear();
        mBuffers.addAll(data);
    }

    public List<ResonanceEntry> getBuffers() {
        return mBuffers;
    }
}
