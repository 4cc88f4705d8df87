// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

/**
 * One point of the resonance index: direction (dirRes, above 0 = up), the two series it fills
 * between (D and W) and its x index.
 */
public class ResonanceEntry extends Entry {
    private int mDirRes;
    private double mDataW;
    private double mDataD;
    private int mXIndex;

    public ResonanceEntry(int dirRes, double dataW, double dataD, int xIndex) {
        super(xIndex, (float) dataD);
        mDirRes = dirRes;
        mDataW = dataW;
        mDataD = dataD;
        mXIndex = xIndex;
    }

    public int getDirRes() { return mDirRes; }
    public void setDirRes(int dirRes) { mDirRes = dirRes; }
    public double getDataW() { return mDataW; }
    public double getDataD() { return mDataD; }
    public int getXIndex() { return mXIndex; }
}
