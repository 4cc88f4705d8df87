/*
 * Hosts the list detail fragment for one Industry under a white status bar. The Industry comes
 * from the saved state when the activity is recreated, otherwise from the launch intent.
 */
package com.sina.lcs.quotation

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.quotation.fragment.buildListDetailFragment
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

class FhsQuoteListDetailActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_quotation_list_detail_activity)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setCommonUI(this, true)
        // Saved state takes priority over the intent extra, and either may be null.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, buildListDetailFragment(savedInstanceState?.getParcelable<Industry>(KEY_INDUSTRY)?:intent.getParcelableExtra(KEY_INDUSTRY))).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the Industry from the launch intent, not any value held by the fragment.
        outState.putParcelable(KEY_INDUSTRY, intent.getParcelableExtra(KEY_INDUSTRY))

    }
}
