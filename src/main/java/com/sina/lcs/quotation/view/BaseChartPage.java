/*
 * Contract for a chart page placed in a container: buildView creates its view, and the lifecycle
 * and period callbacks each receive the currently selected line type so a page can tell whether it
 * is the active one.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.IMarker;
import com.sina.lcs.stock_chart.model.LineType;

public interface BaseChartPage {

    View buildView(Context context, ViewGroup container, IMarker xAxisMarkView);

    View getView();

    void onPause(LineType period);

    void onChangePeriod(LineType period);

    void onResume(LineType period);

    void onDestroyView(LineType period);

    void resetSize(int chartHeight, int volumeHeight);

    /**
     * 取消长按后的停留交叉线
     */
    void hideCrossLines();

}
