/*
 * Inflates the square package layout into itself and fills it through LcsPkgViewLayout.bindPkg, so
 * it shows the same title, count and price. If the layout has no tv_pkg_summary, bindPkg skips the
 * summary.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MPkgBaseModel;

/**
 * 观点页头部横排的一个观点包（包多于两个时）：方块里的名称、订阅人数和价格。
 */
public class LcsPkgSquareViewLayout extends LinearLayout {

    public LcsPkgSquareViewLayout(Context context, MPkgBaseModel model) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_lcs_pkg_square, this, true);
        LcsPkgViewLayout.bindPkg(this, model);
    }
}
