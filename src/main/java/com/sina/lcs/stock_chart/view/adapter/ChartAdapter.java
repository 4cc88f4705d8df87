/*
 * Subclasses supply the chart data and what it shows; the base keeps the observer list. A subclass
 * calls notifyDataSetChanged after its data changes, and each registered view's onChanged then
 * rebuilds its data through buildChartData.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.data.CombinedData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source of a ChartView, in the manner of a list adapter: it builds the chart data for the
 * whole series or for a range of it, tells the stock, period, indicator, time axis and decimal
 * digits it shows, and notifies its registered observers (the chart views) when the data changes.
 */
public abstract class ChartAdapter {

    /** Told when the adapter's data changed; the chart then rebuilds its data. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /**
     * Owned by the adapter; views add and remove themselves through the two methods below.
     */
    private final List<AdapterDataObserver> observers = new ArrayList<>();

    public void registerAdapterDataObserver(AdapterDataObserver observer) {
        // Null and repeat registrations are ignored, so an observer registered twice is told once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        // Removing an observer that is not registered does nothing.
        observers.remove(observer);
    }

    public void notifyDataSetChanged() {
        // Walks from the end so an observer that unregisters itself inside onChanged does not make
        // the loop skip one; one added during the walk lands past i and waits for the next notify.
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onChanged();
        }
    }

    public abstract CombinedData buildChartData();

    public abstract CombinedData buildChartData(int startIndex, int endIndex);

    public abstract TimerAxis getCurrentTimerAxis();

    public abstract String getCurrentCategoryId();

    public abstract LineType getCurrentLineType();

    public abstract String getCurrentIndex();

    public abstract int getDecimalDigits();
}
