// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    /** The highlight for a touch at (x, y) pixels, or null. */
    Highlight getHighlight(float x, float y);
}
