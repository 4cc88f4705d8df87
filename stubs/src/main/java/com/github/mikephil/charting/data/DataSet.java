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
        // An index outside the entries gives null in this stub, unlike MPAndroidChart, whose list
        // lookup throws.
        if (index < 0 || index >= mValues.size()) return null;
        return mValues.get(index);
    }

    /**
     * Index of the entry for xValue in the x-sorted entries: UP the first at or after it, DOWN the
     * last at or before it, CLOSEST the nearer of those two (the earlier on a tie); then, when
     * closestToY is a number, among the entries sharing that x the one whose y is nearest to it.
     * -1 when there are no entries.
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        int size = mValues == null ? 0 : mValues.size();
        if (size == 0) return -1;
        // lower bound: first index whose x is >= xValue (size if none)
        int lo = 0;
        int hi = size;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (mValues.get(mid).getX() < xValue) lo = mid + 1;
            else hi = mid;
        }
        int after = Math.min(lo, size - 1);
        int atOrBefore = lo < size && mValues.get(lo).getX() == xValue ? lo : Math.max(lo - 1, 0);
        int index;
        if (rounding == Rounding.UP) {
            index = after;
        } else if (rounding == Rounding.DOWN) {
            index = atOrBefore;
        } else {
            float dBefore = Math.abs(mValues.get(atOrBefore).getX() - xValue);
            float dAfter = Math.abs(mValues.get(after).getX() - xValue);
            // On an equal distance the earlier entry wins in this stub. MPAndroidChart's binary
            // search takes the later one, so for entries at x 0 and 2 and xValue 1 it returns
            // index 1.
            index = dAfter < dBefore ? after : atOrBefore;
        }
        if (!Float.isNaN(closestToY)) {
            float x = mValues.get(index).getX();
            int first = index;
            while (first > 0 && mValues.get(first - 1).getX() == x) first--;
            int best = first;
            for (int i = first; i < size && mValues.get(i).getX() == x; i++) {
                if (Math.abs(mValues.get(i).getY() - closestToY) < Math.abs(mValues.get(best).getY() - closestToY)) best = i;
            }
            index = best;
        }
        return index;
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
