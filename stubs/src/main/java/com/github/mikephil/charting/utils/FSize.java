// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.utils;

public class FSize {
    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
