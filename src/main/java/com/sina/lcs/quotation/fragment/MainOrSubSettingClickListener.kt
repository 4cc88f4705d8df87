/*
 * Both callbacks share one path: the chart's bundle, when present, is copied into an intent for
 * DragSortKLineActivity, which is started from the detail fragment held by the landscape listener.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.os.Bundle
import com.sina.lcs.quotation.DragSortKLineActivity
import com.sina.lcs.stock_chart.ChartFragment

/**
 * Indicator settings of the chart once it has been shown in landscape: like
 * ChartSettingClickListener, both clicks open the sort screen for the detail page, with the
 * bundle choosing the main or the sub indicator list.
 */
class MainOrSubSettingClickListener(private val landscapeListener: ShowChartLandscapeListener) : ChartFragment.OnMainOrSubSettingClickListener {

    override fun onMainClick(bundle: Bundle?) {
        openSortScreen(bundle)
    }

    override fun onSubClick(bundle: Bundle?) {
        openSortScreen(bundle)
    }

    private fun openSortScreen(bundle: Bundle?) {
        val fragment = landscapeListener.detailFragment
        val intent = Intent(fragment.activity, DragSortKLineActivity::class.java)
        if (bundle != null) intent.putExtras(bundle)
        // Started from the detail fragment, not the chart, because that fragment's
        // onActivityResult refreshes both sort tabs for this request code.
        fragment.startActivityForResult(intent, QuotationDetailFragment.START_SETTING_ACTIVITY_CODE)
    }
}
