/*
 * Each call to generatorLeegend rebuilds the row from scratch, giving every cell an equal width
 * weight and the colour TreeMapColorUtil assigns to its step.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.utils.TreeMapColorUtil;

/**
 * Legend under the plate cloud map: five colour cells from the smallest value (min) through zero
 * to the largest (max), each with its value, as a percentage for the rise/fall map (showType 0)
 * and as an amount for the fund-flow map.
 */
public class TreeMapLegendView extends LinearLayout {

    public TreeMapLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void generatorLeegend(int showType, double max, double min) {
        removeAllViews();
        // With max 4 and min -2 the cells read -2, -1, 0, 2, 4; the middle cell is always zero and
        // so grey.
        double[] steps = {min, min / 2, 0, max / 2, max};
        for (double v : steps) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setTextSize(10);
            cell.setBackgroundColor(Color.parseColor(TreeMapColorUtil.getTargetColor(v, max, min)));
            // Percent with two decimals, so -1.5 shows as "-1.50%"; otherwise rounded to a whole
            // number, so 12345.6 shows as "12346".
            cell.setText(showType == 0 ? String.format("%.2f%%", v) : String.format("%.0f", v));
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
