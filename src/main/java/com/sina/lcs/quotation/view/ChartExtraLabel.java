/*
 * Static helpers for the K-line chart's left axis. One maps a state string to an ExtraLabel with a
 * colour and an icon at a given y; the other parses three price strings from a DayKSignalModel
 * into a double array.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;

public class ChartExtraLabel {

    /**
     * Returns null for a null or unrecognised state, since the switch matches strings exactly. The
     * y value is passed through unchanged and the text slot is always null; two of the states
     * share the same colour and icon.
     */
    public static KLineLeftYAxisRenderer.ExtraLabel buildDKLabel(Context context, String kState, double y) {
        if (kState == null) return null;
        switch (kState) {
            case "空头强势":
                return new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"),
                        y,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_quotation_ktqs)
                );
            case "空头渐强":
            case "空头转强":
                return new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"),
                        y,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_quotation_ktjq)
                );
            case "多头强势":
                return new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"),
                        y,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_quotation_dtqs)
                );
            case "多头转强":
                return new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"),
                        y,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_quotation_dtzq)
                );
            case "多空不明":
                return new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#2D83E0"),
                        y,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_quotation_dkbm)
                );
        }

        return null;
    }

    public static double[] getPriceRange(DayKSignalModel model) {
        double zl = Double.NaN;
        double zc = Double.NaN;
        double tm = Double.NaN;
        try {
            // Missing or blank strings stay NaN. The array order is zl, trade, zc. A parse failure
            // ends the block, so fields parsed after it stay NaN: a bad zl leaves trade and zc as
            // NaN even when they are valid, while a bad zc keeps zl and trade.
            if (model != null && model.getSub() != null) {
                zl = !TextUtils.isEmpty(model.getSub().getZl()) ? Double.parseDouble(model.getSub().getZl()) : Double.NaN;
                tm = !TextUtils.isEmpty(model.getSub().getTrade()) ? Double.parseDouble(model.getSub().getTrade()) : Double.NaN;
                zc = !TextUtils.isEmpty(model.getSub().getZc()) ? Double.parseDouble(model.getSub().getZc()) : Double.NaN;
            }
        } catch (NumberFormatException e) {
        }
        return new double[]{zl, tm, zc};
    }

}
