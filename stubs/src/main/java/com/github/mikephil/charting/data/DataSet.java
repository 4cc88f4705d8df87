// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A data set over a list of entries sorted by x. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mValues = null;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        for (T e : mValues) calcMinMax(e);
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        int from = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int to = getEntryIndex(toX, Float.NaN, Rounding.UP);
        if (from < 0 || to < 0) return;
        for (int i = from; i <= to; i++) calcMinMaxY(mValues.get(i));
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        calcMinMaxX(e);
        calcMinMaxY(e);
    }

    protected void calcMinMaxX(T e) {
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
    }

    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) mYMin = e.getY();
        if (e.getY() > mYMax) mYMax = e.getY();
    }

    @Override public int getEntryCount() { return mValues.size(); }
    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values; notifyDataSetChanged(); }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }

    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        calcMinMax(e);
        return mValues.add(e);
    }

    public void addEntryOrdered(T e) {
        if (e == null) return;
        calcMinMax(e);
        if (!mValues.isEmpty() && mValues.get(mValues.size() - 1).getX() > e.getX()) {
            int closest = getEntryIndex(e.getX(), e.getY(), Rounding.UP);
            mValues.add(closest, e);
        } else {
            mValues.add(e);
        }
    }

    @Override
    public boolean removeEntry(T e) {
        if (e == null || mValues == null) return false;
        boolean removed = mValues.remove(e);
        if (removed) calcMinMax();
        return removed;
    }

    @Override
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override public int getEntryIndex(T e) { return mValues.indexOf(e); }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mValues.get(index) : null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public T getFirstNotNaNEntryForXValue(float xValue) {
        for (T e : getEntriesForXValue(xValue)) {
            if (!Float.isNaN(e.getY())) return e;
        }
        return getEntryForXValue(xValue, Float.NaN, Rounding.CLOSEST);
    }

    @Override
    public T getEntryForIndex(int index) {
        if (index < 0 || index >= mValues.size()) return null;
        return mValues.get(index);
    }

    /** Index of the entry at or next to xValue (binary search over the x-sorted entries); -1 if empty. */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues == null || mValues.isEmpty()) return -1;
        int low = 0;
        int high = mValues.size() - 1;
        int closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            final float d1 = mValues.get(m).getX() - xValue;
            final float d2 = mValues.get(m + 1).getX() - xValue;
            final float ad1 = Math.abs(d1);
            final float ad2 = Math.abs(d2);
            if (ad2 < ad1) {
                low = m + 1;
            } else if (ad1 < ad2) {
                high = m;
            } else {
                if (d1 >= 0.0) high = m;
                else if (d1 < 0.0) low = m + 1;
            }
            closest = high;
        }
        if (closest != -1) {
            float closestXValue = mValues.get(closest).getX();
            if (rounding == Rounding.UP) {
                if (closestXValue < xValue && closest < mValues.size() - 1) ++closest;
            } else if (rounding == Rounding.DOWN) {
                if (closestXValue > xValue && closest > 0) --closest;
            }
            if (!Float.isNaN(closestToY)) {
                while (closest > 0 && mValues.get(closest - 1).getX() == closestXValue) closest -= 1;
                float closestYValue = mValues.get(closest).getY();
                int closestYIndex = closest;
                while (true) {
                    closest += 1;
                    if (closest >= mValues.size()) break;
                    final Entry value = mValues.get(closest);
                    if (value.getX() != closestXValue) break;
                    if (Math.abs(value.getY() - closestToY) <= Math.abs(closestYValue - closestToY)) {
                        closestYValue = closestToY;
                        closestYIndex = closest;
                    }
                }
                closest = closestYIndex;
            }
        }
        return closest;
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mValues) {
            if (e.getX() == xValue) entries.add(e);
        }
        return entries;
    }
}
