// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie entries here also feed the x range, so min and max x become 0 because every PieEntry has x
 * 0. MPAndroidChart's PieDataSet tracks only y for its entries.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float mSliceSpace = 0f;
    private float mShift = 18f;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private List<Integer> mValueLineColors = new ArrayList<>();
    private float mValueLineWidth = 1.0f;
    private float mValueLinePart1OffsetPercentage = 75.f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
        mValueLineColors.add(0xff000000);
    }

    public void setSliceSpace(float spaceDp) { mSliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp))); }
    @Override public float getSliceSpace() { return mSliceSpace; }
    public void setSelectionShift(float shift) { mShift = Utils.convertDpToPixel(shift); }
    @Override public float getSelectionShift() { return mShift; }
    @Override public ValuePosition getXValuePosition() { return mXValuePosition; }
    public void setXValuePosition(ValuePosition p) { mXValuePosition = p; }
    @Override public ValuePosition getYValuePosition() { return mYValuePosition; }
    public void setYValuePosition(ValuePosition p) { mYValuePosition = p; }
    public void setValueLineColor(int color) { mValueLineColors = new ArrayList<>(); mValueLineColors.add(color); }
    /** One value-line colour per slice (cycled). */
    public void setValueLineColors(List<Integer> colors) { if (colors != null && !colors.isEmpty()) mValueLineColors = colors; }
    @Override public int getValueLineColor() { return mValueLineColors.get(0); }
    @Override public int getValueLineColor(int index) { return mValueLineColors.get(index % mValueLineColors.size()); }
    @Override public float getValueLineWidth() { return mValueLineWidth; }
    public void setValueLineWidth(float width) { mValueLineWidth = width; }
    @Override public float getValueLinePart1OffsetPercentage() { return mValueLinePart1OffsetPercentage; }
    public void setValueLinePart1OffsetPercentage(float p) { mValueLinePart1OffsetPercentage = p; }
    @Override public float getValueLinePart1Length() { return mValueLinePart1Length; }
    public void setValueLinePart1Length(float l) { mValueLinePart1Length = l; }
    @Override public float getValueLinePart2Length() { return mValueLinePart2Length; }
    public void setValueLinePart2Length(float l) { mValueLinePart2Length = l; }
    @Override public boolean isValueLineVariableLength() { return mValueLineVariableLength; }
    public void setValueLineVariableLength(boolean v) { mValueLineVariableLength = v; }
}
