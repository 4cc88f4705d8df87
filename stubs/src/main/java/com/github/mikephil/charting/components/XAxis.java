// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.utils.Utils;

/** The x axis. Labels can be made from the data entry at a label's x (setEntryFormatter). */
public class XAxis extends AxisBase {
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    public int mLabelRotatedWidth = 1;
    public int mLabelRotatedHeight = 1;
    protected float mLabelRotationAngle = 0f;
    private boolean mAvoidFirstLastClipping = false;
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private IAxisEntryFormatter mEntryFormatter;
    /** True: labels at the evenly spread axis values; false: at the values the formatter chooses (same here). */
    private boolean mRenderNormal = false;
    /** Label per x index (entry i has x == i), used when no entry formatter is set. */
    private java.util.List<String> mXValues;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxis() {
        super();
        mYOffset = Utils.convertDpToPixel(4.f);
    }

    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public float getLabelRotationAngle() { return mLabelRotationAngle; }
    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }

    /** Labels are then made from the data entry nearest each label's x value. */
    public void setEntryFormatter(IAxisEntryFormatter formatter) { mEntryFormatter = formatter; }
    public IAxisEntryFormatter getEntryFormatter() { return mEntryFormatter; }
    public void setRenderNormal(boolean renderNormal) { mRenderNormal = renderNormal; }
    public boolean isRenderNormal() { return mRenderNormal; }

    public void setxValues(java.util.List<String> xValues) { mXValues = xValues; }
    public java.util.List<String> getxValues() { return mXValues; }

    /**
     * Label for an axis value: from the entry formatter when one is set (empty without an entry),
     * else from the x value list (index = rounded value; empty outside it), else the value formatter.
     */
    public String getFormattedLabel(float value, Entry entry) {
        if (mEntryFormatter != null) {
            return entry == null ? "" : mEntryFormatter.getFormattedValue(entry, this);
        }
        if (mXValues != null) {
            int i = Math.round(value);
            return i >= 0 && i < mXValues.size() ? mXValues.get(i) : "";
        }
        return getValueFormatter().getFormattedValue(value, this);
    }

    @Override
    public String getFormattedLabel(int index) {
        // MPAndroidChart formats mEntries[index] with the value formatter. This stub instead goes
        // through getFormattedLabel(value, null), so with an entry formatter set it always returns
        // an empty string, and with an x value list it returns the item at the rounded value.
        if (index < 0 || index >= mEntries.length) return "";
        return getFormattedLabel(mEntries[index], null);
    }
}
