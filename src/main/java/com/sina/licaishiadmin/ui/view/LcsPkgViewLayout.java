/*
 * Inflates the package layout into itself and fills it with bindPkg. LcsPkgSquareViewLayout uses
 * the same method, so both layouts must carry the title, count and price ids. priceText turns the
 * price string into the label shown.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MPkgBaseModel;

/**
 * 观点页头部的一个观点包（包不多于两个时一行一个）：名称、简介、订阅人数和价格。
 */
public class LcsPkgViewLayout extends LinearLayout {

    public LcsPkgViewLayout(Context context, MPkgBaseModel model) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_lcs_pkg, this, true);
        bindPkg(this, model);
    }

    /**
     * Changes only the background of lay_pkg_root inside the inflated layout.
     */
    public void setViewBackground(int drawableRes) {
        findViewById(R.id.lay_pkg_root).setBackgroundResource(drawableRes);
    }

    /** Fills the package views both package layouts share. */
    static void bindPkg(LinearLayout view, MPkgBaseModel model) {
        ((TextView) view.findViewById(R.id.tv_pkg_title)).setText(model.getTitle());
        // tv_pkg_summary is optional and skipped when a layout lacks it. The subscriber count
        // below shows "0" when null, and the price comes from priceText reading the public
        // subscription_price field.
        TextView summary = view.findViewById(R.id.tv_pkg_summary);
        if (summary != null) {
            summary.setText(model.getSummary());
        }
        ((TextView) view.findViewById(R.id.tv_pkg_sub_num)).setText(
                view.getContext().getString(R.string.admin_pkg_sub_num, model.getSub_num() == null ? "0" : model.getSub_num()));
        ((TextView) view.findViewById(R.id.tv_pkg_price)).setText(priceText(view.getContext(), model.subscription_price));
    }

    /** "免费" for no or zero price, else the monthly price in whole yuan (as the package picker shows it). */
    static String priceText(Context context, String price) {
        int yuan = 0;
        if (price != null) {
            try {
                // The price is parsed as a float and truncated toward zero. "19.9" shows 19, "0.5"
                // becomes 0 and so free, and unparseable or negative text is also free.
                yuan = (int) Float.parseFloat(price);
            } catch (NumberFormatException e) {
                yuan = 0;
            }
        }
        return yuan <= 0 ? context.getString(R.string.admin_pkg_free) : context.getString(R.string.admin_pkg_price, yuan);
    }
}
