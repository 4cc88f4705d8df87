/*
 * Checks that PieTopLabelChart turns a tap at a point into selecting the slice under it. The chart
 * gets two entries and is measured and laid out at exactly 400 by 400 pixels, so its centre is at
 * (200, 200). A listener records whichever entry the chart reports as selected.
 */
package com.sina.lcs.stock_chart.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pie chart of the intraday funds view: a tap on a slice selects that slice's entry. */
@RunWith(RobolectricTestRunner.class)
public class PieTopLabelChartTest {

    @Test
    public void tapOnSliceSelectsItsEntry() {
        PieTopLabelChart chart = new PieTopLabelChart(RuntimeEnvironment.getApplication(), null);
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(30f, "in"));
        entries.add(new PieEntry(70f, "out"));
        chart.setData(new PieData(new PieDataSet(entries, "")));
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 400);

        // A one-element array lets the anonymous listener write the result back, since it may only
        // capture effectively final locals.
        final Entry[] selected = new Entry[1];
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selected[0] = e;
            }

            @Override
            public void onNothingSelected() {
                selected[0] = null;
            }
        });

        // Slices start at the top and run clockwise: "in" (30%) covers the upper right,
        // "out" the rest, so the lower left lies in "out".
        tap(chart, 270f, 70f);
        assertNotNull(selected[0]);
        assertEquals("in", ((PieEntry) selected[0]).getLabel());
        // (130, 270) lies left of and below the centre, and the entry there has value 70.
        tap(chart, 130f, 270f);
        assertEquals(70f, selected[0].getY(), 0.001f);
    }

    /**
     * A down and an up at the same point, 50 ms apart with no move between them, so the chart sees
     * a tap.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
