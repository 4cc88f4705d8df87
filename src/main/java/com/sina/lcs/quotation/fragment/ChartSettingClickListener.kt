/*
 * Both the main and the sub chart setting clicks open DragSortKLineActivity with the bundle the
 * chart passes. Each requests a result under START_SETTING_ACTIVITY_CODE, so the result returns to
 * the fragment tagged with that code.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.os.Bundle
import com.sina.lcs.quotation.DragSortKLineActivity
import com.sina.lcs.stock_chart.ChartFragment

class ChartSettingClickListener(private val fragment: QuotationDetailFragment) : ChartFragment.OnMainOrSubSettingClickListener {

    override fun onMainClick(bundle: Bundle?) {
        val intent = Intent(
            fragment.activity,
            DragSortKLineActivity::class.java
        )
        // A null bundle leaves the intent without extras.
        bundle?.let { intent.putExtras(it) }
        // The activity is started from the fragment, so the result goes to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, QuotationDetailFragment.START_SETTING_ACTIVITY_CODE)
    }

    override fun onSubClick(bundle: Bundle?) {
        val intent = Intent(
            fragment.activity,
            DragSortKLineActivity::class.java
        )
        bundle?.let { intent.putExtras(it) }
        fragment.startActivityForResult(intent, QuotationDetailFragment.START_SETTING_ACTIVITY_CODE)
    }
}
